/*
 * Holds one customer's data as a mutable bean, with fields for identity, address, risk values, BvD
 * report details, reminder dates and a custom comparison object. Every String field except
 * customCompObj starts as an empty string, so unset values read as "" rather than null.
 * customCompObj and formularId start as null. Setters store whatever they are given without
 * checks, including null.
 */
package com.teldemex.sironkyc.manager;

import com.teldemex.sironkyc.core.jpa.model.FormAnswer;

public class CustomerEntry {
	
	/**
	 * 0 until set; the FormAnswer constructor overwrites it with the answer's form id.
	 */
	private int formId = 0;
	private String formName = "";
	private String firstName = "";
	private String lastName = "";
	/**
	 * Empty by default, so isCustNrValid returns false until a number is set.
	 */
	private String customerNumber = "";
	
	
	private String street = "";
	private String hCountry = "";
	private String riskClass = "";
	private String branch = "";
	private String cusy = "";
	private String csMNo = "";
	private String birthDate = "";
	private String passNo = "";
	private String birthCountry = "";
	private String birthCity = "";
	private String gender = "";

	private String nat = "";
	private String city = "";
	private String postCode = "";
	private String addr = "";
	private String bvdId = "";
	/**
	 * No initializer, so the score reads as 0 until set.
	 */
	private int bvdScore;
	/**
	 * Starts at -1, unlike the other int fields, which start at 0.
	 */
	private int bvdReportGenKey = -1;
	private String bvdReportDetectionDate = "";
	private String bvdReportUserName = "";
	
	private String riskFromKYC = "";
	private String riskFromAML = "";
	private String wvlDate = "";
	private String custAgend = "";
	private String manRemindDate = "";
	private String dateFrom = "";
	private String dateTo = "";
	/**
	 * Plain int with default 0; the bean places no range on it.
	 */
	private int searchCust = 0;
	
	//Customer Comparison Object
	private String customCompObj;
	/**
	 * Defaults to empty, while customCompObj above defaults to null. Callers therefore need a null
	 * check for the name but not for the value, unless a setter stored null.
	 */
	private String customCompObjValue = "";
	/**Formular id related to the selected CompObj value*/
	private Integer formularId;
	
	/**
	 * Leaves every field at its declared default.
	 */
	public CustomerEntry() {
	}

	/**
	 * Copies only the form id and customer number from the answer's composite id; every other
	 * field keeps its default.
	 */
	public CustomerEntry(FormAnswer answer) {
		// A null answer yields the same state as the no-argument constructor.
		if (answer != null) {
			this.formId = answer.getId().getFormid();
			this.customerNumber = answer.getId().getKundennr();
		}
	}
	
	public void setFormName(String formName) {
        this.formName = formName;
    }

	public String getFormName() {
        return formName;
    }
	
	public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

	public String getFirstName() {
        return firstName;
    }
	
	public void setLastName(String lastName) {
        this.lastName = lastName;
    }

	public String getLastName() {
        return lastName;
    }

	public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

	public String getCustomerNumber() {
        return customerNumber;
    }
	
	/**
	 * Checks for null because setCustomerNumber accepts null. Only the length is tested, so a
	 * string of spaces counts as valid: " " has length 1 and returns true.
	 */
	public boolean isCustNrValid() {
		return (customerNumber != null) && customerNumber.length() > 0;
	}

	public void setFormId(int formId) {
        this.formId = formId;
    }

	public int getFormId() {
        return formId;
    }

	public void setNat(String nat) {
		this.nat = nat;
	}
	
	public String getNat() {
		return nat;
	}
	
	public void setCity(String city) {
		this.city = city;
	}
	
	public String getCity() {
		return city;
	}

	public String getPostCode() {
    	return postCode;
    }

	public void setPostCode(String postCode) {
    	this.postCode = postCode;
    }

	public String getAddr() {
    	return addr;
    }

	public void setAddr(String addr) {
    	this.addr = addr;
    }

	public String getBvdId() {
    	return bvdId;
    }

	public void setBvdId(String bvdId) {
    	this.bvdId = bvdId;
    }

	public int getBvdReportGenKey() {
    	return bvdReportGenKey;
    }

	/**
	 * Stores any int, including -1, the initial value.
	 */
	public void setBvdReportGenKey(int reportGenKey) {
    	this.bvdReportGenKey = reportGenKey;
    }

	public String getBvdReportUserName() {
    	return bvdReportUserName;
    }

	public void setBvdReportUserName(String reportUserName) {
    	this.bvdReportUserName = reportUserName;
    }

	public String getBvdReportDetectionDate() {
    	return bvdReportDetectionDate;
    }

	public void setBvdReportDetectionDate(String reportDetectionDate) {
    	this.bvdReportDetectionDate = reportDetectionDate;
    }

	public String getStreet() {
    	return street;
    }

	public void setStreet(String street) {
    	this.street = street;
    }

	public String getHCountry() {
    	return hCountry;
    }

	/**
	 * The parameter is named country but is stored in hCountry and read back through getHCountry.
	 */
	public void setHCountry(String country) {
    	this.hCountry = country;
    }

	public String getRiskClass() {
    	return riskClass;
    }

	public void setRiskClass(String riskClass) {
    	this.riskClass = riskClass;
    }

	public String getBranch() {
    	return branch;
    }

	public void setBranch(String branch) {
    	this.branch = branch;
    }

	public String getCusy() {
    	return cusy;
    }

	public void setCusy(String cusy) {
    	this.cusy = cusy;
    }

	public String getCsMNo() {
    	return csMNo;
    }

	public void setCsMNo(String csMNo) {
    	this.csMNo = csMNo;
    }

	public String getBirthDate() {
    	return birthDate;
    }

	public void setBirthDate(String birthDate) {
    	this.birthDate = birthDate;
    }

	public String getPassNo() {
    	return passNo;
    }

	public void setPassNo(String passNo) {
    	this.passNo = passNo;
    }

	public String getBirthCountry() {
    	return birthCountry;
    }

	public void setBirthCountry(String birthCountry) {
    	this.birthCountry = birthCountry;
    }

	public String getBirthCity() {
    	return birthCity;
    }

	public void setBirthCity(String birthCity) {
    	this.birthCity = birthCity;
    }

	public String getGender() {
    	return gender;
    }

	public void setGender(String gender) {
    	this.gender = gender;
    }

	public String getRiskFromKYC() {
    	return riskFromKYC;
    }

	public void setRiskFromKYC(String riskFromKYC) {
    	this.riskFromKYC = riskFromKYC;
    }

	public String getWvlDate() {
    	return wvlDate;
    }

	public void setWvlDate(String wvlDate) {
    	this.wvlDate = wvlDate;
    }

	public String getCustAgend() {
    	return custAgend;
    }

	public void setCustAgend(String custAgend) {
    	this.custAgend = custAgend;
    }

	public String getRiskFromAML() {
    	return riskFromAML;
    }

	public void setRiskFromAML(String riskFromAML) {
    	this.riskFromAML = riskFromAML;
    }

	public String getManRemindDate() {
    	return manRemindDate;
    }

	public void setManRemindDate(String manRemindDate) {
    	this.manRemindDate = manRemindDate;
    }

	public String getDateFrom() {
    	return dateFrom;
    }

	public void setDateFrom(String dateFrom) {
    	this.dateFrom = dateFrom;
    }

	public String getDateTo() {
    	return dateTo;
    }

	public void setDateTo(String dateTo) {
    	this.dateTo = dateTo;
    }

	public int getSearchCust() {
    	return searchCust;
    }

	public void setSearchCust(int searchCust) {
    	this.searchCust = searchCust;
    }

	public String getCustomCompObj() {
    	return customCompObj;
    }

	/**
	 * May set the name back to null, its initial value.
	 */
	public void setCustomCompObj(String customCompObj) {
    	this.customCompObj = customCompObj;
    }

	public String getCustomCompObjValue() {
    	return customCompObjValue;
    }

	public void setCustomCompObjValue(String customCompObjValue) {
    	this.customCompObjValue = customCompObjValue;
    }

	public Integer getFormularId() {
    	return formularId;
    }

	/**
	 * Boxed Integer, so null is allowed and is also the initial value.
	 */
	public void setFormularId(Integer formularId) {
    	this.formularId = formularId;
    }

	public int getBvdScore() {
	    return bvdScore;
	}

	public void setBvdScore(int bvdScore) {
	    this.bvdScore = bvdScore;
	}

}
