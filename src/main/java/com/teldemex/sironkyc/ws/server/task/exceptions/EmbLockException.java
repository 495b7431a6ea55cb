/*
 * Checked exception raised with a text message and no cause.
 */
package com.teldemex.sironkyc.ws.server.task.exceptions;

public class EmbLockException extends Exception {
	
    public EmbLockException(String msg) {
        super(msg);
    }
}
