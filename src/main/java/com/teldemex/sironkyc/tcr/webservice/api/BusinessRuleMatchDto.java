/*
 * Bean that pairs a business rule name with a ClassificationDto, both read and written only
 * through plain getters and setters with no checks or defaults.
 */
package com.teldemex.sironkyc.tcr.webservice.api;

public class BusinessRuleMatchDto {

	private String businessRuleName;
	private ClassificationDto classification;

	public String getBusinessRuleName() {
		return businessRuleName;
	}

	public void setBusinessRuleName(String businessRuleName) {
		this.businessRuleName = businessRuleName;
	}

	public ClassificationDto getClassification() {
		return classification;
	}

	public void setClassification(ClassificationDto classification) {
		this.classification = classification;
	}

}
