/*
 * Sends a body-less HTTP GET to the given URI through TcrRequest.
 */
package com.teldemex.sironkyc.tcr.webservice.request;

import org.apache.http.client.methods.HttpGet;

public class GetRequest extends TcrRequest {

	public GetRequest(String serviceUri) {
		super(new HttpGet(serviceUri));
	}
}
