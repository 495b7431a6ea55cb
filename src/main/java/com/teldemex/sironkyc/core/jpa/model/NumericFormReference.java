/*
 * Reference subtype for the discriminator value "numeric" that adds no fields. Beyond
 * FormReference, it sets the datatype "numeric" in both constructors and makes equals accept only
 * instances of this class. hashCode delegates unchanged, which stays consistent with equals
 * because equals compares no extra field.
 */
package com.teldemex.sironkyc.core.jpa.model;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Derived from {@link FormReference}.
 */
@Entity
@DiscriminatorValue("numeric")
public class NumericFormReference extends FormReference {

    private static final long serialVersionUID = 723299098508812536L;

    public NumericFormReference() {
        super();
        this.setDatatype("numeric");
    }

    public NumericFormReference(ID id) {
        super(id);
        this.setDatatype("numeric");
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // compare type
        if (!(obj instanceof NumericFormReference)) {
            return false;
        }

        // call super method for fields of super class
        return super.equals(obj);
    }

}
