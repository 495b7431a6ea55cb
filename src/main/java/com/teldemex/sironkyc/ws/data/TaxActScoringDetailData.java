/*
 * Detail entry of a tax-act scoring, holding an indication name, instruction texts, and a person
 * status rank with its text. TaxActResult01 keeps an array of these entries. Strings start empty,
 * so a partly filled entry returns null only if null was set explicitly.
 */
package com.teldemex.sironkyc.ws.data;

public class TaxActScoringDetailData  {
	//scoring details for each detail level
	private String indicationName = "";
	private String instructionShortText = "";
	private String instructionText = "";
	/**
	 * Stays -1 until setPersonStatusRang is called.
	 */
	private int personStatusRang = -1;
	private String personStatusText = "";
	
	public String getIndicationName() {
		return indicationName;
	}
	public void setIndicationName(String indicationName) {
		this.indicationName = indicationName;
	}
	public String getInstructionShortText() {
		return instructionShortText;
	}
	public void setInstructionShortText(String instructionShortText) {
		this.instructionShortText = instructionShortText;
	}
	public String getInstructionText() {
		return instructionText;
	}
	public void setInstructionText(String instructionText) {
		this.instructionText = instructionText;
	}
	public String getPersonStatusText() {
		return personStatusText;
	}
	public void setPersonStatusText(String personStatusText) {
		this.personStatusText = personStatusText;
	}
	public int getPersonStatusRang() {
		return personStatusRang;
	}
	public void setPersonStatusRang(int personStatusRang) {
		this.personStatusRang = personStatusRang;
	}
	

	

}
