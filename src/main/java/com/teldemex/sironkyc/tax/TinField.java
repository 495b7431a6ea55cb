/*
 * Holds the names of a tax number field and its country field, upper-cased with the English locale
 * so the result does not depend on the default locale. A null name throws NullPointerException.
 */
package com.teldemex.sironkyc.tax;

import java.util.Locale;

public class TinField {
	private String tinFieldName;
	private String countryFieldName;

	public TinField(String tinFieldName, String countryFieldName) {
		this.tinFieldName = toUpper(tinFieldName);
		this.countryFieldName = toUpper(countryFieldName);
	}
	
	private String toUpper(String fieldName) {
		return fieldName.toUpperCase(Locale.ENGLISH);
	}

	public String getCountryFieldName() {
		return countryFieldName;
	}

	public String getTinFieldName() {
		return tinFieldName;
	}

}
