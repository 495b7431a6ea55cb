/*
 * Forwards web service errors to a WebServiceErrorHandler as text. Message keys are translated
 * through the application strings captured at construction.
 */
package com.teldemex.sironkyc.tcr.webservice.provider;

import com.teldemex.sironkyc.WebServiceErrorHandler;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.messages.UIStrings;
import com.teldemex.sironkyc.tcr.webservice.TcrWebTokenExpiredException;
import com.teldemex.sironkyc.tcr.webservice.TcrWebserviceException;

public class TcrWebserviceErrorDelegator {

	private WebServiceErrorHandler errorHandler;
	private UIStrings messages;
	


	public TcrWebserviceErrorDelegator(WebServiceErrorHandler kycErrorHandler) {
		this.errorHandler = kycErrorHandler;
		messages = Kyc.instance().getStrings();
	}

	
	/**
	 * Adds two or three entries in this order: the generic web service error, then the
	 * token-expired text for a TcrWebTokenExpiredException, then the exception's class name and
	 * message.
	 */
	public void addError(TcrWebserviceException exception) {
		addErrorWithMessageKey("tcrErrorWebservice");
		
		if (exception instanceof TcrWebTokenExpiredException) {
			addErrorWithMessageKey("tcrErrorWebTokenExpired");
		}

		errorHandler.addError(exception.getClass().getSimpleName() + ": " + exception.getMessage());
	}


	public void addErrorWithMessageKey(String messageKey) {
		errorHandler.addError(messages.getProperty(messageKey));
	}


	public void addError(String errorMessage) {
		errorHandler.addError(errorMessage);
	}
	
}
