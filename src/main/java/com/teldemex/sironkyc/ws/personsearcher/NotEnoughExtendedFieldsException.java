/*
 * Checked exception that carries only a message, with no cause.
 */
package com.teldemex.sironkyc.ws.personsearcher;

public class NotEnoughExtendedFieldsException extends Exception {

	public NotEnoughExtendedFieldsException(String msg) {
		super(msg);
	}
}
