/*
 * Unchecked exception, unlike the TcrWebserviceException family, so callers need not declare it.
 */
package com.teldemex.sironkyc.tcr.webservice;

public class TcrResourceNotFoundException extends RuntimeException {

	public TcrResourceNotFoundException(String message) {
		super(message);
	}

}
