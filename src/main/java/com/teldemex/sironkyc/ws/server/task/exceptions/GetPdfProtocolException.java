/*
 * Checked exception wrapping a throwable cause, with no extra fields or behavior.
 */
package com.teldemex.sironkyc.ws.server.task.exceptions;

public class GetPdfProtocolException extends Exception {

	public GetPdfProtocolException(Throwable t) {
		super(t);
	}
}
