/*
 * Checked exception holding a message and, through the second constructor, the underlying cause it
 * wraps.
 */
package com.teldemex.sironkyc.ws.personsearcher;

public class SearchProcessException extends Exception {

	public SearchProcessException(String message) {
		super(message);
	}

	public SearchProcessException(String message, Throwable cause) {
		super(message, cause);
	}
}
