/*
 * Checked exception that wraps a throwable cause and adds nothing else.
 */
package com.teldemex.sironkyc.ws.server.task.exceptions;

public class GetGwgCustomerDataException extends Exception {

	public GetGwgCustomerDataException(Throwable t) {
		super(t);
	}
}
