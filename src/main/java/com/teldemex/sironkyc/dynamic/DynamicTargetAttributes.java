/*
 * Holds the settings of a question that is the target of a condition, plus a hasRule flag that
 * records whether a length or required setting has taken effect. Its has-length getters return
 * cached flags that only setHasMinLength and setHasMaxLength update.
 */
package com.teldemex.sironkyc.dynamic;

public class DynamicTargetAttributes{
	/**
	 * Only ever set to true, by setMinLength, setMaxLength or setRequired; later values of 0 or
	 * "no" leave it set.
	 */
	private boolean hasRule = false;
	private boolean isRequired = false;
	private boolean hasMinLength = false;
	private boolean hasMaxLength = false;
	private boolean dataTypeNumeric = false;
	private boolean dataTypeOption = false;
	private boolean dataTypeDate = false;
	private boolean dataTypeFile = false;
	private boolean dataTypeBo = false;
	private boolean dataTypeFormLink = false;
	
	private int minLength = 0;
	private int maxLength = 0;
	private int decPart = 0;
	
	private String numberLength = "";
	private String required = "";
	
	private boolean isPointFormat = false;

	
	public boolean getHasRule(){
		return hasRule;
	}
	
	/**
	 * Length settings
	 */
	public void setMinLength(int minLength) {
		this.minLength = minLength;
		// Reads the cached flag, not minLength, and setHasMinLength reads the stored minLength, so
		// a fresh object needs setMinLength, setHasMinLength and then setMinLength again before
		// hasRule turns true.
		if (getHasMinLength()){
			this.hasRule = true;
		}
	}
	public int getMinLength() {
		return minLength;
	}
	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
		// The maximum follows the same rule: hasMaxLength must already be true from
		// setHasMaxLength.
		if (getHasMaxLength()){
			this.hasRule = true;
		}
	}
	public int getMaxLength() {
		return maxLength;
	}
	
	/**
	 * Required settings
	 */
	public void setRequired(String required) {
		this.required = required;
		// isRequired works the flag out from the new text, so "yes" in any case, with or without
		// spaces, sets hasRule at once.
		if (isRequired()){
			this.hasRule = true;
		}
	}
	public String getRequired() {
		String returnVal = "false";
		if ("yes".equalsIgnoreCase(required.trim()) ){
			returnVal = "true";
		}
		return returnVal;
	}
	public boolean isRequired(){
		if (required == null || !"yes".equalsIgnoreCase(required.trim())){
			isRequired = false;
		}
		else{
			isRequired = true;
		}
		return isRequired;
	}
	
	public void setHasMinLength() {
		if (minLength > 0){
			hasMinLength = true;
		}
		else{
			hasMinLength = false;
		}
	}

	public void setHasMaxLength() {
		if (maxLength > 0){
			hasMaxLength = true;
		}
		else{
			hasMaxLength = false;
		}
	}

	public boolean getHasMaxLength(){
		return hasMaxLength;
	}
	public boolean getHasMinLength(){
		return hasMinLength;
	}
	public boolean getIsRequired(){
		return isRequired;
	}
	public void setDataTypeNumeric(boolean dataTypeNumber) {
		this.dataTypeNumeric = dataTypeNumber;
	}
	public boolean getDataTypeNumeric() {
		return dataTypeNumeric;
	}
	public void setNumberLength(String numberLength) {
		this.numberLength = numberLength;
	}
	public String getNumberLength() {
		return numberLength;
	}
	public void setDataTypeDate(boolean dataTypeDate) {
		this.dataTypeDate = dataTypeDate;
	}
	public boolean isDataTypeDate() {
		return dataTypeDate;
	}
	public void setDataTypeFile(boolean dataTypeFile) {
		this.dataTypeFile = dataTypeFile;
	}
	public boolean isDataTypeFile() {
		return dataTypeFile;
	}
	
	public boolean isDataTypeOption() {
		return dataTypeOption;
	}

	public void setDataTypeOption(boolean dataTypeOption) {
		this.dataTypeOption = dataTypeOption;
	}

	public void setPointFormat(boolean isPoint) {
		this.isPointFormat = isPoint;
	}
	public boolean isPointFormat() {
		return isPointFormat;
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

	public boolean isDataTypeFormLink() {
		return dataTypeFormLink;
	}
	public void setDataTypeFormLink(boolean dataTypeFormLink) {
		this.dataTypeFormLink = dataTypeFormLink;
	}
	
}
