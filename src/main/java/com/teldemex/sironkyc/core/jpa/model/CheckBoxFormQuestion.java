/*
 * Defines the persisted checkbox form question, stored under the "checkbox" discriminator, with
 * one default-value column and the fixed database values for the checked and unchecked states. The
 * static getters read those values from the enum so callers need not hard-code them. equals and
 * hashCode add the default value to the base question's comparison.
 */
package com.teldemex.sironkyc.core.jpa.model;

import com.teldemex.sironkyc.taglib.logic.ErrorMessage;

import java.util.Collection;
import java.util.Collections;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Class to represent a Checkbox question in a
 * formular, with into database persistence
 * 
 *
 */
@Entity
@DiscriminatorValue("checkbox")
public class CheckBoxFormQuestion extends FormQuestion {

    private static final long serialVersionUID = 5996067251510234499L;

    public enum OptionNames {
        /**
         * Values as written to the database: "J" for checked and "N" for unchecked.
         */
        VALUE_CHECKED("J"),VALUE_UNCHECKED("N");

        private String value;
        OptionNames(String value){
            this.value = value;
        }


        public String getOptionName() {
            return this.value;
        }
    }
 
    @Column(name = "DEFAULTVALUE")
    private String defaultvalue;

    public static String getCheckedDbValue(){
        return OptionNames.VALUE_CHECKED.getOptionName();
    }
    
    public static String getUncheckedDbValue(){
        return OptionNames.VALUE_UNCHECKED.getOptionName();
    }
    
    public CheckBoxFormQuestion() {
        super();
        this.setDatatype("checkbox");
    }

    public CheckBoxFormQuestion(ID id) {
        super(id);
        this.setDatatype("checkbox");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CheckBoxFormQuestion)) {
            return false;
        }
        
        CheckBoxFormQuestion nev = (CheckBoxFormQuestion) obj;
        // Null-safe comparison of the default value: two nulls match, and a null never matches a
        // non-null.
        if (this.defaultvalue != null && !this.defaultvalue.equals(nev.getDefaultvalue())) {
            return false;
        }

        if (this.defaultvalue == null && nev.getDefaultvalue() != null) {
            return false;
        }
        return super.equals(obj);
    }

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

    @Override
    public Collection<ErrorMessage> validateQuestionCustomCriteria() {
        // Checkbox questions define no extra validation, so they always report no errors.
        return Collections.emptyList();
    }

}
