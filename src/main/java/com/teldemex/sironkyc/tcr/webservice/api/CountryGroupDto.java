/*
 * Mutable bean describing one country group of a scoring result: country code, regulation,
 * creation and last check dates, a classification and the business rule matches. All fields start
 * null and are filled only through setters. Nothing checks their values.
 */
package com.teldemex.sironkyc.tcr.webservice.api;

import java.util.Collection;

public class CountryGroupDto {

	private String countryCode;
	private String regulation;
	/**
	 * Both dates are kept as plain text, in whatever form the setter receives.
	 */
	private String creationDate;
	private String lastCheckDate;
	private ClassificationDto classification;
	private Collection<BusinessRuleMatchDto> businessRuleMatches;

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getRegulation() {
		return regulation;
	}

	public void setRegulation(String regulation) {
		this.regulation = regulation;
	}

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

	public ClassificationDto getClassification() {
		return classification;
	}

	public void setClassification(ClassificationDto classification) {
		this.classification = classification;
	}

	public Collection<BusinessRuleMatchDto> getBusinessRuleMatches() {
		return businessRuleMatches;
	}

	public void setBusinessRuleMatches(Collection<BusinessRuleMatchDto> businessRuleMatches) {
		this.businessRuleMatches = businessRuleMatches;
	}

	@Override
	public String toString() {
		// The nested classification and rule matches print through their own toString; a null
		// field prints as null.
		return "CountryGroupDto [countryCode=" + countryCode + ", regulation=" + regulation + ", creationDate=" + creationDate
				+ ", lastCheckDate=" + lastCheckDate + ", classification=" + classification + ", businessRuleMatches="
				+ businessRuleMatches + "]";
	}

}
