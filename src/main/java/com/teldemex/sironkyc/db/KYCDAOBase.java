package com.teldemex.sironkyc.db;

/**
 * terms and names of the tables.
 *
 * Currently existing table names:
 *
 * GWGBENUT - information about the user
 * GWGLAND - informations about countries
 * GWGKUNDE - informations about customers
 */
public interface KYCDAOBase
{
	/**
	 * Interface fields are implicitly public static final. SQL uses the String values, which
	 * differ from some constant names.
	 */
	String GWGBENUT = "GWGBENUT";

	String GWGINST = "GWGINST";

	String FORMS = "TBQFORMS";

	String FORM_QUESTIONS = "TBQQUEST";

	String FORM_OPTIONS = "TBRLEINT";

	String FORM_ANSWERS = "TBQANSW";

	String FORM_REFERENCES = "TBQREF";

	String FORM_BOSET = "TBQBOSET";

	String FORM_LISTS = "TBRLIST";

	String GWGLAND = "GWGLAND";

	String GWGKUNDE = "GWGKUNDE";
	
	String GWGFELD = "GWGFELD";
	
	String GWGGENKEY = "GWGGENKEY";
}
