package com.teldemex.old.embargo.call;

/**
 * Exception class for search engine
 */
public class CallSearchException extends Exception
{

	/**
	 * Creates a new CallSearchException object.
	 * 
	 * @param method
	 *        the method in which the error occurred
	 * @param error the error message
	 */
	public CallSearchException(String method, String error)
	{
		// For example, method "add" and error "x" give the message: Error in "add": x
		super("Error in \"" + method + "\": " + error);		
	}
}
