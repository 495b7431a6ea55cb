/*
 * Sends a CustomerDto as JSON in an authenticated POST to the create-customer URL. The token and
 * request settings are prepared first, then the body is built. The reply goes through
 * ErrorResponseChecker, which throws when the body reports an error. Start and end lines are
 * logged under the DTO's customer number.
 */
package com.teldemex.sironkyc.tcr.webservice.service;

import com.teldemex.sironkyc.tcr.webservice.TcrWebserviceException;
import com.teldemex.sironkyc.tcr.webservice.api.CustomerDto;
import com.teldemex.sironkyc.tcr.webservice.client.TcrWebserviceContext;
import com.teldemex.sironkyc.tcr.webservice.provider.ErrorResponseChecker;
import com.teldemex.sironkyc.tcr.webservice.provider.JsonProvider;
import com.teldemex.sironkyc.tcr.webservice.provider.OkResponseCodes;
import com.teldemex.sironkyc.tcr.webservice.provider.ServiceUrlProvider;
import com.teldemex.sironkyc.tcr.webservice.request.PostRequest;
import com.teldemex.sironkyc.tcr.webservice.request.RequestParameter;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

public class CreateOrUpdateCustomerService extends TcrService {

	public CreateOrUpdateCustomerService(TcrWebserviceContext context) {
		super(context, "create/update customer");
	}

	public void createOrUpdate(CustomerDto customerDto) throws TcrWebserviceException {

		// The customer number is read from the DTO, so a null DTO fails here before any logging or
		// request.
		getLogger().setCustomerNo(customerDto.getCustomerNo());
		try {
			getLogger().logServiceBegin();

			RequestParameter reqParameter = getRequestParameter(customerDto, getContext());
			HttpEntity customer = getCustomerAsJson(customerDto);
			String serviceUrl = new ServiceUrlProvider(getContext()).getCreateCustomerUrl();
			
			String jsonResult = new PostRequest(serviceUrl, customer).execute(reqParameter);
			new ErrorResponseChecker().onErrorThrowException(jsonResult);
			
		} finally {
			getLogger().logServiceEnd();
		}
	}

	private RequestParameter getRequestParameter(CustomerDto customer, TcrWebserviceContext context) throws TcrWebserviceException {
		int timeout = context.getTimeoutMillis();
		String contentType = "application/json";
		// Accepted codes come from getOkResponseCode below rather than from the default set.
		OkResponseCodes okResponsCode = getOkResponseCode();
		String webToken = getWebToken();
		return new RequestParameter(contentType, okResponsCode, webToken, timeout, context.getSslFactory());

	}

	private HttpEntity getCustomerAsJson(CustomerDto customer) throws TcrWebserviceException {
		String jsonInput = new JsonProvider().getJson(customer);
		// The body is encoded as UTF-8, so non-ASCII characters in customer data keep their form.
		return new StringEntity(jsonInput, "UTF8");
	}


	/**
	 * Builds the accepted set from 201 Created and 204 No Content, so the call succeeds when the
	 * server answers with either.
	 */
	private OkResponseCodes getOkResponseCode() {
		OkResponseCodes responseCode = new OkResponseCodes(201);
		responseCode.add(204);
		return responseCode;
	}
}
