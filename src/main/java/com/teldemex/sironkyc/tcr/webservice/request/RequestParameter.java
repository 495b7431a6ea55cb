/*
 * Carries the per-call settings RequestExecutor needs: content type and optional web token for the
 * headers, the timeout and SSL factory for the client, and the accepted status codes for
 * ResponseHandler. Values are set once in the constructor and have no setters.
 */
package com.teldemex.sironkyc.tcr.webservice.request;

import com.teldemex.sironkyc.tcr.webservice.provider.OkResponseCodes;

import org.apache.http.conn.socket.LayeredConnectionSocketFactory;

public class RequestParameter {

	private int timeout;
	private String contentType;
	/**
	 * Null means no Authorization header is sent.
	 */
	private String webToken;
	private OkResponseCodes okResponseCode;
	private LayeredConnectionSocketFactory sslFactory;
	
	public RequestParameter(String contentType, OkResponseCodes okResponsCode, String webToken, int timeout, 
			LayeredConnectionSocketFactory sslFactory) {		
		this.contentType = contentType;
		this.okResponseCode = okResponsCode;
		this.webToken = webToken;
		this.timeout = timeout;
		this.sslFactory = sslFactory;
	}
	
	public String getContentType() {
		return contentType;
	}

	public OkResponseCodes getOkResponseCode() {
		return okResponseCode;
	}

	public String getWebToken() {
		return webToken;
	}

	public int getTimeout() {
		return timeout;
	}
	
	public LayeredConnectionSocketFactory getSslFactory() {
		return sslFactory;
	}
}
