/*
 * Holds the settings of a question that serves as a condition source: length limits, a required
 * flag, number and date formats, a selector and a set of data-type flags. QuestionType.parse reads
 * the dataType string and the numeric flag to choose how createLocalStatement builds a condition,
 * and createLocalStatement reads the date flag to add a non-empty check. The has-length flags are
 * worked out again from the stored limits each time they are read. getIsRequired instead returns
 * the value cached by the last setRequired or isRequired call.
 */
package com.teldemex.sironkyc.dynamic;

public class DynamicSourceAttributes{
	/**
	 * Each flag is set on its own and none clears another, so several can be true at once; nothing
	 * here keeps them in step with dataType.
	 */
	private boolean dataTypeText = false;
	private boolean dataTypeNumeric = false;
	private boolean dataTypeOption= false;
	private boolean dataTypeDate = false;
	private boolean dataTypeFile = false;
	private boolean dataTypeBo = false;
	private boolean dataTypeSiganture = false;
	private boolean dataTypeRestrictionUserName = false;
	private boolean dataTypeRestrictionUserType = false;
	private boolean dataTypeRestrictionOE = false;
	private boolean dataTypeRestrictionBranch = false;

	private boolean hasMinLength = false;
	private boolean hasMaxLength = false;
	private boolean isRequired = false;
	
	private int minLength = 0;
	private int maxLength = 0;
	private int decPart = 0;
	
	private String numberLength = "";
	/**
	 * QuestionType.parse compares this exactly with "checkbox", "BO", "signature" and the
	 * restriction names; other values fall through to the numeric check or text.
	 */
	private String dataType = "";
	private String required = "";
	private String dateFormat = "";
	
	private String selector = "";
	private boolean isPointFormat = false;
	private boolean birthDateCompObj = false;

	
	/**
	 * Length settings
	 */
	public void setMinLength(int minLength) {
		this.minLength = minLength;
	}

	public int getMinLength() {
		return minLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public int getMaxLength() {
		return maxLength;
	}
	
	/**
	 * DataTypes
	 * @param dataType
	 */
	public void setDataType(String dataType){
		this.dataType = dataType;
	}
	public String getDataType() {
		return dataType;
	}
	
	/**
	 * Required settings
	 */
	public void setRequired(String required) {
		this.required = required;
		// Calling isRequired refreshes the cached flag, so getIsRequired matches the new text.
		isRequired();
	}
	public String getRequired() {
		// Returns text, not a boolean: " Yes " is trimmed and matched ignoring case to give
		// "true", while "no" or "" give "false".
		String returnVal = "false";
		if ("yes".equalsIgnoreCase(required.trim()) ){
			returnVal = "true";
		}
		return returnVal;
	}
	/**
	 * Only "yes" counts as required, as in getRequired.
	 */
	public boolean isRequired(){
		// Unlike getRequired, this accepts null text and treats it as not required.
		if (required == null || !"yes".equalsIgnoreCase(required.trim())){
			isRequired = false;
		}
		else{
			isRequired = true;
		}
		return isRequired;
	}
	
	public void setDataTypeText(boolean isDataTypeText) {
		this.dataTypeText = isDataTypeText;
	}
	public boolean getDataTypeText() {
		return dataTypeText;
	}
	
	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}
	public String getDateFormat() {
		return dateFormat;
	}
	
	public void setNumberLength(String numberLength) {
		this.numberLength = numberLength;
	}
	public String getNumberLength() {
		return numberLength;
	}
	public void setDataTypeNumeric(boolean dataTypeNumber) {
		this.dataTypeNumeric = dataTypeNumber;
	}
	public boolean getDataTypeNumeric() {
		return dataTypeNumeric;
	}
	
	public void setSelector(String selector) {
		this.selector = selector;
	}
	public String getSelector() {
		return selector;
	}
	
	private void setHasMinLength (){
		// Only a positive limit counts; 0, the default, or a negative value means no minimum.
		if (minLength > 0){
			hasMinLength = true;
		}
		else{
			hasMinLength = false;
		}
	}

	private void setHasMaxLength(){
		if (maxLength > 0){
			hasMaxLength = true;
		}
		else{
			hasMaxLength = false;
		}
	}

	public boolean getHasMaxLength(){
		// Worked out on each read, so it follows the latest setMaxLength; e.g. maxLength 40 gives
		// true and 0 gives false.
		setHasMaxLength();
		return hasMaxLength;
	}
	
	public boolean getHasMinLength(){
		setHasMinLength();
		return hasMinLength;
	}
	
	/**
	 * Returns the cached value without working it out; it stays false until setRequired or
	 * isRequired has run.
	 */
	public boolean getIsRequired(){
		return isRequired;
	}

	public void setDataTypeDate(boolean dataTypeDate) {
		this.dataTypeDate = dataTypeDate;
	}
	public boolean getDataTypeDate() {
		return dataTypeDate;
	}
	public void setDataTypeOption(boolean dataTypeOption) {
		this.dataTypeOption = dataTypeOption;
	}
	public boolean isDataTypeOption() {
		return dataTypeOption;
	}
	
	public void setPointFormat(boolean isPoint) {
		this.isPointFormat = isPoint;
	}
	
	public boolean isPointFormat() {
		return isPointFormat;
	}

	public void setDataTypeFile(boolean dataTypeFile) {
		this.dataTypeFile = dataTypeFile;
	}
	
	public boolean isDataTypeFile() {
		return dataTypeFile;
	}

	public int getDecPart() {
		return decPart;
	}
	
	public void setDecPart(int decPart) {
		this.decPart = decPart;
	}

	public boolean isDataTypeBo() {
		return dataTypeBo;
	}

	public void setDataTypeBo(boolean dataTypeBo) {
		this.dataTypeBo = dataTypeBo;
	}

	public boolean getDataTypeSiganture() {
		return dataTypeSiganture;
	}

	public void setDataTypeSiganture(boolean dataTypeSiganture) {
		this.dataTypeSiganture = dataTypeSiganture;
	}
	
	public boolean isBirthDateCompObj() {
		return birthDateCompObj;
	}

	public void setBirthDateCompObj(boolean isBirthDateCompObj) {
		this.birthDateCompObj = isBirthDateCompObj;
	}

	public boolean isDataTypeRestrictionUserName() {
		return dataTypeRestrictionUserName;
	}

	public void setDataTypeRestrictionUserName(boolean dataTypeRestrictionUserName) {
		this.dataTypeRestrictionUserName = dataTypeRestrictionUserName;
	}

	public boolean isDataTypeRestrictionUserType() {
		return dataTypeRestrictionUserType;
	}

	public void setDataTypeRestrictionUserType(boolean dataTypeRestrictionUserType) {
		this.dataTypeRestrictionUserType = dataTypeRestrictionUserType;
	}

	public boolean isDataTypeRestrictionOE() {
		return dataTypeRestrictionOE;
	}

	public void setDataTypeRestrictionOE(boolean dataTypeRestrictionOE) {
		this.dataTypeRestrictionOE = dataTypeRestrictionOE;
	}

	public boolean isDataTypeRestrictionBranch() {
		return dataTypeRestrictionBranch;
	}

	public void setDataTypeRestrictionBranch(boolean dataTypeRestrictionBranch) {
		this.dataTypeRestrictionBranch = dataTypeRestrictionBranch;
	}
	
}
