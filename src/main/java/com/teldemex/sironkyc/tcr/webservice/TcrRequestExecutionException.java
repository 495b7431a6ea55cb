/*
 * TcrWebserviceException subtype that wraps either a cause or a message;
 * TcrWebTokenExpiredException extends it.
 */
package com.teldemex.sironkyc.tcr.webservice;

public class TcrRequestExecutionException extends TcrWebserviceException {

	public TcrRequestExecutionException(Exception e) {
		super(e);
	}

	public TcrRequestExecutionException(String msg) {
		super(msg);
	}

}
