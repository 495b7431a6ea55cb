/*
 * Builds a KycRequestContext for each servlet request, so the web framework receives the KYC role
 * checks, user id and parameter handling with every request.
 */
package com.teldemex.sironkyc;

import com.teldemex.wcf.controller.RequestContext;
import com.teldemex.wcf.controller.RequestContextFactoryImpl;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * @see com.teldemex.wcf.controller.RequestContextFactory
 */
public class KycRequestContextFactory extends RequestContextFactoryImpl {
	public KycRequestContextFactory() {
		super();
	}
	public RequestContext createContext(
			HttpServletRequest request,
			HttpServletResponse response) {
    // The inherited initialization runs on the request before the context object is created.
    initialize(request);
		return new KycRequestContext(this, request, response);
	}
}
