/*
 * Checked exception for input reader failures, wrapping either a cause or a message.
 */
package com.teldemex.sironkyc.progs.importer.input.reader;

public class InputReaderException extends Exception{

	public InputReaderException(Exception e) {
		super(e);
	}

	public InputReaderException(String message) {
		super(message);
	}

}
