/*
 * Checked exception wrapping a throwable; its message becomes the cause's toString().
 */
package com.teldemex.sironkyc.ws.server.task.exceptions;

public class GetCustIdStateException extends Exception {

	public GetCustIdStateException(Throwable t) {
		super(t);
	}
}
