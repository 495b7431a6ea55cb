/*
 * Defines families of numbered extension keys, each a key prefix with a slot count, a section
 * count and a file name. It maps any concrete key back to its family by prefix.
 */
package com.teldemex.sironkyc.ws.personsearcher;

public enum AdditionalFields {
	KYC_SP("KYC_SP_", 72 * 2, 3, "gwnkyc"),
	KYC_NP("KYC_NP_", 15 * 2, 3, "in_kyc"),
	KD_SP("KD_SP_", 24 * 2),
	/**
	 * KD_SPH reuses KD_SP's slot count, and it can read that count here because KD_SP is
	 * constructed first.
	 */
	KD_SPH("KD_SPH_", KD_SP.getMaxCount()),
	KD_NP("KD_NP_", 5 * 2),
	KD_NPH("KD_NPH_", KD_NP.getMaxCount()),
	KU_KZE("KU_KZE_", 12 * 2),
	CUST_FLAG("CUST_FLAG_", KU_KZE.getMaxCount());
	
	private String key;
	private int maxCount;
	private int countSections;
	private String file;
	
	/**
	 * Families without sections get one section and an empty file name.
	 */
	AdditionalFields(String key, int maxCount) {
		this(key, maxCount, 1, "");
	}
	
	AdditionalFields(String key, int maxCount, int countSections, String file) {
		this.key = key;
		this.maxCount = maxCount;
		this.countSections = countSections;
		this.file = file;
	}
	
	public String getKey() {
		return key;
	}
	
	public int getMaxCount() {
		return maxCount;
	}

	public int getCountSections() {
		return countSections;
	}

	public String getFile() {
		return file;
	}

	/**
	 * Returns the first family, in declaration order, whose prefix starts the key, and null for a
	 * null key or no match. "KD_SPH_01" does not match "KD_SP_" because the character after
	 * "KD_SP" is 'H', not '_'.
	 */
	public static AdditionalFields find(String key) {
		if (key == null)
			return null;
		for (AdditionalFields field : values()) {
			if (key.startsWith(field.key))
				return field;
		}
		return null;
	}

}
