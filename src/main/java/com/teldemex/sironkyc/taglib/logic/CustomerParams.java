/*
 * Mutable holder for the request values of the customer tab, filled through setters and read
 * through getters, with no logic beyond storage. Most string fields start as null, but cancel, the
 * date range, the CompObj fields and contextPath start as empty strings, so callers must handle
 * both.
 */
package com.teldemex.sironkyc.taglib.logic;

import javax.servlet.http.HttpSession;

/**
 * Class to contain all necessary parameters which needed for the customer tab in the frontend
 * 
 */
public class CustomerParams {

	/**
	 * Kind of input used for a CompObj field; AUTOMATIC is the default held in compObjFieldType.
	 */
	public enum CompObjFieldType {
		AUTOMATIC, INPUT, SELECT, CHECKBOX
	}

	/**
	 * These string fields stay null until set, and their getters return null as is.
	 */
	private String custNr = null;
	private String searchAction = null;
	private String formSaveButton = null;
	private String formSubmitButton = null;
	private String deletebutton = null;
	private String changeButton = null;
	private String searchLastname = null;
	private String formHidden = null;
	private String deleteComment = null;
	private String bvdId = null;
	private String customerNrDisable = null;
	private String selectedForm = null;
	/**
	 * Starts as an empty string, not null.
	 */
	private String cancel = "";
	/**
	 * -1 is the value held until a customer id is set.
	 */
	private int customerId = -1;
	/**
	 * Both date bounds start as empty strings, so a bound that was never set reads as "" rather
	 * than null.
	 */
	private String dateFrom = "";
	private String dateTo = "";
	/**
	 * Boxed, so it stays null until set, and unboxing it before then throws NullPointerException.
	 */
	private Integer formularId;
	/**
	 * The CompObj name and its value start empty and are set separately through their own setters.
	 */
	private String customCompObj = "";
	private String customCompObjValue = "";
	private String contextPath = "";
	/**
	 * Starts at 0 until set.
	 */
	private int searchCust = 0;
	/**
	 * The array reference is stored and returned as is, so a caller's change to its elements is
	 * seen by every holder of this object.
	 */
	private String[] selectedBoFields = null;
	/**
	 * Starts true, unlike the other boolean flags, which start false.
	 */
	private boolean internalRequest = true;
	private boolean backToSearchRequest = false;
	/**
	 * Keeps the HttpSession reference passed in; this class never reads from it.
	 */
	private HttpSession session = null;
	private boolean isKYCCheckButtonHide = false;
	private CompObjFieldType compObjFieldType = CompObjFieldType.AUTOMATIC;

	/**
	 * Starts false as an unassigned boolean field.
	 */
	private boolean checkCustNo;

	public String getCustNr() {
		return custNr;
	}

	public void setCustNr(String custNr) {
		this.custNr = custNr;
	}

	public String getSearchAction() {
		return searchAction;
	}

	public void setSearchAction(String searchAction) {
		this.searchAction = searchAction;
	}

	public String getFormSaveButton() {
		return formSaveButton;
	}

	public void setFormSaveButton(String formSaveButton) {
		this.formSaveButton = formSaveButton;
	}

	public String getFormSubmitButton() {
		return formSubmitButton;
	}

	public void setFormSubmitButton(String formSubmitButton) {
		this.formSubmitButton = formSubmitButton;
	}

	public String getDeletebutton() {
		return deletebutton;
	}

	public void setDeletebutton(String deletebutton) {
		this.deletebutton = deletebutton;
	}

	public String getChangeButton() {
		return changeButton;
	}

	public void setChangeButton(String changeButton) {
		this.changeButton = changeButton;
	}

	public String getSearchLastname() {
		return searchLastname;
	}

	public void setSearchLastname(String searchLastname) {
		this.searchLastname = searchLastname;
	}

	public String getFormHidden() {
		return formHidden;
	}

	public void setFormHidden(String formHidden) {
		this.formHidden = formHidden;
	}

	public void setDeleteComment(String deleteComment) {
		this.deleteComment = deleteComment;
	}

	public String getDeleteComment() {
		return this.deleteComment;
	}

	public String getBvdId() {
		return bvdId;
	}

	public void setBvdId(String bvdId) {
		this.bvdId = bvdId;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public String getCustomerNrDisable() {
		return customerNrDisable;
	}

	public void setCustomerNrDisable(String customerNrDisable) {
		this.customerNrDisable = customerNrDisable;
	}

	public String getSelectedForm() {
		return selectedForm;
	}

	public void setSelectedForm(String selectedForm) {
		this.selectedForm = selectedForm;
	}

	public String getCancel() {
		return cancel;
	}

	public void setCancel(String cancel) {
		this.cancel = cancel;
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

	public String getContextPath() {
		return contextPath;
	}

	public void setContextPath(String contextPath) {
		this.contextPath = contextPath;
	}

	public String[] getSelectedBoFields() {
		return selectedBoFields;
	}

	public void setSelectedBoFields(String[] selectedBoFields) {
		this.selectedBoFields = selectedBoFields;
	}

	public boolean isInternalRequest() {
		return internalRequest;
	}

	public void setInternalRequest(boolean internalRequest) {
		this.internalRequest = internalRequest;
	}

	public HttpSession getSession() {
		return session;
	}

	public void setSession(HttpSession session) {
		this.session = session;
	}

	/**
	 * Under the JavaBeans rule that leaves a name unchanged when its first two letters are
	 * uppercase, this getter and setter pair exposes the property as KYCCheckButtonHide.
	 */
	public boolean isKYCCheckButtonHide() {
		return isKYCCheckButtonHide;
	}

	public void setKYCCheckButtonHide(boolean isKYCCheckButtonHide) {
		this.isKYCCheckButtonHide = isKYCCheckButtonHide;
	}

	public String getCustomCompObjValue() {
		return customCompObjValue;
	}

	public void setCustomCompObjValue(String customCompObjValue) {
		this.customCompObjValue = customCompObjValue;
	}

	public String getCustomCompObj() {
		return customCompObj;
	}

	public void setCustomCompObj(String customCompObj) {
		this.customCompObj = customCompObj;
	}

	public boolean isBackToSearchRequest() {
		return backToSearchRequest;
	}

	public void setBackToSearchRequest(boolean backToSearchRequest) {
		this.backToSearchRequest = backToSearchRequest;
	}

	public Integer getFormularId() {
		return formularId;
	}

	public void setFormularId(Integer formularId) {
		this.formularId = formularId;
	}

	public CompObjFieldType getCompObjFieldType() {
		return compObjFieldType;
	}

	public void setCompObjFieldType(CompObjFieldType compObjFieldType) {
		this.compObjFieldType = compObjFieldType;
	}

	public boolean isCheckCustNo() {
		return checkCustNo;
	}

	public void setCheckCustNo(boolean checkCustNo) {
		this.checkCustNo = checkCustNo;
	}

}
