/*
 * Maps one web-service person record onto a new CustomerDto, field by field. The array inputs
 * (birth date, nationality and passport number) contribute only their first element. The customer
 * type code is reduced to PERSON or LEGAL_ENTITY, and custom fields are filtered. The birth date
 * goes through KycToTcrDateTransformer, whose TcrConversionError is passed on. Beneficial owners,
 * self-certifications and standing orders are set to null here.
 */
package com.teldemex.sironkyc.tcr.webservice.provider;

import com.teldemex.sironkyc.tcr.webservice.TcrConversionError;
import com.teldemex.sironkyc.tcr.webservice.api.CustomFieldDto;
import com.teldemex.sironkyc.tcr.webservice.api.CustomerDto;
import com.teldemex.sironkyc.tcr.webservice.api.enums.CustomerType;
import com.teldemex.sironkyc.util.EmptyChecker;
import com.teldemex.sironkyc.ws.client.KYCService01Stub;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang.StringUtils;

public class CustomerFromPerson {
    public CustomerDto getCustomer(KYCService01Stub.PersonData person) throws TcrConversionError {
        CustomerDto customer = new CustomerDto();

        customer.setBeneficialOwners(null);
        customer.setBirthCity(person.getBirthCity());
        customer.setBirthCountry(person.getBirthCountry());
        customer.setBirthDate(getDate(person.getBirthDate()));
        customer.setCity(person.getCity());
        customer.setCustomerAdvisorNo(person.getCsMNo());
        customer.setCustomerNo(person.getPersonID());
        customer.setCustomerType(getCustomerType(person.getCustType()));
        customer.setCustomFields(getCustomFields(person.getCustomFields()));
        customer.setCustomerClassificationKey(person.getCusy());
        customer.setFirstName(person.getFirstName());
        customer.setGender(person.getGender());
        customer.setHomeCountry(person.getHCountry());
        customer.setIndustry(person.getBranch());
        customer.setLastName(person.getLastName());
        customer.setNationality(getNationality(person.getNatCountry()));
        customer.setPassportNo(getPassportNumber(person.getPassNo()));
        customer.setRiskClass(person.getRiskClass());
        customer.setSelfCertifications(null);
        customer.setStandingOrders(null);
        customer.setStreet(person.getStreet());
        customer.setZipCode(person.getZipCode());


        return customer;
    }

    private CustomerType getCustomerType(String custType) {
        // String.matches needs the whole text to match, so only null or a single Y, J, O or P
        // (either case) or a space gives PERSON; "N", an empty string or "JJ" gives LEGAL_ENTITY.
        if (custType == null || custType.matches("[YyJjOoPp ]")) {
            return CustomerType.PERSON;
        }

        return CustomerType.LEGAL_ENTITY;
    }

    private Collection<CustomFieldDto> getCustomFields(KYCService01Stub.CustomField[] personCustomFields) {
        Collection<CustomFieldDto> customFields = new ArrayList<>();

        // An empty input yields an empty collection, not null.
        if (EmptyChecker.isEmpty(personCustomFields)) {
            return customFields;
        }

        for (int index = 0; index < personCustomFields.length; index++) {
            CustomFieldDto customField = new CustomFieldDto();

            String key = personCustomFields[index].getKey();
            String value = personCustomFields[index].getValue();

            // Pairs with a blank key or a blank value are dropped; the rest keep their input
            // order.
            if (StringUtils.isNotBlank(key) && StringUtils.isNotBlank(value)) {
                customField.setKey(key);
                customField.setValue(value);
                customFields.add(customField);
            }
        }

        return customFields;
    }

    private String getNationality(String[] natCountry) {
        return getFirstEntry(natCountry);
    }

    private String getPassportNumber(String[] passNo) {
        return getFirstEntry(passNo);
    }

    private String getDate(String[] birthDate) throws TcrConversionError {
        // Only the first birth date is used; when there is none, null is passed to the
        // transformer.
        String aDateInFormatYYYYMMDD = getFirstEntry(birthDate);
        return new KycToTcrDateTransformer().transform(aDateInFormatYYYYMMDD);
    }

    private String getFirstEntry(String[] entries) {
        // Returns null for an empty array and ignores every element after the first, e.g.
        // {"DE","AT"} gives "DE".
        if (EmptyChecker.isEmpty(entries)) {
            return null;
        }

        return entries[0];
    }
}
