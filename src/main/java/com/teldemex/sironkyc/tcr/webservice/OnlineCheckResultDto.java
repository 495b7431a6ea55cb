/*
 * Serializable, read-only result holding a case URL, a print URL, a case status and the matched
 * rules.
 */
package com.teldemex.sironkyc.tcr.webservice;

import java.io.Serializable;
import java.util.List;

public class OnlineCheckResultDto implements Serializable {
	private String caseStatus;
	private String caseUrl;
	private String printUrl;
	private List<String> ruleMatches;

	/**
	 * The argument order differs from the field order. The list is stored as passed, so the
	 * caller's later changes show through.
	 */
	public OnlineCheckResultDto(String caseUrl, String printUrl, String caseStatus, List<String> ruleMatches) {
		super();
		this.caseUrl = caseUrl;
		this.printUrl = printUrl;
		this.caseStatus = caseStatus;
		this.ruleMatches = ruleMatches;
	}

	public String getCaseStatus() {
		return caseStatus;
	}

	public String getCaseUrl() {
		return caseUrl;
	}

	public String getPrintUrl() {
		return printUrl;
	}

	public List<String> getRuleMatches() {
		return ruleMatches;
	}

}
