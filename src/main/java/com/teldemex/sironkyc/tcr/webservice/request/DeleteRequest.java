/*
 * Sends a body-less HTTP DELETE to the given URI through TcrRequest's execute path.
 */
package com.teldemex.sironkyc.tcr.webservice.request;

import org.apache.http.client.methods.HttpDelete;

public class DeleteRequest extends TcrRequest {

	public DeleteRequest(String serviceUri) {
		super(new HttpDelete(serviceUri));
	}
}
