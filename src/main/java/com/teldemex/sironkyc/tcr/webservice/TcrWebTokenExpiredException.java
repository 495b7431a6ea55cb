/*
 * Request execution exception carrying a message, so handlers that catch
 * TcrRequestExecutionException also receive it.
 */
package com.teldemex.sironkyc.tcr.webservice;

public class TcrWebTokenExpiredException extends TcrRequestExecutionException {

	public TcrWebTokenExpiredException(String message) {
		super(message);
	}

}
