/*
 * Mutable result bean implementing RequestErrorData, with a return code, two error texts, a
 * document type and the raw output bytes. All are filled through setters, with no checks.
 */
package com.teldemex.sironkyc.thirdpartyreport;

import com.teldemex.sironkyc.ws.data.RequestErrorData;

/**
 * Outcome of a third party report run: the bytes of the output file and its extension as
 * document type, or a negative return code with the error texts.
 */
public class ThirdPartyReportResult implements RequestErrorData {

	/**
	 * A primitive int, so it reads 0 until it is set, never null.
	 */
	private int returnCode;
	private String errorText;
	private String exceptionText;
	private String documentType;
	/**
	 * The array is stored and returned by reference; a caller that changes it changes this result
	 * too. It stays null until setResult is called.
	 */
	private byte[] result;

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public String getErrorText() {
		return errorText;
	}

	public void setErrorText(String errorText) {
		this.errorText = errorText;
	}

	public String getExceptionText() {
		return exceptionText;
	}

	public void setExceptionText(String exceptionText) {
		this.exceptionText = exceptionText;
	}

	public String getDocumentType() {
		return documentType;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	public byte[] getResult() {
		return result;
	}

	public void setResult(byte[] result) {
		this.result = result;
	}
}
