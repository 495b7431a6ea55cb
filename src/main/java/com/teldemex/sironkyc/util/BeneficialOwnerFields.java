package com.teldemex.sironkyc.util;

/** 
 * Stores a message name and its corresponding integer value.
 */
public class BeneficialOwnerFields {

	public String messageName;
	public String intValue;
	
	/**
	 * intValue is kept as a String and never parsed or checked; either argument may be null.
	 */
	public BeneficialOwnerFields(String messageName, String intValue) {
		this.messageName = messageName;
		this.intValue = intValue;
	}
}
