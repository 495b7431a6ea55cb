package com.teldemex.sironkyc.core.jpa.model;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * The persistent class to represent the reference to referenced questions. Referenced questions are used to set the
 * valid range of values in dependent ones.. For a distinction of the different types of question see
 * {@link FormQuestion}.
 *  
 */
@Entity
@DiscriminatorValue("combobox")
public class ComboBoxFormReference extends FormReference implements Cloneable {
    /** serial version id */
    private static final long serialVersionUID = 723299098508812536L;

    /**
     * constructor
     */
    public ComboBoxFormReference() {
        super();
        // The datatype "combobox" matches the discriminator value of this reference type.
        this.setDatatype("combobox");
    }

    /**
     * constructor
     * 
     * @param id ID of reference
     */
    public ComboBoxFormReference(ID id) {
        super(id);
        this.setDatatype("combobox");
    }

    /**
     * @see com.teldemex.sironkyc.core.jpa.model.FormReference#clone(java.lang.String, char)
     */
    @Override
    public ComboBoxFormReference clone(String histbis, char geprueftJn) throws CloneNotSupportedException {
        ComboBoxFormReference ret;
        // This narrows the superclass copy to this type so callers need no cast; histbis and
        // geprueftJn are passed through unchanged.
        ret = (ComboBoxFormReference) super.clone(histbis, geprueftJn);
        return ret;
    }

    @Override
    public boolean equals(Object obj) {
        // This rejects null and other reference types; hashCode only delegates, which keeps equal
        // objects hashing alike.
        if (!(obj instanceof ComboBoxFormReference)) {
            return false;
        }

        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    
    
}
