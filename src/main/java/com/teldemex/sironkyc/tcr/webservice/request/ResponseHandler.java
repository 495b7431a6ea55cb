/*
 * Turns an HTTP response into the text returned to callers, or into exceptions. Accepted status
 * codes yield the raw body. 401 and 404 throw typed exceptions, while 400 and other failures
 * return a JSON-serialized ErrorResultDto with a localized message. Any other failure, including
 * reading the body or building the JSON, is wrapped in TcrRequestExecutionException.
 */
package com.teldemex.sironkyc.tcr.webservice.request;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.messages.Message;
import com.teldemex.sironkyc.tcr.webservice.ErrorResultDto;
import com.teldemex.sironkyc.tcr.webservice.JavaJsonTransformatorException;
import com.teldemex.sironkyc.tcr.webservice.TcrEnvironmentException;
import com.teldemex.sironkyc.tcr.webservice.TcrRequestExecutionException;
import com.teldemex.sironkyc.tcr.webservice.TcrResourceNotFoundException;
import com.teldemex.sironkyc.tcr.webservice.TcrWebTokenExpiredException;
import com.teldemex.sironkyc.tcr.webservice.provider.ErrorDetector;
import com.teldemex.sironkyc.tcr.webservice.provider.JavaJsonTransformer;
import com.teldemex.sironkyc.tcr.webservice.provider.OkResponseCodes;
import com.teldemex.tbutils.res.Resources;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.log4j.Logger;

public class ResponseHandler {
	private static final Logger logger = Logger.getLogger(ResponseHandler.class);

	/**
	 * Builds the localized unknown-error text for a transport failure, reported as status 500;
	 * only the message string is returned, not JSON.
	 */
	public String handle(String errorMessage) throws TcrRequestExecutionException {
		ErrorResultDto errorResult = getErrorDto("tcrErrorUnknown", 500, errorMessage, null);
		return errorResult.getMessage();		
	}

	public String  handle(HttpResponse response, OkResponseCodes okResponseCodes) throws TcrRequestExecutionException {
		try { 
			int statusCode = response.getStatusLine().getStatusCode();
			String reasonPhrase = response.getStatusLine().getReasonPhrase();
			logger.info("HTTP Response " + statusCode	+ ": " + reasonPhrase);
			if (!okResponseCodes.isResponseOK(statusCode)) {
				ErrorDetector errorDetector = new ErrorDetector(getJsonResult((response)));			
				String tcrErrorDetails = errorDetector.getErrorMessage();

				String httpError;
				
				switch (statusCode) {
				// A 400 is returned as error JSON, not thrown, so the caller receives it as an
				// ordinary result string.
				case 400:
					return getHttpError("tcrErrorBadRequest", statusCode, reasonPhrase, tcrErrorDetails);
				case 401:
					throw new TcrWebTokenExpiredException(tcrErrorDetails);
				case 404:
					throw new TcrResourceNotFoundException(tcrErrorDetails);					
				default:
					httpError = getHttpError("tcrErrorUnknown", statusCode, reasonPhrase, tcrErrorDetails);	
				}
				return httpError;				
			}
		}
		catch (Exception e){
			logAndThrowException(e);
		}		
		return getJsonResult((response));
	}	
		
	private String getJsonResult(HttpResponse response) 
		throws TcrRequestExecutionException {
		
		HttpEntity entity = response.getEntity();
		
		// A missing entity yields an empty string, even for 204, since this check runs first.
		if (entity == null) {
			return "";
		}
		
		// For 204 with an entity, the reason phrase, e.g. No Content, is returned in place of the
		// body.
		if (response.getStatusLine().getStatusCode() == 204) {
			return response.getStatusLine().getReasonPhrase();
		}
		
		InputStream inputStream = null;
		String jsonResult = null;
		
		try {
			inputStream = entity.getContent();
			jsonResult = IOUtils.toString(inputStream, "UTF-8");
		}
		catch (Exception e1) {
			logAndThrowException(e1);
		}
		return jsonResult;		
	}
	
	private String getHttpError (String messageKey, int httpStatus, String httpError, String tcrErrorDetails) throws JavaJsonTransformatorException {
		ErrorResultDto errorDto = getErrorDto(messageKey, httpStatus, httpError, tcrErrorDetails);
		return new JavaJsonTransformer().transformToJson(errorDto);			
	}
	
	private ErrorResultDto getErrorDto(String messageKey, int httpStatus, String httpError, String tcrErrorDetails) {
		ErrorResultDto result = new ErrorResultDto();
		Resources messages = Resources.instance(Kyc.instance().getLanguage(), Message.class);
		String httpMessage = messages.getString(messageKey);
		String httpDetails = messages.getString("tcrErrorDetails") + " " + httpStatus + ": " + httpError;
		String tcrDetails = getTcrDetails(messages, tcrErrorDetails);
		// Example: key text M, details label D, status 400, reason Bad Request and service detail
		// X give M (D 400: Bad Request) W X, where W is the tcrErrorWebservice text.
		result.setMessage(httpMessage + " (" + httpDetails + ")" + tcrDetails);
		result.setType(TcrEnvironmentException.class.getName());
		return result;
	}

	private String getTcrDetails(Resources messages, String tcrErrorDetails) {
		// Blank or null details add nothing, so the message ends after the closing parenthesis.
		if (StringUtils.isBlank(tcrErrorDetails)) {
			return "";
		}
		return " " + messages.getString("tcrErrorWebservice") + " " + tcrErrorDetails;
	}
	
	private void logAndThrowException(Exception e) throws TcrRequestExecutionException {
		// 401 and 404 are logged at info and rethrown as new instances of their own type; anything
		// else is logged as an error and wrapped.
		if (e instanceof TcrWebTokenExpiredException) {
			logger.info(e.getLocalizedMessage());
			throw new TcrWebTokenExpiredException(e.getMessage());			
		}
		else if (e instanceof TcrResourceNotFoundException) {
			logger.info(e.getLocalizedMessage());
            throw new TcrResourceNotFoundException(e.getMessage());
		}
		else {
			logger.error(null, e);
			throw new TcrRequestExecutionException(e);				
		}		
	}
}
