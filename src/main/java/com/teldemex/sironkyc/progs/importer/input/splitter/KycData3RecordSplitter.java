/*
 * Turns one record's already split fields into a ValueMap of named values: 48 text fields,
 * KYC_SP_97 to KYC_SP_144, and ten decimal fields, KYC_NP_21 to KYC_NP_30. Each field has a static
 * FieldStructure built from a number, a size, the OPTIONAL type and a converter that carries the
 * field's name. getValues calls every structure's convert on the inherited fields and hands each
 * result to the inherited addValueIfNotEmpty under the same name. splitRecord, getClient and
 * getCustomerNumber are not declared here, so this concrete class gets them for RecordSplitter
 * from BaseRecordSplitter, which also owns the fields that getValues reads.
 */
package com.teldemex.sironkyc.progs.importer.input.splitter;

import com.teldemex.sironkyc.progs.importer.input.ValueMap;
import com.teldemex.sironkyc.progs.importer.input.converter.BigDecimalConverter;
import com.teldemex.sironkyc.progs.importer.input.converter.DataConversionException;
import com.teldemex.sironkyc.progs.importer.input.converter.DataStructure.Type;
import com.teldemex.sironkyc.progs.importer.input.converter.FieldStructure;
import com.teldemex.sironkyc.progs.importer.input.converter.StringConverter;

/**
 * No instance state is declared here; every FieldStructure is static and final, so all instances
 * share one field layout, and per-record data can only come through the inherited fields.
 */
public class KycData3RecordSplitter extends BaseRecordSplitter implements RecordSplitter {
	
	/**
	 * The first constructor argument rises by one per text field, from 2 for KYC_SP_97 to 49 for
	 * KYC_SP_144. Each StringConverter gets the same string as the constant's name and as its key
	 * in getValues, so renaming a field means changing all three places together.
	 */
	private static final FieldStructure KYC_SP_97 = new FieldStructure(2, 64, Type.OPTIONAL, new StringConverter("KYC_SP_97"));
	/**
	 * KYC_SP_98 is the only text field whose second argument is 1; every other text field uses 64.
	 */
	private static final FieldStructure KYC_SP_98 = new FieldStructure(3, 1, Type.OPTIONAL, new StringConverter("KYC_SP_98"));
	private static final FieldStructure KYC_SP_99 = new FieldStructure(4, 64, Type.OPTIONAL, new StringConverter("KYC_SP_99"));
	private static final FieldStructure KYC_SP_100 = new FieldStructure(5, 64, Type.OPTIONAL, new StringConverter("KYC_SP_100"));
	private static final FieldStructure KYC_SP_101 = new FieldStructure(6, 64, Type.OPTIONAL, new StringConverter("KYC_SP_101"));
	private static final FieldStructure KYC_SP_102 = new FieldStructure(7, 64, Type.OPTIONAL, new StringConverter("KYC_SP_102"));
	private static final FieldStructure KYC_SP_103 = new FieldStructure(8, 64, Type.OPTIONAL, new StringConverter("KYC_SP_103"));
	private static final FieldStructure KYC_SP_104 = new FieldStructure(9, 64, Type.OPTIONAL, new StringConverter("KYC_SP_104"));
	private static final FieldStructure KYC_SP_105 = new FieldStructure(10, 64, Type.OPTIONAL, new StringConverter("KYC_SP_105"));
	private static final FieldStructure KYC_SP_106 = new FieldStructure(11, 64, Type.OPTIONAL, new StringConverter("KYC_SP_106"));
	private static final FieldStructure KYC_SP_107 = new FieldStructure(12, 64, Type.OPTIONAL, new StringConverter("KYC_SP_107"));
	private static final FieldStructure KYC_SP_108 = new FieldStructure(13, 64, Type.OPTIONAL, new StringConverter("KYC_SP_108"));
	private static final FieldStructure KYC_SP_109 = new FieldStructure(14, 64, Type.OPTIONAL, new StringConverter("KYC_SP_109"));
	private static final FieldStructure KYC_SP_110 = new FieldStructure(15, 64, Type.OPTIONAL, new StringConverter("KYC_SP_110"));
	private static final FieldStructure KYC_SP_111 = new FieldStructure(16, 64, Type.OPTIONAL, new StringConverter("KYC_SP_111"));
	private static final FieldStructure KYC_SP_112 = new FieldStructure(17, 64, Type.OPTIONAL, new StringConverter("KYC_SP_112"));
	private static final FieldStructure KYC_SP_113 = new FieldStructure(18, 64, Type.OPTIONAL, new StringConverter("KYC_SP_113"));
	private static final FieldStructure KYC_SP_114 = new FieldStructure(19, 64, Type.OPTIONAL, new StringConverter("KYC_SP_114"));
	private static final FieldStructure KYC_SP_115 = new FieldStructure(20, 64, Type.OPTIONAL, new StringConverter("KYC_SP_115"));
	private static final FieldStructure KYC_SP_116 = new FieldStructure(21, 64, Type.OPTIONAL, new StringConverter("KYC_SP_116"));
	private static final FieldStructure KYC_SP_117 = new FieldStructure(22, 64, Type.OPTIONAL, new StringConverter("KYC_SP_117"));
	private static final FieldStructure KYC_SP_118 = new FieldStructure(23, 64, Type.OPTIONAL, new StringConverter("KYC_SP_118"));
	private static final FieldStructure KYC_SP_119 = new FieldStructure(24, 64, Type.OPTIONAL, new StringConverter("KYC_SP_119"));
	private static final FieldStructure KYC_SP_120 = new FieldStructure(25, 64, Type.OPTIONAL, new StringConverter("KYC_SP_120"));
	private static final FieldStructure KYC_SP_121 = new FieldStructure(26, 64, Type.OPTIONAL, new StringConverter("KYC_SP_121"));
	private static final FieldStructure KYC_SP_122 = new FieldStructure(27, 64, Type.OPTIONAL, new StringConverter("KYC_SP_122"));
	private static final FieldStructure KYC_SP_123 = new FieldStructure(28, 64, Type.OPTIONAL, new StringConverter("KYC_SP_123"));
	private static final FieldStructure KYC_SP_124 = new FieldStructure(29, 64, Type.OPTIONAL, new StringConverter("KYC_SP_124"));
	private static final FieldStructure KYC_SP_125 = new FieldStructure(30, 64, Type.OPTIONAL, new StringConverter("KYC_SP_125"));
	private static final FieldStructure KYC_SP_126 = new FieldStructure(31, 64, Type.OPTIONAL, new StringConverter("KYC_SP_126"));
	private static final FieldStructure KYC_SP_127 = new FieldStructure(32, 64, Type.OPTIONAL, new StringConverter("KYC_SP_127"));
	private static final FieldStructure KYC_SP_128 = new FieldStructure(33, 64, Type.OPTIONAL, new StringConverter("KYC_SP_128"));
	private static final FieldStructure KYC_SP_129 = new FieldStructure(34, 64, Type.OPTIONAL, new StringConverter("KYC_SP_129"));
	private static final FieldStructure KYC_SP_130 = new FieldStructure(35, 64, Type.OPTIONAL, new StringConverter("KYC_SP_130"));
	private static final FieldStructure KYC_SP_131 = new FieldStructure(36, 64, Type.OPTIONAL, new StringConverter("KYC_SP_131"));
	private static final FieldStructure KYC_SP_132 = new FieldStructure(37, 64, Type.OPTIONAL, new StringConverter("KYC_SP_132"));
	private static final FieldStructure KYC_SP_133 = new FieldStructure(38, 64, Type.OPTIONAL, new StringConverter("KYC_SP_133"));
	private static final FieldStructure KYC_SP_134 = new FieldStructure(39, 64, Type.OPTIONAL, new StringConverter("KYC_SP_134"));
	private static final FieldStructure KYC_SP_135 = new FieldStructure(40, 64, Type.OPTIONAL, new StringConverter("KYC_SP_135"));
	private static final FieldStructure KYC_SP_136 = new FieldStructure(41, 64, Type.OPTIONAL, new StringConverter("KYC_SP_136"));
	private static final FieldStructure KYC_SP_137 = new FieldStructure(42, 64, Type.OPTIONAL, new StringConverter("KYC_SP_137"));
	private static final FieldStructure KYC_SP_138 = new FieldStructure(43, 64, Type.OPTIONAL, new StringConverter("KYC_SP_138"));
	private static final FieldStructure KYC_SP_139 = new FieldStructure(44, 64, Type.OPTIONAL, new StringConverter("KYC_SP_139"));
	private static final FieldStructure KYC_SP_140 = new FieldStructure(45, 64, Type.OPTIONAL, new StringConverter("KYC_SP_140"));
	private static final FieldStructure KYC_SP_141 = new FieldStructure(46, 64, Type.OPTIONAL, new StringConverter("KYC_SP_141"));
	private static final FieldStructure KYC_SP_142 = new FieldStructure(47, 64, Type.OPTIONAL, new StringConverter("KYC_SP_142"));
	private static final FieldStructure KYC_SP_143 = new FieldStructure(48, 64, Type.OPTIONAL, new StringConverter("KYC_SP_143"));
	private static final FieldStructure KYC_SP_144 = new FieldStructure(49, 64, Type.OPTIONAL, new StringConverter("KYC_SP_144"));

	/**
	 * The decimal fields continue the numbering directly after the last text field's 49, running
	 * from 50 for KYC_NP_21 to 59 for KYC_NP_30. All ten use 17 as the second argument and a
	 * BigDecimalConverter built with the same 15 and 2, so they differ only in number and name.
	 */
	private static final FieldStructure KYC_NP_21 = new FieldStructure(50, 17, Type.OPTIONAL, new BigDecimalConverter(15, 2, "KYC_NP_21"));
	private static final FieldStructure KYC_NP_22 = new FieldStructure(51, 17, Type.OPTIONAL, new BigDecimalConverter(15, 2, "KYC_NP_22"));
	private static final FieldStructure KYC_NP_23 = new FieldStructure(52, 17, Type.OPTIONAL, new BigDecimalConverter(15, 2, "KYC_NP_23"));
	private static final FieldStructure KYC_NP_24 = new FieldStructure(53, 17, Type.OPTIONAL, new BigDecimalConverter(15, 2, "KYC_NP_24"));
	private static final FieldStructure KYC_NP_25 = new FieldStructure(54, 17, Type.OPTIONAL, new BigDecimalConverter(15, 2, "KYC_NP_25"));
	private static final FieldStructure KYC_NP_26 = new FieldStructure(55, 17, Type.OPTIONAL, new BigDecimalConverter(15, 2, "KYC_NP_26"));
	private static final FieldStructure KYC_NP_27 = new FieldStructure(56, 17, Type.OPTIONAL, new BigDecimalConverter(15, 2, "KYC_NP_27"));
	private static final FieldStructure KYC_NP_28 = new FieldStructure(57, 17, Type.OPTIONAL, new BigDecimalConverter(15, 2, "KYC_NP_28"));
	private static final FieldStructure KYC_NP_29 = new FieldStructure(58, 17, Type.OPTIONAL, new BigDecimalConverter(15, 2, "KYC_NP_29"));
	private static final FieldStructure KYC_NP_30 = new FieldStructure(59, 17, Type.OPTIONAL, new BigDecimalConverter(15, 2, "KYC_NP_30"));
	
	/**
	 * Each call converts all 58 fields again from the current inherited fields and returns a new
	 * map, so two calls never share one map. The ten decimal fields are handled before the 48 text
	 * fields, which fixes the order of the addValueIfNotEmpty calls.
	 */
	@Override
	public ValueMap getValues() throws DataConversionException {
		
		// The map is local until it is returned, so if a conversion throws, the caller receives no
		// map at all, not even one holding the fields converted before the failure.
		ValueMap values = new ValueMap();

		// Each convert runs before addValueIfNotEmpty is entered, so a DataConversionException
		// ends getValues before anything is stored for that field, and no later field is
		// converted. For example, a failure on KYC_NP_23 leaves KYC_NP_24 and every text field
		// unconverted.
		addValueIfNotEmpty(values, "KYC_NP_21", KYC_NP_21.convert(fields));
		addValueIfNotEmpty(values, "KYC_NP_22", KYC_NP_22.convert(fields));
		addValueIfNotEmpty(values, "KYC_NP_23", KYC_NP_23.convert(fields));
		addValueIfNotEmpty(values, "KYC_NP_24", KYC_NP_24.convert(fields));
		addValueIfNotEmpty(values, "KYC_NP_25", KYC_NP_25.convert(fields));
		addValueIfNotEmpty(values, "KYC_NP_26", KYC_NP_26.convert(fields));
		addValueIfNotEmpty(values, "KYC_NP_27", KYC_NP_27.convert(fields));
		addValueIfNotEmpty(values, "KYC_NP_28", KYC_NP_28.convert(fields));
		addValueIfNotEmpty(values, "KYC_NP_29", KYC_NP_29.convert(fields));
		// KYC_NP_30 is the last decimal field, with number 59, the highest in the layout.
		addValueIfNotEmpty(values, "KYC_NP_30", KYC_NP_30.convert(fields));

		
		// The text fields follow in order 97 to 144, matching first arguments 2 to 49. Nothing
		// loops over the constants, so a new field needs both a constant above and its own call in
		// this list, or it is never read.
		addValueIfNotEmpty(values, "KYC_SP_97", KYC_SP_97.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_98", KYC_SP_98.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_99", KYC_SP_99.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_100", KYC_SP_100.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_101", KYC_SP_101.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_102", KYC_SP_102.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_103", KYC_SP_103.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_104", KYC_SP_104.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_105", KYC_SP_105.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_106", KYC_SP_106.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_107", KYC_SP_107.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_108", KYC_SP_108.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_109", KYC_SP_109.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_110", KYC_SP_110.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_111", KYC_SP_111.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_112", KYC_SP_112.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_113", KYC_SP_113.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_114", KYC_SP_114.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_115", KYC_SP_115.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_116", KYC_SP_116.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_117", KYC_SP_117.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_118", KYC_SP_118.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_119", KYC_SP_119.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_120", KYC_SP_120.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_121", KYC_SP_121.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_122", KYC_SP_122.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_123", KYC_SP_123.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_124", KYC_SP_124.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_125", KYC_SP_125.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_126", KYC_SP_126.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_127", KYC_SP_127.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_128", KYC_SP_128.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_129", KYC_SP_129.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_130", KYC_SP_130.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_131", KYC_SP_131.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_132", KYC_SP_132.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_133", KYC_SP_133.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_134", KYC_SP_134.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_135", KYC_SP_135.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_136", KYC_SP_136.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_137", KYC_SP_137.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_138", KYC_SP_138.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_139", KYC_SP_139.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_140", KYC_SP_140.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_141", KYC_SP_141.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_142", KYC_SP_142.convert(fields));
		addValueIfNotEmpty(values, "KYC_SP_143", KYC_SP_143.convert(fields));
		// KYC_SP_144, number 49, is the last call; by this point all 58 fields have gone through
		// convert and addValueIfNotEmpty exactly once.
		addValueIfNotEmpty(values, "KYC_SP_144", KYC_SP_144.convert(fields));
		
		// The returned map holds whatever those 58 calls stored. If addValueIfNotEmpty skips every
		// result, it is empty.
		return values;
		
	}
	
	/**
	 * RecordSplitter does not declare isFieldSplitter, so this overrides a method inherited
	 * through BaseRecordSplitter.
	 */
	@Override
	public boolean isFieldSplitter() {
		// Always true, whatever fields holds.
		return true;
	}
	
}
