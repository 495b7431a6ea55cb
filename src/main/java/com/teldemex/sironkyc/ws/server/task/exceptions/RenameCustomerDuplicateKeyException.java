/*
 * Checked exception constructed either from a throwable cause or from a plain message string.
 */
package com.teldemex.sironkyc.ws.server.task.exceptions;

public class RenameCustomerDuplicateKeyException extends Exception {

	public RenameCustomerDuplicateKeyException(Throwable t) {
		super(t);
	}
	
    public RenameCustomerDuplicateKeyException(String msg) {
        super(msg);
    }
}
