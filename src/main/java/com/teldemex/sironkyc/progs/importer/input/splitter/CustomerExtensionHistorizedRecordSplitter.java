/*
 * Maps one record's positional fields onto named values: 48 text columns and 10 decimal columns.
 * Each column is described by a static FieldStructure that pairs a position, a width, an OPTIONAL
 * flag and a converter. getValues runs every descriptor's convert over the inherited fields and
 * passes each result to the inherited addValueIfNotEmpty. The key it passes is always the same
 * string as the converter's name, and the results go into a fresh ValueMap. The descriptors are
 * static and shared by every instance, so only fields varies from record to record. This class
 * never assigns fields, so whatever fills it must do so before getValues runs.
 */
package com.teldemex.sironkyc.progs.importer.input.splitter;

import com.teldemex.sironkyc.progs.importer.input.ValueMap;
import com.teldemex.sironkyc.progs.importer.input.converter.BigDecimalConverter;
import com.teldemex.sironkyc.progs.importer.input.converter.DataConversionException;
import com.teldemex.sironkyc.progs.importer.input.converter.DataStructure;
import com.teldemex.sironkyc.progs.importer.input.converter.FieldStructure;
import com.teldemex.sironkyc.progs.importer.input.converter.StringConverter;

/**
 * Supplies only a column layout on top of BaseRecordSplitter; the fields collection and the helper
 * that stores converted values are inherited rather than defined here.
 */
public class CustomerExtensionHistorizedRecordSplitter extends BaseRecordSplitter {

    /**
     * Text columns KD_SPH_01 to KD_SPH_48 take positions 2 through 49 in steps of one, so KD_SPH_n
     * sits at position n + 1; for example, KD_SPH_10 is at 11. Each has width 64, is OPTIONAL and
     * converts through a StringConverter named after its constant. Positions 0 and 1 are not
     * described by this class. getValues repeats each converter name as a literal map key, so
     * renaming a column means changing both places.
     */
    private static final FieldStructure KD_SPH_01 = new FieldStructure(2,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_01"));
    private static final FieldStructure KD_SPH_02 = new FieldStructure(3,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_02"));
    private static final FieldStructure KD_SPH_03 = new FieldStructure(4,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_03"));
    private static final FieldStructure KD_SPH_04 = new FieldStructure(5,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_04"));
    private static final FieldStructure KD_SPH_05 = new FieldStructure(6,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_05"));
    private static final FieldStructure KD_SPH_06 = new FieldStructure(7,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_06"));
    private static final FieldStructure KD_SPH_07 = new FieldStructure(8,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_07"));
    private static final FieldStructure KD_SPH_08 = new FieldStructure(9,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_08"));
    private static final FieldStructure KD_SPH_09 = new FieldStructure(10,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_09"));
    private static final FieldStructure KD_SPH_10 = new FieldStructure(11,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_10"));
    private static final FieldStructure KD_SPH_11 = new FieldStructure(12,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_11"));
    private static final FieldStructure KD_SPH_12 = new FieldStructure(13,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_12"));
    private static final FieldStructure KD_SPH_13 = new FieldStructure(14,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_13"));
    private static final FieldStructure KD_SPH_14 = new FieldStructure(15,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_14"));
    private static final FieldStructure KD_SPH_15 = new FieldStructure(16,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_15"));
    private static final FieldStructure KD_SPH_16 = new FieldStructure(17,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_16"));
    private static final FieldStructure KD_SPH_17 = new FieldStructure(18,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_17"));
    private static final FieldStructure KD_SPH_18 = new FieldStructure(19,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_18"));
    private static final FieldStructure KD_SPH_19 = new FieldStructure(20,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_19"));
    private static final FieldStructure KD_SPH_20 = new FieldStructure(21,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_20"));
    private static final FieldStructure KD_SPH_21 = new FieldStructure(22,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_21"));
    private static final FieldStructure KD_SPH_22 = new FieldStructure(23,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_22"));
    private static final FieldStructure KD_SPH_23 = new FieldStructure(24,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_23"));
    private static final FieldStructure KD_SPH_24 = new FieldStructure(25,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_24"));
    private static final FieldStructure KD_SPH_25 = new FieldStructure(26,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_25"));
    private static final FieldStructure KD_SPH_26 = new FieldStructure(27,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_26"));
    private static final FieldStructure KD_SPH_27 = new FieldStructure(28,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_27"));
    private static final FieldStructure KD_SPH_28 = new FieldStructure(29,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_28"));
    private static final FieldStructure KD_SPH_29 = new FieldStructure(30,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_29"));
    private static final FieldStructure KD_SPH_30 = new FieldStructure(31,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_30"));
    private static final FieldStructure KD_SPH_31 = new FieldStructure(32,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_31"));
    private static final FieldStructure KD_SPH_32 = new FieldStructure(33,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_32"));
    private static final FieldStructure KD_SPH_33 = new FieldStructure(34,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_33"));
    private static final FieldStructure KD_SPH_34 = new FieldStructure(35,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_34"));
    private static final FieldStructure KD_SPH_35 = new FieldStructure(36,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_35"));
    private static final FieldStructure KD_SPH_36 = new FieldStructure(37,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_36"));
    private static final FieldStructure KD_SPH_37 = new FieldStructure(38,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_37"));
    private static final FieldStructure KD_SPH_38 = new FieldStructure(39,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_38"));
    private static final FieldStructure KD_SPH_39 = new FieldStructure(40,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_39"));
    private static final FieldStructure KD_SPH_40 = new FieldStructure(41,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_40"));
    private static final FieldStructure KD_SPH_41 = new FieldStructure(42,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_41"));
    private static final FieldStructure KD_SPH_42 = new FieldStructure(43,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_42"));
    private static final FieldStructure KD_SPH_43 = new FieldStructure(44,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_43"));
    private static final FieldStructure KD_SPH_44 = new FieldStructure(45,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_44"));
    private static final FieldStructure KD_SPH_45 = new FieldStructure(46,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_45"));
    private static final FieldStructure KD_SPH_46 = new FieldStructure(47,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_46"));
    private static final FieldStructure KD_SPH_47 = new FieldStructure(48,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_47"));
    /**
     * Last text column, at position 49; the decimal block starts at the very next position, so
     * inserting a text column here would collide with KD_NPH_01 unless every later position moves
     * up.
     */
    private static final FieldStructure KD_SPH_48 = new FieldStructure(49,64,DataStructure.Type.OPTIONAL, new StringConverter("KD_SPH_48"));
    /**
     * Decimal columns KD_NPH_01 to KD_NPH_10 continue right after the text columns at positions 50
     * through 59, so KD_NPH_n sits at position n + 49. They use width 17 instead of 64, and each
     * is built with a BigDecimalConverter taking the same arguments 15 and 2. Because each
     * constant has its own converter instance, changing those arguments on one line affects only
     * that column.
     */
    private static final FieldStructure KD_NPH_01 = new FieldStructure(50,17,DataStructure.Type.OPTIONAL, new BigDecimalConverter(15,2,"KD_NPH_01"));
    private static final FieldStructure KD_NPH_02 = new FieldStructure(51,17,DataStructure.Type.OPTIONAL, new BigDecimalConverter(15,2,"KD_NPH_02"));
    private static final FieldStructure KD_NPH_03 = new FieldStructure(52,17,DataStructure.Type.OPTIONAL, new BigDecimalConverter(15,2,"KD_NPH_03"));
    private static final FieldStructure KD_NPH_04 = new FieldStructure(53,17,DataStructure.Type.OPTIONAL, new BigDecimalConverter(15,2,"KD_NPH_04"));
    private static final FieldStructure KD_NPH_05 = new FieldStructure(54,17,DataStructure.Type.OPTIONAL, new BigDecimalConverter(15,2,"KD_NPH_05"));
    private static final FieldStructure KD_NPH_06 = new FieldStructure(55,17,DataStructure.Type.OPTIONAL, new BigDecimalConverter(15,2,"KD_NPH_06"));
    private static final FieldStructure KD_NPH_07 = new FieldStructure(56,17,DataStructure.Type.OPTIONAL, new BigDecimalConverter(15,2,"KD_NPH_07"));
    private static final FieldStructure KD_NPH_08 = new FieldStructure(57,17,DataStructure.Type.OPTIONAL, new BigDecimalConverter(15,2,"KD_NPH_08"));
    private static final FieldStructure KD_NPH_09 = new FieldStructure(58,17,DataStructure.Type.OPTIONAL, new BigDecimalConverter(15,2,"KD_NPH_09"));
    /**
     * KD_NPH_10 at position 59 is the highest position this class reads, so getValues never reads
     * any field past 59.
     */
    private static final FieldStructure KD_NPH_10 = new FieldStructure(59,17,DataStructure.Type.OPTIONAL, new BigDecimalConverter(15,2,"KD_NPH_10"));

    /**
     * Builds a new map on every call, so two calls give two independent maps from the same fields.
     * Each of the 58 calls below converts one column and stores it under a literal key matching
     * its converter's name. A DataConversionException from any convert call propagates at once:
     * the remaining columns are not converted, and the partly filled map is lost with the local
     * variable. The caller therefore gets either a map built from all 58 columns or no map at all.
     */
    public ValueMap getValues() throws DataConversionException {
        // The map is local rather than a field, so values from an earlier record cannot carry over
        // into this one.
        ValueMap values = new ValueMap();

        // The decimal columns are converted first, which reverses their declaration order. When
        // several columns would fail, the first failing column in this sequence is the one whose
        // exception the caller sees.
        addValueIfNotEmpty(values, "KD_NPH_01", KD_NPH_01.convert(fields));
        addValueIfNotEmpty(values, "KD_NPH_02", KD_NPH_02.convert(fields));
        addValueIfNotEmpty(values, "KD_NPH_03", KD_NPH_03.convert(fields));
        addValueIfNotEmpty(values, "KD_NPH_04", KD_NPH_04.convert(fields));
        addValueIfNotEmpty(values, "KD_NPH_05", KD_NPH_05.convert(fields));
        addValueIfNotEmpty(values, "KD_NPH_06", KD_NPH_06.convert(fields));
        addValueIfNotEmpty(values, "KD_NPH_07", KD_NPH_07.convert(fields));
        addValueIfNotEmpty(values, "KD_NPH_08", KD_NPH_08.convert(fields));
        addValueIfNotEmpty(values, "KD_NPH_09", KD_NPH_09.convert(fields));
        addValueIfNotEmpty(values, "KD_NPH_10", KD_NPH_10.convert(fields));
        // The 48 text columns follow in ascending number. A column declared above but left out of
        // this list is never read. A key typed here differently from the converter's name would
        // store the value under that different key.
        addValueIfNotEmpty(values, "KD_SPH_01", KD_SPH_01.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_02", KD_SPH_02.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_03", KD_SPH_03.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_04", KD_SPH_04.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_05", KD_SPH_05.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_06", KD_SPH_06.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_07", KD_SPH_07.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_08", KD_SPH_08.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_09", KD_SPH_09.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_10", KD_SPH_10.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_11", KD_SPH_11.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_12", KD_SPH_12.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_13", KD_SPH_13.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_14", KD_SPH_14.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_15", KD_SPH_15.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_16", KD_SPH_16.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_17", KD_SPH_17.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_18", KD_SPH_18.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_19", KD_SPH_19.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_20", KD_SPH_20.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_21", KD_SPH_21.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_22", KD_SPH_22.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_23", KD_SPH_23.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_24", KD_SPH_24.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_25", KD_SPH_25.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_26", KD_SPH_26.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_27", KD_SPH_27.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_28", KD_SPH_28.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_29", KD_SPH_29.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_30", KD_SPH_30.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_31", KD_SPH_31.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_32", KD_SPH_32.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_33", KD_SPH_33.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_34", KD_SPH_34.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_35", KD_SPH_35.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_36", KD_SPH_36.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_37", KD_SPH_37.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_38", KD_SPH_38.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_39", KD_SPH_39.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_40", KD_SPH_40.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_41", KD_SPH_41.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_42", KD_SPH_42.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_43", KD_SPH_43.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_44", KD_SPH_44.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_45", KD_SPH_45.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_46", KD_SPH_46.convert(fields));
        addValueIfNotEmpty(values, "KD_SPH_47", KD_SPH_47.convert(fields));
        // Last conversion; if it throws, the 57 values already collected are discarded along with
        // the map.
        addValueIfNotEmpty(values, "KD_SPH_48", KD_SPH_48.convert(fields));

        // Holds at most 58 entries, one per distinct key used above; which of them are present
        // depends on what addValueIfNotEmpty stored.
        return values;
    }

    /**
     * Returns true unconditionally, without looking at the record or its fields, so every instance
     * reports the same answer.
     */
    public boolean isFieldSplitter() {
        return true;
    }
}
