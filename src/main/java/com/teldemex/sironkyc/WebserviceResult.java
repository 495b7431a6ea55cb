package com.teldemex.sironkyc;

import com.teldemex.sironkyc.tcr.webservice.OnlineCheckResultDto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Class that holds results that comes from TCR
 */
public class WebserviceResult implements Serializable {
	/**
	 * Changing this breaks reading instances serialized under the old value.
	 */
	private static final long serialVersionUID = -870377992805278756L;

	/**
	 * Defaults: flags false, strings "", lists empty, and the score result null.
	 */
	private boolean taxActLicense = false;
	private boolean kycLicense = false;
	private String taxActCaseStatus = "";
	private String taxActScoringStatus = "";
	private String taxActCustomerUrl = "";
	private String taxActPrintUrl = "";
	private List<String> webKycRisk = new ArrayList<String>();
	private List<String> webKycInstruction = new ArrayList<String>();
	private List<String> webErrorMessage = new ArrayList<String>();
	private List<String> taxActInstructionList = new ArrayList<String>();
	/**
	 * This must hold a Serializable object. Otherwise serializing this class fails with
	 * NotSerializableException.
	 */
	private OnlineCheckResultDto tcrWebserviceScoreResult = null;

	/**
	 * Setter for KYC risk result list
	 * @param webKycRisk List of KYC results
     */
	public void setWebKycRisk(List<String> webKycRisk) {
		// The list is kept by reference and may be null; kycScoringError allows for that.
		this.webKycRisk = webKycRisk;
	}

	/**
	 * @return List of KYC results
     */
	public List<String> getWebKycRisk() {
		return webKycRisk;
	}

	/**
	 * Setter for KYC instruction result list
	 * @param webKycInstruction List of instruction results
     */
	public void setWebKycInstruction(List<String> webKycInstruction) {
		this.webKycInstruction = webKycInstruction;
	}

	/**
	 * @return List of instruction results
     */
	public List<String> getWebKycInstruction() {
		return webKycInstruction;
	}

	/**
	 * Setter for Error result list
	 * @param webErrorList List of error messages
     */
	public void setWebErrorList(List<String> webErrorList) {
		// This setter and its getter are backed by the field webErrorMessage.
		this.webErrorMessage = webErrorList;
	}

	/**
	 * @return List of error messages
     */
	public List<String> getWebErrorList() {
		return webErrorMessage;
	}

	/**
	 * @return TaxAct customer URL
	 */
	public String getTaxActCustomerUrl() {
		return taxActCustomerUrl;
	}

	/**
	 * Setter for TaxAct customer URL
	 * @param taxActCustomerUrl Customer URL
     */
	public void setTaxActCustomerUrl(String taxActCustomerUrl) {
		this.taxActCustomerUrl = taxActCustomerUrl;
	}

	/**
	 * @return Boolean that indicates if instruction or risk results are missing
     */
	public boolean kycScoringError() {
		// A null list counts the same as an empty one. If either list has no entries, the result
		// is an error.
		boolean errInst = (webKycInstruction==null||webKycInstruction.isEmpty());
		boolean errRisk = (webKycRisk==null||webKycRisk.isEmpty());
		return (errInst||errRisk);
	}

	public String getTaxActCaseStatus() {
		return taxActCaseStatus;
	}

	public void setTaxActCaseStatus(String taxActCaseStatus) {
		this.taxActCaseStatus = taxActCaseStatus;
	}

	public String getTaxActScoringStatus() {
		return taxActScoringStatus;
	}

	public void setTaxActScoringStatus(String taxActScoringStatus) {
		this.taxActScoringStatus = taxActScoringStatus;
	}

	public boolean hasKycLicense() {
		return kycLicense;
	}

	public void setKycLicense(boolean kycLicense) {
		this.kycLicense = kycLicense;
	}

	public boolean hasTaxActLicense() {
		return taxActLicense;
	}

	public void setTaxActLicense(boolean taxActLicense) {
		this.taxActLicense = taxActLicense;
	}

	public List<String> getTaxActInstructionList() {
		return taxActInstructionList;
	}

	public void setTaxActInstructionList(List<String> taxActInstructionList) {
		this.taxActInstructionList = taxActInstructionList;
	}

	public String getTaxActPrintUrl() {
		return taxActPrintUrl;
	}

	public void setTaxActPrintUrl(String taxActPrintUrl) {
		this.taxActPrintUrl = taxActPrintUrl;
	}

	public OnlineCheckResultDto getTcrWebserviceScoreResult() {
		return tcrWebserviceScoreResult;
	}

	/**
	 * The setter name differs from its getter, getTcrWebserviceScoreResult.
	 */
	public void setTcrOnlineCheckResult(OnlineCheckResultDto scoreResult) {
		this.tcrWebserviceScoreResult = scoreResult;
	}
}
