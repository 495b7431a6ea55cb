package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.core.KYCAccessControl;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.db.FormAnswersDAO;

import java.io.IOException;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

/**
 * Writes "true" or "false", telling whether the current user may fill in the form for the requested customer.
 */
public class AuthorizeKYCCheckTag extends TagSupport {

	private static final long serialVersionUID = 1L;
	protected static final Logger logger = Logger.getLogger(AuthorizeKYCCheckTag.class);

	@Override
	public int doStartTag() throws JspException {
		
		// Get user info
		Kyc kycInstance = Kyc.instance();
		KYCAccessControl userAcces = kycInstance.getAccess();
		
		// Details about request
		ServletRequest req = pageContext.getRequest();
		// A missing or blank custNr always yields false. Without limited write rights, any present
		// custNr yields true.
		String custNr = req.getParameter("custNr");
		String currentForm = req.getParameter("formId");
		boolean isAuthorized  = false;
		// Check rules

		// 0. If custnr is there, continue
		if (custNr != null && custNr.trim().length() > 0){
			// 1. Limited access
			if (userAcces.hasLimitedWriteRights()){
				// 2. Create dao object
				String client = kycInstance.getClientId();
				// With limited rights, the formId parameter must be numeric, or a
				// NumberFormatException propagates.
				int formId = Integer.valueOf(currentForm);
				FormAnswersDAO dao = kycInstance.getDaoFactory().getFormAnswersDAO();
				try {
					// A user with limited rights may fill in the form only while no answer exists
					// for this client, form and customer. A read failure yields false.
					isAuthorized = dao.countAnswer(client, formId, custNr) <= 0L;
				} catch (BusinessException e) {
					logger.error("Could not read the customer answer, ",e);
					isAuthorized = false;
				}
			}
			else{
				isAuthorized = true;
			}
		}
		else{
			logger.error("Customer number is emtpy or not available");
			isAuthorized = false;
		}
		
		//Write output to pagecontext
        try {
			// Prints the literal text "true" or "false".
			pageContext.getOut().print(isAuthorized);
        } catch (IOException e) {
			logger.error("Unkown I/O-Error", e);
		}
		
		return super.doStartTag();
	}
}
