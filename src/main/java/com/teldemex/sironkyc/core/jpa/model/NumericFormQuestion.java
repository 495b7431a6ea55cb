/*
 * Numeric form question subtype identified by the discriminator value "numeric", adding a default
 * value and a number-format column that starts as KYCConstants.COMMAFORMAT. It has no columns of
 * its own for digit counts: the integer-part count is held in the superclass's minimum length and
 * the fractional-part count in its maximum length, so the int and float part accessors are views
 * over those two values. Validation requires that at least one of them is set.
 */
package com.teldemex.sironkyc.core.jpa.model;

import com.teldemex.sironkyc.messages.Message;
import com.teldemex.sironkyc.taglib.logic.ErrorMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import com.teldemex.sironkyc.util.KYCConstants;

/**
 * Derived from {@link FormQuestion}.
 */
@Entity
@DiscriminatorValue("numeric")
public class NumericFormQuestion extends FormQuestion {

    private static final long serialVersionUID = 5996067251510234499L;

    @Column(name = "DEFAULTVALUE")
    private String defaultvalue;

    public NumericFormQuestion() {
        super();
        this.setDatatype("numeric");
    }

    public NumericFormQuestion(ID id) {
        super(id);
        this.setDatatype("numeric");
    }

    /**
     * The initializer runs under either constructor, so a new question uses the comma format until
     * setNumberFormat is called. A value loaded from the NFORMAT column replaces it.
     */
    @Column(name = "NFORMAT")
    private String numberFormat = KYCConstants.COMMAFORMAT;

    /**
     * Compares the raw defaultvalue field on this side with the other question's getter, then
     * defers to the superclass. A null default value equals only another null.
     */
    @Override
    public boolean equals(Object obj) {
        // compare type
        if (!(obj instanceof NumericFormQuestion)) {
            return false;
        }
        NumericFormQuestion nev = (NumericFormQuestion) obj;
        // compare fields added in derived class
        if (defaultvalue == null && nev.getDefaultvalue() != null) {
            return false;
        }

        if (defaultvalue != null && !defaultvalue.equals(nev.getDefaultvalue())) {
            return false;
        }

        // call super method for fields of super class
        return super.equals(obj);
    }

    /**
     * Hashes the same default value that equals compares, then folds in the superclass hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((defaultvalue == null) ? 0 : defaultvalue.hashCode());
        result = prime * result + super.hashCode();
        return result;
    }

    public String getDefaultvalue() {
        return defaultvalue;
    }

    public void setDefaultvalue(String defaultvalue) {
        this.defaultvalue = defaultvalue;
    }

    public int getIntPart() {
        return this.getMinlength();
    }

    /**
     * Reads the superclass maxlength field directly, while setFloatPart writes it through
     * setMaxlength.
     */
    public int getFloatPart() {
        return this.maxlength;
    }

    public void setIntPart(int intp) {
        this.setMinlength(intp);
    }

    public void setFloatPart(int floatp) {
        this.setMaxlength(floatp);
    }

    public void setNumberFormat(String numberFormat) {
        this.numberFormat = numberFormat;
    }

    public String getNumberFormat() {
        return numberFormat;
    }

    @Override
    public Collection<ErrorMessage> validateQuestionCustomCriteria() {
        // The error arises only when neither length is set; setting just one of them passes. The
        // error carries code 4 and message 4 formatted with the sort order.
        if (!this.isMinLengthSet() && !this.isMaxLengthSet()) {
            final ErrorMessage error = new ErrorMessage(this.getSortorder(), this.getId()
                    .getQuestionid(), 4, Message.getErrorMessage(
                    4, String.valueOf(this.getSortorder())));
            return new ArrayList<>(Arrays.asList(error));
        }

        return Collections.<ErrorMessage> emptyList();
    }

}
