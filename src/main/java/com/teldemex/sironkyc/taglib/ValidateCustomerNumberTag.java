/*
 * Writes TRUE or FALSE into the page depending on whether BODataFromCustNr judges the custNr
 * request parameter valid.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.taglib.logic.BODataFromCustNr;
import com.teldemex.wcf.controller.RequestContext;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

public class ValidateCustomerNumberTag extends TagSupport {

	private static final long serialVersionUID = -4871993200524193290L;
	private static Logger logger = Logger.getLogger(ValidateCustomerNumberTag.class);

	@Override
	public int doStartTag() throws JspException {
		RequestContext ctx = RequestContext.instance();
		// A missing parameter becomes the text "null" through String.valueOf and is validated as
		// that string.
		String customerValidation = String.valueOf(ctx.getParameter("custNr"));
		StringBuilder out = new StringBuilder();
		try{
		   BODataFromCustNr validate = new BODataFromCustNr(customerValidation);		
		 if(validate.valid())
			 out.append("TRUE");
		 else 
			 out.append("FALSE");
		 
		   pageContext.getOut().append(out.toString());
		}catch (IOException e) {
			// Write failures are only logged at info level, and the tag still returns the default
			// result.
			logger.info("Could not output validation-custNr for custNr",e);
		}

		return super.doStartTag();
	}
}
