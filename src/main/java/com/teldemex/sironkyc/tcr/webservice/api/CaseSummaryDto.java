/*
 * Mutable bean with a case's creation and follow-up dates, its status and its flags, filled
 * through setters after the implicit no-argument constructor.
 */
package com.teldemex.sironkyc.tcr.webservice.api;

import com.teldemex.sironkyc.tcr.webservice.api.enums.CaseStatusType;

import java.util.Collection;

public class CaseSummaryDto {

	/**
	 * Dates stay as text; nothing here parses them or checks their format.
	 */
	private String creationDate;
	private String followUpDate;
	private CaseStatusType status;
	private Collection<CaseFlagDto> flags;

	public String getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}

	public String getFollowUpDate() {
		return followUpDate;
	}

	public void setFollowUpDate(String followUpDate) {
		this.followUpDate = followUpDate;
	}

	public CaseStatusType getStatus() {
		return status;
	}

	public void setStatus(CaseStatusType status) {
		this.status = status;
	}

	public Collection<CaseFlagDto> getFlags() {
		return flags;
	}

	public void setFlags(Collection<CaseFlagDto> flags) {
		this.flags = flags;
	}

	@Override
	public String toString() {
		// Flags print through the collection's own toString, so each CaseFlagDto appears as its
		// own toString gives it.
		return "CaseSummaryDto [creationDate=" + creationDate + ", followUpDate=" + followUpDate + ", status=" + status + ", flags="
				+ flags + "]";
	}
}
