/*
 * Sorts a question's source attributes into the kind of condition createLocalStatement builds.
 */
package com.teldemex.sironkyc.dynamic;

public enum QuestionType {

	CHECKBOX, BO, DIGITALSIGNATURE, NUMERIC, USERRESTRICTION_USERNAME, USERRESTRICTION_USERTYPE, USERRESTRICTION_OE, USERRESTRICTION_BRANCH, TEXT;

	/**
	 * Checks run in order and match case: checkbox, BO and signature come before the numeric flag,
	 * which comes before the restriction types, and anything else is TEXT.
	 */
	public static QuestionType parse(DynamicSourceAttributes srcAttr) {
		String dataType = srcAttr.getDataType();
		if ("checkbox".equals(dataType)) {
			return CHECKBOX;
		} else if ("BO".equals(dataType)) {
			return BO;
		} else if ("signature".equals(dataType)) {
			return DIGITALSIGNATURE;
		} else if (srcAttr.getDataTypeNumeric()) {
			return NUMERIC;
		} else if ("restrictionUserName".equals(dataType)) {
			return USERRESTRICTION_USERNAME;
		} else if ("restrictionUserType".equals(dataType)) {
			return USERRESTRICTION_USERTYPE;
		} else if ("restrictionOE".equals(dataType)) {
			return USERRESTRICTION_OE;
		} else if ("restrictionBranch".equals(dataType)) {
			return USERRESTRICTION_BRANCH;
		} else {
			return TEXT;
		}

	}
}
