/*
 * Checked exception whose message puts the customer number in square brackets.
 */
package com.teldemex.sironkyc.manager;

public class CustomerNumberAlreadyExistsException extends Exception {
	public CustomerNumberAlreadyExistsException(final String custNr) {
		super("Customer number already exists [" + custNr + "]");
	}
}
