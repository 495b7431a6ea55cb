/*
 * TcrWebserviceException subtype that wraps a cause or is built from a message key.
 */
package com.teldemex.sironkyc.tcr.webservice;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.messages.Message;
import com.teldemex.tbutils.res.Resources;

public class TcrSslConfigurationException extends TcrWebserviceException {

	public TcrSslConfigurationException(Exception e) {
		super(e);
	}

	/**
	 * The key is looked up in the Kyc language; when no text exists, the key itself becomes the
	 * message.
	 */
	public TcrSslConfigurationException(String messageKey) {
		super(Resources.instance(Kyc.instance().getLanguage(), Message.class).getOptionalString(messageKey, messageKey));
	}

}
