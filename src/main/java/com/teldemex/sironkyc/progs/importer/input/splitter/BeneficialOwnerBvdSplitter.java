/*
 * Turns one pipe-delimited BVD beneficial-owner record into a value map holding the customer
 * number, a generated owner number, fields 2 to 12 and a BO_FROM_BVD marker. A mandatory field
 * that fails conversion aborts the record with DataConversionException. The last name is the
 * exception when splitting is enabled: its value is then converted without the length check and
 * cut at 32 characters into last and first name.
 */
package com.teldemex.sironkyc.progs.importer.input.splitter;

import com.teldemex.sironkyc.manager.CustomerNumberGenerator;
import com.teldemex.sironkyc.progs.importer.input.ValueMap;
import com.teldemex.sironkyc.progs.importer.input.converter.BigDecimalConverter;
import com.teldemex.sironkyc.progs.importer.input.converter.DataConversionException;
import com.teldemex.sironkyc.progs.importer.input.converter.DataStructure;
import com.teldemex.sironkyc.progs.importer.input.converter.FieldStructure;
import com.teldemex.sironkyc.progs.importer.input.converter.StringConverter;

public class BeneficialOwnerBvdSplitter extends BaseRecordSplitter {

	/**
	 * The initializer is always replaced by the constructor argument; true enables the last-name
	 * split.
	 */
	private boolean splitLastname = true;

	public BeneficialOwnerBvdSplitter(boolean splitLastname) {
		this.splitLastname = splitLastname;
	}

	@Override
	public boolean isFieldSplitter() {
		return true;
	}

	/**
	 * Positions continue after INSTITUTE (0) and CUSTNO (1), and the last field read is index 12.
	 */
	private static final FieldStructure BVD_ID = new FieldStructure(2, 16,
			DataStructure.Type.MANDATORY, new StringConverter("BVD_ID"));

	private static final FieldStructure BVD_LAST_NAME = new FieldStructure(3,32,
			DataStructure.Type.MANDATORY, new StringConverter("BVD_LAST_NAME"));

	private static final FieldStructure BVD_FIRST_NAME = new FieldStructure(4, 32,
			DataStructure.Type.OPTIONAL, new StringConverter("BVD_FIRST_NAME"));

	private static final FieldStructure BVD_STREET = new FieldStructure(5, 32,
			DataStructure.Type.OPTIONAL, new StringConverter("BVD_STREET"));

	private static final FieldStructure BVD_ZIP = new FieldStructure(6, 7,
			DataStructure.Type.OPTIONAL, new StringConverter("BVD_ZIP"));

	private static final FieldStructure BVD_TOWN = new FieldStructure(7, 32,
			DataStructure.Type.OPTIONAL, new StringConverter("BVD_TOWN"));

	private static final FieldStructure BVD_HOME_COUNTRY = new FieldStructure(8, 3,
			DataStructure.Type.OPTIONAL,
			new StringConverter("BVD_HOME_COUNTRY"));

	private static final FieldStructure BVD_PASS_NO = new FieldStructure(9, 17,
			DataStructure.Type.OPTIONAL, new StringConverter("BVD_PASS_NO"));

	private static final FieldStructure BVD_BIRTH_DATE = new FieldStructure(10, 8,
			DataStructure.Type.OPTIONAL, new StringConverter("BVD_BIRTH_DATE"));

	private static final FieldStructure BVD_NAT_COUNTRY = new FieldStructure(11, 3,
			DataStructure.Type.OPTIONAL, new StringConverter("BVD_NAT_COUNTRY"));

	private static final FieldStructure BVD_SHARE = new FieldStructure(12, 7,
			DataStructure.Type.OPTIONAL,
			new BigDecimalConverter(5, 2, "BVD_SHARE"));

	@Override
	public ValueMap getValues() throws DataConversionException {
		ValueMap values = new ValueMap();

		String custNo = getCustomerNumber();
		addValue(values, "CUSTNO", custNo);
		// A new CustomerNumberGenerator is created for every record; the client from field 0 is
		// not copied into the map, only CUSTNO.
		addValue(values, "BVD_CUST_NO_GENERATED",
				new CustomerNumberGenerator().generateBeneficialOwnerNumber(1));
		addValue(values, "BVD_ID", BVD_ID.convert(fields));

		boolean firstNameUsed = false;

		try {
			addValue(values, "BVD_LAST_NAME", BVD_LAST_NAME.convert(fields));
		} catch (DataConversionException ex) {
			// With splitting off, the conversion error propagates and the record is rejected.
			if (!splitLastname) {
				throw ex;
			}
			firstNameUsed = true;

			// Example: a 40-character name gives its first 32 characters as BVD_LAST_NAME and its
			// last 8 as BVD_FIRST_NAME; the separate first-name field 4 is then not read.
			String convertWithoutLengthCheck = String.valueOf(BVD_LAST_NAME.convertWithoutLengthCheck(fields));
			addValue(values, "BVD_LAST_NAME", convertWithoutLengthCheck.substring(0,32));
			addValueIfNotEmpty(values, "BVD_FIRST_NAME", convertWithoutLengthCheck.substring(32));
		}

		if (!firstNameUsed) {
			// Read only when the last name did not spill over, so a split name is never replaced
			// by field 4.
			addValueIfNotEmpty(values, "BVD_FIRST_NAME", BVD_FIRST_NAME.convert(fields));
		}

		addValueIfNotEmpty(values, "BVD_STREET", BVD_STREET.convert(fields));
		addValueIfNotEmpty(values, "BVD_ZIP", BVD_ZIP.convert(fields));
		addValueIfNotEmpty(values, "BVD_TOWN", BVD_TOWN.convert(fields));
		addValueIfNotEmpty(values, "BVD_HOME_COUNTRY", BVD_HOME_COUNTRY.convert(fields));
		addValueIfNotEmpty(values, "BVD_PASS_NO", BVD_PASS_NO.convert(fields));
		addValueIfNotEmpty(values, "BVD_BIRTH_DATE", BVD_BIRTH_DATE.convert(fields));
		addValueIfNotEmpty(values, "BVD_NAT_COUNTRY", BVD_NAT_COUNTRY.convert(fields));
		addValueIfNotEmpty(values, "BVD_SHARE", BVD_SHARE.convert(fields));

        // Set on every BVD owner; maps from the relation splitter carry no such key.
        addValue(values, "BO_FROM_BVD", true);

		return values;
	}
}
