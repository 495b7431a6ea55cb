/*
 * Carries the customer number and the per-render flags for one rendering call, with a getter and
 * setter for each value. The constructor sets only four of them, so readOnlyMode and
 * internalRequest start false and status starts null; a caller that needs these must call their
 * setters after construction.
 */
package com.teldemex.sironkyc.renderer;

import com.teldemex.sironkyc.core.AnswerStatus;

public class RenderParams {

	private String custNr;
	private boolean edit;
	private boolean check;
	private boolean setdefaults;
	private boolean readOnlyMode;
	private boolean internalRequest;

	/**
	 * Stays null unless setStatus is called, and getStatus returns it exactly as stored.
	 */
	private AnswerStatus status;

	public RenderParams(String custNr, boolean edit, boolean check, boolean setdefaults) {
		this.custNr = custNr;
		this.edit = edit;
		this.check = check;
		this.setdefaults = setdefaults;
		}

	public String getCustNr() {
		return custNr;
	}

	public void setCustNr(String custNr) {
		this.custNr = custNr;
	}

	public boolean isEdit() {
		return edit;
	}

	public void setEdit(boolean edit) {
		this.edit = edit;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public boolean isSetdefaults() {
		return setdefaults;
	}

	public void setSetdefaults(boolean setdefaults) {
		this.setdefaults = setdefaults;
	}

	public boolean isReadOnlyMode() {
		return readOnlyMode;
	}

	public void setReadOnlyMode(boolean readOnlyMode) {
		this.readOnlyMode = readOnlyMode;
	}

	public AnswerStatus getStatus() {
		return status;
	}

	public void setStatus(AnswerStatus status) {
		this.status = status;
	}

	public boolean isInternalRequest() {
		return internalRequest;
	}

	public void setInternalRequest(boolean internalRequest) {
		this.internalRequest = internalRequest;
	}
}
