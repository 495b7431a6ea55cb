/*
 * Holds an error text and an integer return value; ErrorInfo.setResultData fills both of them.
 */
package com.teldemex.old.embargo.webservice.commons;

public interface RequestResult {
	public String getErrorText();

	public void setErrorText(String errorText);

	public int getReturnValue();

	public void setReturnValue(int returnValue);

	public void incrementReturnValue();
}
