/*
 * Form question subtype identified by the discriminator value "linkQuestion", adding a
 * DEFAULTVALUE column. Its default value is read through replaceHtmlTags, so equality, hashing and
 * validation all work on the transformed text rather than the stored text. Validation reports one
 * error when that text is longer than 255 characters.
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

/**
 * Form question with data type 'link'.
 */
@Entity
@DiscriminatorValue("linkQuestion")
public class LinkFormQuestion extends FormQuestion {

    /**
     * Inclusive upper bound used in validateQuestionCustomCriteria: a default value of 255
     * characters passes and one of 256 fails.
     */
    public static final int MAX_LINK_LENGTH = 255;

    private static final long serialVersionUID = 5996067251510234499L;

    @Column(name = "DEFAULTVALUE")
    private String defaultvalue;

    /**
     * Both constructors set the datatype to the same string as the discriminator value.
     */
    public LinkFormQuestion() {
        super();
        this.setDatatype("linkQuestion");
    }

    public LinkFormQuestion(ID id) {
        super(id);
        this.setDatatype("linkQuestion");
    }

    /**
     * Default values are compared null-tolerantly on their transformed form before the superclass
     * fields are compared.
     */
    @Override
    public boolean equals(Object obj) {
        // compare type
        if (!(obj instanceof LinkFormQuestion)) {
            return false;
        }
        LinkFormQuestion nev = (LinkFormQuestion) obj;
        // compare fields added in derived class

        if (getDefaultvalue() != null && !getDefaultvalue().equals(nev.getDefaultvalue())) {
            return false;
        }
        if (getDefaultvalue() == null && nev.getDefaultvalue() != null) {
            return false;
        }

        // call super method for fields of super class
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + ((getDefaultvalue() == null) ? 0 : getDefaultvalue().hashCode());
        result = prime * result + super.hashCode();
        return result;
    }

    /**
     * @return the defaultvalue for this question with html markup tags replaced.
     */
    public String getDefaultvalue() {
        return replaceHtmlTags(defaultvalue);
    }

    public void setDefaultvalue(String defaultvalue) {
        this.defaultvalue = defaultvalue;
    }

    @Override
    public Collection<ErrorMessage> validateQuestionCustomCriteria() {
        // The length is measured after replaceHtmlTags, so the limit applies to the transformed
        // text. A 300-character value yields a mutable one-element list whose error carries the
        // sort order, the question id, code 3, and message 25 formatted with the sort order.
        // Otherwise the result is an immutable empty list.
        if (getDefaultvalue() != null && getDefaultvalue().length() > MAX_LINK_LENGTH) {
            final ErrorMessage error = new ErrorMessage(this.getSortorder(), this.getId()
                    .getQuestionid(), 3, Message.getErrorMessage(
                    25, String.valueOf(this.getSortorder())));
            return new ArrayList<>(Arrays.asList(error));
        }

        return Collections.<ErrorMessage> emptyList();
    }

}
