package com.teldemex.sironkyc.core.jpa.model;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Class to represent the references in a beneficial owner (or a contact person)
 * question in a formular, with into database persistence
 */
@Entity
@DiscriminatorValue("BO")
public class BOFormReference extends FormReference {

    /** serial version UID */
    private static final long serialVersionUID = 723299098508812536L;

    /**
     * constructor
     */
    public BOFormReference() {
        super();
        // The datatype "BO" matches the discriminator value used for this reference type.
        this.setDatatype("BO");
    }

    /**
     * constructor
     * 
     * @param id ID object
     */
    public BOFormReference(ID id) {
        super(id);
        this.setDatatype("BO");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        // This rejects null and other reference types before the superclass comparison; hashCode
        // only delegates, so equal objects keep equal hashes.
        if (!(obj instanceof BOFormReference)) {
            return false;
        }

        return super.equals(obj);
    }
}
