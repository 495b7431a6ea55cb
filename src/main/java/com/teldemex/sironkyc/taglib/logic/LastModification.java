/*
 * Gives a JSP tag the user who last changed a customer's answers to a form:
 * getLastModifikationUser builds a LastModificationHandler for the stored form id and customer
 * number and returns either the plain user name or an HTML line, as returnUserOnly selects.
 */
package com.teldemex.sironkyc.taglib.logic;

import javax.servlet.jsp.JspException;

import org.apache.log4j.Logger;

public class LastModification {
	private static final Logger logger = Logger.getLogger(LastModification.class);
	private String customerNumber = "";
	private int formId;
	private boolean returnUserOnly;

	public LastModification(String customerNumber, int formId, boolean returnUserOnly) {
		this.customerNumber = customerNumber;
		this.formId = formId;
		this.returnUserOnly = returnUserOnly;
	}

	/**
	 * Returns the user who last modified the form answers
	 * 
	 * @exception JspException
	 */
	public String  getLastModifikationUser() throws JspException {
		logOnDebug("Start of print last modification user");

		// A new handler per call, so each call reads the database again.
		String lastModificationUser = new LastModificationHandler(formId, customerNumber).getLastModificationUser(returnUserOnly);

		logOnDebug("End of print last modification user");

		return lastModificationUser;
	}

	private void logOnDebug(String message) {
		if (logger.isDebugEnabled())
			logger.debug(message);
	}

}
