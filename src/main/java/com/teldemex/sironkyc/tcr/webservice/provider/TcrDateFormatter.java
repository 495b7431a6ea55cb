/*
 * Date formatter fixed to the yyyy-MM-dd pattern, used by KycToTcrDateTransformer.
 */
package com.teldemex.sironkyc.tcr.webservice.provider;

import com.teldemex.sironkyc.util.time.DateTimeFormatter;

public class TcrDateFormatter extends DateTimeFormatter {

	public static final String TCR_LOCAL_DATE_FORMAT = "yyyy-MM-dd";

	
	public TcrDateFormatter() {
		super(TCR_LOCAL_DATE_FORMAT);
	}

	
}
