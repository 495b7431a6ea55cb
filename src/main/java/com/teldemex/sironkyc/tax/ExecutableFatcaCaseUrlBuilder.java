/*
 * Case URL builder whose application code is read from the Kyc singleton once, when the builder is
 * constructed.
 */
package com.teldemex.sironkyc.tax;

import com.teldemex.sironkyc.core.Kyc;

public class ExecutableFatcaCaseUrlBuilder extends ExecutableCaseUrlBuilder {

	public ExecutableFatcaCaseUrlBuilder(String webContextUrl) {
		super(webContextUrl, Kyc.instance().getAppCode());
	}

}
