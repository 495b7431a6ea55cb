/*
 * Base for the TCR service classes: it holds the shared context and a logger named after the
 * operation, and supplies a web token cached in the context.
 */
package com.teldemex.sironkyc.tcr.webservice.service;

import com.teldemex.sironkyc.tcr.webservice.TcrWebserviceException;
import com.teldemex.sironkyc.tcr.webservice.client.TcrWebserviceContext;

public class TcrService {

	
	private TcrWebserviceContext context;
	private TcrServiceLogger logger;
	
	public TcrService(TcrWebserviceContext context, String service) {
		this.context = context;
		logger = new TcrServiceLogger(service);
	}

	public TcrWebserviceContext getContext() {
		return context;
	}

	public TcrServiceLogger getLogger() {
		return logger;
	}

	public String getWebToken() throws TcrWebserviceException {

		String webToken = context.getWebToken();
		// A null token triggers authentication, and AuthenticationService stores the new token in
		// the context for later calls.
		if (webToken == null ) {
			webToken = new AuthenticationService(getContext()).getWebToken();
		}
		return webToken;
	}
}
