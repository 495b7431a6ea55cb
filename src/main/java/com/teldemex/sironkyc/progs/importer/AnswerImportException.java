package com.teldemex.sironkyc.progs.importer;

/**
 * An exception to indicate a problem when importing.
 */
@SuppressWarnings("serial")
public class AnswerImportException extends RuntimeException {

	/**
	 * Unchecked, so the importer can end a run without declaring it.
	 */
	public AnswerImportException(String cause) {
		super(cause);
	}
}
