/*
 * Builds full service URLs by joining the configured base URL, a slash, and a path from
 * TcrWebservicePathProvider for the context's client id. Both values are read once in the
 * constructor, so later changes to the context are not picked up.
 */
package com.teldemex.sironkyc.tcr.webservice.provider;

import com.teldemex.sironkyc.tcr.webservice.client.TcrWebserviceContext;

public class ServiceUrlProvider {

	private String webServiceUrl;
	private TcrWebservicePathProvider pathProvider;
		
	
	public ServiceUrlProvider(TcrWebserviceContext context) {
		pathProvider = new TcrWebservicePathProvider(context.getClientId());
		// If the base URL ends in "/", every joined URL will contain "//".
		webServiceUrl = context.getWebserviceUrl();
	}


	public String getCreateCustomerUrl() {
		return webServiceUrl + "/" + pathProvider.getCreateCustomerPath();
	}


	/**
	 * The case status uses the last-online-check path, which is cases/{customer}/status.
	 */
	public String getCaseStatusUrl(String custNo) {
		return webServiceUrl + "/" + pathProvider.getLastOnlineCheckPath(custNo);
	}
	
	
	public String getChangeCustomerNumberUrl(String oldCustomerNo) {
		return webServiceUrl + "/" + pathProvider.getChangeCustomerNumberPath(oldCustomerNo);
	}


	public String getCheckCustomerUrl(String custNo) {
		return webServiceUrl + "/" + pathProvider.getOnlineCheckPath(custNo);
	}

	
	public String getDeleteCustomerUrl(String custNo) {
		return webServiceUrl + "/" + pathProvider.getDeleteCustomerPath(custNo);
	}

	
	public String getAuthorizationUrl() {
		return webServiceUrl + "/" + pathProvider.getWebTokenPath();
	}



	
	
}
