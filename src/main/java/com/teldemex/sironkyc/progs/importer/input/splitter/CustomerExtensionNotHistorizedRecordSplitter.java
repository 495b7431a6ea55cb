/*
 * Turns one record into a map of named values: 48 optional text fields and ten optional decimal
 * fields. Each field is described by a static FieldStructure that pairs two numeric arguments with
 * a converter. getValues runs each structure's convert against the field data inherited from
 * BaseRecordSplitter and passes every result to addValueIfNotEmpty under a literal key. The
 * structures are static and shared by all instances, so per-record data lives only in the
 * inherited fields. Whatever fills those fields has to run before getValues is called.
 */
package com.teldemex.sironkyc.progs.importer.input.splitter;

import com.teldemex.sironkyc.progs.importer.input.ValueMap;
import com.teldemex.sironkyc.progs.importer.input.converter.BigDecimalConverter;
import com.teldemex.sironkyc.progs.importer.input.converter.DataConversionException;
import com.teldemex.sironkyc.progs.importer.input.converter.DataStructure;
import com.teldemex.sironkyc.progs.importer.input.converter.FieldStructure;
import com.teldemex.sironkyc.progs.importer.input.converter.StringConverter;

/**
 * Splits a record into values.
 *
 */

public class CustomerExtensionNotHistorizedRecordSplitter extends BaseRecordSplitter implements RecordSplitter {

    /**
     * The text fields KD_SP_01 to KD_SP_48 take first arguments 2 through 49 in an unbroken
     * ascending run, so KD_SP_n has n + 1 (KD_SP_01 gets 2, KD_SP_48 gets 49). All of them share
     * the second argument 1 * 64 and the OPTIONAL type. Each StringConverter is named with the
     * same string that getValues later uses as the map key, so renaming a field means changing
     * both literals together. No structure in this class uses a first argument below 2.
     */
    private static final FieldStructure KD_SP_01 = new FieldStructure(2, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_01"));
    private static final FieldStructure KD_SP_02 = new FieldStructure(3, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_02"));
    private static final FieldStructure KD_SP_03 = new FieldStructure(4, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_03"));
    private static final FieldStructure KD_SP_04 = new FieldStructure(5, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_04"));
    private static final FieldStructure KD_SP_05 = new FieldStructure(6, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_05"));
    private static final FieldStructure KD_SP_06 = new FieldStructure(7, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_06"));
    private static final FieldStructure KD_SP_07 = new FieldStructure(8, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_07"));
    private static final FieldStructure KD_SP_08 = new FieldStructure(9, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_08"));
    private static final FieldStructure KD_SP_09 = new FieldStructure(10, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_09"));
    private static final FieldStructure KD_SP_10 = new FieldStructure(11, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_10"));
    private static final FieldStructure KD_SP_11 = new FieldStructure(12, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_11"));
    private static final FieldStructure KD_SP_12 = new FieldStructure(13, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_12"));
    private static final FieldStructure KD_SP_13 = new FieldStructure(14, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_13"));
    private static final FieldStructure KD_SP_14 = new FieldStructure(15, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_14"));
    private static final FieldStructure KD_SP_15 = new FieldStructure(16, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_15"));
    private static final FieldStructure KD_SP_16 = new FieldStructure(17, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_16"));
    private static final FieldStructure KD_SP_17 = new FieldStructure(18, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_17"));
    private static final FieldStructure KD_SP_18 = new FieldStructure(19, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_18"));
    private static final FieldStructure KD_SP_19 = new FieldStructure(20, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_19"));
    private static final FieldStructure KD_SP_20 = new FieldStructure(21, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_20"));
    private static final FieldStructure KD_SP_21 = new FieldStructure(22, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_21"));
    private static final FieldStructure KD_SP_22 = new FieldStructure(23, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_22"));
    private static final FieldStructure KD_SP_23 = new FieldStructure(24, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_23"));
    private static final FieldStructure KD_SP_24 = new FieldStructure(25, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_24"));
    private static final FieldStructure KD_SP_25 = new FieldStructure(26, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_25"));
    private static final FieldStructure KD_SP_26 = new FieldStructure(27, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_26"));
    private static final FieldStructure KD_SP_27 = new FieldStructure(28, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_27"));
    private static final FieldStructure KD_SP_28 = new FieldStructure(29, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_28"));
    private static final FieldStructure KD_SP_29 = new FieldStructure(30, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_29"));
    private static final FieldStructure KD_SP_30 = new FieldStructure(31, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_30"));
    private static final FieldStructure KD_SP_31 = new FieldStructure(32, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_31"));
    private static final FieldStructure KD_SP_32 = new FieldStructure(33, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_32"));
    private static final FieldStructure KD_SP_33 = new FieldStructure(34, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_33"));
    private static final FieldStructure KD_SP_34 = new FieldStructure(35, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_34"));
    private static final FieldStructure KD_SP_35 = new FieldStructure(36, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_35"));
    private static final FieldStructure KD_SP_36 = new FieldStructure(37, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_36"));
    private static final FieldStructure KD_SP_37 = new FieldStructure(38, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_37"));
    private static final FieldStructure KD_SP_38 = new FieldStructure(39, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_38"));
    private static final FieldStructure KD_SP_39 = new FieldStructure(40, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_39"));
    private static final FieldStructure KD_SP_40 = new FieldStructure(41, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_40"));
    private static final FieldStructure KD_SP_41 = new FieldStructure(42, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_41"));
    private static final FieldStructure KD_SP_42 = new FieldStructure(43, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_42"));
    private static final FieldStructure KD_SP_43 = new FieldStructure(44, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_43"));
    private static final FieldStructure KD_SP_44 = new FieldStructure(45, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_44"));
    private static final FieldStructure KD_SP_45 = new FieldStructure(46, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_45"));
    private static final FieldStructure KD_SP_46 = new FieldStructure(47, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_46"));
    private static final FieldStructure KD_SP_47 = new FieldStructure(48, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_47"));
    /**
     * KD_SP_48 takes 49, the last text position; the decimal run starts at the next value, 50.
     */
    private static final FieldStructure KD_SP_48 = new FieldStructure(49, 1 * 64, DataStructure.Type.OPTIONAL, new StringConverter("KD_SP_48"));
    /**
     * The decimal fields continue the run at 50 through 59, so KD_NP_n has n + 49 (KD_NP_01 gets
     * 50, KD_NP_10 gets 59). Their second argument is 1 * 17 rather than the 1 * 64 used by the
     * text fields. Each BigDecimalConverter is built with 15 and 2 plus its key name. Checked one
     * by one, no two structures here share a first argument and the sequence has no gaps.
     */
    private static final FieldStructure KD_NP_01 = new FieldStructure(50, 1 * 17, DataStructure.Type.OPTIONAL, new BigDecimalConverter(15, 2, "KD_NP_01"));
    private static final FieldStructure KD_NP_02 = new FieldStructure(51, 1 * 17, DataStructure.Type.OPTIONAL, new BigDecimalConverter(15, 2, "KD_NP_02"));
    private static final FieldStructure KD_NP_03 = new FieldStructure(52, 1 * 17, DataStructure.Type.OPTIONAL, new BigDecimalConverter(15, 2, "KD_NP_03"));
    private static final FieldStructure KD_NP_04 = new FieldStructure(53, 1 * 17, DataStructure.Type.OPTIONAL, new BigDecimalConverter(15, 2, "KD_NP_04"));
    private static final FieldStructure KD_NP_05 = new FieldStructure(54, 1 * 17, DataStructure.Type.OPTIONAL, new BigDecimalConverter(15, 2, "KD_NP_05"));
    private static final FieldStructure KD_NP_06 = new FieldStructure(55, 1 * 17, DataStructure.Type.OPTIONAL, new BigDecimalConverter(15, 2, "KD_NP_06"));
    private static final FieldStructure KD_NP_07 = new FieldStructure(56, 1 * 17, DataStructure.Type.OPTIONAL, new BigDecimalConverter(15, 2, "KD_NP_07"));
    private static final FieldStructure KD_NP_08 = new FieldStructure(57, 1 * 17, DataStructure.Type.OPTIONAL, new BigDecimalConverter(15, 2, "KD_NP_08"));
    private static final FieldStructure KD_NP_09 = new FieldStructure(58, 1 * 17, DataStructure.Type.OPTIONAL, new BigDecimalConverter(15, 2, "KD_NP_09"));
    private static final FieldStructure KD_NP_10 = new FieldStructure(59, 1 * 17, DataStructure.Type.OPTIONAL, new BigDecimalConverter(15, 2, "KD_NP_10"));

    /**
     * Builds the values for the record currently held in the inherited fields. Every call creates
     * a new ValueMap, so entries from an earlier record never carry over into the next one through
     * this method.
     */
    @Override
    public ValueMap getValues() throws DataConversionException {
        // Local map, filled only by the calls below and handed back only if every conversion
        // succeeds.
        ValueMap values = new ValueMap();
        // The decimal fields are converted first, then the text fields, which is the reverse of
        // declaration order. Any convert call may throw DataConversionException. That exception
        // leaves the method at once, so later fields are never converted and the partly filled
        // local map is dropped. For example, if KD_NP_03 fails, KD_NP_04 through KD_NP_10 and all
        // 48 KD_SP fields are skipped, and the caller gets only the exception. Each key literal
        // matches the name given to that structure's converter.
        addValueIfNotEmpty(values, "KD_NP_01", KD_NP_01.convert(fields));
        addValueIfNotEmpty(values, "KD_NP_02", KD_NP_02.convert(fields));
        addValueIfNotEmpty(values, "KD_NP_03", KD_NP_03.convert(fields));
        addValueIfNotEmpty(values, "KD_NP_04", KD_NP_04.convert(fields));
        addValueIfNotEmpty(values, "KD_NP_05", KD_NP_05.convert(fields));
        addValueIfNotEmpty(values, "KD_NP_06", KD_NP_06.convert(fields));
        addValueIfNotEmpty(values, "KD_NP_07", KD_NP_07.convert(fields));
        addValueIfNotEmpty(values, "KD_NP_08", KD_NP_08.convert(fields));
        addValueIfNotEmpty(values, "KD_NP_09", KD_NP_09.convert(fields));
        // KD_NP_10 takes 59, the highest first argument used by any structure in this class.
        addValueIfNotEmpty(values, "KD_NP_10", KD_NP_10.convert(fields));
        // The 48 text fields follow in ascending order, each paired with the literal key of the
        // same name. Adding a field takes three matching edits: a new constant, its converter name
        // and a line here. A constant that is declared but not listed here is never converted, and
        // a line that names the wrong constant stores its value under the wrong key.
        addValueIfNotEmpty(values, "KD_SP_01", KD_SP_01.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_02", KD_SP_02.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_03", KD_SP_03.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_04", KD_SP_04.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_05", KD_SP_05.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_06", KD_SP_06.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_07", KD_SP_07.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_08", KD_SP_08.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_09", KD_SP_09.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_10", KD_SP_10.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_11", KD_SP_11.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_12", KD_SP_12.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_13", KD_SP_13.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_14", KD_SP_14.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_15", KD_SP_15.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_16", KD_SP_16.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_17", KD_SP_17.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_18", KD_SP_18.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_19", KD_SP_19.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_20", KD_SP_20.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_21", KD_SP_21.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_22", KD_SP_22.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_23", KD_SP_23.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_24", KD_SP_24.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_25", KD_SP_25.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_26", KD_SP_26.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_27", KD_SP_27.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_28", KD_SP_28.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_29", KD_SP_29.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_30", KD_SP_30.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_31", KD_SP_31.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_32", KD_SP_32.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_33", KD_SP_33.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_34", KD_SP_34.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_35", KD_SP_35.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_36", KD_SP_36.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_37", KD_SP_37.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_38", KD_SP_38.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_39", KD_SP_39.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_40", KD_SP_40.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_41", KD_SP_41.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_42", KD_SP_42.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_43", KD_SP_43.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_44", KD_SP_44.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_45", KD_SP_45.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_46", KD_SP_46.convert(fields));
        addValueIfNotEmpty(values, "KD_SP_47", KD_SP_47.convert(fields));
        // Last conversion. By this point all 58 structures (48 text and ten decimal) have been
        // converted without an exception.
        addValueIfNotEmpty(values, "KD_SP_48", KD_SP_48.convert(fields));
        // The returned map is never null, because it is created at the start of the method and
        // returned as is. Which of the 58 keys it holds is decided per field by
        // addValueIfNotEmpty.
        return values;
    }

    /**
     * Returns true on every call. The answer depends neither on the record nor on the inherited
     * fields, so it holds for every record this splitter handles.
     */
    @Override
    public boolean isFieldSplitter() {
        return true;
    }
}
