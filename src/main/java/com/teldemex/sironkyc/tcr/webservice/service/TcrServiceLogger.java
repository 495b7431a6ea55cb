/*
 * Writes info lines at the start and end of a TCR service call. Each line is made of the action
 * text, the service name given at construction and, once one is set, the customer number.
 */
package com.teldemex.sironkyc.tcr.webservice.service;

import org.apache.log4j.Logger;

public class TcrServiceLogger {

	private static final Logger logger = Logger.getLogger(TcrServiceLogger.class);
	private static final String TCR_SERVICE = "TCR webservice";
	private static final String BEGIN_SERVICE = "Start calling TCR webservice";
	private static final String END_SERVICE = "End calling TCR webservice";
	private static final String CUSTOMER = "Customer: ";

	/**
	 * Stays null until setCustomerNo is called, and while it is null the customer part is left out
	 * of the message.
	 */
	private String customerNo;
	private String service;

	public TcrServiceLogger(String service) {
		this.service = service;
	}

	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}

	public void logServiceBegin() {
		logService(BEGIN_SERVICE);
	}

	public void logServiceEnd() {
		logService(END_SERVICE);
	}

	private void logService(String action) {
		StringBuilder sb = new StringBuilder();
		sb.append(action);
		sb.append(service);
		if (customerNo != null) {
			sb.append(CUSTOMER).append(customerNo);			
		}
		logger.info(sb.toString());
	}
	
	
}
