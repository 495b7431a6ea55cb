/*
 * Fetches a customer's case status as a ScoringResultDto through an authenticated GET. Request
 * settings are built first, which may authenticate and store a token in the shared context, and
 * the JSON reply is then parsed by OnlineCheckResultProvider.
 */
package com.teldemex.sironkyc.tcr.webservice.service;

import com.teldemex.sironkyc.tcr.webservice.TcrWebserviceException;
import com.teldemex.sironkyc.tcr.webservice.api.ScoringResultDto;
import com.teldemex.sironkyc.tcr.webservice.client.TcrWebserviceContext;
import com.teldemex.sironkyc.tcr.webservice.provider.OkResponseCodes;
import com.teldemex.sironkyc.tcr.webservice.provider.OnlineCheckResultProvider;
import com.teldemex.sironkyc.tcr.webservice.provider.ServiceUrlProvider;
import com.teldemex.sironkyc.tcr.webservice.request.GetRequest;
import com.teldemex.sironkyc.tcr.webservice.request.RequestParameter;

public class CaseStatusService extends TcrService {

	public CaseStatusService(TcrWebserviceContext context) {
		super(context, "get customer status");
	}

	public ScoringResultDto getStatus(String custNo) throws TcrWebserviceException {

		// Set before logging begins, so both the start and end lines carry the customer number.
		getLogger().setCustomerNo(custNo);
		try {
			getLogger().logServiceBegin();

			RequestParameter reqParameter = getRequestParameter(getContext());
			String serviceUrl = new ServiceUrlProvider(getContext()).getCaseStatusUrl(custNo);

			String jsonResult = new GetRequest(serviceUrl).execute(reqParameter);
			return  new OnlineCheckResultProvider().getResult(jsonResult);
		} finally {
			// Runs in finally, so the end line is logged even when the request or the parsing
			// throws.
			getLogger().logServiceEnd();
		}
	}

	private RequestParameter getRequestParameter(TcrWebserviceContext context)  throws TcrWebserviceException {
		int timeout = context.getTimeoutMillis();
		String contentType = "application/json";
		OkResponseCodes okResponsCode = new OkResponseCodes();
		// Takes the token cached in the context, or a new one from AuthenticationService when none
		// is stored yet.
		String webToken = getWebToken();
		return new RequestParameter(contentType, okResponsCode, webToken, timeout, context.getSslFactory());

	}

}
