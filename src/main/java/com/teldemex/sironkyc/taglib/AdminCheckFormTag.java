/*
 * JSP tag that either shows a form for checking or applies an allow or deny decision to it. It
 * takes the form id from an expression in the formId attribute, or else from the "selectedForm"
 * request parameter. With neither the allowbutton nor the denybutton parameter, it renders the
 * check form through CheckAdminForm. Otherwise it passes the old history bounds to
 * CheckAdminForm's allow or deny and writes the returned markup.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.taglib.logic.CheckAdminForm;
import com.teldemex.wcf.expr.ExprUtils;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

/*
 * Shows a form for checking, or allows / denies it depending on the pressed button
 */
public class AdminCheckFormTag extends TagSupport {

	protected static final Logger logger = Logger.getLogger(AdminCheckFormTag.class);
	private static final long serialVersionUID = -140101424910712617L;
    private String formId;
	
	@Override
    public int doStartTag() throws JspException {
		
		// An expression is replaced by its model value; a literal attribute is overridden by a
		// non-empty "selectedForm" parameter. Either way, the field itself is overwritten.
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
        
        String allow = pageContext.getRequest().getParameter("allowbutton");
        String deny = pageContext.getRequest().getParameter("denybutton");
        String oldHistVonOld = pageContext.getRequest().getParameter("oldHistVonOld");
        String oldHistVonNew = pageContext.getRequest().getParameter("oldHistVonNew");
        // Used only in the error message; for example allow "x" and deny null give "xnull".
        String action = allow + deny;
		if (allow == null && deny == null){
			try {
				showFormToCheck();
			} catch (BusinessException e) {
				throw new JspException("Error showing form",e);
			}
        }
        else{
        	action = action.trim();
            // Integer.valueOf throws NumberFormatException when formId is null or not numeric.
            CheckAdminForm checkForm = new CheckAdminForm(Integer.valueOf(formId));
        	// Allow is tested first, so if both parameters are sent and allow equals "allow", deny
        	// is ignored.
        	if ( allow != null && "allow".equalsIgnoreCase(allow) ) {
                try {
					pageContext.getOut().append(checkForm.allow(oldHistVonOld, oldHistVonNew));
                } catch (IOException e) {
					logger.error(null,e);
				}
            } else if (deny != null && "deny".equalsIgnoreCase(deny)) {
                try {
					pageContext.getOut().append(checkForm.deny(oldHistVonOld, oldHistVonNew));
                } catch (IOException e) {
					logger.error(null,e);
				}
            } else {
                // Any other value, for example allowbutton "yes", aborts the page.
                throw new JspException("Wrong value for action: " + action);
            }
        }
        return super.doStartTag();
    }
	
	/**
	 * Write errors are only logged; BusinessException from CheckAdminForm goes to the caller,
	 * which wraps it in a JspException.
	 */
	private void showFormToCheck() throws BusinessException {
		try {
			CheckAdminForm checkForm = new CheckAdminForm( Integer.valueOf(formId) );
			pageContext.getOut().append(checkForm.buildOutput());
        } catch (IOException e) {
			logger.error(null,e);
		}
	}

	public void setFormId(String formId){
		this.formId = formId;
	}
	
	public String getFormId(){
		return this.formId;
	}
}
