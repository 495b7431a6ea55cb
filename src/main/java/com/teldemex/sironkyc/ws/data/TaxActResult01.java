/*
 * Data holder for one client's tax-act scoring and case state, split into a scoring group and a
 * case group. Text fields start as empty strings and number fields start at -1, so unset values
 * read as empty or -1 rather than null.
 */
package com.teldemex.sironkyc.ws.data;

import com.teldemex.sironkyc.ws.db.CaseFlag;

public class TaxActResult01 {
	// scoring
	private String scoringCreationDate = "";
	private String scoringLastCheckDate = "";
	private String scoringPersonStatusText = "";
	/**
	 * Starts at -1 until a setter stores a value, and the same holds for the counter below.
	 */
	private int scoringPersonStatusRang = -1;
	private int scoringCocCounter = -1;
	/**
	 * Stays null until set, and getScoringDetail returns it unchanged, so callers must handle
	 * null.
	 */
	private TaxActScoringDetailData[] scoringDetail = null;
	
	// case
	private String caseCreationDate = "";
	private String caseFollowUpDate = "";
	private String caseStatus = "";
	private String caseComment = "";
	private String casePersonStatusShortText = "";
	private String casePersonStatusText = "";
	private int casePersonStatusRang = -1;
	/**
	 * Null until set, but getCaseFlags never exposes the null.
	 */
	private CaseFlag[] caseFlags = null;
	
	public String getCasePersonStatusShortText() {
		return casePersonStatusShortText;
	}
	public void setCasePersonStatusShortText(String casePersonStatusShortText) {
		this.casePersonStatusShortText = casePersonStatusShortText;
	}
	public String getCasePersonStatusText() {
		return casePersonStatusText;
	}
	public void setCasePersonStatusText(String casePersonStatusText) {
		this.casePersonStatusText = casePersonStatusText;
	}
	public int getCasePersonStatusRang() {
		return casePersonStatusRang;
	}
	public void setCasePersonStatusRang(int casePersonStatusRang) {
		this.casePersonStatusRang = casePersonStatusRang;
	}
	public String getScoringCreationDate() {
		return scoringCreationDate;
	}
	public void setScoringCreationDate(String scoringCreationDate) {
		this.scoringCreationDate = scoringCreationDate;
	}
	public String getScoringLastCheckDate() {
		return scoringLastCheckDate;
	}
	public void setScoringLastCheckDate(String scoringLastCheckDate) {
		this.scoringLastCheckDate = scoringLastCheckDate;
	}
	public String getScoringPersonStatusText() {
		return scoringPersonStatusText;
	}
	public void setScoringPersonStatusText(String scoringPersonStatusText) {
		this.scoringPersonStatusText = scoringPersonStatusText;
	}
	public int getScoringPersonStatusRang() {
		return scoringPersonStatusRang;
	}
	public void setScoringPersonStatusRang(int scoringPersonStatusRang) {
		this.scoringPersonStatusRang = scoringPersonStatusRang;
	}
	public int getScoringCocCounter() {
		return scoringCocCounter;
	}
	public void setScoringCocCounter(int scoringCocCounter) {
		this.scoringCocCounter = scoringCocCounter;
	}
	public String getCaseCreationDate() {
		return caseCreationDate;
	}
	public void setCaseCreationDate(String caseCreationDate) {
		this.caseCreationDate = caseCreationDate;
	}
	public String getCaseFollowUpDate() {
		return caseFollowUpDate;
	}
	public void setCaseFollowUpDate(String caseFollowUpDate) {
		this.caseFollowUpDate = caseFollowUpDate;
	}
	public String getCaseStatus() {
		return caseStatus;
	}
	public void setCaseStatus(String caseStatus) {
		this.caseStatus = caseStatus;
	}
	public String getCaseComment() {
		return caseComment;
	}
	public void setCaseComment(String caseComment) {
		this.caseComment = caseComment;
	}
	
	
	public CaseFlag[] getCaseFlags() {
		// A null array is reported as a fresh empty array on each call, so callers can iterate
		// without a null check. Callers cannot tell never-set flags from an empty array that was
		// set.
		if (caseFlags == null) return new CaseFlag[0];
		return caseFlags;
	}
	public void setCaseFlags(CaseFlag[] caseFlags) {
		this.caseFlags = caseFlags;
	}
	public TaxActScoringDetailData[] getScoringDetail() {
		// Unlike getCaseFlags, this may return null.
		return scoringDetail;
	}
	public void setScoringDetail(TaxActScoringDetailData[] scoringDetail) {
		this.scoringDetail = scoringDetail;
	}
	
	
}
