/*
 * Deletes a customer by number with an authenticated DELETE to a URL derived from that number.
 * Request settings, including a cached or freshly fetched token, are built before the URL. The
 * start and end of the call are logged, the end even when the request fails.
 */
package com.teldemex.sironkyc.tcr.webservice.service;

import com.teldemex.sironkyc.tcr.webservice.TcrWebserviceException;
import com.teldemex.sironkyc.tcr.webservice.client.TcrWebserviceContext;
import com.teldemex.sironkyc.tcr.webservice.provider.OkResponseCodes;
import com.teldemex.sironkyc.tcr.webservice.provider.ServiceUrlProvider;
import com.teldemex.sironkyc.tcr.webservice.request.DeleteRequest;
import com.teldemex.sironkyc.tcr.webservice.request.RequestParameter;

public class DeleteCustomerService extends TcrService {

	public DeleteCustomerService(TcrWebserviceContext context) {
		super(context, "delete customer");
	}

	public void delete(String custNo) throws TcrWebserviceException {

		getLogger().setCustomerNo(custNo);
		try {
			getLogger().logServiceBegin();

			RequestParameter reqParameter = getRequestParameter(getContext());
			String serviceUrl = new ServiceUrlProvider(getContext()).getDeleteCustomerUrl(custNo);
			new DeleteRequest(serviceUrl).execute(reqParameter);
		} finally {
			getLogger().logServiceEnd();
		}
	}

	private RequestParameter getRequestParameter(TcrWebserviceContext context)  throws TcrWebserviceException {
		int timeout = context.getTimeoutMillis();
		String contentType = "application/json";
		// Constructed with 204, the usual reply to a successful DELETE that carries no body.
		OkResponseCodes okResponsCode = new OkResponseCodes(204);
		String webToken = getWebToken();
		return new RequestParameter(contentType, okResponsCode, webToken, timeout, context.getSslFactory());
	}
}
