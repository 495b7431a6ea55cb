/*
 * Checked exception, carrying no message, for a field ID outside its type's range.
 */
package com.teldemex.sironkyc.core.field;

public class InvalidKycSpFieldIdException extends Exception {

	public InvalidKycSpFieldIdException() {
		super();
	}

}
