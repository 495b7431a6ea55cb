/*
 * Obtains a fresh web token from the authorization URL and stores it in the shared context, so
 * later calls to TcrService.getWebToken reuse it instead of authenticating again.
 */
package com.teldemex.sironkyc.tcr.webservice.service;

import com.teldemex.sironkyc.tcr.webservice.TcrWebserviceException;
import com.teldemex.sironkyc.tcr.webservice.client.TcrWebserviceContext;
import com.teldemex.sironkyc.tcr.webservice.provider.ServiceUrlProvider;
import com.teldemex.sironkyc.tcr.webservice.request.AuthenticationRequest;

public class AuthenticationService extends TcrService {


	public AuthenticationService(TcrWebserviceContext context) {
		super(context, "get web token");
	}

	/**
	 * Overrides the cached lookup in TcrService, so every call here authenticates anew, even when
	 * a token is already stored.
	 */
	@Override
	public String getWebToken() throws TcrWebserviceException {
		try {
			getLogger().logServiceBegin();

			String serviceUrl = new ServiceUrlProvider(getContext()).getAuthorizationUrl();
			String webToken = new AuthenticationRequest(serviceUrl).getWebToken(getContext());
			getContext().setWebToken(webToken);

			return webToken;
		} finally {
			getLogger().logServiceEnd();
		}
	}


}
