/*
 * Carries the identity and address data of one person into scoring as a plain bean. Single values
 * such as name, address and classification are texts. Arrays hold the values a person can have
 * several of (nationalities, birth dates, passport numbers), and custom fields hold free extras.
 * Setters store arrays by reference without copying, so a caller that reuses or edits an array
 * after setting it changes this person too. toString is the only logic and prints all fields on
 * one line.
 */
package com.teldemex.sironkyc.ws.data;

import java.util.Arrays;

/**
 * One person (customer or beneficial owner) sent for scoring. Birth dates are yyyyMMdd texts.
 * The accessors getHCountry and getcsMNo give the bean properties HCountry and csMNo.
 */
public class PersonData {

    private String personID;
    private String lastName;
    private String firstName;
    private String street;
    private String zipCode;
    private String city;
    private String hCountry;
    private String riskClass;
    /**
     * Several nationalities may be listed, kept in the order the caller built them.
     */
    private String[] natCountry;
    private String branch;
    private String cusy;
    private String csMNo;
    /**
     * An array, so one person may carry several birth dates, each a yyyyMMdd text; null and empty
     * arrays are both possible and nothing here tells them apart.
     */
    private String[] birthDate;
    private String custType;
    /**
     * Several passport numbers per person, held by reference like the other arrays.
     */
    private String[] passNo;
    private String birthCountry;
    private String birthCity;
    private String gender;
    /**
     * Extra values beyond the fixed fields; the array is null unless set.
     */
    private CustomField[] customFields;

    public String getPersonID() {
        return personID;
    }

    public void setPersonID(String personID) {
        this.personID = personID;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getHCountry() {
        return hCountry;
    }

    public void setHCountry(String hCountry) {
        this.hCountry = hCountry;
    }

    public String getRiskClass() {
        return riskClass;
    }

    public void setRiskClass(String riskClass) {
        this.riskClass = riskClass;
    }

    public String[] getNatCountry() {
        return natCountry;
    }

    public void setNatCountry(String[] natCountry) {
        this.natCountry = natCountry;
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

    public String getcsMNo() {
        return csMNo;
    }

    public void setcsMNo(String csMNo) {
        this.csMNo = csMNo;
    }

    public String[] getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String[] birthDate) {
        this.birthDate = birthDate;
    }

    public String getCustType() {
        return custType;
    }

    public void setCustType(String custType) {
        this.custType = custType;
    }

    public String[] getPassNo() {
        return passNo;
    }

    public void setPassNo(String[] passNo) {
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

    public CustomField[] getCustomFields() {
        return customFields;
    }

    public void setCustomFields(CustomField[] customFields) {
        this.customFields = customFields;
    }

    @Override
    public String toString() {
        // Arrays go through Arrays.toString so their elements are printed. For example, natCountry
        // {"DE","AT"} gives [DE, AT], and a null array prints null instead of throwing. Plain
        // String fields print null the same way through string concatenation, and customFields
        // entries print through their own toString.
        return "PersonData [personID=" + personID + ", lastName=" + lastName + ", firstName=" + firstName
                + ", street=" + street + ", zipCode=" + zipCode + ", city=" + city
                + ", hCountry=" + hCountry + ", riskClass=" + riskClass
                + ", natCountry=" + Arrays.toString(natCountry) + ", branch=" + branch
                + ", cusy=" + cusy + ", csMNo=" + csMNo + ", birthDate=" + Arrays.toString(birthDate)
                + ", custType=" + custType + ", passNo=" + Arrays.toString(passNo)
                + ", birthCountry=" + birthCountry + ", birthCity=" + birthCity + ", gender=" + gender
                + ", customFields=" + Arrays.toString(customFields) + "]";
    }
}
