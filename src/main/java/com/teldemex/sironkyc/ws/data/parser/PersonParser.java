/*
 * Turns a KYC form row into web-service person records. The form's own answered questions become
 * one customer PersonData, and the benefic owners read from the form become PersonData and BoData
 * entries. The constructor reads the owner list and the owner date format from the form once. Each
 * parse call then builds fresh stub objects from that state. The WS variants build the stub
 * results first and pass each one through PersonDataMapper or BoDataMapper. Owner TINs are
 * appended as custom fields by TinToCustomFieldConverter, and numeric country codes become ISO
 * codes where CountryConverter finds one.
 */
package com.teldemex.sironkyc.ws.data.parser;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.BOFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.CheckBoxFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.ComboBoxFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.CompObj;
import com.teldemex.sironkyc.core.jpa.model.CountryFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.DateFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.core.jpa.model.NumericFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.RadioBoxFormQuestion;
import com.teldemex.sironkyc.db.FormOptionsDAO;
import com.teldemex.sironkyc.db.KycDAOFactory;
import com.teldemex.sironkyc.util.BeneficOwner;
import com.teldemex.sironkyc.util.EmptyChecker;
import com.teldemex.sironkyc.util.Utils;
import com.teldemex.sironkyc.util.country.CountryConverter;
import com.teldemex.sironkyc.util.time.KycInternalDateNormalizer;
import com.teldemex.sironkyc.ws.client.KYCService01Stub;
import com.teldemex.sironkyc.ws.data.BoData;
import com.teldemex.sironkyc.ws.data.PersonData;
import com.teldemex.tbutils.res.Resources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;

public class PersonParser {

	private static Logger logger = Logger.getLogger(PersonParser.class);

	private FormRow form;

	private List<BeneficOwner> beneficOwners;

	/**
	 * Format used to normalize every owner birth date; customer birth and date answers use each
	 * DateFormQuestion's own format instead.
	 */
	private String dateFormat;

	/**
	 * One converter instance, shared by all owner and customer country lookups of this parser.
	 */
	private CountryConverter countryConverter;

	public PersonParser(FormRow form) {
	    this.form = form;
	    dateFormat = Utils.getBoDatFormat(form);
	    beneficOwners = Utils.getBeneficOwner(form);

	    // An owner list that EmptyChecker reports empty is replaced by an immutable empty list, so
	    // the owner loops below run zero times.
	    if (EmptyChecker.isEmpty(beneficOwners)) {
	    	beneficOwners = Collections.emptyList();
	    }

	    countryConverter = new CountryConverter();
    }

	/**
	 * Builds person data for every benefic owner not flagged as deleted.
	 * @return the person data of the benefic owners
	 */
	public List<KYCService01Stub.PersonData> parseBoToWSStubPersonData() {

        List<KYCService01Stub.PersonData> persons = new ArrayList<KYCService01Stub.PersonData>();

        for (BeneficOwner bo : beneficOwners) {
        	// Owners with status 'D' are left out of the person list, but parseBoToWSStubBoData
        	// still sends them so the service receives their delete flag.
        	if (bo.getStatusFlag() == 'D') {
        		continue;
        	}

            persons.add(parseBoToPersonData(bo));
        }

        return persons;
    }

	public List<KYCService01Stub.BoData> parseBoToWSStubBoData() {

        List<KYCService01Stub.BoData> persons = new ArrayList<KYCService01Stub.BoData>();

        // Unlike the person list, every owner is included here, deleted ones too, with the flag
        // carried in setDeleteFlag.
        for (BeneficOwner bo : beneficOwners) {
            persons.add(parseBoToBoData(bo));
        }

        return persons;
    }

	public KYCService01Stub.PersonData parseCustomerToWSStubPersonData() {
        return parseCustomerToPersonData();
    }

	/**
	 * Builds the stub list first and maps each entry, so the same 'D' filtering and field rules
	 * apply to the WS person list.
	 */
	public List<PersonData> parseBoToWSPersonData() {
		List<PersonData> persons = new ArrayList<PersonData>();

		for (KYCService01Stub.PersonData personStubData : parseBoToWSStubPersonData()) {
			persons.add(PersonDataMapper.map(personStubData));
		}

		return persons;
	}

	public List<BoData> parseBoToWSBoData() {
		List<BoData> bos = new ArrayList<BoData>();

		for (KYCService01Stub.BoData boStubData : parseBoToWSStubBoData()) {
			bos.add(BoDataMapper.map(boStubData));
		}

		return bos;
	}

	public PersonData parseCustomerToWSPersonData() {
		return PersonDataMapper.map(parseCustomerToWSStubPersonData());
	}

	/**
	 * The person ID is always set; every other field is copied only when non-empty and otherwise
	 * left unset on the stub.
	 */
	private KYCService01Stub.PersonData parseBoToPersonData(BeneficOwner bo) {

        KYCService01Stub.PersonData pD = new KYCService01Stub.PersonData();

        pD.setPersonID(bo.getBoCustNr());

        if (!EmptyChecker.isEmpty(bo.getLastName())) {
            pD.setLastName(bo.getLastName());
        }

        if (!EmptyChecker.isEmpty(bo.getFirstName())) {
            pD.setFirstName(bo.getFirstName());
        }

        // home country
        if (!EmptyChecker.isEmpty(bo.getHomeCountry())) {
            // check if numeric value exists
            String countryNumber = bo.getHomeCountryIntVal();
            // convert to iso
            String isoCode = countryConverter.getCountryIsoCodeFromNumber(countryNumber);
            // The emptiness test looks at the home country, but the value converted is the numeric
            // int value; when no ISO code comes back, that numeric value is sent as it is.
            if (isoCode != null) {
                pD.setHCountry(isoCode);
            } else {
                // send numeric value to webservice
                pD.setHCountry(countryNumber);
            }
        }

        // nationnal country
        if (!EmptyChecker.isEmpty(bo.getNatCountry())) {
            // check if numeric value exists
            String countryNumber = bo.getNatCountryIntVal();
            // convert to iso
            String isoCode = countryConverter.getCountryIsoCodeFromNumber(countryNumber);
            if (isoCode != null) {
                pD.addNatCountry(isoCode);
            } else {
                // send numeric value to webservice
                pD.addNatCountry(countryNumber);
            }
        }

        if (!EmptyChecker.isEmpty(bo.getPassNo())) {
            pD.addPassNo(bo.getPassNo());
        }

        if (!EmptyChecker.isEmpty(bo.getStreet())) {
            pD.setStreet(bo.getStreet());
        }

        if (!EmptyChecker.isEmpty(bo.getTown())) {
            pD.setCity(bo.getTown());
        }

        if (!EmptyChecker.isEmpty(bo.getZipCode())) {
            pD.setZipCode(bo.getZipCode());
        }

		if (!EmptyChecker.isEmpty(bo.getBirthDate())) {
			// A new normalizer is built for each call from the owner date format read in the
			// constructor.
			pD.addBirthDate(new KycInternalDateNormalizer(dateFormat).normalize(bo.getBirthDate()));
		}

		if (!EmptyChecker.isEmpty(bo.getBirthPlace())) {
			pD.setBirthCity(bo.getBirthPlace());
		}

		// Add tins to pd as CustomField
		TinToCustomFieldConverter tinConverter = new TinToCustomFieldConverter();
		// The stub's current custom fields are passed in so the TIN fields are appended to them,
		// not written over them.
		pD.setCustomFields(tinConverter.convertToCustomFields(pD.getCustomFields(), bo));

        return pD;
    }


	/**
	 * Walks the form's questions and maps each submitted, non-owner answer onto the customer stub.
	 * Nationalities and passport numbers are gathered and set once after the loop. Fixed internal
	 * names fill fixed stub fields. Any other named question becomes a custom field.
	 */
	private KYCService01Stub.PersonData parseCustomerToPersonData() {

        KYCService01Stub.PersonData person = new KYCService01Stub.PersonData();

        person.setPersonID(form.getCustNr());

        List<String> natCountries = new ArrayList<String>();
        List<String> passNumbers = new ArrayList<String>();
        // The TreeMap keeps custom fields sorted by key. A later question with the same intname
        // overwrites an earlier value, including the form id entry put in before the loop.
        Map<String, String> custFields = new TreeMap<String, String>();

        // set form id custom field if configured in resources
    	custFields.putAll(setFormIdCompObj(custFields, form.getId().getFormid()));

        // Questions are handled in the collection's iteration order, so for single-valued stub
        // fields the last non-empty answer with a given name wins.
        for (Iterator iterator = form.getFormQuestions().iterator(); iterator.hasNext();) {
            FormQuestion question = (FormQuestion) iterator.next();

            if (!question.isValueSubmitted()) {
                continue;
            }

            // Owner questions never reach the customer record.
            if (question instanceof BOFormQuestion) {
                continue;
            }

            CompObj compObj = question.getCompObj();

            // Stays empty when the question has no CompObj. Such a question matches no branch and
            // ends in the final else, where it is only logged.
            String currentIntName = "";
            if (!EmptyChecker.isEmpty(compObj)) {
                currentIntName = compObj.getFeldnameint().toLowerCase().trim();
            }

            String answer = question.getValue();

            Kyc kyc = Kyc.instance();
            KycDAOFactory df = kyc.getDaoFactory();

            // For radio and combo questions with a reference list, the answer is a sequence number
            // (e.g. "3") that is replaced by the option text from FormOptionsDAO. A non-numeric
            // answer or a DAO error is logged, and the raw answer is kept because the assignment
            // never happens.
            if (!EmptyChecker.isEmpty(answer)) {
                try {
                	FormOptionsDAO optionsDao = df.getFormOptionsDAO();
                    // overwrite with actual option value if exists
                	if (question instanceof RadioBoxFormQuestion) {

               			RadioBoxFormQuestion q = (RadioBoxFormQuestion)question;

        				if (q.getRefList() != null) {
        					int lfdNr = Integer.valueOf(answer);
        					answer = optionsDao.getOption(lfdNr);
        				}

                	}  else if (question instanceof ComboBoxFormQuestion) {
                		ComboBoxFormQuestion q = (ComboBoxFormQuestion)question;

        				if (q.getRefList() != null) {
        					int lfdNr = Integer.valueOf(answer);
        					answer = optionsDao.getOption(lfdNr);
        				}
                	}

                } catch (BusinessException e) {
                    logger.error("Error during reading options", e);
                } catch (NumberFormatException e) {
                	logger.error("Error during parse lfdNr", e);
                }
            }

            // check value length, if greater than allowed truncate it
            answer = Utils.trimValueToFitAllowedLength(answer, compObj);

            // Truncation has already run, so this sees the shortened value. Outside German
            // settings, any non-null answer other than "N" becomes "Y", e.g. "1" or "X". In German
            // settings the answer passes through unchanged.
            if (question instanceof CheckBoxFormQuestion) {
            	if (!kyc.getSettings().isGerman()) {
            		if (answer != null) {
            			// not german, here English, if not "N" for no, then modify answer to "Y" for yes
            			if (!"N".equals(answer)) {
            				answer = "Y";
            			}
            		}
            	}
            }

            // Names are compared against the already lowercased and trimmed CompObj name. Each
            // branch sets its stub field only for a non-empty answer.
            if ("nachname".equalsIgnoreCase(currentIntName)) {
                if (!EmptyChecker.isEmpty(answer)) {
                    person.setLastName(answer);
                }
            } else if ("vorname".equalsIgnoreCase(currentIntName)) {
                if (!EmptyChecker.isEmpty(answer)) {
                    person.setFirstName(answer);
                }
            } else if ("geb_ort".equalsIgnoreCase(currentIntName)) {
                if (!EmptyChecker.isEmpty(answer)) {
                    person.setBirthCity(answer);
                }
            } else if ("geb_land".equalsIgnoreCase(currentIntName)) {
                // get countries iso code
                if (!EmptyChecker.isEmpty(answer)) {
                    // Unlike the home and nationality branches, the converter result is set
                    // directly, with no fallback to the raw answer when it yields null.
                    person.setBirthCountry(countryConverter.getCountryIsoCodeFromNumber(answer));
                }
            } else if ("gebdat".equalsIgnoreCase(currentIntName)) {
                // Only a DateFormQuestion can set the birth date. A gebdat answer from another
                // question type is dropped and does not become a custom field.
                if (question instanceof DateFormQuestion) {
                    if (!EmptyChecker.isEmpty(answer)) {
                    	person.addBirthDate(new KycInternalDateNormalizer(((DateFormQuestion) question).getDateFormat()).normalize(answer));
                    }
                }
            } else if ("branche".equalsIgnoreCase(currentIntName)) {
                if (!EmptyChecker.isEmpty(answer)) {
                    person.setBranch(answer);
                }
            } else if ("ku_art".equalsIgnoreCase(currentIntName)) {
                if (!EmptyChecker.isEmpty(answer)) {
                    person.setCustType(answer);
                }
            } else if ("geschlecht".equalsIgnoreCase(currentIntName)) {
                if (!EmptyChecker.isEmpty(answer)) {
                    person.setGender(answer);
                }
            } else if ("h_landkz".equalsIgnoreCase(currentIntName)) {
                if (!EmptyChecker.isEmpty(answer)) {
                    // The answer is first tried as a country number. When no ISO code comes back,
                    // it is taken as already being a country code.
                    String isoCode = countryConverter.getCountryIsoCodeFromNumber(answer);
                    // check if the answer was a country number
                    if (isoCode != null) { // was a number
                        person.setHCountry(isoCode);
                    } else { // was a string
                        person.setHCountry(answer);
                    }
                }
            } else if ("nat_landkz".equalsIgnoreCase(currentIntName)) {
                if (!EmptyChecker.isEmpty(answer)) {
                    String isoCode = countryConverter.getCountryIsoCodeFromNumber(answer);
                    if (isoCode != null) { // if was a number
                        // Collected rather than set, so several nationality questions all end up
                        // in the array built after the loop.
                        natCountries.add(isoCode);
                    } else { // if is a string
                        natCountries.add(answer);
                    }
                }
            } else if ("passnr".equalsIgnoreCase(currentIntName)) {
                if (!EmptyChecker.isEmpty(answer)) {
                    passNumbers.add(answer);
                }
            } else if ("strasse".equalsIgnoreCase(currentIntName)) {
                if (!EmptyChecker.isEmpty(answer)) {
                    person.setStreet(answer);
                }
            } else if ("plz".equalsIgnoreCase(currentIntName)) {
                if (!EmptyChecker.isEmpty(answer)) {
                    person.setZipCode(answer);
                }
            } else if ("kusy".equalsIgnoreCase(currentIntName)) {
                if (!EmptyChecker.isEmpty(answer)) {
                    person.setCusy(answer);
                }
            } else if ("risikoklasse".equalsIgnoreCase(currentIntName)) {
                if (!EmptyChecker.isEmpty(answer)) {
                    person.setRiskClass(answer);
                }
            } else if ("wohnort".equalsIgnoreCase(currentIntName)) {
                if (!EmptyChecker.isEmpty(answer)) {
                    person.setCity(answer);
                }
            } else {
                // The custom field key is question.getIntname(), not the lowercased CompObj name.
                // Dates are normalized with the question's own format, numbers go through
                // Utils.parseNumberFormatToSiron, and country numbers are swapped for ISO codes
                // when one is found.
                if (currentIntName != null && currentIntName.trim().length() > 0) {
                    if (question instanceof DateFormQuestion) {
                        if (!EmptyChecker.isEmpty(answer)) {
                            // normalize
                            answer = new KycInternalDateNormalizer(
                            		((DateFormQuestion) question).getDateFormat()).
                            	normalize(answer);
                        }
                    } else if (question instanceof NumericFormQuestion) {
                        // convert it to siron compatible value
                        String numberFormat = ((NumericFormQuestion) question).getNumberFormat();
                        answer = Utils.parseNumberFormatToSiron(answer, numberFormat);
                    } else if (question instanceof CountryFormQuestion) {
                    	if (!EmptyChecker.isEmpty(answer)) {
                            // get iso value, if answer is a number format
                            String isoCode = countryConverter.getCountryIsoCodeFromNumber(answer);
                            if (isoCode != null) {
                                answer = isoCode;
                            }
                        }
                    }
                    custFields.put(question.getIntname(), answer);
                } else {
                    // A question with no internal name is dropped, and its value is not sent.
                    logger.warn("Question value is empty");
                }
            }
        }

        // Arrays are set only when at least one value was gathered; otherwise the stub fields stay
        // unset.
        if (!EmptyChecker.isEmpty(natCountries)) {
            person.setNatCountry(createArray(natCountries));
        }

        if (!EmptyChecker.isEmpty(passNumbers)) {
            person.setPassNo(createArray(passNumbers));
        }

        if (!EmptyChecker.isEmpty(custFields)) {
        	person.setCustomFields(createCustFields(custFields));
        }

        return person;
    }

    /**
     * Links the owner's customer number to the form's customer number and copies relation data,
     * flags, share and delete status.
     */
    private KYCService01Stub.BoData parseBoToBoData(BeneficOwner beneficOwner) {
        KYCService01Stub.BoData bo = new KYCService01Stub.BoData();

        bo.setBoKundnr(beneficOwner.getBoCustNr());
        bo.setKundnr(form.getCustNr());

        if (!EmptyChecker.isEmpty(beneficOwner.getRelType())) {
            bo.setRelType(beneficOwner.getRelType());
        }

        if (!EmptyChecker.isEmpty(beneficOwner.getComment())) {
            bo.setComment(beneficOwner.getComment());
        }

        // Each flag becomes "Y" only for the character '1'; any other value leaves the stub flag
        // unset.
        if (beneficOwner.getFlag1() == '1') {
            bo.setF1("Y");
        }

        if (beneficOwner.getFlag2() == '1') {
            bo.setF2("Y");
        }

        if (beneficOwner.getFlag3() == '1') {
            bo.setF3("Y");
        }

        if (!EmptyChecker.isEmpty(beneficOwner.getTotalShareOfNaturalPerson())) {

            try {
                // A share such as "25.5" is sent as 25.5f. A value Float cannot parse is logged,
                // and the share is left unset.
                float boShare = Float.valueOf(beneficOwner.getTotalShareOfNaturalPerson());
                bo.setShare(boShare);
            } catch (NumberFormatException e) {
                // if string is not a number
                logger.info("Benefic owner share is not a float, ", e);
            }
        }

        // Any status other than 'D' is sent as a single space, so the service sees either "D" or "
        // ".
        String tmpDelFlag = String.valueOf(beneficOwner.getStatusFlag());
        if (tmpDelFlag == null || !"D".equals(tmpDelFlag)) {
            tmpDelFlag = " ";
        }

        bo.setDeleteFlag(tmpDelFlag);

        return bo;
    }

	/**
	 * Puts the form id under the key named by the optional resource kyc.formid.compobj. When the
	 * resource is absent or empty, the map is returned unchanged. The same map instance is changed
	 * and returned.
	 */
	private Map<String, String> setFormIdCompObj(Map<String, String> custFields, int formId) {
		String formIdCompObj = Resources.instance().getOptionalString("kyc.formid.compobj", null);
    	if (formIdCompObj != null && !formIdCompObj.isEmpty()) {
    		custFields.put(formIdCompObj, String.valueOf(formId));
    	}
    	return custFields;
	}

	/**
	 * Copies in list order, so nationalities and passport numbers keep the order their questions
	 * were read.
	 */
	private String[] createArray(List<String> list) {
        String[] arr = new String[list.size()];
        int i = 0;
        for (String value : list) {
            arr[i] = value;
            i++;
        }
        return arr;
    }

    /**
     * Builds one CustomField per entry in the map's key order. With the TreeMap used here, keys
     * "b" and "a" come out as "a" then "b".
     */
    private KYCService01Stub.CustomField[] createCustFields(Map<String, String> custFields) {
    	KYCService01Stub.CustomField[] cFields = new KYCService01Stub.CustomField[custFields.size()];

        int i = 0;
        for (String fieldKey : custFields.keySet()) {
        	cFields[i] = new KYCService01Stub.CustomField();
        	cFields[i].setKey(fieldKey);
        	cFields[i].setValue(custFields.get(fieldKey));

            i++;
        }
        return cFields;
    }
}
