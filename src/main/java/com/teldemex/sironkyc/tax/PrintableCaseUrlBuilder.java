/*
 * Builds the plain case URL webContextUrl/#cases/custNo without any login data; the executable
 * builders fall back to it.
 */
package com.teldemex.sironkyc.tax;

public class PrintableCaseUrlBuilder {

	private String webContextUrl;

	public PrintableCaseUrlBuilder(String webContextUrl) {
		this.webContextUrl = webContextUrl;
	}

	public String build(String custNo) {
		return webContextUrl + "/#cases/" + custNo;
	}
}
