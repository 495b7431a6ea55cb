/*
 * Sends an authenticated PUT that reassigns a customer from an old customer number to the identity
 * in a PersonIdDto. The request settings and token come first. The DTO is then serialized into a
 * UTF-8 JSON entity and sent to a URL built from the old number. The response body goes to
 * ErrorResponseChecker, which throws when the body reports an error.
 */
package com.teldemex.sironkyc.tcr.webservice.service;

import com.teldemex.sironkyc.tcr.webservice.TcrWebserviceException;
import com.teldemex.sironkyc.tcr.webservice.api.PersonIdDto;
import com.teldemex.sironkyc.tcr.webservice.client.TcrWebserviceContext;
import com.teldemex.sironkyc.tcr.webservice.provider.ErrorResponseChecker;
import com.teldemex.sironkyc.tcr.webservice.provider.JsonProvider;
import com.teldemex.sironkyc.tcr.webservice.provider.OkResponseCodes;
import com.teldemex.sironkyc.tcr.webservice.provider.ServiceUrlProvider;
import com.teldemex.sironkyc.tcr.webservice.request.PutRequest;
import com.teldemex.sironkyc.tcr.webservice.request.RequestParameter;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

public class ChangeCustomerNumberService extends TcrService {
	
	public ChangeCustomerNumberService(TcrWebserviceContext context) {
		super(context, "change customer number");
	}

	public void change(String oldCustomerNo, PersonIdDto personId) throws TcrWebserviceException {

		// The old number is logged, since it is the one the URL addresses.
		getLogger().setCustomerNo(oldCustomerNo);
		try {
			getLogger().logServiceBegin();

			RequestParameter reqParameter = getRequestParameter(getContext());
			HttpEntity person = getPersonAsJson(personId);
			String serviceUrl = new ServiceUrlProvider(getContext()).getChangeCustomerNumberUrl(oldCustomerNo);
			
			String jsonResult = new PutRequest(serviceUrl, person).execute(reqParameter);

			new ErrorResponseChecker().onErrorThrowException(jsonResult);
		} finally {
			getLogger().logServiceEnd();
		}
	}

	private RequestParameter getRequestParameter(TcrWebserviceContext context)  throws TcrWebserviceException {
		int timeout = context.getTimeoutMillis();
		String contentType = "application/json";
		OkResponseCodes okResponseCode = new OkResponseCodes();
		// Adds 204 to the default accepted codes, so a PUT that returns no content still counts as
		// success.
		okResponseCode.add(204);
		String webToken = getWebToken();
		return new RequestParameter(contentType, okResponseCode, webToken, timeout, context.getSslFactory());
	}

	private HttpEntity getPersonAsJson(PersonIdDto personId) throws TcrWebserviceException {
		// The JSON text is wrapped in a StringEntity encoded as UTF-8 to form the PUT body.
		String jsonInput = new JsonProvider().getJson(personId);
		return new StringEntity(jsonInput, "UTF8");
	}	
}
