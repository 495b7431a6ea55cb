/*
 * Defines the persisted form question for beneficial owners or contact persons, stored under the
 * "BO" discriminator with three name flags, a default value and a date format as columns. Both
 * constructors set the datatype to "BO". equals and hashCode cover these five columns on top of
 * the base question. Two transient members, an availability flag and a list of BeneficOwner rows,
 * are set at runtime and never stored, and the list is returned sorted by a composite key.
 */
package com.teldemex.sironkyc.core.jpa.model;

import com.teldemex.sironkyc.taglib.logic.ErrorMessage;
import com.teldemex.sironkyc.util.BeneficOwner;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Transient;

/**
 * Class to represent a beneficial owner (or a contact person) question in a
 * formular, with into database persistence
 */
@Entity
@DiscriminatorValue("BO")
public class BOFormQuestion extends FormQuestion {

    private static final long serialVersionUID = 8726819433876190898L;

    @Column(name = "NAMEFLAG1")
    private String nameFlag1;

    @Column(name = "NAMEFLAG2")
    private String nameFlag2;

    @Column(name = "NAMEFLAG3")
    private String nameFlag3;

    @Column(name = "DEFAULTVALUE")
    private String defaultvalue;

    @Column(name = "DFORMAT")
    private String dateFormat;

    public BOFormQuestion() {
        super();
        this.setDatatype("BO");
    }

    public BOFormQuestion(ID id) {
        super(id);
        this.setDatatype("BO");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Hashes the same five columns that equals compares, then adds the base hash, so equal
        // questions get equal hashes as long as the base class keeps that rule.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((dateFormat == null) ? 0 : dateFormat.hashCode());
        result = prime * result + ((defaultvalue == null) ? 0 : defaultvalue.hashCode());
        result = prime * result + ((nameFlag1 == null) ? 0 : nameFlag1.hashCode());
        result = prime * result + ((nameFlag2 == null) ? 0 : nameFlag2.hashCode());
        result = prime * result + ((nameFlag3 == null) ? 0 : nameFlag3.hashCode());
        result = prime * result + super.hashCode();
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        // The instanceof test also rejects null; each field below is checked in two steps, a
        // non-null mismatch and then null against non-null, which together give null-safe equality
        // where two nulls match.
        if (!(obj instanceof BOFormQuestion)) {
            return false;
        }

        BOFormQuestion cObj = (BOFormQuestion) obj;

        if (defaultvalue != null && !defaultvalue.equals(cObj.getDefaultvalue())) {
            return false;
        }

        if (defaultvalue == null && cObj.getDefaultvalue() != null) {
            return false;
        }

        if (this.nameFlag1 != null && !this.nameFlag1.equals(cObj.getNameFlag1())) {
            return false;
        }

        if (this.nameFlag1 == null && cObj.getNameFlag1() != null) {
            return false;
        }

        if (this.nameFlag2 != null && !this.nameFlag2.equals(cObj.getNameFlag2())) {
            return false;
        }

        if (this.nameFlag2 == null && cObj.getNameFlag2() != null) {
            return false;
        }

        if (this.nameFlag3 != null && !this.nameFlag3.equals(cObj.getNameFlag3())) {
            return false;
        }

        if (this.nameFlag3 == null && cObj.getNameFlag3() != null) {
            return false;
        }

        if (this.dateFormat != null && !this.dateFormat.equals(cObj.getDateFormat())) {
            return false;
        }

        if (this.dateFormat == null && cObj.getDateFormat() != null) {
            return false;
        }

        return super.equals(obj);
    }

    /**
     * Runtime-only flag with no column mapping; it starts false on every new or loaded instance.
     */
    @Transient
    private boolean boAvailable = false;

    public void setDefaultvalue(String defaultvalue) {
        this.defaultvalue = defaultvalue;
    }

    public String getDefaultvalue() {
        return defaultvalue;
    }

    public void setDateFormat(final String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setNameFlag1(String nameFlag1) {
        this.nameFlag1 = nameFlag1;
    }

    public String getNameFlag1() {
        return nameFlag1;
    }

    public void setNameFlag2(String nameFlag2) {
        this.nameFlag2 = nameFlag2;
    }

    public String getNameFlag2() {
        return nameFlag2;
    }

    public void setNameFlag3(String nameFlag3) {
        this.nameFlag3 = nameFlag3;
    }

    public String getNameFlag3() {
        return nameFlag3;
    }

    public void setBoAvailable(boolean boAvailable) {
        this.boAvailable = boAvailable;
    }

    public boolean isBoAvailable() {
        return boAvailable;
    }

    /**
     * Transient list supplied by the caller through the setter; JPA neither loads nor saves it.
     */
    @Transient
    private List<BeneficOwner> beneficOwner;

    public void setBeneficOwner(List<BeneficOwner> beneficOwner) {
        this.beneficOwner = beneficOwner;
    }

    public List<BeneficOwner> getBeneficOwner() {
        // Sorts the stored list in place on every read, so the list that was passed to
        // setBeneficOwner is reordered too; a null list is returned unchanged.
        if (beneficOwner != null) {
            Collections.sort(beneficOwner, new BeneficOwnerComparator());
        }
        return beneficOwner;
    }

    @Override
    public Collection<ErrorMessage> validateQuestionCustomCriteria() {
        // BO questions add no validation rules of their own, so the result is always an empty,
        // immutable list.
        return Collections.emptyList();
    }

    /**
     * Orders BeneficOwner rows by a string key built from relation type, customer number and
     * status flag.
     */
    public class BeneficOwnerComparator<T> implements Comparator<BeneficOwner> {

        @Override
        public int compare(BeneficOwner obj1, BeneficOwner obj2) {
            // The same reference, including two nulls, compares equal; otherwise a null element
            // sorts before any non-null one.
            if (obj1 == obj2) {
                return 0;
            }
            if (obj1 == null) {
                return -1;
            }
            if (obj2 == null) {
                return 1;
            }

            // Keys are compared as plain strings, character by character, so at the same position
            // "10" sorts before "9".
            return getBeneficOwnerKey(obj1).compareTo(getBeneficOwnerKey(obj2));
        }

        private String getBeneficOwnerKey(BeneficOwner obj1) {
            return obj1.getRelType() + obj1.getBoCustNr() + obj1.getStatusFlag();
        }

    }
}
