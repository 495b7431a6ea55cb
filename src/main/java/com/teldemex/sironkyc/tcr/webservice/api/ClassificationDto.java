/*
 * Bean of a classification text and its rank, with plain getters and setters.
 */
package com.teldemex.sironkyc.tcr.webservice.api;

/**
 * Rank orders the classifications; TCR always sends it.
 */
public class ClassificationDto {

	private String text;
	/**
	 * Boxed Integer, so a rank that was never set reads as null, not 0.
	 */
	private Integer rank;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Integer getRank() {
		return rank;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
	}

}
