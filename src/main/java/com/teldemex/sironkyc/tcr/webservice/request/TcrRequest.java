/*
 * Holds one HttpUriRequest whose subclass fixes the HTTP method; execute hands it to a new
 * RequestExecutor, and each call appends its headers to the same request object.
 */
package com.teldemex.sironkyc.tcr.webservice.request;

import com.teldemex.sironkyc.tcr.webservice.TcrRequestExecutionException;

import org.apache.http.client.methods.HttpUriRequest;

public class TcrRequest {

	private HttpUriRequest request;
	
	public TcrRequest(HttpUriRequest request) {
		this.request = request;
	}
	
	public String execute(RequestParameter parameter) throws TcrRequestExecutionException {
		return new RequestExecutor().execute(request, parameter);
	}

	public HttpUriRequest getRequest() {
		return request;
	}
}
