/*
 * Sends an HTTP PUT with the given body; the cast holds because the request handed to super is
 * that HttpPut.
 */
package com.teldemex.sironkyc.tcr.webservice.request;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPut;

public class PutRequest extends TcrRequest {

	public PutRequest(String serviceUri, HttpEntity httpEntity) {
		super(new HttpPut(serviceUri));
		((HttpPut)getRequest()).setEntity(httpEntity);		
	}	
}
