package com.teldemex.sironkyc.renderer;

/**
 * Implements the exception that is a RuntimeException
 */
public class TemplateFieldNotFoundException extends RuntimeException{

	/**
	 * Unchecked, so it can leave template rendering without a throws clause.
	 */
	private static final long serialVersionUID = -7213259322580046876L;

	/**
	 * Constructor
	 * @param msg - a message about accedent
	 */
	public TemplateFieldNotFoundException(String msg) {
		super(msg);
	}
}
