package com.teldemex.sironkyc.renderer;

import org.antlr.stringtemplate.StringTemplateErrorListener;

/**
 * Error Listener can be set to a StringTemplate instance.
 * In case of some problems during rendering StringTemplates, some errors or/and 
 * warnings messages will be generated. 
 * Those messages can be ignored or can be logged etc. depending on settings in 
 * the TemplateGroup or StringTemplate instances.
 */
public class TemplateErrorListener implements StringTemplateErrorListener {
	
	/**
	 * One listener is shared by all templates. Errors throw and warnings are dropped.
	 */
	private static TemplateErrorListener errorListener = null;
	
	/**
	 * The constructor is private, so getInstance is the only way to obtain a listener.
	 */
	private TemplateErrorListener() {
		super();	
		}

	/* (non-Javadoc)
	 * @see org.antlr.stringtemplate.StringTemplateErrorListener#error(java.lang.String, java.lang.Throwable)
	 */
	public void error(String message, Throwable throwable) {
		// it can be assumed that the message is about field or method does not exist
		throw new TemplateFieldNotFoundException(message);
		}

	/* (non-Javadoc)
	 * @see org.antlr.stringtemplate.StringTemplateErrorListener#warning(java.lang.String)
	 */
	public void warning(String msg) {
		// ignore each warning
		}

	/**
	 * Used Singleton pattern
	 * @return the shared error listener
	 */
	public static TemplateErrorListener getInstance() {
		// The listener is created on the first call, and later calls return the same object.
		if(errorListener == null)
			errorListener = new TemplateErrorListener(); 
		return errorListener;
		}
}
