/*
 * Checked exception whose only constructor wraps a SearchProcessException as its cause.
 */
package com.teldemex.sironkyc.ws.server.task.exceptions;

import com.teldemex.sironkyc.ws.personsearcher.SearchProcessException;

public class LoginException extends Exception {

	public LoginException(SearchProcessException e) {
		super(e);
	}
}
