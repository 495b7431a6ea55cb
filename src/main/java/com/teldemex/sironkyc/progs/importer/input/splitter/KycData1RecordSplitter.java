/*
 * Converts 58 entries of a record that has already been split into numbered fields, and returns
 * them as a ValueMap. The static FIELDS array is filled once, with numeric entries in slots 0 to 9
 * and text entries in slots 10 to 57. getValues walks the array in that order and leaves blank
 * results out.
 */
package com.teldemex.sironkyc.progs.importer.input.splitter;

import com.teldemex.sironkyc.progs.importer.input.ValueMap;
import com.teldemex.sironkyc.progs.importer.input.converter.BigDecimalConverter;
import com.teldemex.sironkyc.progs.importer.input.converter.DataConversionException;
import com.teldemex.sironkyc.progs.importer.input.converter.DataStructure.Type;
import com.teldemex.sironkyc.progs.importer.input.converter.FieldStructure;
import com.teldemex.sironkyc.progs.importer.input.converter.StringConverter;

/**
 * Maps one record of in_kyc1.txt onto KYC_SP_01 to KYC_SP_48 (positions 2 to 49, at most 64
 * characters) and KYC_NP_01 to KYC_NP_10 (positions 50 to 59, 15 digits with 2 decimals), all
 * optional. As in the other KYC splitters the numeric fields are converted first.
 */
public class KycData1RecordSplitter extends BaseRecordSplitter implements RecordSplitter {

    /**
     * There are 58 slots: 10 numeric and 48 text. The two loops together must fill every index, or
     * getValues calls getConverter on null.
     */
    private static final FieldStructure[] FIELDS = new FieldStructure[58];

    static {
        for (int i = 0; i < 10; i++) {
            // Example: i=0 gives position 50 named KYC_NP_01, and i=9 gives position 59 named
            // KYC_NP_10.
            FIELDS[i] = new FieldStructure(50 + i, 17, Type.OPTIONAL,
                    new BigDecimalConverter(15, 2, String.format("KYC_NP_%02d", i + 1)));
        }
        for (int i = 0; i < 48; i++) {
            // The offset of 10 places the text entries after the numeric ones: i=0 goes to
            // FIELDS[10] with position 2, and i=47 goes to FIELDS[57] with position 49.
            FIELDS[10 + i] = new FieldStructure(2 + i, 64, Type.OPTIONAL,
                    new StringConverter(String.format("KYC_SP_%02d", i + 1)));
        }
    }

    @Override
    public ValueMap getValues() throws DataConversionException {
        ValueMap values = new ValueMap();
        for (FieldStructure field : FIELDS) {
            // A DataConversionException in any field propagates out of the loop, so the values
            // already collected for the record are not returned.
            addValueIfNotEmpty(values, field.getConverter().getFieldName(), field.convert(fields));
        }
        return values;
    }

    @Override
    public boolean isFieldSplitter() {
        return true;
    }
}
