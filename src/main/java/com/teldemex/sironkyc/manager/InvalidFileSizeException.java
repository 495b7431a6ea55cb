/*
 * Checked exception, without message or cause, thrown when form file-size validation fails.
 */
package com.teldemex.sironkyc.manager;

public class InvalidFileSizeException extends Exception{
	public InvalidFileSizeException() {
	}
}
