/*
 * Obtains a web token by POSTing a form-encoded password grant to the configured URL and returning
 * the access_token field of the JSON answer. getWebToken builds the RequestParameter and the form
 * entity from the same TcrWebserviceContext. It sends them through PostRequest, and so through
 * RequestExecutor and ResponseHandler, then hands the response text to AuthorizationTokenProvider
 * for parsing.
 */
package com.teldemex.sironkyc.tcr.webservice.request;

import com.teldemex.sironkyc.tcr.webservice.TcrConversionError;
import com.teldemex.sironkyc.tcr.webservice.TcrWebserviceException;
import com.teldemex.sironkyc.tcr.webservice.api.TokenDto;
import com.teldemex.sironkyc.tcr.webservice.client.TcrWebserviceContext;
import com.teldemex.sironkyc.tcr.webservice.provider.AuthorizationTokenProvider;
import com.teldemex.sironkyc.tcr.webservice.provider.OkResponseCodes;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.message.BasicNameValuePair;

public class AuthenticationRequest {
	private static final String GRANT_TYPE = "grant_type";
	/**
	 * Used twice: as the grant_type value and as the name of the password field.
	 */
	private static final String PASSWORD = "password";
	private static final String USER_NAME = "username";
	
	private String serviceUrl;
	
	public AuthenticationRequest(String url) {
		serviceUrl = url;
	}

	public String getWebToken(TcrWebserviceContext context) throws TcrWebserviceException {
		RequestParameter reqParameter = getRequestParameter(context);		
		
		HttpEntity authenticationValues = getAuthenticationValues(context);
		String jsonResult = new PostRequest(serviceUrl, authenticationValues).execute(reqParameter);
	
		TokenDto webTokenResult = new AuthorizationTokenProvider().getResult(jsonResult);
		return webTokenResult.getAccess_token();
	}	

	private RequestParameter getRequestParameter(TcrWebserviceContext context) {
		int timeout = context.getTimeoutMillis();
		LayeredConnectionSocketFactory sslFactory= context.getSslFactory();
		
		String contentTyp = HeaderProvider.CONTENT_TYPE_URL_ENCODED;
		// The web token is null, so HeaderProvider omits the Authorization header for this call;
		// the content type matches the form-encoded entity built below.
		return new RequestParameter(contentTyp, new OkResponseCodes(), null, timeout, sslFactory);
	}
	
	private HttpEntity getAuthenticationValues(TcrWebserviceContext context) throws TcrConversionError {
		List <NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Pairs are encoded in insertion order, e.g. user u1 with password p1 gives
		// grant_type=password&username=u1&password=p1.
		nameValuePairs.add(new BasicNameValuePair(GRANT_TYPE, PASSWORD));
		nameValuePairs.add(new BasicNameValuePair(USER_NAME, context.getUserName()));
		nameValuePairs.add(new BasicNameValuePair(PASSWORD, context.getUserPassword()));	
		try {
			return new UrlEncodedFormEntity(nameValuePairs);
		}
		catch (UnsupportedEncodingException e) {
			throw new TcrConversionError("Unable to encode authentication info: " + e.getMessage());
		}
	}		
}
