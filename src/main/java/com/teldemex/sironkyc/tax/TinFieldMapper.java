/*
 * Resolves, for three tax number slots, which field names hold the number and its country. The
 * constructor looks up each pair once in Resources, falls back to fixed defaults, and wraps the
 * pair in a TinField. Callers then read the slots by index 0 to 2.
 */
package com.teldemex.sironkyc.tax;

import com.teldemex.tbutils.res.Resources;

public class TinFieldMapper {
	public static final int TIN1 = 0;
	public static final int TIN2 = 1;
	public static final int TIN3 = 2;

	private static final String DEFAULT_TIN1_NUMBER = "KYC_SP_101";
	private static final String DEFAULT_TIN1_COUNTRY = "KYC_SP_103";
	private static final String DEFAULT_TIN2_NUMBER = "KYC_SP_104";
	private static final String DEFAULT_TIN2_COUNTRY = "KYC_SP_105";
	private static final String DEFAULT_TIN3_NUMBER = "KYC_SP_106";
	private static final String DEFAULT_TIN3_COUNTRY = "KYC_SP_107";

	private static final String KEY_PREFIX = "kyc.compobj.tin";
	private static final String KEY_TAX_NUMBER = ".taxnumber";
	private static final String KEY_COUNTRY = ".country";
	
	private TinField[] tins;

	public TinFieldMapper() {
		tins = new TinField[3];
		tins[TIN1] = getMappedField(TIN1, DEFAULT_TIN1_NUMBER, DEFAULT_TIN1_COUNTRY);
		tins[TIN2] = getMappedField(TIN2, DEFAULT_TIN2_NUMBER, DEFAULT_TIN2_COUNTRY);
		tins[TIN3] = getMappedField(TIN3, DEFAULT_TIN3_NUMBER, DEFAULT_TIN3_COUNTRY);
	}

	private TinField getMappedField(int index, String defaultTin, String defaultCountry) {
		// Slots are zero-based but resource keys count from one: index TIN2 (1) reads
		// kyc.compobj.tin2.taxnumber and kyc.compobj.tin2.country.
		int resourceIndex = index + 1;
		String tin = Resources.instance().getOptionalString(KEY_PREFIX + resourceIndex + KEY_TAX_NUMBER, defaultTin);
		String country = Resources.instance().getOptionalString(KEY_PREFIX + resourceIndex + KEY_COUNTRY, defaultCountry);
		return new TinField(tin, country);
	}

	public TinField getTinField(int index) {
		// An index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
		return tins[index];
	}

	public int getTinCount() {
		return tins.length;
	}
}
