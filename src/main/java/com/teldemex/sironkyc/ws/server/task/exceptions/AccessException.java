/*
 * Checked exception that carries only a caller-supplied detail message.
 */
package com.teldemex.sironkyc.ws.server.task.exceptions;

public class AccessException extends Exception {

	public AccessException(String message) {
		super(message);
	}
}
