/*
 * Runs an online check for one customer. It sends an authenticated GET to the check-customer URL,
 * and OnlineCheckResultProvider turns the JSON answer into a ScoringResultDto. Settings and token
 * are built first, so an authentication round trip, with its own log lines, may happen between
 * this service's start and end lines.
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

public class OnlineCheckService extends TcrService {
	
	public OnlineCheckService(TcrWebserviceContext context) {
		super(context, "check customer");
	}

	public ScoringResultDto check(String custNo) throws TcrWebserviceException {
		
		getLogger().setCustomerNo(custNo);
		try {
			getLogger().logServiceBegin();
	
			RequestParameter reqParameter = getRequestParameter(getContext());
			String serviceUrl = new ServiceUrlProvider(getContext()).getCheckCustomerUrl(custNo);
			
			String jsonResult = new GetRequest(serviceUrl).execute(reqParameter);
	
						
			// Parsing happens inside try, so the end line is still logged when the reply cannot be
			// turned into a result.
			return new OnlineCheckResultProvider().getResult(jsonResult);
		
		} finally {
			getLogger().logServiceEnd();
		}
	}

	private RequestParameter getRequestParameter(TcrWebserviceContext context)  throws TcrWebserviceException {
		int timeout = context.getTimeoutMillis();
		String contentType = "application/json";
		// Uses the default accepted codes, unlike the write services, which add 201 or 204.
		OkResponseCodes okResponsCode = new OkResponseCodes();
		String webToken = getWebToken();
		return new RequestParameter(contentType, okResponsCode, webToken, timeout, context.getSslFactory());
		
	}
	

}
