/*
 * Carries the attributes of one person to be searched as plain properties. Nationality countries,
 * birth dates, passport numbers and custom fields are arrays because a person may have several;
 * the rest are single strings. Setters neither validate nor copy, and the package-private fields
 * let same-package code fill them directly. toString renders every field for logging.
 */
package com.teldemex.old.embargo.webservice.person.server;

import java.util.Arrays;
import java.util.Calendar;

public class PersonData {

    String personID;
    String lastName;
    String firstName;
    String street;
    String zipCode;
    String city;
    String hCountry;
    String riskClass;
    String[] natCountry;
    String branch;
    String cusy;
    String csMNo;
    /**
     * Several birth dates can be held for one person; each is printed by toString through the
     * Calendar's own toString.
     */
    Calendar[] birthDate;
    String custType;
    String[] passNo;
    String birthCountry;
    String birthCity;
    String gender;
    CustomField[] customFields;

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

    public void setHCountry(String country) {
        this.hCountry = country;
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

    public void setBranch(String branche) {
        this.branch = branche;
    }

    public String getCusy() {
        return cusy;
    }

    public void setCusy(String cusy) {
        this.cusy = cusy;
    }

    /**
     * The accessor names keep a lower-case c after get and set, so bean-style introspection sees a
     * property named csMNo.
     */
    public String getcsMNo() {
        return csMNo;
    }

    /**
     * The parameter is named serviceMgr, the same label toString prints for this field.
     */
    public void setcsMNo(String serviceMgr) {
        this.csMNo = serviceMgr;
    }

    public Calendar[] getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(Calendar[] birthDate) {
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
        // Arrays are wrapped with Arrays.asList so their elements print instead of an identity
        // string, and null arrays print as null. Labels follow the field names except for branch,
        // printed as branche, and csMNo, printed as serviceMgr, which matters when searching logs
        // for a field.
        return "PersonData [birthCity=" + birthCity + ", birthCountry=" + birthCountry
                + ", birthDate=" + (birthDate != null ? Arrays.asList(birthDate) : null)
                + ", branche=" + branch + ", city=" + city + ", custType=" + custType
                + ", customFields="
                + (customFields != null ? Arrays.asList(customFields) : null) + ", cusy=" + cusy
                + ", firstName=" + firstName + ", gender=" + gender + ", hCountry=" + hCountry
                + ", lastName=" + lastName + ", natCountry="
                + (natCountry != null ? Arrays.asList(natCountry) : null) + ", passNo="
                + (passNo != null ? Arrays.asList(passNo) : null) + ", personID=" + personID
                + ", riskClass=" + riskClass + ", serviceMgr=" + csMNo + ", street=" + street
                + ", zipCode=" + zipCode + "]";
    }

    
}
