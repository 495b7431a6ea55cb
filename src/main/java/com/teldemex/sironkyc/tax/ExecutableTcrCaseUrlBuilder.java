/*
 * Case URL builder that always sends the fixed application code "D".
 */
package com.teldemex.sironkyc.tax;

public class ExecutableTcrCaseUrlBuilder extends ExecutableCaseUrlBuilder {

	public ExecutableTcrCaseUrlBuilder(String webContextUrl) {
		super(webContextUrl, "D");
	}
}
