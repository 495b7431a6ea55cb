/*
 * Turns one already split record into a map of named values, covering forty-eight optional text
 * fields and ten optional decimal fields. Each static FieldStructure pairs a position and a width
 * with a converter. getValues runs every structure over the inherited fields and hands each
 * result, with its key, to addValueIfNotEmpty. It reads whatever the inherited fields hold at the
 * moment it is called. A DataConversionException from any converter ends the call, so the caller
 * gets either the map after all fifty-eight conversions or no map at all.
 */
package com.teldemex.sironkyc.progs.importer.input.splitter;

import com.teldemex.sironkyc.progs.importer.input.ValueMap;
import com.teldemex.sironkyc.progs.importer.input.converter.BigDecimalConverter;
import com.teldemex.sironkyc.progs.importer.input.converter.DataConversionException;
import com.teldemex.sironkyc.progs.importer.input.converter.DataStructure;
import com.teldemex.sironkyc.progs.importer.input.converter.FieldStructure;
import com.teldemex.sironkyc.progs.importer.input.converter.StringConverter;

/**
 * Declares no instance state of its own. Every field definition is static and final, so all
 * instances share the same fifty-eight structures and differ only in what the inherited fields
 * contain.
 */
public class KycData2RecordSplitter extends BaseRecordSplitter implements RecordSplitter {
	/**
	 * The text fields take the consecutive first constructor arguments 2 through 49, each with 64
	 * as the second argument, marked OPTIONAL and given a StringConverter named like its constant.
	 * KYC_SP_49 gets 2, so KYC_SP_n gets n minus 47. No definition in this class uses 0 or 1 as
	 * the first argument. When inserting a field, keep the numbering unbroken and make sure no
	 * other definition here reuses its first argument.
	 */
	private final static FieldStructure KYC_SP_49 = new FieldStructure(2, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_49"));
	private final static FieldStructure KYC_SP_50 = new FieldStructure(3, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_50"));
	private final static FieldStructure KYC_SP_51 = new FieldStructure(4, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_51"));
	private final static FieldStructure KYC_SP_52 = new FieldStructure(5, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_52"));
	private final static FieldStructure KYC_SP_53 = new FieldStructure(6, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_53"));
	private final static FieldStructure KYC_SP_54 = new FieldStructure(7, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_54"));
	private final static FieldStructure KYC_SP_55 = new FieldStructure(8, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_55"));
	private final static FieldStructure KYC_SP_56 = new FieldStructure(9, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_56"));
	private final static FieldStructure KYC_SP_57 = new FieldStructure(10, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_57"));
	private final static FieldStructure KYC_SP_58 = new FieldStructure(11, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_58"));
	private final static FieldStructure KYC_SP_59 = new FieldStructure(12, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_59"));
	private final static FieldStructure KYC_SP_60 = new FieldStructure(13, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_60"));
	private final static FieldStructure KYC_SP_61 = new FieldStructure(14, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_61"));
	private final static FieldStructure KYC_SP_62 = new FieldStructure(15, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_62"));
	private final static FieldStructure KYC_SP_63 = new FieldStructure(16, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_63"));
	private final static FieldStructure KYC_SP_64 = new FieldStructure(17, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_64"));
	private final static FieldStructure KYC_SP_65 = new FieldStructure(18, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_65"));
	private final static FieldStructure KYC_SP_66 = new FieldStructure(19, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_66"));
	private final static FieldStructure KYC_SP_67 = new FieldStructure(20, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_67"));
	private final static FieldStructure KYC_SP_68 = new FieldStructure(21, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_68"));
	private final static FieldStructure KYC_SP_69 = new FieldStructure(22, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_69"));
	private final static FieldStructure KYC_SP_70 = new FieldStructure(23, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_70"));
	private final static FieldStructure KYC_SP_71 = new FieldStructure(24, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_71"));
	private final static FieldStructure KYC_SP_72 = new FieldStructure(25, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_72"));
	private final static FieldStructure KYC_SP_73 = new FieldStructure(26, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_73"));
	private final static FieldStructure KYC_SP_74 = new FieldStructure(27, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_74"));
	private final static FieldStructure KYC_SP_75 = new FieldStructure(28, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_75"));
	private final static FieldStructure KYC_SP_76 = new FieldStructure(29, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_76"));
	private final static FieldStructure KYC_SP_77 = new FieldStructure(30, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_77"));
	private final static FieldStructure KYC_SP_78 = new FieldStructure(31, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_78"));
	private final static FieldStructure KYC_SP_79 = new FieldStructure(32, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_79"));
	private final static FieldStructure KYC_SP_80 = new FieldStructure(33, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_80"));
	private final static FieldStructure KYC_SP_81 = new FieldStructure(34, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_81"));
	private final static FieldStructure KYC_SP_82 = new FieldStructure(35, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_82"));
	private final static FieldStructure KYC_SP_83 = new FieldStructure(36, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_83"));
	private final static FieldStructure KYC_SP_84 = new FieldStructure(37, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_84"));
	private final static FieldStructure KYC_SP_85 = new FieldStructure(38, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_85"));
	private final static FieldStructure KYC_SP_86 = new FieldStructure(39, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_86"));
	private final static FieldStructure KYC_SP_87 = new FieldStructure(40, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_87"));
	private final static FieldStructure KYC_SP_88 = new FieldStructure(41, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_88"));
	private final static FieldStructure KYC_SP_89 = new FieldStructure(42, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_89"));
	private final static FieldStructure KYC_SP_90 = new FieldStructure(43, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_90"));
	private final static FieldStructure KYC_SP_91 = new FieldStructure(44, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_91"));
	private final static FieldStructure KYC_SP_92 = new FieldStructure(45, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_92"));
	private final static FieldStructure KYC_SP_93 = new FieldStructure(46, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_93"));
	private final static FieldStructure KYC_SP_94 = new FieldStructure(47, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_94"));
	private final static FieldStructure KYC_SP_95 = new FieldStructure(48, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_95"));
	/**
	 * KYC_SP_96 takes 49, the last of the text run, and the decimal run starts directly at 50. A
	 * new text field placed after this one would collide with KYC_NP_11 at 50 unless the decimal
	 * positions are moved as well.
	 */
	private final static FieldStructure KYC_SP_96 = new FieldStructure(49, 64, DataStructure.Type.OPTIONAL,
			new StringConverter("KYC_SP_96"));

	/**
	 * The ten decimal fields continue the numbering from 50 through 59, each with 17 as the second
	 * argument and a BigDecimalConverter built from 15, 2 and its own name. KYC_NP_n takes n plus
	 * 39, so KYC_NP_11 gets 50 and KYC_NP_20 gets 59. Like the text fields, they are OPTIONAL.
	 */
	private final static FieldStructure KYC_NP_11 = new FieldStructure(50, 17, DataStructure.Type.OPTIONAL,
			new BigDecimalConverter(15, 2, "KYC_NP_11"));
	private final static FieldStructure KYC_NP_12 = new FieldStructure(51, 17, DataStructure.Type.OPTIONAL,
			new BigDecimalConverter(15, 2, "KYC_NP_12"));
	private final static FieldStructure KYC_NP_13 = new FieldStructure(52, 17, DataStructure.Type.OPTIONAL,
			new BigDecimalConverter(15, 2, "KYC_NP_13"));
	private final static FieldStructure KYC_NP_14 = new FieldStructure(53, 17, DataStructure.Type.OPTIONAL,
			new BigDecimalConverter(15, 2, "KYC_NP_14"));
	private final static FieldStructure KYC_NP_15 = new FieldStructure(54, 17, DataStructure.Type.OPTIONAL,
			new BigDecimalConverter(15, 2, "KYC_NP_15"));
	private final static FieldStructure KYC_NP_16 = new FieldStructure(55, 17, DataStructure.Type.OPTIONAL,
			new BigDecimalConverter(15, 2, "KYC_NP_16"));
	private final static FieldStructure KYC_NP_17 = new FieldStructure(56, 17, DataStructure.Type.OPTIONAL,
			new BigDecimalConverter(15, 2, "KYC_NP_17"));
	private final static FieldStructure KYC_NP_18 = new FieldStructure(57, 17, DataStructure.Type.OPTIONAL,
			new BigDecimalConverter(15, 2, "KYC_NP_18"));
	private final static FieldStructure KYC_NP_19 = new FieldStructure(58, 17, DataStructure.Type.OPTIONAL,
			new BigDecimalConverter(15, 2, "KYC_NP_19"));
	/**
	 * KYC_NP_20 closes the layout at 59, the highest first argument in this class.
	 */
	private final static FieldStructure KYC_NP_20 = new FieldStructure(59, 17, DataStructure.Type.OPTIONAL,
			new BigDecimalConverter(15, 2, "KYC_NP_20"));

	/**
	 * Builds a fresh ValueMap on each call, so no map is shared between records and the returned
	 * map belongs to the caller. Every structure reads the same inherited fields. Each key passed
	 * to addValueIfNotEmpty is written out separately from the converter name in the field
	 * definition, and the two strings match. Renaming a field therefore means changing both
	 * strings.
	 */
	@Override
	public ValueMap getValues() throws DataConversionException {
		ValueMap values = new ValueMap();
		// Decimal fields are converted first, from 11 to 20. If one of them throws
		// DataConversionException, the method exits there, no text field is converted and the
		// partly filled local map is dropped. For example, a bad value for KYC_NP_13 at 52 ends
		// the call after KYC_NP_11 and KYC_NP_12 have been handed over.
		addValueIfNotEmpty(values, "KYC_NP_11", KYC_NP_11.convert(fields));
		addValueIfNotEmpty(values, "KYC_NP_12", KYC_NP_12.convert(fields));
		addValueIfNotEmpty(values, "KYC_NP_13", KYC_NP_13.convert(fields));
		addValueIfNotEmpty(values, "KYC_NP_14", KYC_NP_14.convert(fields));
		addValueIfNotEmpty(values, "KYC_NP_15", KYC_NP_15.convert(fields));
		addValueIfNotEmpty(values, "KYC_NP_16", KYC_NP_16.convert(fields));
		addValueIfNotEmpty(values, "KYC_NP_17", KYC_NP_17.convert(fields));
		addValueIfNotEmpty(values, "KYC_NP_18", KYC_NP_18.convert(fields));
		addValueIfNotEmpty(values, "KYC_NP_19", KYC_NP_19.convert(fields));
		addValueIfNotEmpty(values, "KYC_NP_20", KYC_NP_20.convert(fields));

		// Text fields follow from position 2 up to 49, so the call order does not match the
		// position order. A conversion failure in KYC_SP_70, at 23, is raised only after all ten
		// decimal fields have converted and been passed on.
		addValueIfNotEmpty(values, "KYC_SP_49", KYC_SP_49.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_50", KYC_SP_50.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_51", KYC_SP_51.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_52", KYC_SP_52.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_53", KYC_SP_53.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_54", KYC_SP_54.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_55", KYC_SP_55.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_56", KYC_SP_56.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_57", KYC_SP_57.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_58", KYC_SP_58.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_59", KYC_SP_59.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_60", KYC_SP_60.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_61", KYC_SP_61.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_62", KYC_SP_62.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_63", KYC_SP_63.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_64", KYC_SP_64.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_65", KYC_SP_65.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_66", KYC_SP_66.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_67", KYC_SP_67.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_68", KYC_SP_68.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_69", KYC_SP_69.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_70", KYC_SP_70.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_71", KYC_SP_71.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_72", KYC_SP_72.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_73", KYC_SP_73.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_74", KYC_SP_74.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_75", KYC_SP_75.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_76", KYC_SP_76.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_77", KYC_SP_77.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_78", KYC_SP_78.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_79", KYC_SP_79.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_80", KYC_SP_80.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_81", KYC_SP_81.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_82", KYC_SP_82.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_83", KYC_SP_83.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_84", KYC_SP_84.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_85", KYC_SP_85.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_86", KYC_SP_86.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_87", KYC_SP_87.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_88", KYC_SP_88.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_89", KYC_SP_89.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_90", KYC_SP_90.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_91", KYC_SP_91.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_92", KYC_SP_92.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_93", KYC_SP_93.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_94", KYC_SP_94.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_95", KYC_SP_95.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_96", KYC_SP_96.convert(fields));
		// Reaching this return means all fifty-eight conversions finished without an exception.
		// The map holds whatever entries addValueIfNotEmpty placed in it, keyed by the literal
		// names used above.
		return values;
	}

	/**
	 * Returns true every time, whatever the record or its contents, so any caller that branches on
	 * this flag treats every instance of this splitter the same way.
	 */
	@Override
	public boolean isFieldSplitter() {
		return true;
	}

}
