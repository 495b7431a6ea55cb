/*
 * Cuts one fixed-width customer line into named values, using a static list of RecordStructure
 * entries that gives each field its start column, width and converter. The list is built once in
 * declaration order and is shared by all instances. getClient and getCustomerNumber each convert
 * only their own key field. getValues walks the whole list, keys included, and collects every
 * non-blank converted value into a ValueMap. The line being split is the inherited record field,
 * which every getter reads.
 */
package com.teldemex.sironkyc.progs.importer.input.splitter;

import com.teldemex.sironkyc.progs.importer.input.ValueMap;
import com.teldemex.sironkyc.progs.importer.input.converter.BigDecimalConverter;
import com.teldemex.sironkyc.progs.importer.input.converter.DataConversionException;
import com.teldemex.sironkyc.progs.importer.input.converter.DataConverter;
import com.teldemex.sironkyc.progs.importer.input.converter.DataStructure.Type;
import com.teldemex.sironkyc.progs.importer.input.converter.IntegerConverter;
import com.teldemex.sironkyc.progs.importer.input.converter.RecordStructure;
import com.teldemex.sironkyc.progs.importer.input.converter.StringConverter;
import com.teldemex.sironkyc.progs.importer.input.converter.UntouchedStringConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits one fixed-width record of in_customer.txt (layout of ScoringFileWriter.formatForGWNKUNDE,
 * 1-based start columns) into the values CustomerMerger knows.
 */
public class CustomerRecordSplitter extends BaseRecordSplitter implements RecordSplitter {

    /**
     * The two key fields are MANDATORY and use UntouchedStringConverter, unlike the optional
     * StringConverter fields added below. INSTITUTE covers columns 1 to 4 and CUSTNO columns 5 to
     * 20, so the next field starts at 21.
     */
    private static final RecordStructure INSTITUTE = new RecordStructure(1, 4, Type.MANDATORY,
            new UntouchedStringConverter("INSTITUTE"));
    private static final RecordStructure CUSTNO = new RecordStructure(5, 16, Type.MANDATORY,
            new UntouchedStringConverter("CUSTNO"));

    /**
     * The static block fills this list once, and getValues iterates it in insertion order. It is
     * static and mutable, so any change at run time would affect every instance.
     */
    private static final List<RecordStructure> FIELDS = new ArrayList<RecordStructure>();

    static {
        FIELDS.add(INSTITUTE);
        FIELDS.add(CUSTNO);
        // Each start column is the previous start plus its width; for example, FIRSTNAME at 21
        // with width 32 puts LASTNAME at 53. Changing one width shifts every later start.
        add(21, 32, "FIRSTNAME");
        add(53, 32, "LASTNAME");
        add(85, 32, "STREET");
        add(117, 7, "ZIP");
        add(124, 28, "TOWN");
        add(152, 3, "H_COUNTRYFLAG");
        add(155, 3, "S_COUNTRYFLAG");
        add(158, 8, "CUSY");
        add(166, 12, "FK_CSMNO");
        add(178, 32, "PROFESSION");
        add(210, 32, "BRANCH");
        add(242, 8, "BIRTHDATE");
        add(250, 8, "CUSTCONTACT");
        add(258, 1, "EXEMPTIONFLAG");
        // The width is two more than the first converter argument, as with SALARY and TOT_WEALTH
        // below, which use 15 and 2 in 17 columns.
        add(259, 11, new BigDecimalConverter(9, 2, "EXEMPTIONAMOUNT"));
        add(270, 1, "ASYLSYN");
        add(271, 17, new BigDecimalConverter(15, 2, "SALARY"));
        add(288, 8, "SALARYDATE");
        add(296, 3, "NAT_COUNTRYFLAG");
        add(299, 17, new BigDecimalConverter(15, 2, "TOT_WEALTH"));
        add(316, 3, new IntegerConverter("PROP_WEALTH"));
        add(319, 10, "BRANCH_OFFICE");
        add(329, 1, "CUST_TYPE");
        // The 24 one-column flags occupy columns 330 to 353. For example, i=0 gives CUST_FLAG_01
        // at 330 and i=23 gives CUST_FLAG_24 at 353; %02d pads the number to two digits.
        for (int i = 0; i < 24; i++) {
            add(330 + i, 1, String.format("CUST_FLAG_%02d", i + 1));
        }
        // EMPLNO starts right after the last flag, at 330 + 24 = 354.
        add(354, 16, "EMPLNO");
        add(370, 17, "PASS_NO");
        add(387, 3, "BIRTH_COUNTRY");
        add(390, 32, "BIRTH_PLACE");
        add(422, 1, "BORROWERYN");
        add(423, 1, "DIRECT_DEBITYN");
        add(424, 1, "GENDER");
        add(425, 10, "RISK_CLASS");
    }

    /**
     * Shorthand for plain-text fields. Every field added through either overload is OPTIONAL, so
     * only INSTITUTE and CUSTNO are mandatory.
     */
    private static void add(int position, int length, String fieldName) {
        add(position, length, new StringConverter(fieldName));
    }

    private static void add(int position, int length, DataConverter converter) {
        FIELDS.add(new RecordStructure(position, length, Type.OPTIONAL, converter));
    }

    @Override
    public String getClient() throws DataConversionException {
        // Converts only INSTITUTE, so this succeeds even when other fields of the record would
        // fail. The cast throws ClassCastException if the converter returns anything but a String.
        return (String) INSTITUTE.convert(record);
    }

    @Override
    public String getCustomerNumber() throws DataConversionException {
        return (String) CUSTNO.convert(record);
    }

    /**
     * Blank fields are left out; a field beyond the end of a short record is blank.
     */
    @Override
    public ValueMap getValues() throws DataConversionException {
        ValueMap values = new ValueMap();
        for (RecordStructure field : FIELDS) {
            // INSTITUTE and CUSTNO pass through this same loop, so they also land in the map. The
            // first DataConversionException leaves the loop, and no values are returned for the
            // record.
            addValueIfNotEmpty(values, field.getConverter().getFieldName(), field.convert(record));
        }
        return values;
    }

    @Override
    public boolean isFieldSplitter() {
        // Returning false pairs with reading the whole record by column, whereas
        // KycData1RecordSplitter returns true and reads fields.
        return false;
    }
}
