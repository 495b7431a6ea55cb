/*
 * Turns submitted KYC form rows into person and beneficial-owner records and hands them to bulk
 * loader threads, returning only after all threads have finished. sendData builds one PersonData
 * per usable form and one per owner not flagged for deletion. It also builds one BoData per owner,
 * linked to the form's customer number. The person list is cut into THREADS contiguous slices, and
 * each slice runs in its own BulkLoaderMultiThread with the shared login header, the matching
 * owner rows and both license flags. Country numbers become ISO codes where known, and dates and
 * numbers are normalized first.
 */
package com.teldemex.sironkyc;

import com.teldemex.sironkyc.core.KYCAccessControl;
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
import com.teldemex.sironkyc.db.TBParaDAO;
import com.teldemex.sironkyc.messages.UIStrings;
import com.teldemex.sironkyc.progs.loadcustomerdata.BulkLoaderMultiThread;
import com.teldemex.sironkyc.progs.loadcustomerdata.OfflineKYCParameter;
import com.teldemex.sironkyc.util.BeneficOwner;
import com.teldemex.sironkyc.util.Utils;
import com.teldemex.sironkyc.util.country.CountryConverter;
import com.teldemex.sironkyc.util.time.KycInternalDateNormalizer;
import com.teldemex.sironkyc.ws.data.BoData;
import com.teldemex.sironkyc.ws.data.CustomField;
import com.teldemex.sironkyc.ws.data.LoginData;
import com.teldemex.sironkyc.ws.data.PersonData;
import com.teldemex.tblogin.client.TBLogin;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.wcf.controller.RequestContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;

public class OfflineWebserviceConnection {

    final private static Logger logger = Logger.getLogger(OfflineWebserviceConnection.class);

    /**
     * Read once when the class loads from the bulk.loader.threads resource, with 1 as the default;
     * sendData starts exactly this many threads per call, even when some of them get no persons.
     */
    private static final int THREADS = Resources.instance().getOptionalInteger("bulk.loader.threads", 1);

    /**
     * Held only for callers: in this class these fields change only through their setters, with
     * the strings starting empty and errorCode at 0.
     */
    private boolean isTimeOut = false;
    private boolean fatcaLicense = false;
    private boolean kycLicense = false;
    private int errorCode = 0;
    private String taxActCaseUrl = "";
    private String taxActPrintUrl = "";
    private String taxActCaseStatus = "";
    private String taxActScoringStatus = "";
    /**
     * Scratch values that each country lookup in parseBOPersonDataOffline overwrites; they carry
     * nothing from one call to the next.
     */
    private String countryNumber;
    private String isoCode;
    /**
     * These stay null until their setters are called, unlike kycErrorList, which starts as an
     * empty list.
     */
    private List<String> kycRiskList;
    private List<String> kycInstructionList;
    private List<String> kycErrorList = new ArrayList<String>();
    /**
     * Created in initialErrHandler; sendData adds a message here for each null or question-less
     * form it skips.
     */
    private WebServiceErrorHandler errHandler = null;

    private KYCAccessControl accessControl;
    private CountryConverter countryConverter;

    /**
     * Reads both license flags and builds the error handler and the country converter once, so
     * every later sendData call reuses them.
     */
    public OfflineWebserviceConnection(KYCAccessControl accessControl){
    	this.accessControl= accessControl;
    	initialErrHandler();
    }

  	private void initialErrHandler(){
  		// Both license checks are keyed by the client id of the global Kyc instance, not by the
  		// logged-in user.
  		Kyc instance = Kyc.instance();
  		TBParaDAO tbParaDAO = instance.getDaoFactory().getTBParaDAO();
  		fatcaLicense = tbParaDAO.hasFatcaLicense(instance.getClientId());
  		kycLicense = tbParaDAO.hasKycFullLicense(instance.getClientId());
  		errHandler = new WebServiceErrorHandler();
  		countryConverter = new CountryConverter();
  	}

    /**
     * Send the data of a single form to the bulk loader
     *
     * @param form
     *            Form with data
     */
	public void sendData(FormRow form) {
    	// Wrapping the form in a list sends it through the same split-and-load path as a batch.
    	ArrayList<FormRow> formList = new ArrayList<FormRow>();
    	formList.add(form);
    	sendData(formList);
    }

    public void sendData(List<FormRow> formList) {
    	UIStrings strings = Kyc.instance().getStrings();
    	// The login header is built once and shared by every loader thread started below.
    	LoginData li = getLoginDataOffline();

    	List<PersonData> persons = new ArrayList<PersonData>();
	  	List<BoData> beneficialOwnerData = new ArrayList <BoData>();
    	for(FormRow form:formList){
    		// A null form, or one without questions, gets an error on errHandler and is skipped,
    		// so it adds neither a person nor owner rows.
    		if (form == null || form.getFormQuestions().isEmpty()) {
    			errHandler.addError(strings.getProperty("web_noquestions"));
             logger.error("No question available or form is corrupt");
    			continue;
    		}
    		PersonData parsedPersonData = parsePersonDataOffline(form);
    		persons.add(parsedPersonData);
    		// Owner rows and their date format come from the same form, so owner birth dates are
    		// normalized with that form's format.
    		List<BeneficOwner> boList = Utils.getBeneficOwner(form);
    		String boDateFormat = Utils.getBoDatFormat(form);

    		if(boList!=null && !boList.isEmpty()){

    			for(BeneficOwner beneficOwner :boList){
    				// An owner flagged 'D' is not sent as a person, but its BoData row is still
    				// added so that the loader receives the deletion flag.
    				if(beneficOwner.getStatusFlag() !='D'){
    					persons.add(parseBOPersonDataOffline(beneficOwner,boDateFormat));
    				}
    				beneficialOwnerData.add(parseBODataOffline(beneficOwner,form.getCustNr()));
    			}
    		}
    	}
        logger.warn(String.format("INFO: Using %d threads for bulk loader",THREADS));
        
    	PersonData[] personArray = new PersonData[0];
        // Integer division: with 10 persons and 3 threads the split is 3, giving slices 0-3, 3-6
        // and 6-10. With 2 persons and 3 threads the split is 0, so the first two slices are empty
        // and the last one holds both persons.
        int splitFactorP= persons.size()/THREADS;
        ArrayList<Thread> threadPool = new ArrayList<Thread>();
    	for(int i=0; i<THREADS;i++){
            int fromIndex = i*splitFactorP;
            // the last thread also takes the remaining persons
            int toIndex = (i == THREADS-1) ? persons.size() : (i+1)*splitFactorP;
            // subList is a view over persons; it is copied into an array before the thread starts,
            // and persons is not changed afterwards.
            List<PersonData> subPersonList = persons.subList(fromIndex,toIndex);
            personArray = subPersonList.toArray(new PersonData[0]);
            // Each thread receives only the BoData rows whose customer number matches a person in
            // its own slice, or null when none match.
            BulkLoaderMultiThread bulkLoaderMultiThread = new BulkLoaderMultiThread(li, personArray, getBoArray(subPersonList, beneficialOwnerData), fatcaLicense, kycLicense);
            Thread thread = new Thread(bulkLoaderMultiThread);
            threadPool.add(thread);
            thread.start();
    	}
    	//Simple instead of join
        boolean finish;
    	// Loops until no started thread reports isAlive, so sendData returns only after every
    	// loader thread has ended; the calling thread stays busy in this loop while it waits.
    	do{
    	    finish = false;
    	    for(Thread thread: threadPool){
                finish = finish || thread.isAlive();
            }
        }while(finish);
	}

    /**
     * Collects owner rows for a slice by comparing each person's ID with the row's kundnr, which
     * is the customer number of the form the owner came from. Rows come out in person order, then
     * in row order. Returns null rather than an empty array when nothing matches.
     */
    private BoData[] getBoArray(List<PersonData> persons, List<BoData> beneficialOwners){
        BoData[] boData = new BoData[0];
        List<BoData> returnList = new ArrayList<BoData>();
        for(PersonData person: persons){
            String personID = person.getPersonID();
            for(BoData beneficialOwner : beneficialOwners){
                if (personID.equals(beneficialOwner.getKundnr())){
                    returnList.add(beneficialOwner);
                }
            }
        }
        return returnList.size() > 0 ? returnList.toArray (boData) : null;
    }

    /**
     * Parse person data for a given benficial owner
     */
    private PersonData parseBOPersonDataOffline(BeneficOwner bo, String dateFormat){
    	// Owner persons are keyed by the owner's own customer number. Each field is set only when
    	// the owner value is non-null and non-empty, so blank values stay unset.
    	PersonData pD = new PersonData();
    	pD.setPersonID(bo.getBoCustNr());
        if( bo.getLastName()!=null && bo.getLastName().length()>0){
        	pD.setLastName(bo.getLastName());
        }
        if( bo.getFirstName()!=null && bo.getFirstName().length()>0){
        	pD.setFirstName(bo.getFirstName());
        }
        // The emptiness check uses the home country text, while the lookup uses its numeric value;
        // when the converter has no ISO code, the number itself is sent.
        if( bo.getHomeCountry()!=null && bo.getHomeCountry().length()>0){
        	countryNumber = bo.getHomeCountryIntVal();
        	isoCode = countryConverter.getCountryIsoCodeFromNumber(countryNumber);
        	if(isoCode !=null){
            	pD.setHCountry(isoCode);
        	}else{
	        	pD.setHCountry(countryNumber);
        	}
        }
        if( bo.getNatCountry()!=null && bo.getNatCountry().length()>0){
           	countryNumber = bo.getNatCountryIntVal();
        	isoCode = countryConverter.getCountryIsoCodeFromNumber(countryNumber);
        	if(isoCode !=null){
            	pD.setNatCountry(new String[] {isoCode});
        	}else{
	        	pD.setNatCountry(new String[] {countryNumber});
        	}
        }
        // These are single-element arrays, because an owner here carries one passport number, one
        // nationality and one birth date.
        if( bo.getPassNo()!=null && bo.getPassNo().length()>0){
        	pD.setPassNo(new String [] {bo.getPassNo()});
        }
        if( bo.getStreet()!=null && bo.getStreet().length()>0){
        	pD.setStreet(bo.getStreet());
        }
        if( bo.getTown()!=null && bo.getTown().length()>0){
        	pD.setCity(bo.getTown());
        }
        if( bo.getZipCode()!=null && bo.getZipCode().length()>0){
        	pD.setZipCode(bo.getZipCode());
        }
        if( bo.getBirthDate()!=null && bo.getBirthDate().length()>0){
            // The date format comes from the owning form through Utils.getBoDatFormat, not from a
            // date question.
            pD.setBirthDate(new String [] {new KycInternalDateNormalizer(dateFormat).normalize( bo.getBirthDate())});
        }
		return pD;
    }

    /**
     * Parse beneficial owner row coming from FormRow
     */
	   private BoData parseBODataOffline(BeneficOwner beneficOwner, String custNr) {
	    	// kundnr links the row to the form's customer and boKundnr to the owner's own number;
	    	// getBoArray groups rows by kundnr.
	    	BoData bo = new BoData();
	    	bo.setBoKundnr(beneficOwner.getBoCustNr());
	    	bo.setKundnr(custNr);
	        if(beneficOwner.getComment()!=null && beneficOwner.getComment().length()>0){
	        	bo.setComment(beneficOwner.getComment());
	        }
	        // Only the character '1' sets a flag to 'Y'; any other value leaves the flag unset.
	        if(beneficOwner.getFlag1()=='1') {
	        	bo.setF1("Y".charAt(0));
	        }
	        if(beneficOwner.getFlag2() =='1'){
	        	bo.setF2("Y".charAt(0));
	        }
	        if(beneficOwner.getFlag3() =='1'){
	        	bo.setF3("Y".charAt(0));
	        }
	        if(beneficOwner.getTotalShareOfNaturalPerson()!=null && beneficOwner.getTotalShareOfNaturalPerson().length()>0){
	        	try {
	        		// For example "25.5" becomes 25.5f. A non-numeric share is logged and the
	        		// share stays unset, so the rest of the row is still built.
	        		float boShare =Float.valueOf(beneficOwner.getTotalShareOfNaturalPerson());
	        		bo.setShare(boShare);
	        	}catch (NumberFormatException e){
	        		logger.info("Benefic owner share is not a float, ",e);
	        	}
	        }
	        // The delete flag ends up 'D' only when the status flag is 'D', and a single space
	        // otherwise.
	        String tmpDelFlag  = String.valueOf(beneficOwner.getStatusFlag());
	        if(tmpDelFlag==null || !"D".equals(tmpDelFlag)){
	        	tmpDelFlag = " ";
	        }
	       	bo.setDeleteFlag(tmpDelFlag.charAt(0));
			return bo;
		}

    /**
     * Create person structure from the submitted questions of a FormRow
     */
    private PersonData parsePersonDataOffline(FormRow form) {
        // The person ID is the form's customer number, which getBoArray later matches against the
        // BoData kundnr.
        PersonData person = new PersonData();
        person.setPersonID(form.getCustNr());


		// Nationalities and passport numbers can come from several questions, so they are
		// collected in question order and set as arrays after the loop.
		List<String> natCountries = new ArrayList<String>();
		List<String> passNumbers = new ArrayList<String>();
        // TreeMap keeps custom fields sorted by internal name; a later question with the same name
        // replaces the earlier value.
        Map<String,String> custFields = new TreeMap<String, String>();

		for (FormQuestion question : form.getFormQuestions()) {
			// Unsubmitted questions are ignored, and owner questions are handled through
			// Utils.getBeneficOwner in sendData.
			if (!question.isValueSubmitted()){
				continue;
			}
			//bo questions are treated separately
			if(question instanceof BOFormQuestion)
			{
				continue;
			}
			
			CompObj compObj = question.getCompObj();
			// Without a CompObj the internal name stays empty, which sends the question to the
			// warning branch at the end.
			String currentIntName = "";
			if (compObj != null) {
				currentIntName = compObj.getFeldnameint().toLowerCase().trim();
			}
			String value = question.getValue();
			Kyc kyc = Kyc.instance();
			KycDAOFactory df = kyc.getDaoFactory();
			
			if(value!=null && value.trim().length()>0){
				try {
				  
					FormOptionsDAO optionsDao = df.getFormOptionsDAO();
					// For radio and combo questions with a reference list, a numeric value is
					// taken as an option number and replaced by the option text from
					// FormOptionsDAO; a non-numeric value is kept as entered.
					if(question instanceof RadioBoxFormQuestion){
						RadioBoxFormQuestion q = (RadioBoxFormQuestion) question;
						if(q.getRefList()!=null){
							try {
							int lfdNr = Integer.valueOf(value);
							value = optionsDao.getOption(lfdNr);
							}catch (NumberFormatException e ){
								//the value is not a lfdNr, keep it
							}
						}
					}else if(question instanceof ComboBoxFormQuestion){
						ComboBoxFormQuestion q = (ComboBoxFormQuestion) question;
						if(q.getRefList()!=null){
							try {
							int lfdNr = Integer.valueOf(value);
							value = optionsDao.getOption(lfdNr);
							}catch (NumberFormatException e ){
								//the value is not a lfdNr, keep it
							}
						}
					}
				} catch (BusinessException e) {
					// When reading the option fails, the error is logged and the original value
					// continues through the rest of the mapping.
					logger.error("Error during reading options", e);
				}catch (NumberFormatException e) {
					logger.error("Error during parse lfdNr",e);
				}
			}
			
			// Trimming to the allowed length happens after the option lookup, so it applies to the
			// option text and not to the number.
			value = Utils.trimValueToFitAllowedLength(value, compObj);
	
			//special treatment for checkboxes in non-German settings:
			//"N" is "N", everything else is "Y"
			if (question instanceof CheckBoxFormQuestion)
			{
				// Outside German settings any checkbox value other than "N" becomes "Y", for
				// example "1" or "true"; null stays null.
				if(!kyc.getSettings().isGerman())
				{
					if (value != null && !"N".equals(value))
					{
						value="Y";
					}
				}
			}
	
	
			// Known internal names map to fixed PersonData fields, and blank values are skipped so
			// they set nothing.
			if ("nachname".equalsIgnoreCase(currentIntName)) {
				if (value != null && value.trim().length() > 0) {
					person.setLastName(value);
				}
			} else if ("vorname".equalsIgnoreCase(currentIntName)) {
				if (value != null && value.trim().length() > 0) {
					person.setFirstName(value);
				}
			} else if ("geb_ort".equalsIgnoreCase(currentIntName)) {
				if (value != null && value.trim().length() > 0) {
					person.setBirthCity(value);
				}
			} else if ("geb_land".equalsIgnoreCase(currentIntName)) {
				if (value != null && value.length()>0) {
					// Unlike home country and nationality, the birth country stores the converter
					// result as is, with no fallback to the raw number.
					String isoCode = countryConverter.getCountryIsoCodeFromNumber(value);          	
					person.setBirthCountry(isoCode);
				}
			} else if ("gebdat".equalsIgnoreCase(currentIntName)) {
				// The birth date is taken only from a date question, and it is normalized with
				// that question's own format.
				if(question instanceof DateFormQuestion){
					if (value!=null && value.trim().length() >0 ) {
                       String format = ((DateFormQuestion)question).getDateFormat();
                       person.setBirthDate(new String[] {new KycInternalDateNormalizer(format).normalize(value)});
					}
				}
			} else if ("branche".equalsIgnoreCase(currentIntName)) {
				if (value != null && value.trim().length() > 0) {
					person.setBranch(value);
				}
			} else if ("ku_art".equalsIgnoreCase(currentIntName)) {
				if (value != null && value.trim().length() > 0) {
					person.setCustType(value);
				}
			} else if ("geschlecht".equalsIgnoreCase(currentIntName)) {
				if (value != null && value.trim().length() > 0) {
					person.setGender(value);
				}
			} else if ("h_landkz".equalsIgnoreCase(currentIntName)) {
				// Home country and nationality use the ISO code when the converter knows one, and
				// the raw country number otherwise.
				if (value != null && value.length()>0) {
					String isoCode = countryConverter.getCountryIsoCodeFromNumber(value);          
					if( isoCode!=null){
						person.setHCountry(isoCode);
					}else{
						person.setHCountry(value);
					}
				}
			} else if ("nat_landkz".equalsIgnoreCase(currentIntName)) {
				if (value != null && value.length()>0) {
					String isoCode = countryConverter.getCountryIsoCodeFromNumber(value);         
					if( isoCode!=null){
						natCountries.add(isoCode);
					}else{
						natCountries.add(value);
					}
				}
			} else if ("passnr".equalsIgnoreCase(currentIntName)) {
				if (value != null && value.trim().length() > 0) {
				    passNumbers.add(value);
				}
			} else if ("strasse".equalsIgnoreCase(currentIntName)) {
				if (value != null && value.trim().length() > 0) {
					person.setStreet(value);
				}
			} else if ("plz".equalsIgnoreCase(currentIntName)) {
				if (value != null && value.trim().length() > 0) {
					person.setZipCode(value);
				}
			} else if ("kusy".equalsIgnoreCase(currentIntName)) {
				if (value != null && value.trim().length() > 0) {
					person.setCusy(value);
				}		
			} else if ("risikoklasse".equalsIgnoreCase(currentIntName)) {
				if (value != null && value.trim().length() > 0) {
					person.setRiskClass(value);
				}
			} else if ("wohnort".equalsIgnoreCase(currentIntName)) {
				if (value != null && value.trim().length() > 0) {
					person.setCity(value);
				}
			} else if (currentIntName != null && currentIntName.trim().length() > 0) {
			  	
			  	
				// Any other named question becomes a custom field. Dates are normalized, numbers
				// are converted by Utils.parseNumberFormatToSiron using the question's format, and
				// country numbers are replaced by ISO codes when known.
				if(question instanceof DateFormQuestion){
					if (value!=null && value.trim().length() >0 ){
                       String format = ((DateFormQuestion)question).getDateFormat();
                       value = new KycInternalDateNormalizer(format).normalize(value);
					}
				}else if(question instanceof NumericFormQuestion) {
					String numberFormat = ((NumericFormQuestion)question).getNumberFormat();		
					value = Utils.parseNumberFormatToSiron(value, numberFormat);
				}else if(question instanceof CountryFormQuestion){
					if(value!= null && value.length()> 0){
						String isoCode = countryConverter.getCountryIsoCodeFromNumber(value);
						if(isoCode!=null){
							value =isoCode;
						}
					}
				}
			  	
				// The key is the question's own intname, not the lower-cased CompObj name used for
				// matching above; the value may be null or blank.
				custFields.put(question.getIntname(),
						value);
			} else {
				// Reached only when the internal name is empty, meaning there is no CompObj or its
				// field name is blank; the value is logged and not sent.
				logger.warn("Question value is empty for currentIntName=" + currentIntName + " - question " + question + " and value " + value);
			}
		}
		// Arrays and custom fields are set only when they have entries, so the matching PersonData
		// fields stay untouched otherwise.
		if(natCountries != null && !natCountries.isEmpty()){
		    person.setNatCountry(createArray(natCountries));
		}
		if(passNumbers != null && !passNumbers.isEmpty()){
		    person.setPassNo(createArray(passNumbers));
		}
		if(custFields!=null && !custFields.isEmpty()){
			person.setCustomFields(createCustFieldsOffline(custFields));
		}
        return person;
    }

    /**
     * Copies the list into a new array, keeping list order.
     */
    private String[] createArray(List<String> list) {
        String[] arr = new String[list.size()];
        int i = 0;
        for(String value: list){
            arr[i] = value;
            i++;
        }
        return arr;
    }

    /**
     * Map Custom fields to siron structure
     *
     * @param custFields custom field values by internal name
     * @return the custom fields
     */
    private CustomField[] createCustFieldsOffline(Map<String,String> custFields) {
        // The array is sized to the map and filled in the map's iteration order, which for the
        // TreeMap from parsePersonDataOffline is sorted by key.
        CustomField[] cFields = new CustomField[custFields.size()];
    	int i = 0;
    	for(String fieldKey : custFields.keySet()){
    		cFields[i]= new CustomField();
    		cFields[i].setKey(fieldKey);
    		cFields[i].setValue(custFields.get(fieldKey));
    		i++;
    	}
        return cFields;
    }

    /**
     * Create Login Header
     *
     * Build the Header for a webservice Transaction consisting of: Type (client
     * id) Username / Pass
     *
     */
    private LoginData getLoginDataOffline() {
        LoginData ld = new LoginData();
        // Credentials always come from the access control; only the type, the client id, depends
        // on the session.
        ld.setUserName(accessControl.getUserName());
        ld.setPass(accessControl.getUserPass());

        // Any exception while reading the session login, including the one getClientId raises on a
        // null TBLogin, falls back to multiDBId when set and to clientID otherwise.
        try {
            TBLogin tbLogin = getTBLogin();
            ld.setType(
                tbLogin.getClientId()
            );
        } catch (Exception e) {	//NOSONAR
            ld.setType(OfflineKYCParameter.multiDBId != null ? OfflineKYCParameter.multiDBId : OfflineKYCParameter.clientID);
        }
        return ld;
    }

    /**
     * @return TBLogin
     */
    private TBLogin getTBLogin() {
        // Uses the session of the current RequestContext; getLoginDataOffline catches any failure
        // here.
        TBLogin tbLogin = TBLogin.instance(RequestContext.instance()
                .getSession());

        return tbLogin;
    }

    /**
     * @return the kycErrorList
     */
    public List<String> getKycErrorList() {
        // Returns the stored list itself, so a caller's changes show up in this object.
        return kycErrorList;
    }

    /**
     * @param kycErrorList the kycErrorList to set
     */
    public void setKycErrorList(List<String> kycErrorList) {
        this.kycErrorList = kycErrorList;
    }

    /**
     * @return the kycRiskMessage
     */
    public List<String> getKycRiskMessage() {
        // Null until setKycRiskMessage is called.
        return kycRiskList;
    }

    /**
     * @param kycRiskMessage the kycRiskMessage to set
     */
    public void setKycRiskMessage(List<String> kycRiskMessage) {
        this.kycRiskList = kycRiskMessage;
    }

    /**
     * @return the kycInstructionMessage
     */
    public List<String> getKycInstructionMessage() {
        return kycInstructionList;
    }

    /**
     * @param kycInstructionMessage the kycInstructionMessage to set
     */
    public void setKycInstructionMessage(List<String> kycInstructionMessage) {
        this.kycInstructionList = kycInstructionMessage;
    }

    public void setTimeOut(boolean isTimeOut) {
        this.isTimeOut = isTimeOut;
    }

    public boolean isTimeOut() {
        return isTimeOut;
    }

    /**
     * @return the errorCode
     */
    public int getErrorCode() {
        return errorCode;
    }


    /**
     * @param errorCode the errorCode to set
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * @return the taxActCaseUrl
     */
    public String getTaxActCaseUrl() {
        return taxActCaseUrl;
    }

    /**
     * @param taxActCaseUrl the taxActCaseUrl to set
     */
    public void setTaxActCaseUrl(String taxActCaseUrl) {
        this.taxActCaseUrl = taxActCaseUrl;
    }

    public String getTaxActCaseStatus() {
        return taxActCaseStatus;
    }

    public void setTaxActCaseStatus(String taxActCaseStatus) {
        this.taxActCaseStatus = taxActCaseStatus;
    }

    /**
     * @return the taxActScoringStatus
     */
    public String getTaxActScoringStatus() {
        return taxActScoringStatus;
    }

    /**
     * @param taxActScoringStatus the taxActScoringStatus to set
     */
    public void setTaxActScoringStatus(String taxActScoringStatus) {
        this.taxActScoringStatus = taxActScoringStatus;
    }

    /**
     * @return the errHandler
     */
    public WebServiceErrorHandler getErrHandler() {
        return errHandler;
    }

    /**
     * Both license flags are fixed at construction by initialErrHandler and passed to every loader
     * thread.
     */
    public boolean hasFatcaLicense() {
        return fatcaLicense;
    }

    public boolean hasKycLicense() {
        return kycLicense;
    }

    public String getTaxActPrintUrl() {
        return taxActPrintUrl;
    }

    public void setTaxActPrintUrl(String taxActPrintUrl) {
        this.taxActPrintUrl = taxActPrintUrl;
    }


}
