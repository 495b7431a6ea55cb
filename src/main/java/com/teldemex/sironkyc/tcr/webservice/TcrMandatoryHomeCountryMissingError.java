/*
 * Conversion error whose message is the localized text for tcrErrorMandatoryHomeCountryMissing in
 * the Kyc language, followed by ": " and the customer number, e.g. "...: 4711".
 */
package com.teldemex.sironkyc.tcr.webservice;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.messages.Message;
import com.teldemex.tbutils.res.Resources;

public class TcrMandatoryHomeCountryMissingError extends TcrConversionError {

	public TcrMandatoryHomeCountryMissingError(String custNo) {
		super(Resources.instance(Kyc.instance().getLanguage(), Message.class).getString("tcrErrorMandatoryHomeCountryMissing")
				+ ": " + custNo);
	}

}
