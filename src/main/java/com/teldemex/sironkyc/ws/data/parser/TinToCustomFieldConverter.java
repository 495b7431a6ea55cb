/*
 * Appends a benefic owner's taxpayer identification numbers to a web-service custom field array.
 * The incoming array is copied into a list. Each of the owner's three TIN slots that is not empty
 * adds two fields, the TIN and its country, named by TinFieldMapper for slot index 0, 1 or 2. The
 * list is then returned as a new array, and country numbers are replaced by ISO codes when
 * CountryConverter finds one.
 */
package com.teldemex.sironkyc.ws.data.parser;

import com.teldemex.sironkyc.tax.TaxpayerIdentificationNumber;
import com.teldemex.sironkyc.tax.TinField;
import com.teldemex.sironkyc.tax.TinFieldMapper;
import com.teldemex.sironkyc.util.BeneficOwner;
import com.teldemex.sironkyc.util.EmptyChecker;
import com.teldemex.sironkyc.util.country.CountryConverter;
import com.teldemex.sironkyc.ws.client.KYCService01Stub;

import java.util.ArrayList;

public class TinToCustomFieldConverter {

	private TinFieldMapper fieldMapper;

	private CountryConverter countryConverter;

	public TinToCustomFieldConverter() {
		fieldMapper = new TinFieldMapper();
		countryConverter = new CountryConverter();
	}

	/**
	 * Existing fields come first, then the pairs in slot order. For example, one existing field
	 * plus TINs in slots 1 and 3 gives five fields. Empty slots add nothing and do not shift later
	 * field names, which come from the fixed index.
	 */
	public KYCService01Stub.CustomField[] convertToCustomFields(KYCService01Stub.CustomField[] customFields, BeneficOwner bo) {
		ArrayList<KYCService01Stub.CustomField> customFieldList = customFieldsToList(customFields);

		addTwoCustomeFields(customFieldList, 0, bo.getTin1());
		addTwoCustomeFields(customFieldList, 1, bo.getTin2());
		addTwoCustomeFields(customFieldList, 2, bo.getTin3());

		return listToCustomFields(customFieldList);
	}

	private KYCService01Stub.CustomField[] listToCustomFields(ArrayList<KYCService01Stub.CustomField> customFieldList) {
		return customFieldList.toArray(new KYCService01Stub.CustomField[customFieldList.size()]);
	}

	private ArrayList<KYCService01Stub.CustomField> customFieldsToList(KYCService01Stub.CustomField[] customFields) {
		ArrayList<KYCService01Stub.CustomField> fields = new ArrayList<KYCService01Stub.CustomField>();

		// A null array is treated as no existing fields.
		if (customFields == null) {
			return fields;
		}

		for (int i = 0; i < customFields.length; i++) {
			fields.add(customFields[i]);
		}

		return fields;
	}

	private void addTwoCustomeFields(ArrayList<KYCService01Stub.CustomField> customFields,
			int tinIndex,
			TaxpayerIdentificationNumber tin) {

		if (EmptyChecker.isEmpty(tin)) {
			return;
		}

		TinField tinField = fieldMapper.getTinField(tinIndex);

		addField(customFields, tinField.getTinFieldName(), tin.getTin());
		addField(customFields, tinField.getCountryFieldName(), getIsoCode(tin.getCountryNumber()));
	}

	private String getIsoCode(String countryNumber) {
		String isoCode = null;

		// A NumberFormatException from the converter is swallowed. That case and a null result
		// both fall back to the passed country number.
		try {
			isoCode = countryConverter.getCountryIsoCodeFromNumber(countryNumber);
		} catch (NumberFormatException nfe) { }

		// if no iso code was found, return the passed value
		if (isoCode == null) {
			return countryNumber;
		}

		return isoCode;
	}

	private void addField(ArrayList<KYCService01Stub.CustomField> customFields, String fieldName, String value) {
		KYCService01Stub.CustomField customField = new KYCService01Stub.CustomField();

		customField.setKey(fieldName);
		customField.setValue(value);

		customFields.add(customField);
	}
}
