/*
 * Checked exception built either around a cause or from a plain message.
 */
package com.teldemex.sironkyc.ws.server.task.exceptions;

public class DeleteException extends Exception {

	public DeleteException(Throwable t) {
		super(t);
	}
	
    public DeleteException(String msg) {
        super(msg);
    }
}
