package com.teldemex.sironkyc.taglib.logic;

import com.teldemex.sironkyc.bvd.rest.BvdInvalidDateException;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.FileFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.dynamic.Dynamic;
import com.teldemex.sironkyc.manager.CustomerEntry;
import com.teldemex.sironkyc.manager.CustomerHandler;
import com.teldemex.sironkyc.manager.CustomerSelectionBlockOption;
import com.teldemex.sironkyc.manager.CustomerUtils;
import com.teldemex.sironkyc.messages.UIStrings;
import com.teldemex.sironkyc.renderer.FormRenderer;
import com.teldemex.sironkyc.renderer.TemplateErrorListener;
import com.teldemex.sironkyc.renderer.search.SearchActionHeader;
import com.teldemex.sironkyc.renderer.search.SearchRenderer;
import com.teldemex.sironkyc.taglib.session.SearchSessionHandler;
import com.teldemex.sironkyc.util.CustomerNumberMerger;
import com.teldemex.sironkyc.util.EmptyChecker;
import com.teldemex.sironkyc.util.Utils;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.wcf.controller.RequestContext;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;

import org.antlr.stringtemplate.StringTemplate;
import org.antlr.stringtemplate.StringTemplateGroup;
import org.apache.log4j.Logger;

/**
 * Base for the customer pages. The constructor reads the pressed buttons and search fields from
 * the request once, and the render helpers later build the HTML fragment from that state.
 * Subclasses choose the caller site and the page id.
 */
public abstract class CustomerAction implements SearchActionHeader {
	protected static final Logger logger = Logger.getLogger(CustomerAction.class);
	
	protected boolean searchAction = false;
	protected boolean checkAction = false;
	protected boolean saveAction = false;
	protected boolean searchWithLastname = false;
	protected boolean customerNumberChanged = false;
	protected boolean customerDeleted = false;
	protected boolean hasNeededUrlRights = false;
	protected boolean customerNrDisable = false;
	protected boolean isFormAvailable = false;
	protected boolean cancel = false;
	protected Kyc kyc=null;
	protected StringTemplate changeCustNrDialogTemplate = null;
	protected StringTemplate infoDialogTemplate = null;
	protected UIStrings localizeMessage = null;
	protected CustomerEntry custEntry = null;
	protected FormRow form = null;
	protected StringBuilder response =null;
	protected String selectedForm  = "";
	protected String oldCustNr = "";
	protected String cancelValue = "";
	protected String formId = "";
	protected boolean isChangeCustNrAction = false;
	private boolean deleteAction = false;
	private boolean changeAction = false;
	private String contextPath = "";
	/** shows if the request is from the internal DB or 
	  * from an external system (internalRequest = false). */
	protected boolean internalRequest = true;
	/** by default false */
	protected boolean isKYCCheckButtonHide = false;
	
	protected Map<String, String[]> parameterMap;	
	protected boolean reloadPage  = false;
	protected CustomerParams params;
	/** true if a form id was passed with the request */
	protected boolean isCustEntrySelected = false;
	

	/**
	 * Constructor for a CustomerEntry in a JSP where more than one customer can be searched
	 * by entering some typical search conditions.
	 * @param params       the customer parameters of the request, e.g. customer number,
	 *                     last name, search period, form id and pressed action buttons
	 * @param parameterMap the request parameters
	 */
	public CustomerAction(CustomerParams params, Map<String, String[]> parameterMap) {
		this.parameterMap = parameterMap;
		custEntry = new CustomerEntry();
		String customerNumber = params.getCustNr();
		if(customerNumber != null) {
			custEntry.setCustomerNumber(customerNumber);
		}
		kyc  = Kyc.instance();
				
		// A back-to-search request counts as a search even when no search button value was sent.
		searchAction = !EmptyChecker.isEmptyAfterTrim(params.getSearchAction()) || params.isBackToSearchRequest();
		String tmpSaveAction = params.getFormSaveButton();
		// Save and change count as pressed only with a non-blank value. Check, delete and cancel
		// count as pressed as soon as the parameter exists, even with an empty value.
		saveAction = (tmpSaveAction != null && tmpSaveAction.trim().length() > 0 ? true : false);
		checkAction = params.getFormSubmitButton() != null;
		deleteAction = params.getDeletebutton() != null; 
		String tmpChangeAction = params.getChangeButton();
		changeAction = (tmpChangeAction != null && tmpChangeAction.trim().length() > 0 ? true : false);
		String tmpLastName = params.getSearchLastname();
		// Not trimmed, so a last name of only spaces still switches on the last-name search.
		searchWithLastname = ( tmpLastName!= null && tmpLastName.length() > 0 ? true : false); 
		custEntry.setLastName(tmpLastName);
		custEntry.setDateFrom(params.getDateFrom());
		custEntry.setDateTo(params.getDateTo());
		custEntry.setSearchCust(params.getSearchCust());
		custEntry.setFormularId(params.getFormularId());
		custEntry.setCustomCompObj(params.getCustomCompObj());
		custEntry.setCustomCompObjValue(params.getCustomCompObjValue());
		
		// The hidden form id wins over the selected form. The fallback applies only when the
		// hidden field is missing, not when it is empty.
		formId = params.getFormHidden();
		
		if (formId == null) {
			formId = params.getSelectedForm();
		} 
		// A non-blank form id must be numeric, or Integer.valueOf throws NumberFormatException.
		// When present it overrides the formular id taken from the params above.
		if (formId != null && formId.trim().length() > 0 ) {
			custEntry.setFormId(Integer.valueOf(formId));
			custEntry.setFormularId(Integer.valueOf(formId));
			isCustEntrySelected = true;
		}             
		customerNrDisable = params.getCustomerNrDisable() != null;
		cancelValue = params.getCancel();
		cancel = (cancelValue != null ? true : false); 
		// This depends only on the selected-form parameter, not on the form id chosen above.
		isFormAvailable = params.getSelectedForm() != null;
		
		localizeMessage = kyc.getStrings();
		StringTemplateGroup utilTemplateGroup = kyc.getTemplate().getUtilGroup();
		infoDialogTemplate = utilTemplateGroup.getInstanceOf("getInfoMessage");
		infoDialogTemplate.setErrorListener(TemplateErrorListener.getInstance());
		
		changeCustNrDialogTemplate =utilTemplateGroup.getInstanceOf("getChangeCustNrDialog");
		changeCustNrDialogTemplate.setErrorListener(TemplateErrorListener.getInstance());
		// reset infoDialog for every new page
		infoDialogTemplate.reset();
		infoDialogTemplate.setAttribute("localeMsg",localizeMessage);
		response = new StringBuilder();
		contextPath = params.getContextPath();
		internalRequest = params.isInternalRequest(); 
		isKYCCheckButtonHide = params.isKYCCheckButtonHide();
		// search whether entryForm is reloaded
		SearchSessionHandler searchSessionHandler = new SearchSessionHandler(parameterMap);
		reloadPage = searchSessionHandler.isReloadPage();
		// The render methods read params later, for example the comp-obj field type, so it must be
		// set before any of them runs.
		this.params = params;
	}
	/**
	 * Method has to be implemented from CustomerAction classes to determine where the
	 * action takes place. "getCallerSite()" is used deep inside the classes to determine
	 * to whom the page is rendered.
	 * 
	 * @return an int to know where the call comes from e.g. entryForm, editorForm
	 */
	protected abstract int getCallerSite();
    
	public boolean isSearchAction() {
		return searchAction;
	}
    
	public void setSearchAction(boolean searchAction) {
		this.searchAction = searchAction;
	}
    
	public boolean isSaveAction() {
		return saveAction;
	}
     
	public boolean isChangeAction() {
		return changeAction;
	}
	
	public void setChangeAction(boolean changeAction) {
		this.changeAction = changeAction;
	}
	/**
	 * The customer entry holds the search information entered in the JSP. It is used to find the customer
	 * and fill the information back in the JSP, if search was activated.
	 * @return  CustomerEntry a object with all customer information from JSP
	 */
	public CustomerEntry getCustomerEntry(){
		return custEntry;
	}
    
	public boolean isDeleteAction() {
		return deleteAction;
	}
     
	public boolean isCheckAction() {
		return checkAction;
	}
     
	public String getFormId() {
		return formId;
	}
     
	public void setForm(FormRow form) {
		this.form = form;
	}
     
	public FormRow getForm() {
		return form;
	}
     
	public void setOldCustNr(String oldCustNr) {
		this.oldCustNr = oldCustNr;
	}
     
	public void setCustomerNumberChanged(boolean customerNumberChanged) {
		this.customerNumberChanged = customerNumberChanged;
	}
     
	public boolean isCustomerNumberChanged() {
		return this.customerNumberChanged;
	}
     
	public void setCustomerDeleted(boolean customerDeleted) {
		this.customerDeleted = customerDeleted;
	}
     
	public boolean isCustomerDeleted() {
		return this.customerDeleted;
	}
     
	public boolean isHasNeededRights() {
		return hasNeededUrlRights;
	}
     
	public void setHasNeededRights(boolean hasNeededRights) {
		this.hasNeededUrlRights = hasNeededRights;
	}
     
	public boolean isCustomerNrDisable() {
		return this.customerNrDisable;
	}
     
	public boolean isFormAvailable() {
		return this.isFormAvailable;
	}
     
	public boolean isCancel() {
		return this.cancel;
	}
     
	public String getCancelValue() {
		return this.cancelValue;
	}
     
	public String getSelectedForm() {
		return this.selectedForm;
	}
     
	public void setSelectedForm(String selectedForm) {
		this.selectedForm = selectedForm;
	}
    /**
	  * Method to render the dynamic frame filled with latest search result.
	  * @param custEntry CustomerEntry with customer information
	  * 
	  * @param hasNeededRights boolean whether user has needed rights to show CustomerSelection jsp
	  * @return String within the rendered search frame
	  */
     protected String renderSearchFrame(CustomerEntry custEntry, boolean hasNeededRights){
 		// The search filter is written to the session only when the entry form is reloaded.
 		if(isReloadPage()) {
			SearchSessionHandler searchSessionHandler = new SearchSessionHandler(parameterMap);
			searchSessionHandler.saveSearchFilter(params.getCompObjFieldType());
		}  		
 		SearchRenderer searchRenderer = new SearchRenderer(custEntry, params.getCompObjFieldType(), 
 				hasNeededRights, getPage(), getHeaderInfo());
		return searchRenderer.render();
 	}
	/**
	  * Renders an error message if no results were found during the customer search and renders
	  * a search frame below the message.
	  * @param custEntry CustomerEntry with customer information
	  * @return the rendered fragment of the jsp
	  */
	protected String renderNoSuccessSearch(CustomerEntry custEntry) {
		StringBuilder emptyMessageReason = new StringBuilder();
		String message = "";
		String customerNumber = custEntry.getCustomerNumber();
		String lastName = custEntry.getLastName();
		String dateFrom = custEntry.getDateFrom();
		String dateTo = custEntry.getDateTo();
		int searchCust= custEntry.getSearchCust();
		
		// Dates in the entry are stored with a yyyyMMdd prefix and shown in this format,
		// dd.MM.yyyy by default.
		String dateFormat = Resources.instance().getOptionalString("kyc.date.format", "dd.MM.yyyy");
		
		boolean isCustomerNumberAvailable = (customerNumber != null && customerNumber.length() > 0) ? true : false;
		boolean isLastNameAvailable = (lastName == null || lastName.length() == 0) ? false : true;
		boolean isDateFromAvailable = (dateFrom == null || dateFrom.length() == 0) ? false : true;
		boolean isDateToAvailable = (dateTo == null || dateTo.length() == 0) ? false : true;
		
		if (isCustomerNumberAvailable) {
			// Entered values are HTML-escaped before they go into the message. The localized
			// property texts are inserted as they are.
			message = " " + localizeMessage.getProperty("edit_noansweravailable") + " " + escapeHtml(customerNumber);
			if (searchCust == 1 ) {
				message += " " + localizeMessage.getProperty("edit_noansweravailabledatefromsave");
			}
			else if (searchCust == 2) {
				message += " " + localizeMessage.getProperty("edit_noansweravailabledatefromcustomercheck");
			}
		}
		if (isLastNameAvailable) {
			// When both a customer number and a last name were entered, this replaces the
			// customer-number message instead of appending to it.
			message = " " + localizeMessage.getProperty("edit_noansweravailablelastname") + " " + escapeHtml(lastName);
			if (searchCust == 1 ) {
				message += " " + localizeMessage.getProperty("edit_noansweravailabledatefromsave");
			}
			else if (searchCust == 2) {
				message += " " + localizeMessage.getProperty("edit_noansweravailabledatefromcustomercheck");
			}
		}
		if(!isDateFromAvailable && !isDateToAvailable) {
			// Only the search-type keys 0, 1 and 2 produce a text here. Any other value leaves the
			// message empty when no field was entered.
			if (!isCustomerNumberAvailable && !isLastNameAvailable && !isDateFromAvailable && !isDateToAvailable) {
				if (searchCust == 0 ) {
					message = localizeMessage.getProperty("edit_noansweravailableall");
				}
				else if (searchCust == 1) {
					message = localizeMessage.getProperty("edit_noansweravailablelastname")
						+ " " + localizeMessage.getProperty("edit_noansweravailabledatefromsave");
				}
				else if (searchCust == 2) {
					message = localizeMessage.getProperty("edit_noansweravailablelastname")
						+ " " + localizeMessage.getProperty("edit_noansweravailabledatefromcustomercheck");
				}
			}
		}
		else {
			if (isDateFromAvailable) {
				// Only the first 8 characters are read, as yyyyMMdd. A shorter string throws
				// StringIndexOutOfBoundsException.
				dateFrom = escapeHtml(Utils.convertDateToUserFormat( dateFrom.substring(0,8) , "yyyyMMdd", dateFormat));
				if (!isLastNameAvailable && !isCustomerNumberAvailable) {
					if (searchCust == 0 ) {
						message = localizeMessage.getProperty("edit_noansweravailabledatefrom") +" " + dateFrom;
					}
					else if (searchCust == 1) {
						message = localizeMessage.getProperty("edit_noansweravailabledatefromuncheck") +" "+ dateFrom;
					}
					else if (searchCust == 2) {
						message = localizeMessage.getProperty("edit_noansweravailabledatefromcheck") +" "+ dateFrom;
					}
				}
				else {
					message += " "+ localizeMessage.getProperty("edit_noansweravailabledatefromlastname")
						+" "+ dateFrom +" ";
				}
			}
			if(isDateToAvailable) {
				dateTo = escapeHtml(Utils.convertDateToUserFormat( dateTo.substring(0,8), "yyyyMMdd", dateFormat));
				if(isDateFromAvailable) {
					message += " "+ localizeMessage.getProperty("edit_noansweravailabledateto")+" "+ dateTo;
				}
				else if (!isLastNameAvailable && !isCustomerNumberAvailable) {
					if (searchCust == 0 ) {
								// The message is still empty on this path, so no leading space is
								// added.
								message +=  localizeMessage.getProperty("edit_noansweravailableonlydateto")+" "+ dateTo;
							}
					else if (searchCust == 1) {
								message += localizeMessage.getProperty("edit_noansweravailabledatetouncheck")+" "+ dateTo;
							}
					else if (searchCust == 2) {
								message += localizeMessage.getProperty("edit_noansweravailabledatetocheck")+" "+ dateTo;
							}
				}
				else {
					message += " "+ localizeMessage.getProperty("edit_noansweravailabledateto")+" "+ dateTo;
				}
			}			
		}
		infoDialogTemplate.setAttribute("infoMsg",message);
		infoDialogTemplate.setAttribute("isInfo",Boolean.valueOf(true));
		emptyMessageReason.append(infoDialogTemplate.toString());
		// The search frame under the message is always rendered with the rights flag set to true.
		emptyMessageReason.append(renderSearchFrame(custEntry, true));
		return emptyMessageReason.toString();
	}
 	/**
  	* Method to handle the case when searched for a customer
  	*
  	* <ul>
  	* <li> If no customer was found then only a search frame will be shown.
  	* <li> If only one customer was found the found questionnaire is rendered. 
  	* <li> If more than one customer was found then all found customers will be rendered in a list
  	* <li> where the user can select.
  	* </ul>
	* @throws JspException if an error occurs while generation the response
	* @return the rendered fragment of a jsp
  	*/
 	@SuppressWarnings("deprecation")
 	protected String handleSearchResponse() throws JspException, BvdInvalidDateException {
		CustomerHandler searchCust = new CustomerHandler();
		List<String>  custNrList = searchCust.getCustomerNumbers(custEntry, kyc.getAccess());
		searchCust.setCustomerNumbers(custNrList); 
		StringBuilder searchResponse = new StringBuilder();
		isChangeCustNrAction = false;
		// The number of matching customer numbers decides the outcome. None gives a message, one
		// gives its questionnaire, and more give a selection list.
		switch(custNrList.size()) {
			case 0:
			// no Customer Number was found render noResultMessage
				searchResponse.append(renderNoSuccessSearch(custEntry));
				break;
            case 1: 
		    	// if a filter was activated then leave open the session-filter otherwise delete it
            	if (!isCustEntrySelected){
		    		SearchSessionHandler.deleteSearchFilterFromSession();
		    	}
				// This also stores the first customer number in the session as oldCustNr.
				List<FormRow> forms = determineAllQuestionnaires(searchCust, custNrList);			
				if (EmptyChecker.isEmpty(forms)) {
					// no questionnaire found
					searchResponse.append(renderNoSuccessSearch(custEntry));
				}
				else {
					FormRow formRow = mergeURLForSearchRenderer(forms);
					// only the first questionnaire is rendered
					String[] newCustNrArray = parameterMap.get("newCustNr");
					// Only the first value of newCustNr is used. Its presence turns this search
					// into a customer number change.
					isChangeCustNrAction = (newCustNrArray != null && newCustNrArray[0] != null);						
					if (isChangeCustNrAction) {
						String newCustNr = newCustNrArray[0];
						formRow.setCustNr(newCustNr);
						// If the merge fails, the error is logged and the questionnaire is still
						// rendered with the new number.
						try {
							CustomerNumberMerger custNumberMerger = new CustomerNumberMerger(custNrList.get(0),newCustNr);
							custNumberMerger.merge();
						}
						catch(BusinessException e) {
							logger.error("Could not delete customer with Id: " 
									     + searchCust.getCustomerNumbers() ,e);
						}
					}
					searchResponse.append(renderQuestionnaire(formRow));
				}
				break;
			default:
			// more than one customer was found, render a searchFrame and a CustomerSelectionDialog
				searchResponse.append(renderSearchResults(searchCust));
				break;
		}
		return searchResponse.toString();
	}
 	
 	
 	/**
 	 * Determines the list of all <code>FormRow</code>s which belong to
 	 * the first customer number of the list.
 	 * The method uses the <code>CustomerHandler</code>s method
 	 * <code>getCustomer()</code>. The list of <code>FormRow</code>s
 	 * is returned. 
 	 * 
 	 * @param searchCust the <code>CustomerHandler</code> to use
 	 * @param custNrList a list of customer numbers
 	 * @return the found list of <code>FormRow</code>s
 	 */
 	private List<FormRow> determineAllQuestionnaires(CustomerHandler searchCust,final List<String> custNrList) {
 		// This must run within a request, because it writes to the current session.
 		setOldCustomerNumber(custNrList.get(0));
 		// With no formular id in the entry, the request's form id is used, which may be null.
 		String selectedFormId = 
 			EmptyChecker.isEmpty(custEntry.getFormularId()) ?
 					formId : 
 					String.valueOf(custEntry.getFormularId());
 		List<FormRow> answer = searchCust.getCustomer(custNrList, custEntry, kyc.getAccess(), selectedFormId);
 		return answer;
 	}
 	/**
 	 * Merges the URL parameters into the found questionnaires if called from caller site 1.
 	 * 
 	 * @param answer the found questionnaires
 	 * @return the first questionnaire
 	 */
 	private FormRow mergeURLForSearchRenderer(List<FormRow> answer) {
		// URL data is merged into the questionnaires only for caller site 1 and only when request
		// parameters exist. The caller guarantees the list is non-empty, so get(0) is defined.
		if(parameterMap != null && getCallerSite() == 1) {
			answer = CustomerUtils.mergeURLData(answer, parameterMap, internalRequest);
		}	
		FormRow answerForm = answer.get(0);
		
 		return answerForm;
 	}
 	/**
 	 * Renders a searched and already filled out questionnaire.
 	 * 
 	 * @param answerForm  the found <code>FormRow</code> object
 	 * @return            the rendered fragment of a jsp
 	 * @throws JspException 
 	 */
 	private String renderQuestionnaire(FormRow answerForm) throws JspException {
		// This also fills in an empty customer number from the form. getLastModificationUser below
		// reads that number, so this call has to come first.
		String oldKYCResult = getLastKycCheckResult(answerForm);
		
		StringBuilder searchResponse = new StringBuilder();
			
		// show the last check result if there is one, otherwise render the questionnaire
		if (oldKYCResult !=null && oldKYCResult.trim().length() > 0){
			searchResponse.append(oldKYCResult);
		}
		else{
			FormRenderer renderer = new FormRenderer(internalRequest, isKYCCheckButtonHide); 		
			searchResponse.append(renderer.render(answerForm, true, getCallerSite()));
		}       		
		Dynamic dynamic = new Dynamic(answerForm, kyc.getTemplate());
		searchResponse.append(dynamic.renderDynamic());
		String formId = String.valueOf(answerForm.getId().getFormid()); 
		searchResponse.append(getLastModificationUser(custEntry.getCustomerNumber(),formId));
		
		// remember the rendered form
		form = answerForm;		
		return searchResponse.toString();
 	}
 	/**
 	 * Gets the overall KYC check result of a Questionnaire. 
 	 * 
 	 * @param answerForm  the <code>FormRow</code> where the latest
 	 *                    KYC check status should be found
 	 * @return the rendered check result of the questionnaire 
 	 */
 	private String getLastKycCheckResult(FormRow answerForm) {
		// take the customer number of the form if none was entered
		String customerNumber = custEntry.getCustomerNumber();
		// Runs only when no customer number was entered, so a typed number is never overwritten.
		if (customerNumber == null || customerNumber.trim().length() == 0){
			custEntry.setCustomerNumber(answerForm.getCustNr());
		}
		
		String oldKYCResult = Utils.getCheckResult(answerForm, getCallerSite(), custEntry.getCustomerNumber(),
				                                   isChangeCustNrAction,internalRequest,isKYCCheckButtonHide);
		return oldKYCResult;
	}
 	/**
 	 * Renders the search results of an ongoing search. The results will
 	 * be displayed in form of a list of customerNumbers and customerNames.
 	 * 
 	 * @param searchCust the <code>CustomerHandler</code> where the customerNumbers
 	 *                   are to be gotten from in order to display them
 	 * @return the rendered fragment of this JSP
 	 * @throws BvdInvalidDateException 
 	 */
 	private String renderSearchResults(CustomerHandler searchCust) throws BvdInvalidDateException {
		//TODO: maybe put this inside CustomerSelectionDialog???
 		StringBuilder searchResponse = new StringBuilder();
 		// only render searchframe if more than one customer<BR>
 		SearchSessionHandler searchSessionHandler = new SearchSessionHandler(parameterMap);
		// With several results, the filter is always saved, regardless of the reload flag, so the
		// selection list can page through it.
		searchSessionHandler.saveSearchFilter(params.getCompObjFieldType());
		searchResponse.append(renderSearchFrame(custEntry, true));
		// Now start creating the option object
		CustomerSelectionBlockOption blockOpt = new CustomerSelectionBlockOption();
		// The dialog starts on the first page with 10 rows, no clicked link and offset 0.
		blockOpt.setMaxResult(10);
		blockOpt.setCustomerSize(0L);
		// Users with show-all rights get the overall customer list.
		blockOpt.setOverAllCustomer(kyc.getAccess().hasShowAllRights() ? true : false);								
		blockOpt.setClickedLink(0);
		blockOpt.setBeginOffset(0);
		blockOpt.setLinkNumber(1);
		blockOpt.setPageNumber(1);					
		blockOpt.setFilterCustNrList(searchCust.getCustomerNumbers());
		blockOpt.setDateFrom(custEntry.getDateFrom());		
		blockOpt.setDateTo(custEntry.getDateTo());
		blockOpt.setSearchCust(custEntry.getSearchCust());
		blockOpt.setFormularId(custEntry.getFormularId());
		blockOpt.setCustomCompObj(custEntry.getCustomCompObj());
		blockOpt.setCustomCompObjValue(custEntry.getCustomCompObjValue());
		blockOpt.setContextPath(contextPath);
		
		CustomerSelectionDialog custSelDia = new CustomerSelectionDialog(blockOpt);
		searchResponse.append(custSelDia.renderDialog(true));
		return searchResponse.toString();
 	}

 	/** 
 	 * <p>Implement this Action in JSP-Pages. The method performs custom action based on whether
	 * search or save was activated.
	 * Calling this method may start a search.
	 *
	 * @throws JspException 
	 */
 	public abstract String getResponse() throws JspException, BvdInvalidDateException; 
 	
 	/**
 	 * Return the id of the page.
 	 * @return  id of the page as a String
 	 */
 	public abstract String getPage();
 	
 	public abstract boolean hasExclusiveRights();
 	
 	/**
 	 * Validates all File-FormQuestions in a <code>FormRow</code>
 	 * by testing their individual file size. So for all possible
 	 * attachment fields in a questionnaire the file size will be
 	 * validated. 
 	 * 
 	 * @param form the <code>FormRow</code> where all file name-FormQuestions<BR>
 	 *             should be validated regarding their file size.
 	 *  
 	 * @return true if no file size is exceeded i.e. all are valid,<BR>
 	 *         false if at least one size is exceeded or the form is null.
 	 */
 	protected boolean validateFileSize(FormRow form) {
 		// A null form is reported as invalid. A form without file questions is valid, and the loop
 		// stops at the first file that is too large.
 		if (form == null) return false;
 		List<FormQuestion> questions = form.getFormQuestions();
 		for (FormQuestion question : questions) {
			if (question instanceof FileFormQuestion) {
				FileFormQuestion q = (FileFormQuestion)question;
				if (!q.hasValidFileSize()) {
					return false;
				}
			}
 		}
 		return true;
 	}
 	/**
 	 * renders the last person who modified a questionnaire
 	 * @param custNr   String with customer number
 	 * @param formId   String with a formularId to identify a questionnaire
 	 * @return the rendered last modification user as fragment
 	 * @throws JspException if an error occurs while generation the response
 	 */
 	public String getLastModificationUser(String custNr, String formId) throws JspException {
 		// A non-empty form id must be numeric, or Integer.valueOf throws NumberFormatException. An
 		// empty id yields an empty fragment.
 		if(!EmptyChecker.isEmpty(formId)) {
 			LastModification lastModUser = new LastModification(custNr, Integer.valueOf(formId), false);
 			return lastModUser.getLastModifikationUser();
 		}
 		return "";
 	}
 	/**
 	* set the old customer number in the session so it can be used e.g. for changing a customer number
 	* @param custNr String with the old customer number before changing it
 	*/	
 	public static void setOldCustomerNumber(String custNr) {
 		// A request context must already exist for the current thread. Any earlier oldCustNr in
 		// the session is overwritten.
 		HttpSession session = RequestContext.instance(false).getSession();		
 		session.setAttribute("oldCustNr", custNr);		
 	}
 	/**
	 * 
	 * @return true if the page is reloaded, otherwise false
	 */
	private boolean isReloadPage() {
		return reloadPage;
	}	
	
    /**
     * Checks whether a customer number is set in the request parameters.
     * @return true if a customer number was found in the request parameters
     */
    protected boolean parametersFromUrl() {
		// True only for a non-empty customer number in the request parameters.
		String custNo = CustomerUtils.getCustomerNumber(parameterMap);
		return (!EmptyChecker.isEmpty(custNo));
    }

    /**
     * Encodes a plain text value for output inside an HTML fragment.
     * @param text the plain text, may be null
     * @return the HTML encoded text, or null if text was null
     */
    private static String escapeHtml(String text) {
		// Null is passed through, so callers must handle a null result.
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// These five characters cover element content and both quote styles in attribute
			// values. Every other character is copied unchanged.
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
    }
}
