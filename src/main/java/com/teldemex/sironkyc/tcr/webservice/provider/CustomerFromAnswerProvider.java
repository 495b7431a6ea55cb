/*
 * Turns a parsed KYC answer into one CustomerDto. The main person is converted by
 * CustomerFromPerson, and the beneficial owners from the same parser are attached. The home
 * country is then checked: construction fails with TcrMandatoryHomeCountryMissingError, carrying
 * the customer number, if the customer or any owner lacks one.
 */
package com.teldemex.sironkyc.tcr.webservice.provider;

import com.teldemex.sironkyc.tcr.webservice.TcrConversionError;
import com.teldemex.sironkyc.tcr.webservice.TcrMandatoryHomeCountryMissingError;
import com.teldemex.sironkyc.tcr.webservice.api.BeneficialOwnerDto;
import com.teldemex.sironkyc.tcr.webservice.api.CustomerDto;
import com.teldemex.sironkyc.ws.data.parser.PersonParser;

import org.apache.commons.lang.StringUtils;

public class CustomerFromAnswerProvider {

    private CustomerDto customer = new CustomerDto();

    public CustomerFromAnswerProvider(PersonParser personParser) throws TcrConversionError {
        customer = new CustomerFromPerson().getCustomer(personParser.parseCustomerToWSStubPersonData());
        addBeneficialOwners(personParser);

        // Runs last, so the owners attached above are checked too.
        throwExceptionIfMandatoryFieldsNotFound();
    }

    private void addBeneficialOwners(PersonParser personParser) throws TcrConversionError {
        customer.setBeneficialOwners(new BeneficialOwnerFromAnswerProvider(personParser).getBeneficialOwners());
    }

    public CustomerDto getCustomer() {
        return customer;
    }

    private void throwExceptionIfMandatoryFieldsNotFound() throws TcrMandatoryHomeCountryMissingError {

        // HCountry is mandatory
        if (StringUtils.isBlank(customer.getHomeCountry())) {
            throw new TcrMandatoryHomeCountryMissingError(customer.getCustomerNo());
        }

        // Check beneficial owners as well
        for (BeneficialOwnerDto bo : customer.getBeneficialOwners()) {
            CustomerDto boCustomer = bo.getBeneficialOwner();

            // Owners without customer data are skipped rather than failing the check.
            if (boCustomer == null) {
                continue;
            }

            if (StringUtils.isBlank(boCustomer.getHomeCountry())) {
                throw new TcrMandatoryHomeCountryMissingError(boCustomer.getCustomerNo());
            }
        }
    }

}
