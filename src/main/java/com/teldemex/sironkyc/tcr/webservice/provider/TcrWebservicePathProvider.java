/*
 * Builds the relative REST paths of the public v1 API. Each path starts with the URL-encoded
 * client id and, where a customer is involved, also contains the URL-encoded customer number. The
 * client id is encoded once in the constructor; customer numbers are encoded on each call.
 */
package com.teldemex.sironkyc.tcr.webservice.provider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.log4j.Logger;

public class TcrWebservicePathProvider {

	private static final Logger logger = Logger.getLogger(TcrWebservicePathProvider.class);

	private static final String API_VERSION = "v1";
	private static final String PUBLIC_API = "api/public/" + API_VERSION + "/";

	/**
	 * The change-number and delete paths share one template, so the path alone does not tell them
	 * apart.
	 */
	private static final String PATH_CHANGE_CUSTOMER_NUMBER = PUBLIC_API + "%s/customers/%s";
	private static final String PATH_CREATE_CUSTOMER = PUBLIC_API + "%s/customers";
	private static final String PATH_GET_WEB_TOKEN = PUBLIC_API + "%s/auth/token";
	private static final String PATH_ONLINE_CHECK = PUBLIC_API + "%s/cases/%s/online-check";
	private static final String PATH_LAST_CHECK = PUBLIC_API + "%s/cases/%s/status";
	private static final String PATH_DELETE_CUSTOMER = PUBLIC_API + "%s/customers/%s";
	

	private String encodedClientId;
		
	
	public TcrWebservicePathProvider(String clientId) {
		encodedClientId = encodeParameter(clientId);	
	}

	
	public String getLastOnlineCheckPath(String custNo) {
		// For example, client "c1" and customer "42" give api/public/v1/c1/cases/42/status.
		return String.format(PATH_LAST_CHECK, encodedClientId, encodeParameter(custNo));	
	}

	
	public String getOnlineCheckPath(String custNo) {
		return String.format(PATH_ONLINE_CHECK, encodedClientId, encodeParameter(custNo));	
	}

	
	public String getCreateCustomerPath() {
		return String.format(PATH_CREATE_CUSTOMER, encodedClientId);	
	}

	
	public String getChangeCustomerNumberPath(String oldCustomerNo) {
		return String.format(PATH_CHANGE_CUSTOMER_NUMBER, encodedClientId, encodeParameter(oldCustomerNo));	
	}

	
	public String getDeleteCustomerPath(String custNo) {
		return String.format(PATH_DELETE_CUSTOMER, encodedClientId, encodeParameter(custNo));	
	}

	
	public String getWebTokenPath() {
		return String.format(PATH_GET_WEB_TOKEN, encodedClientId);
	}
	
	
	/**
	 * URLEncoder applies form encoding, so a space becomes "+" rather than "%20"; for example, "A
	 * B/1" encodes to "A+B%2F1".
	 */
	private String encodeParameter(String parameter) {
		try {
			return URLEncoder.encode(parameter,  "UTF-8");
		} catch (UnsupportedEncodingException e) {
			logger.error("Unable to encode webservice parameter", e);
			return parameter;
		}
	}
	

}
