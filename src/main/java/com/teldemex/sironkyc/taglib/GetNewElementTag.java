/*
 * Writes one newly built input element into the page. The element type and question number each
 * come from the tag attribute first, then from the request parameter of the same name. An
 * attribute holding an expression is evaluated against the page model, and a null result counts as
 * missing. The resolved values, a fixed 0 and the current client id go to
 * GetNewElement.getElement, and its result is printed straight to the JSP output.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.KYCException;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.wcf.expr.ExprUtils;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

/**
 * @web.tag	name	     = "getnewelement"
 * 			display-name = "getNewElement"
 * 			description  = "Gets a new input Element of the given type with question number"
 * 			body-content = "empty"
 * @web.attribute	name		= "type"
 * 					description = "The type of the input-field"
 * 					required	= "true"
 * 					rtexprvalue	= "true"
 *
 */

public class GetNewElementTag extends TagSupport {

	private static final long serialVersionUID = 8319824600292329593L;
	protected static final Logger logger = Logger.getLogger(GetNewElementTag.class);
	private String type;
	private String questionNumber;

	/**
	 * takes the questionNumber and the type(e.g. textfield)
	 * builds the new inputfield and returns it to client
	 *
	 * @throws javax.servlet.jsp.JspException
	 */
    @Override
	public int doStartTag() throws JspException {

		// An expression attribute is resolved through the model; a plain attribute is used as
		// written. Either way, null is passed on to the request-parameter fallback below.
		String elemType = null;
		if(ExprUtils.isExpression(type)) {
			Object obj = ExprUtils.getModelReference(pageContext, type);
			if (obj != null) {
				elemType = String.valueOf(obj);
			} else {
				elemType = null;
			}
		} else {
			elemType = type;
		}
		// Reached both when no attribute was set and when the expression resolved to null. The
		// value may still be null if the request has no "type" parameter either.
		if (elemType == null) {
			elemType = pageContext.getRequest().getParameter("type");
		}

		// Resolved the same way as the type, with the request parameter "questionNumber" as the
		// fallback.
		String qID = null;
		if (ExprUtils.isExpression(questionNumber)) {
			Object obj = ExprUtils.getModelReference(pageContext, questionNumber);
			if (obj != null) {
				qID = String.valueOf(obj);
			} else {
				qID = null;
			}
		} else {
			qID = questionNumber;
		}
		if (qID == null) {
			qID = pageContext.getRequest().getParameter("questionNumber");
		}

		//Returns the new element
		try {
			// println adds a line separator after the element markup.
			pageContext.getOut().println(GetNewElement.getElement(0, Kyc.instance().getClientId(), qID, elemType));
		} catch (IOException e) {
			logger.error("Can't render new field" + e);
			throw new KYCException("Can't render new field" + e);
		}

		// TagSupport's default returns SKIP_BODY, which fits the empty body content.
		return super.doStartTag();
	}

	/**
	 * @param elementType The type of the input-field.
	 */
	public void setType(String elementType) {
		this.type = elementType;
	}

	public String getType() {
		return type;
	}

	/**
	 * @param questionNumber The questionNumber to set.
	 * 
	 * 	 * @web.attribute
	 *       name        = "questionNumber" 
	 *       description = "The Question Number"
	 *       required	 = "true" 
	 *       rtexprvalue = "true"
	 */
	public void setQuestionNumber(String questionNumber) {
		this.questionNumber = questionNumber;
	}

	/**
	 * @return Returns the questionNumber.
	 */
	public String getQuestionNumber() {
		return questionNumber;
	}
}
