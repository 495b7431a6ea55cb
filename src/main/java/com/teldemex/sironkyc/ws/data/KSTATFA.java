/*
 * Stores a customer status snapshot: creation and last-check dates, status short text, hist
 * from/to strings, status rank and a change counter.
 */
package com.teldemex.sironkyc.ws.data;

public class KSTATFA {

	private String creationDate = "";
	private String lastCheckDate = "";
	private String pstShortText = "";
	private String histVon = "";
	private String hisBis = "";
	/**
	 * Both ints start at -1 and all strings start empty until set.
	 */
	private int pstRang = -1;
	private int cocCounter = -1;
	
	
	public String getCreationDate() {
		return creationDate;
	}
	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}
	public String getLastCheckDate() {
		return lastCheckDate;
	}
	public void setLastCheckDate(String lastCheckDate) {
		this.lastCheckDate = lastCheckDate;
	}
	public String getPstShortText() {
		return pstShortText;
	}
	public void setPstShortText(String pstShortText) {
		this.pstShortText = pstShortText;
	}
	public String getHistVon() {
		return histVon;
	}
	public void setHistVon(String histVon) {
		this.histVon = histVon;
	}
	public String getHisBis() {
		return hisBis;
	}
	/**
	 * This setter and getHisBis both use the field hisBis despite the differing names.
	 */
	public void setHistBis(String hisBis) {
		this.hisBis = hisBis;
	}
	public int getPstRang() {
		return pstRang;
	}
	public void setPstRang(int pstRang) {
		this.pstRang = pstRang;
	}
	public int getCocCounter() {
		return cocCounter;
	}
	public void setCocCounter(int cocCounter) {
		this.cocCounter = cocCounter;
	}	
}
