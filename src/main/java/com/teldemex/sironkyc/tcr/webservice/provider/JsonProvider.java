/*
 * Serializes an object to JSON and logs the result at info level. Conversion failures are rethrown
 * as TcrWebserviceException with the original exception as the cause.
 */
package com.teldemex.sironkyc.tcr.webservice.provider;

import com.teldemex.sironkyc.tcr.webservice.JavaJsonTransformatorException;
import com.teldemex.sironkyc.tcr.webservice.TcrWebserviceException;

import org.apache.log4j.Logger;

public class JsonProvider {

	private static final Logger logger = Logger.getLogger(JsonProvider.class);

	
	public String getJson(Object anObject) throws TcrWebserviceException {

		try {
			String json = new JavaJsonTransformer().transformToJson(anObject);
			// The check avoids building the log string, which contains the whole JSON, when info
			// logging is off.
			if (logger.isInfoEnabled()) {
				logger.info("Json for class " + anObject.getClass().getSimpleName() + ": " + json);
			}
			return json;
		} catch (JavaJsonTransformatorException e) {
			logger.error("Unable to provide JSON for a customer");
			throw new TcrWebserviceException(e);
		}
		
	}
	
}
