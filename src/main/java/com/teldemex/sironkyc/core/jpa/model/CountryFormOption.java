/*
 * Immutable pair of a sequence number and a label that equals another when both parts match; the
 * hash multiplies the label's hash by the number.
 */
package com.teldemex.sironkyc.core.jpa.model;

public class CountryFormOption {
	private String bez;

	private int lfdNr;

	public CountryFormOption(int lfdNr, String bez) {
		this.lfdNr = lfdNr;
		this.bez = bez;
	}
	public String getBez() {
		return bez;
	}

	public int getLfdNr() {
		return lfdNr;
	}

	public boolean equals(Object obj) {
		if(!(obj instanceof CountryFormOption)){
			return false;
		}
		CountryFormOption that = (CountryFormOption)obj;
		return that.getBez().equals(bez) && that.getLfdNr() == lfdNr;
	}

	public int hashCode() {
		return bez.hashCode() * lfdNr;
	}
	
	public String toString() {
		return "["+ lfdNr + "-"+ bez +"]";
	}

}
