/*
 * Checked exception unrelated to SearchProcessException by inheritance, so a catch for one never
 * catches the other.
 */
package com.teldemex.sironkyc.ws.personsearcher;

public class SearchProcessTimeoutException extends Exception {

	public SearchProcessTimeoutException(String message) {
		super(message);
	}

	public SearchProcessTimeoutException(String message, Throwable cause) {
		super(message, cause);
	}

}
