/*
 * Converts between JSON text and Java objects with Jackson, using a new ObjectMapper on every
 * call. Any failure is logged and rethrown as a JavaJsonTransformatorException.
 */
package com.teldemex.sironkyc.tcr.webservice.provider;

import com.teldemex.sironkyc.tcr.webservice.JavaJsonTransformatorException;

import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

public class JavaJsonTransformer {

	private static final Logger logger = Logger.getLogger(JavaJsonTransformer.class);

	
	public Object transformToJava(String jsonResult, Class<?> className) throws JavaJsonTransformatorException {
		try {
		    return new ObjectMapper().readValue(jsonResult, className);
		} catch (Exception e) {
			logAndThrowException(e);
		}
		// The helper always throws, but Java cannot tell that, so this return is needed and is
		// never reached.
		return null;
	}
	

	public String transformToJson(Object object) throws JavaJsonTransformatorException {
		try {
			return new ObjectMapper().writeValueAsString(object);
		} catch (Exception e) {
			logAndThrowException(e);
		}
		return null;
	}


	/**
	 * Logs only the message text, then wraps the original exception as the cause.
	 */
	private void logAndThrowException(Exception e) throws JavaJsonTransformatorException {
		logger.error(e.getMessage());
		throw new JavaJsonTransformatorException(e);
	}
	

}
