/*
 * Checked exception that only wraps another exception as its cause.
 */
package com.teldemex.sironkyc.tcr.webservice;

public class JavaJsonTransformatorException extends Exception {

	public JavaJsonTransformatorException(Exception e) {
		super(e);
	}

}
