/*
 * Plain bean with a message and a type. JsonErrorDto.toErrorResultDto fills only the message, so
 * type stays null on that path.
 */
package com.teldemex.sironkyc.tcr.webservice;

/**
 * Error body of the TCR webservice, also written by ResponseHandler. Parsed strictly, so a body
 * with other properties is not taken for this shape.
 */
public class ErrorResultDto {

	private String message;
	private String type;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
