/*
 * Checked base exception built from a message or from a wrapped cause.
 */
package com.teldemex.sironkyc.tcr.webservice;

public class TcrWebserviceException extends Exception {

	public TcrWebserviceException(String message) {
		super(message);
	}

	public TcrWebserviceException(Exception e) {
		super(e);
	}
}
