/*
 * Plain bean of one customer's master data, all as strings with getters and setters and no checks
 * or conversion.
 */
package com.teldemex.sironkyc.ws.data;

/**
 * Master data of one customer (GWGKUNDE). birthDate is the stored GEBDAT text.
 * The accessors gethCountry and getCsMNo give the bean properties hCountry and csMNo.
 */
public class CustomerData01 {

    /**
     * No field is required; each one stays null until its setter is called.
     */
    private String custNo;
    private String firstName;
    private String lastName;
    private String street;
    private String zipCode;
    private String city;
    /**
     * Renaming the accessors to getHCountry and setHCountry would change the bean property to
     * HCountry, because introspection keeps names that start with two capitals unchanged.
     */
    private String hCountry;
    private String riskClass;
    private String natCountry;
    private String branch;
    private String cusy;
    /**
     * getCsMNo decapitalizes to csMNo because only the second letter decides. A getter named
     * getCSMNo would instead give the property CSMNo.
     */
    private String csMNo;
    /**
     * No date format is enforced or converted here, unlike CustomerDto, whose birthDate is
     * expected as yyyy-MM-dd.
     */
    private String birthDate;
    private String passNo;
    private String birthCountry;
    private String birthCity;
    private String gender;

    public String getCustNo() {
        return custNo;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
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

    /**
     * The lowercase h after get is required for the property name hCountry to line up with the
     * field.
     */
    public String gethCountry() {
        return hCountry;
    }

    public void sethCountry(String hCountry) {
        this.hCountry = hCountry;
    }

    public String getRiskClass() {
        return riskClass;
    }

    public void setRiskClass(String riskClass) {
        this.riskClass = riskClass;
    }

    public String getNatCountry() {
        return natCountry;
    }

    public void setNatCountry(String natCountry) {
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
}
