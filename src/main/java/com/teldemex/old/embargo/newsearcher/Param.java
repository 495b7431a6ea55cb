package com.teldemex.old.embargo.newsearcher;

/**
 * Delimiters and line separator used for the search files
 */
public class Param {
	public static final char DELIM = ';';
	/**
	 * Closes a quoted field, adds the pipe and opens the next quoted field.
	 */
	public static final String ZUSGWNDELIM = "\"|\"";
	/**
	 * Platform dependent, so the search files have different line endings on different systems.
	 */
	public static final String LINE_SEP = System.getProperty("line.separator");
}
