/*
 * Classifies field names by prefix and holds the inclusive ID range each type allows.
 */
package com.teldemex.sironkyc.core.field;

import org.apache.commons.lang.StringUtils;

public enum KycFieldType {
	// valid field ID range (inclusive) per field type
	KYC_SP_(1, 144), KYC_NP_(1, 30), KD_SP_(1, 48), UNKNOWN_TYPE(1, 1);

	private int rangeFrom;
	private int rangeTo;

	private KycFieldType(int rangeFrom, int rangeTo) {
		this.rangeFrom = rangeFrom;
		this.rangeTo = rangeTo;
	}

	public static KycFieldType parse(String fieldName) {
		if (StringUtils.isBlank(fieldName)) {
			return UNKNOWN_TYPE;
		}
		// Constants are tried in declaration order and the first prefix match wins; blank or
		// unmatched names get UNKNOWN_TYPE.
		for (KycFieldType type : KycFieldType.values()) {
			if (fieldName.startsWith(type.toString())) {
				return type;
			}
		}

		return UNKNOWN_TYPE;
	}

	/**
	 * For UNKNOWN_TYPE only ID 1 passes.
	 */
	public void checkLength(int id) throws InvalidKycSpFieldIdException {
		if (id < rangeFrom || id > rangeTo) {
			throw new InvalidKycSpFieldIdException();
		}
	}

}
