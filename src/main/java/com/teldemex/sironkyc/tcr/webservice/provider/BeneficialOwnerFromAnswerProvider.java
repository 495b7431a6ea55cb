/*
 * Builds beneficial-owner DTOs from a parsed KYC answer in two passes. The first pass creates one
 * DTO per person record, holding that person as converted by CustomerFromPerson. The second
 * matches relation records to those DTOs by customer number and fills in comment, flags, share and
 * type. The passes must run in this order, because relations are looked up in the list the first
 * pass fills.
 */
package com.teldemex.sironkyc.tcr.webservice.provider;

import com.teldemex.sironkyc.tcr.webservice.TcrConversionError;
import com.teldemex.sironkyc.tcr.webservice.api.BeneficialOwnerDto;
import com.teldemex.sironkyc.tcr.webservice.api.CustomerDto;
import com.teldemex.sironkyc.ws.client.KYCService01Stub;
import com.teldemex.sironkyc.ws.data.parser.PersonParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BeneficialOwnerFromAnswerProvider {

    private List<BeneficialOwnerDto> benficialOwners = new ArrayList<>();

    public BeneficialOwnerFromAnswerProvider(PersonParser personParser) throws TcrConversionError {
        addCustomerData(personParser);
        addRelations(personParser);
    }

    private void addRelations(PersonParser personParser) {

        for (KYCService01Stub.BoData boData : personParser.parseBoToWSStubBoData()) {
            BeneficialOwnerDto bo = findBeneficialOwner(boData.getBoKundnr());

            // Relations without a matching beneficial owner are skipped
            if (bo != null) {
                // If several relations name the same owner, each overwrites the previous values,
                // so the last one wins.
                addRelation(bo, boData);
            }
        }

    }

    private void addRelation(BeneficialOwnerDto bo, KYCService01Stub.BoData boData) {
        bo.setComment(boData.getComment());
        bo.setFlag1(boData.getF1());
        bo.setFlag2(boData.getF2());
        bo.setFlag3(boData.getF3());
        bo.setShare(getShare(boData.getShare()));
        bo.setType(boData.getRelType());
    }

    private Double getShare(float value) {
        // Widens the float but keeps its precision, so 0.1f becomes 0.10000000149011612.
        double doubleValue = value;
        return doubleValue;
    }

    private BeneficialOwnerDto findBeneficialOwner(String custNo) {

        // Linear search; with duplicate customer numbers only the first DTO is ever found.
        for (BeneficialOwnerDto bo : benficialOwners) {
            if (custNo.equals(bo.getBeneficialOwner().getCustomerNo())) {
                return bo;
            }
        }

        return null;
    }

    private void addCustomerData(PersonParser personParser) throws TcrConversionError {
        for (KYCService01Stub.PersonData person : personParser.parseBoToWSStubPersonData()) {
            BeneficialOwnerDto bo = new BeneficialOwnerDto();
            CustomerDto customer = new CustomerFromPerson().getCustomer(person);

            bo.setBeneficialOwner(customer);
            benficialOwners.add(bo);
        }
    }

    public Collection<BeneficialOwnerDto> getBeneficialOwners() {
        // Returns the internal list itself, not a copy.
        return benficialOwners;
    }
}
