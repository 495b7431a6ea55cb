package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.dynamic.Dynamic;
import com.teldemex.wcf.controller.RequestContext;
import com.teldemex.wcf.expr.ExprUtils;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

/**
 * Prints the dynamic rendering of one form row. A form is looked up only when formID is an
 * expression.
 */
public class GenerateJsTag extends TagSupport {

	private static final Logger logger = Logger.getLogger(GenerateJsTag.class);
	private static final long serialVersionUID = -2286502226399392017L;
	private String formID;
	private FormRow form;

	/**
     * Read parameters from the ssp pages and generate html code from them
     * 
     * @throws javax.servlet.jsp.JspException
     *             Thrown in case of IOExceptions
     */
	public int doStartTag() throws JspException {

		String fId = null;

		// get the value of the expression if any
		if (ExprUtils.isExpression(formID)) {

			// Reference to the edit boxes in the menu
			Object obj = ExprUtils.getModelReference(pageContext, formID);

			// check if the user has selected a form in the menu
			// or his previous search hit a saved form
			if (obj != null) {
				// The model value replaces the expression in formID. The bean is then fetched as
				// "form" plus this id, e.g. id 12 gives "form12".
				formID = String.valueOf(obj);
				// check we have a form id in the request for the found case
				// we might be in the situation of a new search but without
				// finding a result
			} else {
				fId = RequestContext.instance().getParameter("formhidden");
				// An empty hidden field counts the same as a missing one.
				if (fId != null && fId.length() > 0) {
					formID = fId;
				} else // error case, e.g. delete while working on form
				{
					formID = null;
				}
			}

			// call the backing bean method to
			// fill FormRow with data
			obj = ExprUtils.getModelReference(pageContext, "form" + formID);
			// we might have a new search result and so the formid is null
			if (obj != null)
				form = (FormRow) obj;
			else
				form = null;
		}

		// Nothing is printed when no form row was found.
		if (form != null) {
			Dynamic dyna = null;
			try {
				dyna = new Dynamic(form, Kyc.instance().getTemplate());
				pageContext.getOut().print(dyna.renderDynamic()); 

			} catch (IOException e) {
				// Write failures abort the page instead of only being logged.
				throw new JspException(e);
			} 
		}


		return super.doStartTag();
	}


	/**
	 * @param formID
	 *            the formID to set
	 */
	public void setFormID(String formID) {
		this.formID = formID;
	}

	/**
	 * @return the formID
	 */
	public String getFormID() {
		return formID;
	}

}
