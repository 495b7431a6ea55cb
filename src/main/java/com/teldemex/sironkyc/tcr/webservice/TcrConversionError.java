/*
 * Checked TcrWebserviceException subtype that carries only a message text.
 */
package com.teldemex.sironkyc.tcr.webservice;

public class TcrConversionError extends TcrWebserviceException {

	public TcrConversionError(String message) {
		super(message);
	}

}
