/*
 * Mutable bean for one customer, with a plain getter and setter for every field and no validation,
 * defaults or copying. Collections are kept by reference: the setters store the caller's
 * collection and the getters return that same object. Any later change through either reference
 * therefore shows up in this DTO.
 */
package com.teldemex.sironkyc.tcr.webservice.api;

import com.teldemex.sironkyc.tcr.webservice.api.enums.CustomerType;

import java.util.Collection;

/**
 * Customer sent to TCR (create/update); every property is written, nulls included.
 * birthDate is yyyy-MM-dd. The element types of selfCertifications and standingOrders are open,
 * KYC always sends null.
 */
public class CustomerDto {

	/**
	 * Each BeneficialOwnerDto holds another CustomerDto, which may again carry owners; nothing
	 * here limits the depth or prevents cycles.
	 */
	private Collection<BeneficialOwnerDto> beneficialOwners;
	private String birthCity;
	private String birthCountry;
	/**
	 * Stored as text, not as a date type, so the setter neither parses nor checks the yyyy-MM-dd
	 * form; whoever fills it must supply that format.
	 */
	private String birthDate;
	private String city;
	private String customerAdvisorNo;
	private String customerNo;
	/**
	 * Typed by the CustomerType enum, so only its constants or null can be stored.
	 */
	private CustomerType customerType;
	/**
	 * Key and value pairs as CustomFieldDto; duplicate keys are neither detected nor merged here.
	 */
	private Collection<CustomFieldDto> customFields;
	private String customerClassificationKey;
	private String firstName;
	private String gender;
	private String homeCountry;
	private String industry;
	private String lastName;
	private String nationality;
	private String passportNo;
	private String riskClass;
	private Collection<Object> selfCertifications;
	private Collection<Object> standingOrders;
	private String street;
	private String zipCode;

	/**
	 * Returns the stored collection itself, as getCustomFields does, so callers can change the
	 * owners in place.
	 */
	public Collection<BeneficialOwnerDto> getBeneficialOwners() {
		return beneficialOwners;
	}

	/**
	 * Null is accepted and kept, and is distinct from an empty collection.
	 */
	public void setBeneficialOwners(Collection<BeneficialOwnerDto> beneficialOwners) {
		this.beneficialOwners = beneficialOwners;
	}

	public String getBirthCity() {
		return birthCity;
	}

	public void setBirthCity(String birthCity) {
		this.birthCity = birthCity;
	}

	public String getBirthCountry() {
		return birthCountry;
	}

	public void setBirthCountry(String birthCountry) {
		this.birthCountry = birthCountry;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCustomerAdvisorNo() {
		return customerAdvisorNo;
	}

	public void setCustomerAdvisorNo(String customerAdvisorNo) {
		this.customerAdvisorNo = customerAdvisorNo;
	}

	public String getCustomerNo() {
		return customerNo;
	}

	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}

	public CustomerType getCustomerType() {
		return customerType;
	}

	/**
	 * Null is accepted; a customer whose type was never set reads as null.
	 */
	public void setCustomerType(CustomerType customerType) {
		this.customerType = customerType;
	}

	public Collection<CustomFieldDto> getCustomFields() {
		return customFields;
	}

	/**
	 * The caller's collection is kept as is; modifying it afterwards changes what this DTO
	 * carries.
	 */
	public void setCustomFields(Collection<CustomFieldDto> customFields) {
		this.customFields = customFields;
	}

	public String getCustomerClassificationKey() {
		return customerClassificationKey;
	}

	public void setCustomerClassificationKey(String customerClassificationKey) {
		this.customerClassificationKey = customerClassificationKey;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getHomeCountry() {
		return homeCountry;
	}

	public void setHomeCountry(String homeCountry) {
		this.homeCountry = homeCountry;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public String getPassportNo() {
		return passportNo;
	}

	public void setPassportNo(String passportNo) {
		this.passportNo = passportNo;
	}

	public String getRiskClass() {
		return riskClass;
	}

	public void setRiskClass(String riskClass) {
		this.riskClass = riskClass;
	}

	public Collection<Object> getSelfCertifications() {
		return selfCertifications;
	}

	public void setSelfCertifications(Collection<Object> selfCertifications) {
		this.selfCertifications = selfCertifications;
	}

	public Collection<Object> getStandingOrders() {
		return standingOrders;
	}

	public void setStandingOrders(Collection<Object> standingOrders) {
		this.standingOrders = standingOrders;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

}
