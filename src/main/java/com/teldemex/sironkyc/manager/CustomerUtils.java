package com.teldemex.sironkyc.manager;

import com.teldemex.sironkyc.KYCException;
import com.teldemex.sironkyc.bvd.BvDUtils;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.jpa.model.BOFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.CompObj;
import com.teldemex.sironkyc.core.jpa.model.FormAnswer;
import com.teldemex.sironkyc.core.jpa.model.FormOption;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.data.bo.BOParser;
import com.teldemex.sironkyc.taglib.logic.InitSelectedForm;
import com.teldemex.sironkyc.util.BeneficOwner;
import com.teldemex.sironkyc.util.MDBUtils;
import com.teldemex.sironkyc.util.Utils;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.wcf.controller.RequestContext;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * <code>CustomerUtils</code> provides static helper methods for customer handling
 */
public class CustomerUtils {

	protected final static Logger logger = Logger.getLogger(CustomerUtils.class);
		
	/**
	 * This method returns the customer number
	 * 
	 * @param parameters
	 * @return
	 */
	public static String getCustomerNumber(Map<String, String[]> parameters){
		String[] custnr = null;
		
		// If parameters are null, no customer number can be retrieved
		if(parameters == null){
			logger.info("No request parameter available");
			return null;
		}
			
		// Keys are lower-cased first, so the lookup ignores the case of the parameter names.
		Map<String, String[]> paraMap = Utils.createLowerCaseKeysFromParameter(parameters);
		
		if(paraMap != null){
			// Lookup order is custno, then kundnr, then custnr. The first key present wins.
			custnr = paraMap.get("custno");
			if(custnr == null){
				custnr = paraMap.get("kundnr");
				if(custnr == null){
					custnr = paraMap.get("custnr");	
				}
			}
			if(custnr == null) return null;
			// Only the first value is returned when the parameter appears several times.
			return custnr[0];
		}
		return null;
	}
	
	/**
	 * This method sort the list with customer entries by lastname -> firstname -> cust nr
	 * 
	 * @param List<CustomerEntry> entries
	 * @return Sorted list with customer entries
	 */
	public static List<CustomerEntry> sortList(List<CustomerEntry> entries)
	{
	    // A null list is returned as null. An empty list yields a new empty list.
	    if(entries == null){
	    	logger.info("Customer entry list is empty");
			return entries;
	    }
	   
	    // The TreeMap key is last name + first name + customer number joined without a separator,
	    // e.g. "Ab" + "Cd" + "12" becomes "AbCd12". Ordering is case-sensitive String order.
	    // Entries with an equal key keep only the last one.
	    TreeMap<String, CustomerEntry> tmpSortedEntries = new TreeMap<String, CustomerEntry>();
	    List<CustomerEntry> sortedEntries = new ArrayList<CustomerEntry>();
	    for(CustomerEntry custEntry : entries)
	    	tmpSortedEntries.put(custEntry.getLastName() + custEntry.getFirstName() + custEntry.getCustomerNumber(), custEntry);
	    
	    for(String key : tmpSortedEntries.keySet())
	    	sortedEntries.add(tmpSortedEntries.get(key));
	    
	    return sortedEntries;
	}
	
	/**
	 * This method extracts the lastname as well first name from a given customer entry
	 * if available in the database and form answer and returns it.
	 * 
	 * 
	 * @param customerEntry
	 * @param answer
	 * @param isDate
	 * @return customer entry with first name and last name
	 */
	public static CustomerEntry parseAnswerToName(CustomerEntry customerEntry, FormAnswer answer, boolean isDate){
		// A null entry or answer throws. A missing question only logs and returns null.
		if(answer == null || customerEntry == null){
			String errormsg = "Error! Customer entry or answer are empty";
			logger.error(errormsg);
			throw new KYCException(errormsg);
		}
		
		if(answer.getFormQuestion() == null){
			logger.error("Warn! No question available for answer with question Id " + answer.getId().getQuestionid() + " in form " + answer.getId().getFormid());
			return null;
		}
		
		String internalRowName = answer.getFormQuestion().getIntname();
		
		// German and English internal names are both accepted, ignoring case.
		if("firstname".equalsIgnoreCase(internalRowName) || "vorname".equalsIgnoreCase(internalRowName))
			customerEntry.setFirstName(answer.getAnswer());
		if("nachname".equalsIgnoreCase(internalRowName) || "lastname".equalsIgnoreCase(internalRowName))
			customerEntry.setLastName(answer.getAnswer());
		
		String compObjNameExtFromComboBox = customerEntry.getCustomCompObj();
		// The CompObj value is set only when this answer's internal name matches the entry's
		// CompObj name, ignoring case.
		if(compObjNameExtFromComboBox != null && internalRowName != null && 
			compObjNameExtFromComboBox.equalsIgnoreCase(internalRowName))
		{
			String compObjValue = answer.getAnswer();
			if(isDate){
				// CompObj is a date and value in DB/Request has to be parsed
				Resources res = Resources.instance();
				// The stored value in yyyyMMdd is rewritten to kyc.date.format, which defaults to
				// dd.MM.yyyy. If parsing fails, the stored value is kept.
				String compObjDateFormat = res.getOptionalString("kyc.date.format", "dd.MM.yyyy");
				String orgDateFormat = "yyyyMMdd";
				try {
					compObjValue = Utils.reformatDate(compObjValue, orgDateFormat, compObjDateFormat);
				} catch (ParseException e) {
					logger.error("Invalid date format ["+orgDateFormat+"]", e);
				}
			}
			else{
				// CompObj with referenced list: no time/date. Just number has to be parsed
				compObjValue = parseLfdNrToOption(compObjNameExtFromComboBox, compObjValue);
			}
			customerEntry.setCustomCompObjValue(compObjValue);
		}
		
		return customerEntry;
	}
	
	/**
	 * This method maps the stored number of a list item to the label of the
	 * corresponding option of the CompObj
	 * 
	 * @param compObjIntName Name of CompObj from combo box
	 * @param answer Value of corresponding ListItem in DB
	 * @return
	 */
	private static String parseLfdNrToOption(String compObjIntName, String answer){
		// Call CompObj for combo box
		CompObj compObject = Kyc.instance().getCompObject(compObjIntName);  					
		// Without a reference list, the stored value is returned unchanged.
		if(compObject.getRefList() == null){
			return answer;
		}
		else{
			try {
				Integer ansAsInt = Integer.valueOf(answer);
				// search for correct option
				for(FormOption fo : compObject.getRefList().getOptions()){
					// The first option whose lfdNr equals the numeric answer gives the label. A
					// non-numeric or unmatched answer falls through and is returned unchanged.
					if(fo != null && fo.getLfdNr() == ansAsInt.intValue()){
						return fo.getBez();
					}
				}
			} catch (NumberFormatException nfe) {
				logger.debug("NumberFormatException FormOption for " + compObjIntName + " not found, searched: " + answer, nfe);
			}
			logger.debug("FormOption for " + compObjIntName + " not found, searched: " + answer);
		} 
		return answer;
	}

	/**
	 * Returns the CompObj configured for the search result, or null if none is set
	 * @return
	 */
	public static String getDefaultCompObj(){
		
		String customCompObjProp = Resources.instance().getOptionalString("kyc.searchresult.compobj", null);
		// A blank or whitespace-only property counts as not configured.
		if(customCompObjProp == null || customCompObjProp.trim().isEmpty())
			return null;
		else
			return customCompObjProp;
	}
	
	/**
	 * This method merges different data with url request data to one user formular
	 * 
	 * @param form
	 * @param parameterMap
	 * @return
	 */
	public static List<FormRow> mergeURLData(FormRow form, Map<String, String[]> parameterMap, boolean internalRequest){
		
		List<FormRow> tmpList = new ArrayList<FormRow>();
		// Wraps the single row so both overloads share one merge path.
		tmpList.add(form);
		
		return mergeURLData(tmpList, parameterMap, internalRequest);
	}
	
	/**
	 * This method merges different data with url request data to one user formular
	 * 
	 * @param form
	 * @param parameterMap
	 * @return
	 */
	public static List<FormRow> mergeURLData(List<FormRow> form, Map<String, String[]> parameterMap, boolean internalRequest){
		
		// Null or empty input returns null, not the given list.
		if(form == null || parameterMap == null || form.isEmpty()){
			// user form or request map is null -> nothing to merge
			logger.error("ERROR! Form or parameterMap is empty");
			return null;
		}
				
		// Only the questions of the first row are merged. Any further rows are returned untouched.
		FormRow formRow = form.get(0);
		for(FormQuestion question : formRow.getFormQuestions()) {
			// special case bo: for external requests they have to be parsed from the url parameters
			if(question instanceof BOFormQuestion){
				BOFormQuestion boFormQuestion = (BOFormQuestion) question;
				// Beneficial owners are parsed from the URL only for external requests, then
				// merged with those already on the question.
				if(!internalRequest){
					BOParser parser = new BOParser(parameterMap, internalRequest);
					List<BeneficOwner> boUrlList = parser.parse();
					List<BeneficOwner> boDBList = boFormQuestion.getBeneficOwner();
					// Merge both list
					boFormQuestion.setBeneficOwner(Utils.mergeBenficialOwner(boUrlList, boDBList, internalRequest));
				}
			}
				
			CompObj currentCompObj = question.getCompObj();
			
			if(currentCompObj != null){
				String requestValue = Utils.getParameterValue(parameterMap, currentCompObj);
				if(requestValue != null){
					// mapping of intName to number (lfdnr) for select boxes
					if(Utils.isOptionsOrCountryElement(question.getDatatype())){
						// Select-box and country values arrive by name and are mapped to their
						// lfdNr before being stored.
						requestValue = InitSelectedForm.mapValueToLfdNr(Kyc.instance(), question, requestValue);
					}
					question.setValue(requestValue);
					// The session key looks like "form5_question12". It marks the question as
					// externally filled, and the question is also disabled. This needs a current
					// RequestContext session.
					String qID = "form" + formRow.getId().getFormid() + "_" + "question" +  question.getId().getQuestionid();
					RequestContext.instance().getSession().setAttribute(qID, "external");
					// In Case of affected question, the question is disabled
					question.setDisable(true);
				}
			}
		}
		
		return form;
	}

	/**
	 * This method returns a completly new and by KYC not repeated customer id
	 * 
	 * @return
	 */
	public static int generateCustomerId(){
		Kyc kycInstance = Kyc.instance(); 		
		// The id comes from the "BVDREP" key sequence kept per MDB id and client id.
		return kycInstance.getDaoFactory().getGenKeyDAO().getNextGenKey(MDBUtils.getMdbId(), kycInstance.getClientId(), BvDUtils.BVD_REPORT_GENKEY_NAME);
	}
}
