/*
 * Sends an HTTP POST with the given body; the cast holds because the request handed to super is
 * that HttpPost.
 */
package com.teldemex.sironkyc.tcr.webservice.request;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;

public class PostRequest extends TcrRequest {

	public PostRequest(String serviceUri, HttpEntity httpEntity) {
		super(new HttpPost(serviceUri));
		((HttpPost)getRequest()).setEntity(httpEntity);		
	}	
}
