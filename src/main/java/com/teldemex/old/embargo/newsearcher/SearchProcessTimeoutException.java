/*
 * Checked exception with a message and optional cause; catching SearchProcessException does not
 * catch it.
 */
package com.teldemex.old.embargo.newsearcher;

public class SearchProcessTimeoutException extends Exception {
	public SearchProcessTimeoutException(String s) {
		super(s);
	}
	public SearchProcessTimeoutException(String s, Throwable t) {
		super(s, t);
	}
}
