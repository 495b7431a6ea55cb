/*
 * Adds Content-Type and optional Bearer Authorization headers to one request; RequestExecutor
 * calls it before each send.
 */
package com.teldemex.sironkyc.tcr.webservice.request;

import org.apache.http.client.methods.HttpUriRequest;

public class HeaderProvider {

	private static final String APPLICATION = "application/";
	public static final String CONTENT_TYPE_URL_ENCODED = APPLICATION + "x-www-form-urlencoded";
	public static final String CONTENT_TYPE_JSON = APPLICATION + "json";
	
	private static final String CONTENT_TYPE_HEADER = "Content-Type";
	private static final String WEBTOKEN_AUTHORIZATION = "Authorization";
	private static final String WEBTOKEN_TYPE = "Bearer";
	
	private HttpUriRequest request;
	
	public HeaderProvider(HttpUriRequest request) {		
		this.request = request;
	}

	public void addContentType(String contentType) {
		addHeader(CONTENT_TYPE_HEADER, contentType);		
	}	
	
	/**
	 * A null token adds nothing; otherwise token abc gives the header Authorization: Bearer abc.
	 */
	public void addAuthorization(String webToken) {
		if (webToken != null) {
			addHeader(WEBTOKEN_AUTHORIZATION, WEBTOKEN_TYPE + " " + webToken);		
		}
	}	
	
	/**
	 * addHeader appends rather than replaces, so repeated calls leave several headers of the same
	 * name.
	 */
	private void addHeader(String name, String value) {
		request.addHeader(name, value);		
	}	
}
