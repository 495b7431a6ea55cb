/*
 * Holds the state of a paged customer selection list as a mutable bean: paging counters (offset,
 * result limit, page and link numbers, the clicked link, total customer count) and the search
 * criteria entered in the search frame (name, identifiers, risk, agent, date ranges and a custom
 * comp object with its value). Nearly every member is a plain get/set pair with no validation and
 * no link between fields. Two values are derived rather than stored: the link text, which
 * setLinkText copies from linkNumber, and the block size, which comes from a shared constant.
 * Nothing is synchronized, so one instance should not be shared across threads.
 */
package com.teldemex.sironkyc.manager;

import com.teldemex.sironkyc.util.KYCConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * <code>CustomerSelectionBlockOption</code> holds blockoptions for customer
 * selection
 * 
 */
public class CustomerSelectionBlockOption {

	/**
	 * Stays "" until setLinkText is called and is not updated by setLinkNumber, so it can go stale
	 * if the link number changes afterwards.
	 */
	private String linkText = "";
	private boolean overAllCustomer = false;
	/**
	 * Both default to 0 and their setters accept any int, negative values included.
	 */
	private int beginOffset = 0;
	private int maxResult = 0;
	private int clickedLink = 0;
	private int linkNumber = 0;
	private int pageNumber = 0; // No of all pages/bloecke
	/**
	 * A long, unlike the int paging counters, so counts above Integer.MAX_VALUE still fit.
	 */
	private long customerSize = 0;
	/**
	 * A single customer-number filter string, kept apart from the list in filterCustNrList;
	 * setting one does not touch the other.
	 */
	private String filterCustomerNr = "";
	/**
	 * Has no initializer, so it is null until set, unlike the other String fields, which start as
	 * "".
	 */
	private String contextPath;
	private String searchLastname = "";
	private String searchBvdId = "";
	private String searchBvdCountry = "";
	private String searchBvdCity = "";
	private String searchCustNr = "";
	private String customerRisk = "";
	private String customerAgent = "";
	private String reminderDateFrom = "";
	private String reminderDateTo = "";
	private String lastNameQuestionId = "";
	private int searchInDB = 0;
	/**
	 * Starts at -1, while every other int field starts at 0.
	 */
	private int customerId = -1;

	private int formId = 0;

	private boolean searchFrame = false; // differentiate between "Deactivate
											// buttons in searchFrame"

	private boolean isReminderSearch = false; // true, if reminder search action
												// was done inside kyc empty
												// search frame
	private boolean searchReminder = false; // differentiate link to new
											// reminder mask or reminder search
											// in reminder mask
	private String dateFrom = "";
	private String dateTo = "";
	private int searchCust = 0;

	/**
	 * Boxed and uninitialized, so it is null until set, whereas formId defaults to 0; the two are
	 * stored independently.
	 */
	private Integer formularId;
	/**
	 * Both default to "" rather than null, so callers can compare them without a null check until
	 * a setter is given null.
	 */
	private String customCompObj = "";
	private String customCompObjValue = "";
	// List to hold the result of the customer list query
	private List<String> filterCustNrList = new ArrayList<String>();

	/*
	 * ---------------------------------------------------- constructor
	 * ----------------------------------------------------
	 */
	public CustomerSelectionBlockOption() {

	}

	public String getCustomCompObj() {
		return customCompObj;
	}

	public void setCustomCompObj(String customCompObj) {
		this.customCompObj = customCompObj;
	}

	public String getCustomCompObjValue() {
		return customCompObjValue;
	}

	public void setCustomCompObjValue(String customCompObjValue) {
		this.customCompObjValue = customCompObjValue;
	}

	/*
	 * ---------------------------------------------------- setter / getter
	 * ----------------------------------------------------
	 */

	public int getBeginOffset() {
		return beginOffset;
	}

	public void setBeginOffset(int beginOffset) {
		this.beginOffset = beginOffset;
	}

	public boolean isOverAllCustomer() {
		return overAllCustomer;
	}

	public void setOverAllCustomer(boolean overAllCustomer) {
		this.overAllCustomer = overAllCustomer;
	}

	public int getMaxResult() {
		return maxResult;
	}

	public void setMaxResult(int maxResult) {
		this.maxResult = maxResult;
	}

	/**
	 * Nr. of links, which are shown on a page nr
	 * 
	 * @return
	 */
	public int getBlockSize() {
		// Fixed at CUSTOMERSELECTIONBLOCKSIZE (10) and has no setter, so it cannot be changed per instance.
		return KYCConstants.CUSTOMERSELECTIONBLOCKSIZE;
	}

	public int getClickedLink() {
		return clickedLink;
	}

	public void setClickedLink(int clickedLink) {
		this.clickedLink = clickedLink;
	}

	public long getCustomerSize() {
		return customerSize;
	}

	public void setCustomerSize(long customerSize) {
		this.customerSize = customerSize;
	}

	/**
	 * link text is currently the link number
	 * 
	 * @return
	 */
	public String getLinkText() {
		// Returns "" until setLinkText has run at least once.
		return linkText;
	}

	/**
	 * Takes no argument and converts the current linkNumber to text, e.g. linkNumber 3 gives "3";
	 * call setLinkNumber first.
	 */
	public void setLinkText() {
		this.linkText = String.valueOf(linkNumber);
	}

	public int getLinkNumber() {
		return linkNumber;
	}

	public void setLinkNumber(int linkNumber) {
		this.linkNumber = linkNumber;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it change this object's state.
	 */
	public List<String> getFilteredCustNr() {
		return filterCustNrList;
	}

	/**
	 * Stores the given reference without copying and accepts null, after which getFilteredCustNr
	 * returns null.
	 */
	public void setFilterCustNrList(List<String> filterCustNrList) {
		this.filterCustNrList = filterCustNrList;
	}

	public void setFilterCustomerNr(String filterCustomerNr) {
		this.filterCustomerNr = filterCustomerNr;
	}

	public String getFilterCustomerNr() {
		return filterCustomerNr;
	}

	public String getContextPath() {
		return contextPath;
	}

	public void setContextPath(String contextPath) {
		this.contextPath = contextPath;
	}

	public String getSearchLastname() {
		return searchLastname;
	}

	public void setSearchLastname(String searchLastname) {
		this.searchLastname = searchLastname;
	}

	public String getSearchBvdId() {
		return searchBvdId;
	}

	public void setSearchBvdId(String searchBvdId) {
		this.searchBvdId = searchBvdId;
	}

	public int getFormId() {
		return formId;
	}

	public void setFormId(int formId) {
		this.formId = formId;
	}

	public int getSearchInDB() {
		return searchInDB;
	}

	public void setSearchInDB(int searchInDB) {
		this.searchInDB = searchInDB;
	}

	public boolean isSearchFrame() {
		return searchFrame;
	}

	public void setSearchFrame(boolean searchFrame) {
		this.searchFrame = searchFrame;
	}

	public void setSearchCustNr(String searchCustNr) {
		this.searchCustNr = searchCustNr;
	}

	public String getSearchCustNr() {
		return searchCustNr;
	}

	public String getSearchBvdCountry() {
		return searchBvdCountry;
	}

	public void setSearchBvdCountry(String searchBvdCountry) {
		this.searchBvdCountry = searchBvdCountry;
	}

	public String getSearchBvdCity() {
		return searchBvdCity;
	}

	public void setSearchBvdCity(String searchBvdCity) {
		this.searchBvdCity = searchBvdCity;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public boolean isSearchReminder() {
		return searchReminder;
	}

	public void setSearchReminder(boolean searchReminder) {
		this.searchReminder = searchReminder;
	}

	/**
	 * Reads the field isReminderSearch, which is separate from searchReminder behind
	 * isSearchReminder.
	 */
	public boolean isReminderSearch() {
		return isReminderSearch;
	}

	public void setReminderSearch(boolean isReminderSearch) {
		this.isReminderSearch = isReminderSearch;
	}

	public String getCustomerAgent() {
		return customerAgent;
	}

	public void setCustomerAgent(String customerAgent) {
		this.customerAgent = customerAgent;
	}

	public String getCustomerRisk() {
		return customerRisk;
	}

	public void setCustomerRisk(String customerRisk) {
		this.customerRisk = customerRisk;
	}

	public String getReminderDateFrom() {
		return reminderDateFrom;
	}

	public void setReminderDateFrom(String reminderDateFrom) {
		this.reminderDateFrom = reminderDateFrom;
	}

	public String getReminderDateTo() {
		return reminderDateTo;
	}

	public void setReminderDateTo(String reminderDateTo) {
		this.reminderDateTo = reminderDateTo;
	}

	public String getLastNameQuestionId() {
		return lastNameQuestionId;
	}

	public void setLastNameQuestionId(String lastNameQuestionId) {
		this.lastNameQuestionId = lastNameQuestionId;
	}

	public String getDateTo() {
		return dateTo;
	}

	public void setDateTo(String dateTo) {
		this.dateTo = dateTo;
	}

	public String getDateFrom() {
		return dateFrom;
	}

	public void setDateFrom(String dateFrom) {
		this.dateFrom = dateFrom;
	}

	public int getSearchCust() {
		return searchCust;
	}

	public void setSearchCust(int searchCust) {
		this.searchCust = searchCust;
	}

	/**
	 * May return null; unboxing it into an int throws a NullPointerException.
	 */
	public Integer getFormularId() {
		return formularId;
	}

	public void setFormularId(Integer formularId) {
		this.formularId = formularId;
	}

}
