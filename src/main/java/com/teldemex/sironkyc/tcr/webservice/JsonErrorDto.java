/*
 * Receives the error texts of a JSON body through setters and folds them into an ErrorResultDto.
 * The class has no getters, so toErrorResultDto is the only way to read what was set.
 */
package com.teldemex.sironkyc.tcr.webservice;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Any other JSON error object, e.g. {"error":..,"error_description":..} of the token endpoint or
 * {"status":..,"error":..,"message":..,"path":..}; unknown properties are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JsonErrorDto {

	private String message;
	private String error;
	private String error_description;

	public void setMessage(String message) {
		this.message = message;
	}

	public void setError(String error) {
		this.error = error;
	}

	/**
	 * The underscore in the setter name matches the JSON property error_description, so Jackson
	 * can bind it by bean naming alone.
	 */
	public void setError_description(String error_description) {
		this.error_description = error_description;
	}

	/**
	 * The message is the first non-blank of message, error_description and error.
	 */
	public ErrorResultDto toErrorResultDto() {
		ErrorResultDto result = new ErrorResultDto();
		if (StringUtils.isNotBlank(message)) {
			result.setMessage(message);
		} else if (StringUtils.isNotBlank(error_description)) {
			result.setMessage(error_description);
		} else {
			// This branch is reached when both message and error_description are null or blank, so
			// error is used even if it is blank or null itself. For example, a body with only
			// "error":"invalid_grant" gives that text.
			result.setMessage(error);
		}
		return result;
	}

}
