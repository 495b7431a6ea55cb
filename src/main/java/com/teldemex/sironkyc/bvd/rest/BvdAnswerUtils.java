package com.teldemex.sironkyc.bvd.rest;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import com.teldemex.sironkyc.bvd.BvDUtils;

public class BvdAnswerUtils {

	private static final Logger logger = Logger
			.getLogger(BvdAnswerUtils.class);
	
	/**
	 * Removes tabs and line feeds, removes white spaces at the end and the beginning
	 * of the string and makes sure, the string is not to long. If the string is longer than
	 * 255 characters, the string will be truncated.
	 * 
	 * @param answer		string that is cleaned up
	 * @return				cleaned up string to to store in db
	 */
	public static String ensureAnswerLengthFitsAndWithespacesAreRemoved(String answer) {
		// Null, empty and whitespace-only answers all become the empty string.
		if(StringUtils.isBlank(answer)) {
			return "";
		}
		String text = StringUtils.trim(answer);
		if (text.length() > 0) {
			text = stripTabsAndLinefeeds(text).trim();
		}
		text = ensureAnswerIsNotToLong(text);
		return text;
	}

	
	/**
	 * Keeps the first 255 characters. A 300-character answer keeps characters 0 to 254, and the
	 * full text is logged.
	 */
	private static String ensureAnswerIsNotToLong(String text) {
		if(text.length() <= BvDUtils.ANSWER_MAX_LENGTH) {
			return text;
		}
		logger.warn(String.format("BvD answer is too long (%d chars). Answer will be truncated to %d chars. Original answer: '%s'",
				text.length(),
				BvDUtils.ANSWER_MAX_LENGTH,
				text
		));
		return text.substring(0, BvDUtils.ANSWER_MAX_LENGTH);
	}

	/**
	 * Strips all tabs and liefeeds. Furthermore, strips also multiple white spaces to one white space.
	 * For example, if a string contains 'hallo   world', then 'hallo world' will be returned.
	 * @param text	string to clean up
	 * @return		clean up string
	 */
	private static String stripTabsAndLinefeeds(String text) {
		// Tabs are dropped without a space, so words separated only by a tab are joined.
		text = text.replaceAll("\t", "");
		text = text.replaceAll("\n", " ");
		// Repeats because one pass halves runs of spaces: four spaces become two, not one.
		while(text.contains("  ")) {
			text = text.replaceAll("  ", " ");
		}
		return text.trim();
	}
	
}
