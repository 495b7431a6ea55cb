/*
 * Turns one pipe-delimited beneficial-owner relation record into a value map. The customer number
 * comes from field 1, the related customer number and relation type are mandatory fields 2 and 3,
 * and share, three flags, comment and process flag are optional fields 4 to 9. A mandatory field
 * that fails conversion throws DataConversionException, and the record yields no map.
 */
package com.teldemex.sironkyc.progs.importer.input.splitter;

import com.teldemex.sironkyc.progs.importer.input.ValueMap;
import com.teldemex.sironkyc.progs.importer.input.converter.BigDecimalConverter;
import com.teldemex.sironkyc.progs.importer.input.converter.DataConversionException;
import com.teldemex.sironkyc.progs.importer.input.converter.DataStructure;
import com.teldemex.sironkyc.progs.importer.input.converter.FieldStructure;
import com.teldemex.sironkyc.progs.importer.input.converter.StringConverter;
import com.teldemex.sironkyc.progs.importer.input.converter.UntouchedStringConverter;

public class BeneficialOwnerRelationSplitter extends BaseRecordSplitter {

    @Override
    public boolean isFieldSplitter() {
        return true;
    }

    /**
     * Uses the same converter type as the base class's CUSTNO field, while the other relation
     * fields use StringConverter.
     */
    private static final FieldStructure REL_CUSTNO = new FieldStructure(2, 16,
            DataStructure.Type.MANDATORY, new UntouchedStringConverter("REL_CUSTNO"));

    private static final FieldStructure REL_TYPE = new FieldStructure(3, 2,
            DataStructure.Type.MANDATORY, new StringConverter("REL_TYPE"));

    private static final FieldStructure REL_SHARE = new FieldStructure(4, 7,
            DataStructure.Type.OPTIONAL, new BigDecimalConverter(5, 2, "REL_SHARE"));

    private static final FieldStructure REL_FLAG1 = new FieldStructure(5, 1,
            DataStructure.Type.OPTIONAL, new StringConverter("REL_FLAG1"));

    private static final FieldStructure REL_FLAG2 = new FieldStructure(6, 1,
            DataStructure.Type.OPTIONAL, new StringConverter("REL_FLAG2"));

    private static final FieldStructure REL_FLAG3 = new FieldStructure(7, 1,
            DataStructure.Type.OPTIONAL, new StringConverter("REL_FLAG3"));

    private static final FieldStructure REL_COMMENT = new FieldStructure(8, 1152,
            DataStructure.Type.OPTIONAL, new StringConverter("REL_COMMENT"));

    private static final FieldStructure PROCESSFLAG = new FieldStructure(9, 1,
            DataStructure.Type.OPTIONAL, new StringConverter("PROCESSFLAG"));

    @Override
    public ValueMap getValues() throws DataConversionException {
        ValueMap values = new ValueMap();

        // Read first, so a bad customer number fails the record before any relation field is
        // converted; as in the BVD splitter, INSTITUTE is not stored in the map.
        String custNo = getCustomerNumber();
        addValue(values, "CUSTNO", custNo);
        addValue(values, "REL_CUSTNO", REL_CUSTNO.convert(fields));
        addValue(values, "REL_TYPE", REL_TYPE.convert(fields));
        // Each optional field is stored only when its conversion returns a non-null value.
        addValueIfNotEmpty(values, "REL_SHARE", REL_SHARE.convert(fields));
        addValueIfNotEmpty(values, "REL_FLAG1", REL_FLAG1.convert(fields));
        addValueIfNotEmpty(values, "REL_FLAG2", REL_FLAG2.convert(fields));
        addValueIfNotEmpty(values, "REL_FLAG3", REL_FLAG3.convert(fields));
        addValueIfNotEmpty(values, "REL_COMMENT", REL_COMMENT.convert(fields));
        addValueIfNotEmpty(values, "PROCESSFLAG", PROCESSFLAG.convert(fields));
        return values;
    }

}
