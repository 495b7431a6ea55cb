/*
 * Converts a date string in the internal KYC format into yyyy-MM-dd text. It parses with
 * KycInternalDateFormatter and then formats with TcrDateFormatter.
 */
package com.teldemex.sironkyc.tcr.webservice.provider;

import com.teldemex.sironkyc.tcr.webservice.TcrConversionError;
import com.teldemex.sironkyc.util.time.KycInternalDateFormatter;

import java.text.ParseException;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class KycToTcrDateTransformer {

	private static final Logger logger = Logger.getLogger(KycToTcrDateTransformer.class);

	
	
	public String transform(String kycDate) throws TcrConversionError {
		
		// Null, empty or whitespace-only input yields null rather than a parse error.
		if (StringUtils.isBlank(kycDate)) {
			return null;
		}
		
		Date date = getSironDate(kycDate);
		return new TcrDateFormatter().getString(date);
		
	}
	
	
	private Date getSironDate(String kycDate) throws TcrConversionError  {
		try {
			return new KycInternalDateFormatter().getDate(kycDate);
		} catch (ParseException e) {
			logger.error("Unable to parse date '" + kycDate + "'.");
			// Only the parse message is passed on, so the parser's stack trace is lost once this
			// error is raised.
			throw new TcrConversionError(e.getMessage());
		}
		
	}
	
	
}
