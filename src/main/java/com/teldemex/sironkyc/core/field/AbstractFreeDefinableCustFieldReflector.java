/*
 * Reads the trailing number of a three-part field name and checks it against the range of the
 * name's prefix type, e.g. KYC_SP_12 splits into KYC, SP, 12 and gives 12, within 1 to 144.
 */
package com.teldemex.sironkyc.core.field;

public abstract class AbstractFreeDefinableCustFieldReflector {
	protected int getFieldIdFromName(String fieldName) throws InvalidKycSpFieldException,
			InvalidKycSpFieldIdException {

		String[] fieldNameSplitter = fieldName.split("_");
		if (fieldNameSplitter.length != 3) {
			throw new InvalidKycSpFieldException(fieldName);
		}

		// Non-numeric text here throws NumberFormatException.
		int id = Integer.valueOf(fieldNameSplitter[2]);

		KycFieldType.parse(fieldName).checkLength(id);
		return id;
	}
}
