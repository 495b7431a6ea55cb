/*
 * JSP tag that renders the admin edit form or handles a form action. It clears the saved search
 * filter first, then resolves the form id from an expression or the "selectedForm" parameter. With
 * a "backButton" page attribute, it redisplays the FormRow stored in the session under the
 * "sessionId" parameter, restores its oldHistVon and adds a dirty marker. A "formAction" of "add"
 * or "edit" is handed to AdminForm, and anything else is rejected. Without either, it renders the
 * model object named "form" plus the id, or the localized "form_not_found" text.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.taglib.logic.AdminForm;
import com.teldemex.sironkyc.taglib.session.SearchSessionHandler;
import com.teldemex.wcf.expr.ExprUtils;

import java.io.IOException;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

public class AdminFormTag extends TagSupport {

	protected static final Logger logger = Logger.getLogger(AdminFormTag.class);
	private static final long serialVersionUID = -140101424910712617L;
    private String formId;
	
	@Override
    public int doStartTag() throws JspException {
		// Runs on every render, before any branch.
		SearchSessionHandler.deleteSearchFilterFromSession();
		if (ExprUtils.isExpression(formId)) {
            Object obj = ExprUtils.getModelReference(this.pageContext, formId);
            if (obj != null) {
            	formId = String.valueOf(obj);
            }
        } else {
        	String fId = pageContext.getRequest().getParameter("selectedForm");
        	if (fId != null && fId.length() > 0){
        		formId = fId;
        	}
        }

        // Read from page scope, not from the request parameters.
        String backButton = (String)pageContext.getAttribute("backButton");
        
        String action = pageContext.getRequest().getParameter("formAction");
		if (backButton != null) {
			try {
				showFormToEdit(true, action);
			} catch (BusinessException e) {
				// On the back path a BusinessException is only logged, while a first display turns
				// it into a JspException.
				logger.error("Can't go back");
			}
		} else if (action != null && action.length() > 0){
            action = action.trim();
			if ( "add".equalsIgnoreCase(action) ) {
                AdminForm.addAction(pageContext);
            } else if ("edit".equalsIgnoreCase(action)) {
            	AdminForm.editAction(pageContext);
            } else {
                // Only "add" and "edit" are accepted, ignoring case and surrounding spaces.
                throw new JspException("Wrong value for action: " + action);
            }
        }
        else{
			try {
				showFormToEdit(false, action);
			} catch (BusinessException e) {
				throw new JspException("Error showing form",e);
			}
        }
        return super.doStartTag();
    }
	
	private void showFormToEdit(boolean backButtonPressed, String action) throws BusinessException {
		FormRow form = null;
		if (backButtonPressed){
			ServletRequest req = this.pageContext.getRequest();
			// Without a sessionId parameter, or when the session value is not a FormRow, form
			// stays null and the not-found text is written.
			if (req.getParameter("sessionId") != null) {
				Object formObj = this.pageContext.getSession().getAttribute(req.getParameter("sessionId"));
				if (formObj instanceof FormRow){
					form = (FormRow) formObj;
					form.setHistvon(req.getParameter("oldHistVon"));
				}
			}
		}
		else{
			// For formId "12" this looks up the model reference "form12"; a non-null value that is
			// not a FormRow fails the cast.
			Object obj = ExprUtils.getModelReference(this.pageContext, ("form" + formId));
			if (obj != null){
				form = (FormRow)obj;
			}
			else{
				form = null;
			}
		}
		if (form != null){
			try {
				pageContext.getOut().append(AdminForm.buildOutput(form, action, backButtonPressed));
				if (backButtonPressed){
					// The dirty marker is appended after the form output, and only on the back
					// path.
					pageContext.getOut().append(AdminForm.setDirty());
				}
	        } catch (IOException e) {
				logger.error(null,e);
			}
		}
		else{
			try {
				pageContext.getOut().append(Kyc.instance().getStrings().getProperty("form_not_found"));
	        } catch (IOException e) {
				logger.error(null,e);
			}
		}
	}

	public void setFormId(String formId){
		this.formId = formId;
	}
	
	public String getFormId(){
		return this.formId;
	}
}
