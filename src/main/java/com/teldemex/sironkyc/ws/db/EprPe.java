/*
 * Carries the eight string values of one change-protocol entry, which EprPeDAO fills and binds in
 * order as the parameters of its insert.
 */
package com.teldemex.sironkyc.ws.db;

public class EprPe {
	/**
	 * Filled from SironDateTime.getSironTimestamp when the entry is built.
	 */
	private String actionDate;
	private String status;
	/**
	 * The client id joined directly to a customer id, with no separator or padding.
	 */
	private String checkId;
	private String instance;
	private String who1;
	private String remark1;
	/**
	 * Left null for delete entries, as is persNr.
	 */
	private String sdnIndex;
	private String persNr;

	public String getActionDate() {
		return actionDate;
	}

	public void setActionDate(String actionDate) {
		this.actionDate = actionDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCheckId() {
		return checkId;
	}

	public void setCheckId(String checkId) {
		this.checkId = checkId;
	}

	public String getInstance() {
		return instance;
	}

	public void setInstance(String instance) {
		this.instance = instance;
	}

	public String getWho1() {
		return who1;
	}

	public void setWho1(String who1) {
		this.who1 = who1;
	}

	public String getRemark1() {
		return remark1;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

	public String getSdnIndex() {
		return sdnIndex;
	}

	public void setSdnIndex(String sdnIndex) {
		this.sdnIndex = sdnIndex;
	}

	public String getPersNr() {
		return persNr;
	}

	public void setPersNr(String persNr) {
		this.persNr = persNr;
	}
}
