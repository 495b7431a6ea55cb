/*
 * Defines the persisted combobox form question, whose choices come from a reference list named by
 * the stored REFLIST key. The list object is transient: getRefList loads it through Kyc on first
 * access and caches it, while setRefList installs a list and copies its key. The selected value is
 * resolved on demand by matching the question's current value against the list's current options,
 * with the default as fallback. Validation reports a missing list or a missing comparison object.
 */
package com.teldemex.sironkyc.core.jpa.model;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.messages.Message;
import com.teldemex.sironkyc.taglib.logic.ErrorMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Transient;

/**
 * Class to represent a Combobox question in a
 * formular, with into database persistence
 */
@Entity
@DiscriminatorValue("combobox")
public class ComboBoxFormQuestion extends FormQuestion {
    private static final long serialVersionUID = 7611471244040336941L;

    @Transient
    private RefList refList;

    @Column(name = "REFLIST")
    private String rlKuerzel;

    @Column(name = "DEFAULTVALUE")
    private Integer defaultvalue;

    @Transient
    private Integer selectedValue;

    /**
     * @param id ID object
     */
    public ComboBoxFormQuestion(ID id) {
        super(id);
        this.setDatatype("combobox");
        // JPA has not filled the columns yet when this runs, so defaultvalue is still null and the
        // selected value starts null; getSelectedValue fills it in later.
        setSelectedValue(defaultvalue);
    }

    /**
     * constructor
     */
    public ComboBoxFormQuestion() {
        this.setDatatype("combobox");
        setSelectedValue(defaultvalue);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ComboBoxFormQuestion)) {
            return false;
        }

        ComboBoxFormQuestion cObj = (ComboBoxFormQuestion) obj;

        // Loads this question's list here, and cObj.getRefList() below loads the other one's, so
        // comparing two questions can trigger list lookups.
        if (refList == null) {
            getRefList();
        }

        if (this.refList == null && cObj.getRefList() != null) {
            return false;
        }

        if (this.refList != null && !this.refList.equals(cObj.getRefList())) {
            return false;
        }

        if (this.rlKuerzel != null && !this.rlKuerzel.equals(cObj.rlKuerzel)) {
            return false;
        }

        if (this.rlKuerzel == null && cObj.rlKuerzel != null) {
            return false;
        }

        // Uses the normalizing getter, so a default of 0 and no default count as equal.
        if (this.getDefaultvalue() != null && !this.getDefaultvalue().equals(cObj.getDefaultvalue())) {
            return false;
        }

        if (this.getDefaultvalue() == null && cObj.getDefaultvalue() != null) {
            return false;
        }

        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + ((getDefaultvalue() == null) ? 0 : getDefaultvalue().hashCode());
        // The list is left out of the hash, so hashing never triggers a list lookup.
        result = prime * result + ((rlKuerzel == null) ? 0 : rlKuerzel.hashCode());
        result = prime * result + super.hashCode();
        return result;
    }

    /**
     * @param refList
     */
    public void setRefList(RefList refList) {
        // A null list is logged and ignored, leaving the current list and key in place.
        if (refList == null) {
            logger.error("cannot initiate reference list for comparison object");
            return;
        }
        this.refList = refList;
        this.rlKuerzel = refList.getKuerzel();
    }

    /** @return {@link RefList} */
    public RefList getRefList() {
        if (refList == null) {
            refList = Kyc.instance().getRefList(this.rlKuerzel);
        }
        return refList;
    }

    /**
     * @return default value
     */
    public Integer getDefaultvalue() {
        // Zero is reported as no default, so a stored 0 returns null, the same as a missing value.
        if (defaultvalue == null || defaultvalue.intValue() == 0) {
            return null;
        }
        return defaultvalue;
    }

    /**
     * @param defaultvalue default value
     */
    public void setDefaultvalue(Integer defaultvalue) {
        this.defaultvalue = defaultvalue;
    }

    /**
     * @param selectedValue initial selectedValue
     */
    public void setSelectedValue(Integer selectedValue) {
        this.selectedValue = selectedValue;
    }

    /**
     * @return selected value
     */
    public Integer getSelectedValue() {
        // The current value is parsed as an integer and matched to an option's running number;
        // only options marked current count, so a value that points to an outdated option falls
        // through to the fallback below.
        if (this.getValue() != null && this.getRefList() != null) {
            Iterator<FormOption> it = this.refList.getOptions().iterator();
            while (it.hasNext()) {
                FormOption n = it.next();
                if (Integer.valueOf(this.getValue()).equals(n.getLfdNr()) && n.isAktuell()) {
                    return n.getLfdNr();
                }
            }
        }
        // Falls back to the raw default field rather than getDefaultvalue, so a stored 0 can be
        // returned here; the fallback is cached in selectedValue.
        if (selectedValue == null && defaultvalue != null) {
            selectedValue = defaultvalue;
        }
        return selectedValue;
    }

    @Override
    public Collection<ErrorMessage> validateQuestionCustomCriteria() {

        // Both checks run independently, so a question can get two errors; an empty list means it
        // passed.
        List<ErrorMessage> questionErrors = new ArrayList<ErrorMessage>();

        // reference list is set up properly
        if (this.getRefList() == null) {
            questionErrors.add(new ErrorMessage(this.getSortorder(), this.getId().getQuestionid(),
                    3,
                    Message.getErrorMessage(3, String.valueOf(this.getSortorder()))));
        }

        // there is a compObj
        if (this.getCompObj() == null) {
            questionErrors.add(new ErrorMessage(this.getSortorder(), this.getId().getQuestionid(),
                    7,
                    Message.getErrorMessage(21, String.valueOf(this.getSortorder()))));
        }

        return questionErrors;
    }

}
