/*
 * Base for the beneficial-owner transformers, with package-private helpers that turn loosely typed
 * map values into the String and char forms the BeneficOwner setters take. On null each helper
 * returns a fallback: false, null, a space, "BO" or '0'.
 */
package com.teldemex.sironkyc.progs.importer.output;

import com.teldemex.sironkyc.progs.importer.input.ValueMap;
import com.teldemex.sironkyc.util.BeneficOwner;

import java.math.BigDecimal;

import org.apache.commons.lang.StringUtils;

public abstract class BeneficialOwnerTransforming{
	abstract BeneficOwner transform(ValueMap beneficialOwnerValues);

	boolean toBoolean(Object value) {
		if (!(value instanceof Boolean)){
			return false;
    	}
		Boolean bool = (Boolean) value;
		return bool.booleanValue();
	}

    String toString(Object value) {
    	if (!(value instanceof BigDecimal)){
    		// Null passes through as null, but any other non-String type, such as Integer, throws
    		// ClassCastException here.
    		return (String) value;
    	}
    	BigDecimal decimal = (BigDecimal) value;
    	return decimal.toString();
    }

    char toCharacter(Object value) {
    	if(!(value instanceof String) || ((String) value).isEmpty()){
    		return ' ';
    	}
    	String stringValue = (String) value;
    	return stringValue.charAt(0);
    }

	String toRelationTyp(Object value) {
		String stringValue = null;
		if (value instanceof String){
			stringValue = (String) value;
		}
		if (StringUtils.isBlank(stringValue)){
			return "BO";
		} else {
			return stringValue;
		}
	}

	char toCheckboxValue(Object value) {
		char booleanTextValue = toCharacter(value);
		// The comparison is case-sensitive, so only an uppercase 'Y' maps to '1'.
		if (booleanTextValue == 'Y' ){
			return '1';
		}
		else {
			return '0';
		}
	}
}
