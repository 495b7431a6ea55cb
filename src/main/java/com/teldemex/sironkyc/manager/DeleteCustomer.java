/*
 * Drives the delete-customer page on top of CustomerAction. getResponse uses the inherited search
 * and delete flags to choose one of three outputs: an empty search frame, the search results, or
 * an attempted deletion. Deletion needs the non-blank comment read from the params at
 * construction. It passes the current customer entry, that comment and the access object to
 * CustomerHandler, then appends an info or error dialog. The search frame is shown again only
 * after a successful delete.
 */
package com.teldemex.sironkyc.manager;

import com.teldemex.sironkyc.bvd.rest.BvdInvalidDateException;
import com.teldemex.sironkyc.taglib.logic.CustomerAction;
import com.teldemex.sironkyc.taglib.logic.CustomerParams;

import java.util.Map;

import javax.servlet.jsp.JspException;

import org.apache.log4j.Logger;

/**
 * This class is responsible for deleting the customer
 * 
 */
public class DeleteCustomer extends CustomerAction {

	public static final int CALLERSITE = 3;

	public static final String PAGE = "deleteCust.jsp";
	protected final static Logger logger = Logger.getLogger(DeleteCustomer.class);

	private String deleteComment = "";

	public DeleteCustomer(CustomerParams params, Map<String, String[]> parameterMap) {
		super(params, parameterMap);
		this.deleteComment = params.getDeleteComment();
	}

	@Override
	public String getResponse() throws JspException, BvdInvalidDateException {

		// Reached when neither a search nor a delete was requested.
		if (!this.isSearchAction() && !this.isDeleteAction()) {
			response.append(this.renderSearchFrame(this.custEntry, true));
		} else if (this.isSearchAction() && !this.isDeleteAction()) {
			response.append(this.handleSearchResponse());
		} else if (this.isDeleteAction()) {
			this.delete();
		}

		return response.toString();

	}

	private void delete() {
		// Check if there is a delete comment
		if (this.deleteComment == null || this.deleteComment.trim().length() <= 0) {
			// no comment
			infoDialogTemplate.setAttribute("isInfo", true);
			// A comment of only spaces trims to length 0 and ends here: only the info dialog is
			// appended and no deletion is tried.
			infoDialogTemplate.setAttribute("infoMsg", localizeMessage.getProperty("edit_needcomment"));

			response.append(infoDialogTemplate);

			this.setCustomerDeleted(false);

		} else {
			// Delete customer
			CustomerHandler dbHandler = new CustomerHandler();

			// The success message is the "delete_cust" text, the customer number and the
			// "delete_cust_success" text, joined by spaces.
			if (dbHandler.deleteCustomer(this.custEntry, this.deleteComment, kyc.getAccess())) {
				String tmpLocMsg = localizeMessage.getProperty("delete_cust") + " "
						+ this.custEntry.getCustomerNumber() + " "
						+ localizeMessage.getProperty("delete_cust_success");
				infoDialogTemplate.setAttribute("isInfo", true);
				infoDialogTemplate.setAttribute("infoMsg", tmpLocMsg);

				this.setCustomerDeleted(true);
			} else {

				// If the handler reports no message, or only whitespace, the localized "err_17"
				// text is shown instead.
				String errMsg = dbHandler.getWebServiceErrorMessage();
				if (errMsg == null || errMsg.trim().length() == 0)
					errMsg = localizeMessage.getProperty("err_17");

				infoDialogTemplate.setAttribute("isError", true);
				infoDialogTemplate.setAttribute("errMsg", errMsg);

				this.setCustomerDeleted(false);
			}

			response.append(infoDialogTemplate);

			// Runs after the dialog has been appended, so on success the page shows the dialog
			// followed by a new search frame.
			if (this.isCustomerDeleted()) {
				response.append(this.renderSearchFrame(this.custEntry, true));
			}
		}
	}

	/**
	 * This method returns true if the user has the right to see all deleted
	 * customers
	 * 
	 * @return
	 */
	@Override
	public boolean hasExclusiveRights() {
		return kyc.getAccess().hasShowAllDeleteRights();
	}

	@Override
	public String getPage() {
		return PAGE;
	}

	@Override
	public String getHeaderInfo() {
		return localizeMessage.getProperty("edit_headline_deletecust");
	}

	@Override
	protected int getCallerSite() {
		return DeleteCustomer.CALLERSITE;
	}

}
