/*
 * Finds and lists customers from three sources: answered KYC forms, the GWG customer table and
 * beneficial-owner (BO) records. It turns the results into CustomerEntry lists for the search,
 * reminder and BvD report screens. The constructor reads the DAOs, client id, user number, branch
 * and login from the Kyc singleton once, and every query scopes itself with those values. Delete
 * and renumber requests go to the WebserviceConnection singleton. When such a request fails, its
 * error details are kept in fields that callers read afterwards through the getters.
 */
package com.teldemex.sironkyc.manager;

import com.teldemex.sironkyc.KYCException;
import com.teldemex.sironkyc.WebserviceConnection;
import com.teldemex.sironkyc.bvd.BvDUtils;
import com.teldemex.sironkyc.bvd.rest.BvdInvalidDateException;
import com.teldemex.sironkyc.core.KYCAccessControl;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.FormAnswer;
import com.teldemex.sironkyc.core.jpa.model.FormBeneficOwner;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.core.jpa.model.GwgKunde;
import com.teldemex.sironkyc.core.jpa.model.GwglandDefault;
import com.teldemex.sironkyc.core.jpa.model.PResult;
import com.teldemex.sironkyc.core.jpa.model.TBQBReq;
import com.teldemex.sironkyc.core.jpa.transaction.FindDefCountryTransaction;
import com.teldemex.sironkyc.db.FormAnswersDAO;
import com.teldemex.sironkyc.db.FormBODAO;
import com.teldemex.sironkyc.db.FormQuestionsDAO;
import com.teldemex.sironkyc.db.FormsDAO;
import com.teldemex.sironkyc.db.GwgKundeDAO;
import com.teldemex.sironkyc.db.KycDAOFactory;
import com.teldemex.sironkyc.db.PResultDAO;
import com.teldemex.sironkyc.db.TBQBReqDAO;
import com.teldemex.sironkyc.db.impl.SearchFilterCriteria;
import com.teldemex.sironkyc.db.impl.SearchReminderFilterCriteria;
import com.teldemex.sironkyc.util.Utils;
import com.teldemex.tbutils.res.Resources;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import com.teldemex.sironkyc.util.KYCConstants;

public class CustomerHandler {

	private static Logger logger = Logger.getLogger(CustomerHandler.class);
	private Kyc kyc = null;
	private KycDAOFactory factory = null;
	private FormAnswersDAO answerDao = null;
	private GwgKundeDAO gwgKundeDao = null;
	private TBQBReqDAO tbqbReqDao = null;
	private PResultDAO presultDao = null;
	/**
	 * Only reached through the getter and setter; it starts as an empty list, and the setter
	 * stores the caller's list itself rather than a copy.
	 */
	private List<String> customerNumbers = new ArrayList<String>();
	private Resources properties = null;
	/**
	 * Default for the kyc.bocheck.* properties read in customerExists and getBoData, so the
	 * properties file can still override it.
	 */
	private boolean checkBO = false;
	private String client = "";
	private int userId = 0;
	/**
	 * Holds -1 only until the constructor replaces it with the logged-in user's branch.
	 */
	private int branchId = -1;
	private String loginName;
	/**
	 * Set only when a web-service call fails and never reset, so after a later successful call it
	 * still holds the earlier failure's text.
	 */
	private String webServiceErrorMessage = null;
	/**
	 * Only changeCustomerNumber writes this; deleteCustomer records a message but leaves the code
	 * unchanged.
	 */
	private int webServiceErrorCode = 0;

	public CustomerHandler(boolean checkBO) {
		// Runs the no-argument constructor first so the DAO and user fields are loaded before the
		// flag is set.
		this();
		this.checkBO = checkBO;
	}

	/**
	 * Needs a Kyc instance with a current user, because getBenutzer() is dereferenced directly for
	 * the branch and login name.
	 */
	public CustomerHandler() {
		kyc = Kyc.instance();

		factory = kyc.getDaoFactory();
		answerDao = factory.getFormAnswersDAO();
		gwgKundeDao = factory.getGwgKundeDAO();
		tbqbReqDao = factory.getTBQBReqDAO();
		presultDao = factory.getPResultDAO();

		properties = Resources.instance();

		client = kyc.getClientId();
		userId = kyc.getBenutzerNr();
		branchId = kyc.getBenutzer().getBranchId();
		loginName = kyc.getBenutzer().getLoginName();
	}

	/**
	 * @param customerNumbers
	 *            the customerNumbers to set
	 */
	public void setCustomerNumbers(List<String> customerNumbers) {
		this.customerNumbers = customerNumbers;
	}

	/**
	 * @return the customerNumbers
	 */
	public List<String> getCustomerNumbers() {
		return customerNumbers;
	}

	/**
	 * Builds a SearchFilterCriteria from the entry and returns the matching customer numbers from
	 * the answer DAO; a BusinessException is logged and rethrown as KYCException.
	 */
	public List<String> getCustomerNumbers(CustomerEntry custEntry, KYCAccessControl accessControl) {

		try {
			String customerNumber = custEntry.getCustomerNumber();
			String lastName = custEntry.getLastName();
			String compObj = custEntry.getCustomCompObj();
			String customCompObjValue = custEntry.getCustomCompObjValue();
			Integer formularId = custEntry.getFormularId();
			String dateFrom = custEntry.getDateFrom();
			// A missing or blank date becomes the history-start constant plus its filler, so the
			// search is open on that side; dateTo below works the same with the history-end
			// constant.
			if (dateFrom == null || dateFrom.trim().length() <= 0)
				dateFrom = KYCConstants.HISTVON.trim() + KYCConstants.DATEFILLERHISTVON;

			String dateTo = custEntry.getDateTo();
			if (dateTo == null || dateTo.trim().length() <= 0)
				dateTo = KYCConstants.HISTBIS.trim() + KYCConstants.DATEFILLERHISTBIS;

			int searchCust = custEntry.getSearchCust();

			SearchFilterCriteria filter = new SearchFilterCriteria(searchCust, customerNumber, lastName, dateFrom,
					dateTo, formularId, compObj, customCompObjValue);

			return answerDao.getCustomerNumbers(filter);

		} catch (BusinessException e) {
			logger.error("ERROR! Answer search error. " + e, e);
			throw new KYCException("ERROR! Answer search error. ", e);
		}
	}

	/**
	 * Works in two passes: a null number list is first resolved through the filter, and then the
	 * method calls itself with the resolved list. It returns null, not an empty list, when no
	 * answers are found or a BusinessException occurs, so callers must check for null.
	 */
	public List<CustomerEntry> getCustomerSelectionListKYC(List<String> filterCustomerNumbers,
			SearchFilterCriteria filter, int beginOffset, int maxResult, KYCAccessControl kycAccessControl) {

		try {
			// Only null triggers the lookup; an empty list skips it, finds no answers and ends in
			// the null return below.
			if (filterCustomerNumbers == null) {
				List<String> custNrs = getCustomerNumbersWithFilter(filter, kycAccessControl, beginOffset, maxResult);
				return getCustomerSelectionListKYC(custNrs, filter, beginOffset, maxResult, kycAccessControl);
			}

			// The filter's checked person type is passed into the searchCust parameter of
			// getCustomerSelection.
			List<FormAnswer> customerSelection = getCustomerSelection(filterCustomerNumbers, kycAccessControl,
					filter.getDateFrom(), filter.getDateTo(), filter.getCheckedPersonType(), filter.getFormularId());

			if (customerSelection.isEmpty()) {
				logger.info("Info! No customer selection available");
				return null;
			}

			// Entries are keyed by customer number joined to form id in a TreeMap, so the returned
			// list follows that string order.
			Map<String, CustomerEntry> distinctAnswer = getDistinctAnswers(customerSelection, filterCustomerNumbers,
					filter);

			return new ArrayList<CustomerEntry>(distinctAnswer.values());

		} catch (BusinessException e) {
			logger.error("Error! " + e, e);
			return null;
		}
	}

	/**
	 * Collapses the raw answers into one CustomerEntry per customer and form, skipping inactive
	 * forms. A missing form throws KYCException, which is unchecked, escapes the BusinessException
	 * catch in getCustomerSelectionListKYC and aborts the whole list.
	 */
	private Map<String, CustomerEntry> getDistinctAnswers(List<FormAnswer> customerSelection,
			List<String> filterCustomerNumbers, SearchFilterCriteria filter) throws BusinessException {
		FormsDAO formInfo = factory.getFormsDAO();

		FormQuestionsDAO dao = kyc.getDaoFactory().getFormQuestionsDAO();

		Map<String, CustomerEntry> distinctAnswer = new TreeMap<String, CustomerEntry>();

		for (FormAnswer answer : customerSelection) {
			int formId = answer.getId().getFormid();
			FormRow form = formInfo.getForm(client, formId);

			if (form == null) {
				logger.error("Error! The questionnaire (FormId: " + formId + ") for the answer does not exist");
				throw new KYCException(
						"Error! The questionnaire (FormId: " + formId + ") for the answer does not exist");
			}

			// do not consider inactive forms
			if (!form.isActive()) {
				continue;
			}

			// filter only "my" answerCustomerNumber and matching filterCriteria
			String custNr = answer.getId().getKundennr();
			// Plain string concatenation, e.g. customer "K1" with form 7 gives key "K17".
			String key = custNr + formId;

			// Answers whose customer is not in the requested list are dropped.
			if (filterCustomerNumbers.contains(custNr)) {
				// A null form id in the filter accepts answers from every form.
				if (filter.getFormularId() == null || form.getId().getFormid() == filter.getFormularId().intValue()) {

					// True when the filter's comparison object has a date format in this form;
					// parseAnswerToName receives it for each answer.
					boolean isDate = (dao.getCompObjDateFormat(filter.getCompObj(), formId) != null);
					if (!distinctAnswer.containsKey(key)) {
						CustomerEntry customerEntry = new CustomerEntry(answer);
						customerEntry.setFormName(form.getDescription());
						customerEntry.setCustomCompObj(filter.getCompObj() != null ? filter.getCompObj() : "");
						// If parsing yields null, nothing is stored, so the next answer with the
						// same key is treated as a first answer again.
						customerEntry = CustomerUtils.parseAnswerToName(customerEntry, answer, isDate);
						if (customerEntry != null) {
							distinctAnswer.put(key, customerEntry);
						}
					} else {
						CustomerEntry customerEntry = distinctAnswer.get(key);
						// The returned entry is not put back into the map; the stored entry is the
						// one passed in.
						customerEntry = CustomerUtils.parseAnswerToName(customerEntry, answer, isDate);
					}
				}
			}
		}
		return distinctAnswer;
	}

	/**
	 * Runs one DAO query per customer number and appends the results in list order, each scoped by
	 * client, user, branch and access control.
	 */
	private List<FormAnswer> getCustomerSelection(List<String> filterCustomerNumbers, KYCAccessControl kycAccessControl,
			String dateFrom, String dateTo, int searchCust, Integer filteredFormId) throws BusinessException {
		List<FormAnswer> customerSelection = new ArrayList<FormAnswer>();
		for (String custNr : filterCustomerNumbers) {
			customerSelection.addAll(answerDao.getCustomerAnswer(client, userId, branchId, custNr, kycAccessControl,
					dateFrom, dateTo, searchCust, filteredFormId));
		}
		return customerSelection;
	}

	private List<String> getCustomerNumbersWithFilter(SearchFilterCriteria filter, KYCAccessControl kycAccessControl,
			int beginOffset, int maxResult) throws BusinessException {
		// A non-blank surname switches to the last-name search, which takes the form-to-question
		// map from getLastNameQuestId and ignores the paging offsets.
		final boolean isLastName = (filter.getSurname() != null && filter.getSurname().trim().length() > 0);
		if (isLastName) {
			return answerDao.getCustomerNumbers(client, userId, branchId, filter.getSurname(), getLastNameQuestId(),
					kycAccessControl, filter.getDateFrom(), filter.getDateTo(), filter.getCheckedPersonType());
		} else {
			return answerDao.getCustomerSelection(client, userId, branchId, beginOffset, maxResult, kycAccessControl,
					filter.getDateFrom(), filter.getDateTo(), filter.getCheckedPersonType());
		}
	}

	/**
	 * Lists GWG customers; an empty list counts like null and triggers a paged search by number
	 * and last name. Unlike the KYC list, an empty search result returns an empty list, while a
	 * BusinessException returns null.
	 */
	public List<CustomerEntry> getCustomerSelectionListGWG(List<String> filterCustomerNumbers, int beginOffset,
			int maxResult, String searchCustNr, String searchLastName) {
		try {
			if ((filterCustomerNumbers == null) || (filterCustomerNumbers.isEmpty())) {

				List<String> custNrs = gwgKundeDao.getCustomerSelection(client, beginOffset, maxResult, searchCustNr,
						searchLastName);
				// nothing found: stop here instead of searching again
				if (custNrs == null || custNrs.isEmpty()) {
					return new ArrayList<CustomerEntry>();
				}
				// Recurses once; the list is non-empty here, so the second call goes straight to
				// the else branch.
				return getCustomerSelectionListGWG(custNrs, beginOffset, maxResult, searchCustNr, searchLastName);
			} else {
				List<CustomerEntry> customerSelectionList = new ArrayList<CustomerEntry>();

				for (String custNr : filterCustomerNumbers) {
					GwgKunde tmpGWG = gwgKundeDao.getCustomerData(client, custNr);

					// Numbers with no GWG record are left out, so the result can be shorter than
					// the input list.
					if (tmpGWG != null) {
						customerSelectionList.add(convertGWGKundeToCustomerEntry(tmpGWG, custNr));
					}
				}
				return customerSelectionList;
			}
		} catch (BusinessException e) {
			logger.error("Error! " + e, e);
			return null;
		}
	}

	/**
	 * Returns false for a null entry without contacting the web service; otherwise the result is
	 * the web service's answer.
	 */
	public boolean deleteCustomer(CustomerEntry custEntry, String deleteComment, KYCAccessControl kycAccessControl) {

		if (custEntry == null) {
			return false;
		}
		String customerNumber = custEntry.getCustomerNumber();

		WebserviceConnection wsCon = WebserviceConnection.getInstance();

		boolean isDeleteCustomerSucceeded = wsCon.deleteCustomer(customerNumber, deleteComment);
		if (!isDeleteCustomerSucceeded) {
			// Only the message is recorded here; webServiceErrorCode keeps its previous value.
			webServiceErrorMessage = wsCon.getErrHandler().getMessages();
		}
		return isDeleteCustomerSucceeded;
	}

	/**
	 * check if customer number is known in the Siron customer database, as a BO
	 * or in a filled KYC-Form
	 * 
	 * @param custEntry
	 *            Customer entry to search for
	 * @return true if customer for given data exists
	 */
	public boolean customerExists(CustomerEntry custEntry) {
		if (custEntry == null) {
			logger.error("ERROR! Customer number not exists");
			// A null entry or a blank number throws rather than returning false.
			throw new KYCException("ERROR! Customer number not exists");
		}
		String customerNumber = custEntry.getCustomerNumber();
		if ((customerNumber == null) || (customerNumber.trim().length() == 0)) {
			logger.error("ERROR! Customer number not exists");
			throw new KYCException("ERROR! Customer number not exists");
		}
		try {
			// is customer from Siron customer database?
			if ((properties.getOptionalBoolean("kyc.gwgkunde.check", false)
					|| properties.getOptionalBoolean("kyc.bocheck.gwgkunde", checkBO))
					&& factory.getGwgKundeDAO().customerExists(client, customerNumber)) {
				return true;
			}

			// is customer a BO?
			if (properties.getOptionalBoolean("kyc.bocheck.tbqbo", checkBO)
					&& factory.getFormBODAO().checkBOExists(customerNumber)) {
				return true;
			}
			// is customer already in kyc?
			return answerDao.checkCustNr(null, customerNumber, client);

		} catch (BusinessException e) {
			logger.error("ERROR!", e);
			throw new KYCException(e);

		}

	}

	/**
	 * Loads a page of reminder results for this client, branch and login and turns them into
	 * display entries.
	 */
	public List<CustomerEntry> getCustomerSelectionListReminder(int beginOffSet, int maxResults,
			KYCAccessControl kycAccessControl, SearchReminderFilterCriteria filter) {

		List<PResult> requestList = presultDao.getReminderCustList(beginOffSet, maxResults, client, branchId, loginName,
				kycAccessControl, filter);

		List<CustomerEntry> customerList = convertPResultEntriesToCustomerEntry(requestList);
		return customerList;
	}

	public boolean changeCustomerNumber(CustomerEntry custEntry, String oldCustomerNumber,
			KYCAccessControl kycAccessControl) {
		// Both the new and the old number must be non-blank, or KYCException is thrown before the
		// web service is called.
		if ((custEntry == null) || (oldCustomerNumber == null) || (oldCustomerNumber.trim().length() == 0)
				|| (custEntry.getCustomerNumber() == null) || (custEntry.getCustomerNumber().trim().length() == 0)) {
			logger.error("ERROR! Customer number or old customer numer is not defined");
			throw new KYCException("ERROR! Customer number or old customer numer is not defined");
		}
		WebserviceConnection wsCon = WebserviceConnection.getInstance();

		boolean isChangeCustomerNr = wsCon.changeCustomerNr(custEntry.getCustomerNumber(), oldCustomerNumber);
		if (!isChangeCustomerNr) {
			// Both the message and the code are kept for the caller to read after false is
			// returned.
			webServiceErrorMessage = wsCon.getErrHandler().getMessages();
			webServiceErrorCode = wsCon.getErrorCode();
		}
		return isChangeCustomerNr;
	}

	/**
	 * get Owner Data
	 * 
	 * @param custEntry
	 *            the customer entry holding the customer number
	 * @return the beneficial owner data, null if none is found
	 */
	public FormBeneficOwner getBoData(CustomerEntry custEntry) {
		// Same null and blank checks as customerExists.
		if (custEntry == null) {
			logger.error("ERROR! Customer number not exists");
			throw new KYCException("ERROR! Customer number not exists");
		}
		String customerNumber = custEntry.getCustomerNumber();
		if ((customerNumber == null) || (customerNumber.trim().length() == 0)) {
			logger.error("ERROR! Customer number not exists");
			throw new KYCException("ERROR! Customer number not exists");
		}
		FormBeneficOwner boData = null;
		try {
			// is customer from Siron customer database?
			if (properties.getOptionalBoolean("kyc.gwgkunde.check", false)
					&& gwgKundeDao.customerExists(client, customerNumber)) {
				return mergeToTBQBOObject(gwgKundeDao.getCustomerData(client, customerNumber));
			}

			// is customer a BO?
			if (properties.getOptionalBoolean("kyc.bocheck.tbqbo", checkBO)) {
				FormBODAO dao = factory.getFormBODAO();
				if (dao.checkBOExists(customerNumber)) {
					return dao.getBoData(customerNumber);
				}
			}

			// is customer in kyc
			ArrayList<String> list = new ArrayList<String>();
			list.add(customerNumber);
			SearchFilterCriteria filter = new SearchFilterCriteria();
			// With a non-null list the offsets 0 and 0 are not used. Only the first entry's first
			// and last names are copied into a new FormBeneficOwner.
			List<CustomerEntry> customers = getCustomerSelectionListKYC(list, filter, 0, 0, kyc.getAccess());
			if (customers != null && !customers.isEmpty()) {
				boData = new FormBeneficOwner();

				CustomerEntry entry = customers.get(0);
				boData.setFirstName(entry.getFirstName());
				boData.setLastName(entry.getLastName());
			}

		} catch (BusinessException e) {
			// Logged at info level; boData then stays null, or is partly filled if the failure
			// came after it was created.
			logger.info("error loading BO-data for " + customerNumber, e);
		}

		return boData;

	}

	/**
	 * The list created on the next line is replaced at once by the DAO result; BvDUtils performs
	 * the conversion and may throw BvdInvalidDateException.
	 */
	public List<CustomerEntry> getCustomerSelectionListBvDReport(int beginOffset, int maxResult, int customerId)
			throws BvdInvalidDateException {

		List<TBQBReq> requestList = new ArrayList<TBQBReq>();

		requestList = tbqbReqDao.getBvdReportEntries(beginOffset, maxResult, customerId);
		List<CustomerEntry> customerList = BvDUtils.convertTBQBReqEntriesToCustomerEntry(requestList);
		return customerList;
	}

	/**
	 * returns Object TBQBOBJECT filled with the content of the given GWG-Object
	 * 
	 * @param customerData
	 *            the GWG-Customer-Data
	 * @return TBQBOBJECT with the same values copied from GWG-Object
	 */
	private FormBeneficOwner mergeToTBQBOObject(GwgKunde customerData) {
		// A null input still returns an empty FormBeneficOwner, with a warning logged.
		FormBeneficOwner boData = new FormBeneficOwner();

		if (customerData == null)
			logger.warn("no customer BO data given for mergeToTBQBOObject");
		else {
			boData.setFirstName(customerData.getVorname());
			boData.setLastName(customerData.getNachname());
			boData.setBirthDate(customerData.getGebdat());
			boData.setStreet(customerData.getStrasse());
			boData.setZipCode(customerData.getPlz());
			boData.setTown(customerData.getWohnort());
			// Both country fields go through converLandExtToLandInt and become an empty string
			// when no match is found.
			boData.setNatCountry(converLandExtToLandInt(customerData.getNatLand()));
			boData.sethCountry(converLandExtToLandInt(customerData.getHLand()));
			boData.setPassNo(customerData.getPassnr());
		}

		return boData;
	}

	/**
	 * Looks up the country by the given code through the client's TransactionManager and returns
	 * its number as a string. The result is "" when nothing is found or the lookup throws a
	 * BusinessException, which is logged.
	 */
	private String converLandExtToLandInt(String isoCode) {
		String ret = "";

		TransactionManager mgr = TransactionManager.getInstance(kyc.getClientId());
		GwglandDefault land = null;
		try {
			land = mgr.execute(new FindDefCountryTransaction<GwglandDefault>(isoCode));
			if (land != null) {
				ret = String.valueOf(land.getNumber());
			}
		} catch (BusinessException e) {
			logger.error("Country not found when getting data from GWGKUNDE", e);
		}
		return ret;
	}

	/**
	 * Converts a GwgKunde-Entry into an CustomerEntry-Object
	 * 
	 * @param gwgKunde
	 * @param custNr
	 * @return CustomerEntry with content from GwgKunde-Entry
	 */
	private CustomerEntry convertGWGKundeToCustomerEntry(GwgKunde gwgKunde, String custNr) {
		// Copies number, names, nationality and city; null GWG fields leave the CustomerEntry
		// defaults untouched.
		CustomerEntry tmpCust = new CustomerEntry();

		String gwgFirstName = gwgKunde.getVorname();
		String gwgLastName = gwgKunde.getNachname();
		String gwgNat = gwgKunde.getNatLand();
		String gwgCity = gwgKunde.getWohnort();

		tmpCust.setCustomerNumber(custNr);
		if (gwgFirstName != null) {
			tmpCust.setFirstName(gwgFirstName);
		}
		if (gwgLastName != null) {
			tmpCust.setLastName(gwgLastName);
		}
		if (gwgNat != null) {
			tmpCust.setNat(gwgNat);
		}
		if (gwgCity != null) {
			tmpCust.setCity(gwgCity);
		}
		return tmpCust;
	}

	/**
	 * Converts reminder results into CustomerEntry-Objects
	 * 
	 * @param requestList
	 * @return
	 */
	private List<CustomerEntry> convertPResultEntriesToCustomerEntry(final List<PResult> requestList) {

		List<CustomerEntry> customerList = new ArrayList<CustomerEntry>();
		// Reminder dates are stored as yyyyMMdd and converted to kyc.date.format, which defaults
		// to dd.MM.yyyy.
		String currentDateFormat = "yyyyMMdd";
		String toConvertDateFormat = Resources.instance().getOptionalString("kyc.date.format", "dd.MM.yyyy");
		for (PResult presultEntry : requestList) {

			CustomerEntry tmpCust = new CustomerEntry();
			String presultCust = presultEntry.getId().getKundnr();
			String presultRiskClass = presultEntry.getRikKuerzel();
			String presultWvlDate = presultEntry.getRemindDate();
			String presultCustAgend = presultEntry.getErfasser();
			String presultRiskFrom = presultEntry.getAmlRisk();
			String presultManRemindDate = presultEntry.getManRemindDate();

			if (presultCust != null && presultCust.trim().length() > 0)
				tmpCust.setCustomerNumber(presultCust);
			if (presultRiskClass != null && presultRiskClass.trim().length() > 0)
				tmpCust.setRiskFromKYC(presultRiskClass);
			// A missing or blank reminder date is shown as "-"; the same applies to the manual
			// reminder date below.
			if (presultWvlDate != null && presultWvlDate.trim().length() > 0) {
				presultWvlDate = Utils.convertDateToUserFormat(presultWvlDate, currentDateFormat, toConvertDateFormat);
				tmpCust.setWvlDate(presultWvlDate);
			} else if (presultWvlDate == null || presultWvlDate.trim().length() <= 0) {
				tmpCust.setWvlDate("-");
			}
			if (presultManRemindDate != null && presultManRemindDate.trim().length() > 0) {
				if (presultManRemindDate != null && presultManRemindDate.trim().length() > 0) {
					presultManRemindDate = Utils.convertDateToUserFormat(presultManRemindDate, currentDateFormat,
							toConvertDateFormat);
					tmpCust.setManRemindDate(presultManRemindDate);
				}
			} else {
				tmpCust.setManRemindDate("-");
			}

			if (presultCustAgend != null && presultCustAgend.trim().length() > 0)
				tmpCust.setCustAgend(presultCustAgend);
			if (presultRiskFrom != null && presultRiskFrom.trim().length() != 0) {
				// Keeps the text after the first eight characters of the raw value, trimmed, e.g.
				// "12345678 HIGH" gives "HIGH". A non-blank value of eight or fewer characters
				// after trimming sets nothing, and a blank value gives "-".
				if (presultRiskFrom != null && presultRiskFrom.trim().length() > 8) {
					tmpCust.setRiskFromAML((presultRiskFrom.substring(8)).trim());
				}
			} else {
				tmpCust.setRiskFromAML("-");
			}

			customerList.add(tmpCust);

		}
		return customerList;
	}

	/**
	 * get the last-name question IDs of all forms
	 * 
	 * @return map of form ID to the ID of its last name question
	 * @throws BusinessException
	 */
	public static Map<Integer, Integer> getLastNameQuestId() throws BusinessException {
		// Static, so it reads the Kyc singleton itself. It maps form id to question id for every
		// question whose comparison object has the last-name sequence number. Questions without a
		// comparison object are skipped, and a later match for the same form overwrites an earlier
		// one.
		Kyc kyc = Kyc.instance();
		FormQuestionsDAO qustionDao = kyc.getDaoFactory().getFormQuestionsDAO();
		List<FormQuestion> questions = qustionDao.getAllLastNameQuestions(kyc.getClientId(), kyc.getBenutzerNr());
		Map<Integer, Integer> lastNameQuestIds = new TreeMap<Integer, Integer>();

		for (FormQuestion question : questions) {

			int lfdNr = 0;
			if (question.getCompObj() == null) {
				continue;
			} else {
				lfdNr = question.getCompObj().getId().getLfdNr();
			}

			if (lfdNr == KYCConstants.LASTNAMELFDNR) {
				lastNameQuestIds.put(question.getId().getFormid(), question.getId().getQuestionid());
			}
		}

		return lastNameQuestIds;
	}

	/**
	 * Counts the customers for paging, scoped by this handler's client, user and branch.
	 */
	public long getCustomerSize(KYCAccessControl kycAccessControl, String dateFrom, String dateTo, int searchCust) {
		return answerDao.countCustomerForSelection(client, userId, branchId, kycAccessControl, dateFrom, dateTo,
				searchCust);
	}

	/**
	 * Count used with the last-name search for a single form and question.
	 */
	public long getCustomerSizeForLastNameSearch(KYCAccessControl kycAccessControl, String lastName, int formId,
			int lastNameQuestId, String dateFrom, String dateTo, int searchCust) {
		return answerDao.countCustomerSelectionForLastNameSearch(client, userId, branchId, kycAccessControl, lastName,
				formId, lastNameQuestId, dateFrom, dateTo, searchCust);
	}

	/**
	 * Meaningful only after changeCustomerNumber has returned false.
	 */
	public int getWebServiceErrorCode() {
		return webServiceErrorCode;
	}

	/**
	 * Holds the text of the most recent failed delete or renumber call.
	 */
	public String getWebServiceErrorMessage() {
		return webServiceErrorMessage;
	}

	/**
	 * count for Criteria of AML Search Form.
	 * 
	 * @param custNr
	 *            CustomerNumber
	 * @param lastName
	 *            Lastname
	 * @return number of rows in gwgKunde matching the search criterias.
	 */
	public long getCustomerSizeAML(String custNr, String lastName) {
		// Counts GWG rows matching the number and last name, for paging the AML search.
		return factory.getGwgKundeDAO().countGWGCustomerSelection(client, custNr, lastName);
	}

	/**
	 * Uses only the first customer number in the list, so an empty list throws
	 * IndexOutOfBoundsException, which is not caught. The result holds at most one FormRow.
	 */
	public List<FormRow> getCustomer(List<String> custNrList, CustomerEntry custEntry, KYCAccessControl accessControl,
			String selectedFormId) {
		List<FormRow> answers = new ArrayList<FormRow>();

		try {

			FormRow answer = answerDao.getFormForCustomerAnswer(client, userId, branchId, custNrList.get(0),
					accessControl, custEntry.getDateFrom(), custEntry.getDateTo(), custEntry.getSearchCust(),
					selectedFormId);
			if (answer != null) {
				answers.add(answer);
			}

			return answers;
		} catch (BusinessException e) {
			logger.error("ERROR! Answer search error. " + e, e);
			throw new KYCException("ERROR! Answer search error. ", e);
		}
	}

}
