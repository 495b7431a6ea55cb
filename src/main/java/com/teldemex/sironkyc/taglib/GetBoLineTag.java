/*
 * Writes one beneficial-owner input line into the page from the "getBOLine" template of the
 * form-element group. The request supplies the row id ("nextId") and an optional read-only switch
 * ("readOnlyMode"). The client's relation types are added to the template, and the id is
 * HTML-escaped before it reaches the markup.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.renderer.TemplateErrorListener;
import com.teldemex.sironkyc.template.Template;
import com.teldemex.sironkyc.util.Utils;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.antlr.stringtemplate.StringTemplate;
import org.apache.log4j.Logger;

public class GetBoLineTag extends TagSupport {

	private static final long serialVersionUID = 1L;
	protected static final Logger logger = Logger.getLogger(GetBoLineTag.class);
	
	public int doStartTag() throws JspException {

		try {
			String nextId = pageContext.getRequest().getParameter("nextId");
			String readOnlyMode = pageContext.getRequest().getParameter("readOnlyMode");
			String readOnly = "";
			String readOnlyCBox = "";
			logger.debug("GetBoLineTag \n");
			logger.debug("nextId: " + nextId);
			logger.debug("readOnlyMode: " + readOnlyMode);
			
			// determine the read-only state for the fields and the checkbox
			if ( ( readOnlyMode != null ) && ( "true".equalsIgnoreCase(readOnlyMode ) ) ) {
			    // Text fields are made read-only, but the checkbox needs disabled instead, so two
			    // separate attribute strings are kept.
			    readOnly = "readonly='readonly'";
			    readOnlyCBox = "disabled='true'";
			}
			
			// A new Template is built on every tag call rather than taken from Kyc, and the
			// template errors go to the shared listener.
			StringTemplate templateBoElement = new Template().getFormElementGroup().getInstanceOf("getBOLine");
			templateBoElement.setErrorListener(TemplateErrorListener.getInstance());
			// nextId comes straight from the request and lands inside the generated markup.
			// Escaping it keeps quotes or angle brackets in the value from breaking that markup; a
			// missing id stays null.
			templateBoElement.setAttribute("nextId", escapeHtml(nextId));
			templateBoElement.setAttribute("readOnly", readOnly);
			templateBoElement.setAttribute("readOnlyCBox", readOnlyCBox);
			templateBoElement.setAttribute("relTypes", Utils.getRelTypes(Kyc.instance().getClientId()));
			String generateTemplate = templateBoElement.toString();
            logger.debug("generateTemplate: " + generateTemplate);		

            pageContext.getOut().write(generateTemplate);
		} catch (IOException e) {
			// A write failure is only logged, and the tag still returns normally.
			logger.error(e);
		}

        return super.doStartTag();
    }

	/**
	 * Replaces the five HTML-special characters with entities, e.g. a"<b becomes a&quot;&lt;b.
	 * Null in gives null out. It is a single pass, so produced entities are never escaped again.
	 */
	private static String escapeHtml(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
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
