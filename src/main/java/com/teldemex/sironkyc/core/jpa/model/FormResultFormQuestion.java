/*
 * A form question of the "formresult" kind, stored under that discriminator value; both
 * constructors set its datatype to match, and it keeps an optional DEFAULTVALUE column.
 */
package com.teldemex.sironkyc.core.jpa.model;

import com.teldemex.sironkyc.taglib.logic.ErrorMessage;

import java.util.Collection;
import java.util.Collections;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue(value = "formresult")
public class FormResultFormQuestion extends FormQuestion {

    private static final long serialVersionUID = 1L;

    @Column(name = "DEFAULTVALUE")
    private String defaultValue;

    public FormResultFormQuestion() {
        initialDataType();
    }

    public FormResultFormQuestion(FormQuestion.ID id) {
        super(id);
        initialDataType();
    }

    private void initialDataType() {
        setDatatype("formresult");
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * Has no custom criteria, so validation always returns an empty, immutable list and reports no
     * errors.
     */
    @Override
    public Collection<ErrorMessage> validateQuestionCustomCriteria() {
        return Collections.emptyList();
    }

}
