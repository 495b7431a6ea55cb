/*
 * Checked exception for an extension key that has no customer attribute to extend.
 */
package com.teldemex.sironkyc.progs.loadcustomerdata;

public class MissingFieldExtensionException extends Exception {
	public MissingFieldExtensionException(String message) {
		super(message);
	}
}
