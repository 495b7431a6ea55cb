/*
 * TcrWebserviceException subtype built from a message text alone.
 */
package com.teldemex.sironkyc.tcr.webservice;

public class TcrEnvironmentException extends TcrWebserviceException {

	public TcrEnvironmentException(String message) {
		super(message);
	}

}
