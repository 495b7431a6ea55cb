/*
 * Renders the customer selection dialog into the JSP page from request parameters. doStartTag
 * copies paging, filter, date and form parameters into a CustomerSelectionBlockOption and adds
 * search-frame-only fields when searchFrame is "true". It then hands the options to
 * CustomerSelectionDialog and prints the HTML that comes back to the page output. IOException and
 * BvdInvalidDateException are logged and rethrown as KYCException through handleRendererException.
 * Other runtime exceptions, such as a NumberFormatException from a missing numeric parameter,
 * reach the caller unwrapped.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.KYCException;
import com.teldemex.sironkyc.bvd.rest.BvdInvalidDateException;
import com.teldemex.sironkyc.manager.CustomerSelectionBlockOption;
import com.teldemex.sironkyc.taglib.logic.CustomerSelectionDialog;
import com.teldemex.sironkyc.util.Utils;

import java.io.IOException;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

public class CustomerSelectionTag extends TagSupport {
	
	private static final long serialVersionUID = 8319824600292329593L;

	protected final static Logger logger = Logger.getLogger(CustomerSelectionTag.class);

	/**
	 * render the table for the box
	 * 
	 * @return the skip
	 */
	@Override
	public int doStartTag() throws JspException {
		try {
			ServletRequest request = pageContext.getRequest();
			
			
			String response;
			CustomerSelectionBlockOption blockOpt = new CustomerSelectionBlockOption();
			//get all request parameter
			blockOpt.setMaxResult(Integer.valueOf(request.getParameter("maxResult")));
			// customerSize is parsed as a Long while the other paging values are Integers. Like
			// them it must be present and numeric, because valueOf throws NumberFormatException on
			// null or non-numeric text and this method does not catch it.
			blockOpt.setCustomerSize(Long.valueOf(request.getParameter("customerSize")));
			// Boolean flags in this method are true only for the text "true" in any letter case,
			// so a missing parameter gives false.
			blockOpt.setOverAllCustomer("true".equalsIgnoreCase(request.getParameter("overAllCustomer")));
			Integer clickedLink = Integer.valueOf(request.getParameter("clickedLink"));
			blockOpt.setClickedLink(clickedLink);
			blockOpt.setBeginOffset(Integer.valueOf(request.getParameter("offset")));
			blockOpt.setLinkNumber(Integer.valueOf(request.getParameter("linkNumber")));
			blockOpt.setPageNumber(Integer.valueOf(request.getParameter("pageNumber")));
			String contextPath = Utils.getKycContextPath((HttpServletRequest) request);
			blockOpt.setContextPath(contextPath);
			blockOpt.setLastNameQuestionId(String.valueOf(request.getParameter("lastNameQuestId")));
			String filterCustNr  = String.valueOf(request.getParameter("filterCustNr"));
			// This filter list can be replaced further down, when a search frame supplies a
			// customer number and getFilteredCustNr is still null or empty.
			blockOpt.setFilterCustNrList(CustomerSelectionDialog.convertCustNumbersToList(filterCustNr));
			
			boolean searchFrame = "true".equalsIgnoreCase(request.getParameter("searchFrame"));
			blockOpt.setSearchFrame(searchFrame);
			boolean isReminderSearch = "true".equalsIgnoreCase(request.getParameter("isReminder"));
			blockOpt.setReminderSearch(isReminderSearch);
			blockOpt.setDateFrom(request.getParameter("dateFrom"));
			blockOpt.setDateTo(request.getParameter("dateTo"));
			// formularId is optional: an absent parameter leaves it null, and a non-numeric value
			// is logged and also leaves it null instead of aborting the render.
			Integer formularId = null;
			try {
				if (request.getParameter("formularId") != null) {
					formularId = Integer.valueOf(request.getParameter("formularId"));
				}
			} catch (NumberFormatException e) {
				logger.error("The search request does not contains the formularId.", e);
			}
			blockOpt.setFormularId(formularId);
			blockOpt.setCustomCompObj(request.getParameter("comp_object"));
			String searchCust = request.getParameter("searchCust");
			// searchCust is set only when it is sent, so otherwise the option keeps its own
			// default; a present but non-numeric value throws NumberFormatException.
			if(searchCust != null) {
				blockOpt.setSearchCust(Integer.valueOf(searchCust));
			}
			// These two values are reused below: in a BvD search bvdId is the BvD identifier,
			// while in a reminder search searchLastname becomes the customer agent and searchBvdId
			// the customer risk.
			String lastname = String.valueOf(request.getParameter("searchLastname"));
			String bvdId = String.valueOf(request.getParameter("searchBvdId"));

			
			if(searchFrame) {
				
				blockOpt.setSearchLastname(String.valueOf(request.getParameter("searchLastname")));
				blockOpt.setFormId(Integer.valueOf(request.getParameter("formId")));
				// searchInDB picks the kind of search: 2 is a BvD search and 3 a BvD report
				// search. formId and searchInDB must be present and numeric whenever searchFrame
				// is true.
				int searchInDB = Integer.valueOf(request.getParameter("searchInDB"));
				blockOpt.setSearchInDB(searchInDB);
				boolean isBvdSearch = (searchInDB == 2);
				boolean isBvdReportSearch = (searchInDB == 3);
				if(isBvdSearch){
					String bvdCountry = String.valueOf(request.getParameter("searchBvdCountry"));
										
					blockOpt.setSearchBvdId(bvdId);
					blockOpt.setSearchBvdCountry(bvdCountry);
					blockOpt.setSearchBvdCity(String.valueOf(request.getParameter("searchBvdCity")));
					
				} else if(isReminderSearch) {
					// This branch is reached only when searchInDB is not 2, so a BvD search never
					// sets reminder dates even if isReminder is "true".
					String reminderDateFrom = String.valueOf(request.getParameter("reminderDateFrom"));
					String reminderDateTo = String.valueOf(request.getParameter("reminderDateTo"));
					
					blockOpt.setCustomerAgent(lastname);
					blockOpt.setCustomerRisk(bvdId);
					
					blockOpt.setReminderDateFrom(reminderDateFrom);
					blockOpt.setReminderDateTo(reminderDateTo);
				}
				
				String tmpCustNr = String.valueOf(request.getParameter("searchCustNr"));
				// In a BvD report search a non-blank customer number is parsed as the numeric
				// customer id, for example "42" gives 42; every other search keeps the number as
				// text in searchCustNr.
				if(isBvdReportSearch && (tmpCustNr != null && tmpCustNr.trim().length() > 0)){
					int custId = Integer.valueOf(tmpCustNr);
					blockOpt.setCustomerId(custId);					
				} else {
					blockOpt.setSearchCustNr(tmpCustNr);					
				}
					
				//If after the search filter is empty it will be split the searchCustNr by ";"
				if((blockOpt.getFilteredCustNr() == null || blockOpt.getFilteredCustNr().isEmpty()) && (tmpCustNr != null  && tmpCustNr.trim().length() > 0) && !isBvdReportSearch) {
					// This runs only when getFilteredCustNr is null or empty, the customer number
					// is non-blank and the search is not a report search. The number is passed
					// through Utils.fillBlanksForCustNo before it is split into the list.
					blockOpt.setFilterCustNrList(CustomerSelectionDialog.convertCustNumbersToList(Utils.fillBlanksForCustNo(tmpCustNr)));
				} 
				
			}



			//render the html
			CustomerSelectionDialog custSelDia = new CustomerSelectionDialog(blockOpt);
			// renderDialog receives the searchFrame flag as well as the options, and its HTML is
			// written with println.
			response = custSelDia.renderDialog(searchFrame);
			
			//set it in page
			pageContext.getOut().println(response);
			
		} catch (IOException e) {
			handleRendererException(e);
		} catch (BvdInvalidDateException e) {
			handleRendererException(e);
		}
		// TagSupport.doStartTag returns SKIP_BODY, so the tag body is not evaluated.
		return super.doStartTag();
	}
	
	/**
	 * Logs the cause and rethrows it wrapped in the unchecked KYCException, so rendering stops and
	 * the error propagates out of doStartTag.
	 */
	private void handleRendererException(Throwable t) {

		logger.error(t, t);
		throw new KYCException(t);
	}
}
