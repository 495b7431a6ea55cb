/*
 * Holds the fuzzy factor, the top-N limit and the protocol flag, and writes them as one
 * semicolon-separated line.
 */
package com.teldemex.old.embargo.newsearcher;

public class GlobalParams extends Param {
	private float fuzzyFactor;
	private int topN;
	private boolean protokoll;
	
	public GlobalParams(float fuzzyFactor, int topN, boolean protokoll) {
		this.fuzzyFactor = fuzzyFactor;
		this.topN = topN;
		this.protokoll = protokoll;
	}
	

	public float getFuzzyFactor() {
		return fuzzyFactor;
	}

	/**
	 * Returns the topN value passed to the constructor.
	 */
	public int getMaxKunden() {
		return topN;
	}
	
	public boolean isProtokoll() {
		return protokoll;
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// For 0.8f, 10 and true this builds "0.8;10;J" followed by the LINE_SEP terminator reached
		// through Param.
		sb.append(fuzzyFactor).append(';').append(topN).append(';').append(protokoll ? "J" : "N").append(LINE_SEP);
		return sb.toString();
	}
}
