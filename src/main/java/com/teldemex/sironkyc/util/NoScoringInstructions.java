package com.teldemex.sironkyc.util;

import com.teldemex.sironkyc.core.Kyc;

public class NoScoringInstructions {
	
	private static final String MESSAGE_KEY = "web_noinstruction";
	
	/**
	 * Return the text from property file.
	 * @return text
	 */
	public String getText() {
		// Looked up on every call from the current Kyc string resources.
		return Kyc.instance().getStrings().getProperty(MESSAGE_KEY);
	}
	
}
