/*
 * Checked exception wrapping a caught exception as its cause.
 */
package com.teldemex.sironkyc.ws.server.task.exceptions;

public class ConnectException extends Exception {

	public ConnectException(Exception e) {
		super(e);
	}
}
