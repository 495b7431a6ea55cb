/*
 * Checked exception for a field name with the wrong prefix or part count, carrying the name in its
 * message.
 */
package com.teldemex.sironkyc.core.field;

public class InvalidKycSpFieldException extends Exception {

	public InvalidKycSpFieldException(String fieldName, Throwable t) {
		super("Error find field [" + fieldName + "]", t);
	}

	public InvalidKycSpFieldException(String fieldName) {
		this(fieldName, null);
	}
}
