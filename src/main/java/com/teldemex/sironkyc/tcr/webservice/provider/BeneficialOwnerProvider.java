/*
 * Converts beneficial-owner form records into web service DTOs, one per record, in input order.
 * Each DTO gets a new CustomerDto built from the record's personal and address data. Its birth
 * date goes through the shared date transformer, and its first tax identification number, if any,
 * is added as custom fields. The relation fields come from the record's comment, flag characters,
 * economic interest and status flag.
 */
package com.teldemex.sironkyc.tcr.webservice.provider;

import com.teldemex.sironkyc.core.jpa.model.FormBeneficOwner;
import com.teldemex.sironkyc.tax.TinField;
import com.teldemex.sironkyc.tax.TinFieldMapper;
import com.teldemex.sironkyc.tcr.webservice.TcrConversionError;
import com.teldemex.sironkyc.tcr.webservice.api.BeneficialOwnerDto;
import com.teldemex.sironkyc.tcr.webservice.api.CustomFieldDto;
import com.teldemex.sironkyc.tcr.webservice.api.CustomerDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class BeneficialOwnerProvider {

    /**
     * One transformer instance serves every record this provider converts.
     */
    private KycToTcrDateTransformer dateTransformer = new KycToTcrDateTransformer();

    public Collection<BeneficialOwnerDto> getBeneficialOwner(List<FormBeneficOwner> formBeneficOwner) throws TcrConversionError {

        Collection<BeneficialOwnerDto> list = new ArrayList<>();

        for (FormBeneficOwner formBo : formBeneficOwner) {

            BeneficialOwnerDto bo = new BeneficialOwnerDto();

            bo.setBeneficialOwner(getBeneficialOwner(formBo));
            bo.setComment(formBo.getComment());
            bo.setFlag1(getFlag(formBo.getFlag1()));
            bo.setFlag2(getFlag(formBo.getFlag2()));
            bo.setFlag3(getFlag(formBo.getFlag3()));
            bo.setShare(getDouble(formBo.getEcoInterest()));
            bo.setType(getFlag(formBo.getStatusFlag()));

            list.add(bo);
        }

        return list;
    }

    private Double getDouble(String ecoInterest) {

        if (StringUtils.isBlank(ecoInterest)) {
            // A blank interest counts as a share of 0; other text is parsed, so "25.5" gives 25.5
            // and non-numeric text throws NumberFormatException.
            return 0d;
        }

        return Double.valueOf(ecoInterest);
    }

    private String getFlag(char flag) {
        // Each flag character becomes a one-character string, e.g. 'X' gives "X".
        return String.valueOf(flag);
    }

    private CustomerDto getBeneficialOwner(FormBeneficOwner formBo) throws TcrConversionError {

        CustomerDto customer = new CustomerDto();

        customer.setCustomFields(getCustomerFields(formBo));
        customer.setBirthCity(formBo.getBirthPlace());
        customer.setBirthDate(dateTransformer.transform(formBo.getBirthDate()));
        customer.setCity(formBo.getTown());
        customer.setFirstName(formBo.getFirstName());
        customer.setHomeCountry(formBo.gethCountry());
        customer.setLastName(formBo.getLastName());
        customer.setNationality(formBo.getNatCountry());
        customer.setPassportNo(formBo.getPassNo());
        customer.setSelfCertifications(null);
        customer.setStreet(formBo.getStreet());
        customer.setZipCode(formBo.getZipCode());

        return customer;
    }

    private Collection<CustomFieldDto> getCustomerFields(FormBeneficOwner formBo) {
        Collection<CustomFieldDto> fields = new ArrayList<>();

        TinFieldMapper tinMapper = new TinFieldMapper();

        // Only mapper index 0 is used, so no further TINs are sent.
        addFields(fields, tinMapper, 0, formBo.getTin1(), formBo.getTin1CountryCode()); // TIN1

        return fields;
    }

    private void addFields(Collection<CustomFieldDto> fields, TinFieldMapper tinMapper, int tinNumber, String tin, String countryCode) {

        // Without a TIN nothing is added, not even a country code the record may hold; with a TIN,
        // the country field is added even if its code is blank.
        if (StringUtils.isBlank(tin)) {
            return;
        }

        TinField tinField = tinMapper.getTinField(tinNumber);

        // Adds two entries: the TIN under the mapper's TIN field name and the country code under
        // its country field name.
        addField(fields, tinField.getTinFieldName(), tin);
        addField(fields, tinField.getCountryFieldName(), countryCode);
    }

    private void addField(Collection<CustomFieldDto> fields, String key, String value) {
        CustomFieldDto customField = new CustomFieldDto();

        customField.setKey(key);
        customField.setValue(value);

        fields.add(customField);
    }
}
