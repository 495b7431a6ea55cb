/*
 * Checked exception a Kyc context throws when it refuses full access.
 */
package com.teldemex.sironkyc.core;

public class KycAccessException extends Exception{

	public KycAccessException(String exceptionMessage) {
		super(exceptionMessage);
	}

}
