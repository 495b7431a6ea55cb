/*
 * Checked exception that carries a message and, optionally, the underlying cause.
 */
package com.teldemex.old.embargo.newsearcher;

public class SearchProcessException extends Exception {
	public SearchProcessException(String s) {
		super(s);
	}
	
	public SearchProcessException(String s, Throwable t) {
		super(s, t);
	}
}
