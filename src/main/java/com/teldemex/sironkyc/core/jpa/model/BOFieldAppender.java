package com.teldemex.sironkyc.core.jpa.model;

import com.teldemex.sironkyc.util.country.CountryConverter;
import com.teldemex.tbutils.res.Resources;

public class BOFieldAppender {

    private static final String DEFAULT_DELIMITER = Resources.instance().getOptionalString("tbqbo.string.delimiter", "\\t\\n");

    private String delimiter;

    private FormBeneficOwner bo;

    private CountryConverter countryConverter;

    /**
     * constuctor
     * 
     * @param bo object of type FormBeneficOwner
     */
    public BOFieldAppender(FormBeneficOwner bo) {
        this(bo, DEFAULT_DELIMITER);
    }

    /**
     * constuctor
     * 
     * @param bo object of type FormBeneficOwner
     */
    public BOFieldAppender(FormBeneficOwner bo, String delimiter) {
        this.bo = bo;
        this.delimiter = delimiter;
        this.countryConverter = new CountryConverter();
    }

    /**
     * extract the values of several fields of the BO object and concat them.
     * Fields to be concatted: LastName, FirstName, BirthDate, BirthPlace, Street,
     * ZipCode, Town, HCountry, PassNo, NatCountry, EcoInterest, Tin1, Tin2, Tin3,
     * Tin1CCode, Tin2CCode, Tin3CCode, Comment, flag1, flag2, flag3
     * 
     * @return the constructed string
     */
    public String getConcattedFields() {
        if (bo == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();

        // concat fields
        addNonNullValue(builder, bo.getLastName());
        addNonNullValue(builder, bo.getFirstName());
        addNonNullValue(builder, bo.getBirthDate());
        addNonNullValue(builder, bo.getBirthPlace());
        addNonNullValue(builder, bo.getStreet());
        addNonNullValue(builder, bo.getZipCode());
        addNonNullValue(builder, bo.getTown());
        addNonNullCountry(builder, bo.gethCountry());
        addNonNullValue(builder, bo.getPassNo());
        addNonNullCountry(builder, bo.getNatCountry());
        addNonNullValue(builder, bo.getEcoInterest());
        addNonNullValue(builder, bo.getTin1());
        addNonNullValue(builder, bo.getTin1CountryCode());
        addNonNullValue(builder, bo.getTin2());
        addNonNullValue(builder, bo.getTin2CountryCode());
        addNonNullValue(builder, bo.getTin3());
        addNonNullValue(builder, bo.getTin3CountryCode());
        addNonNullValue(builder, bo.getComment());
        addNonNullFlag(builder, bo.getFlag1());
        addNonNullFlag(builder, bo.getFlag2());
        addNonNullFlag(builder, bo.getFlag3());

        return builder.toString();
    }

    private void addNonNullFlag(StringBuilder builder, char flag) {
        builder.append(this.delimiter);
        if (flag != '\u0000') {
            builder.append(flag);
        }

    }

    private void addNonNullCountry(StringBuilder builder, String countryNumber) {
        builder.append(this.delimiter);
        if (countryNumber != null && countryNumber.trim().length() > 0) {
            builder.append(this.countryConverter.getCountryNameFromNumber(countryNumber));
        }
    }

    private void addNonNullValue(StringBuilder builder, String value) {
        builder.append(this.delimiter);
        if (value != null) {
            builder.append(value);
        }
    }
}
