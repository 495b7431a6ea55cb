package com.teldemex.sironkyc.core.jpa.model;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Class to represent the references in Checkbox question in a
 * formular, with into database persistence
 * 
 *
 */
@Entity
@DiscriminatorValue("checkbox")
public class CheckBoxFormReference extends FormReference implements Cloneable {
    /** serialVersionUID */
    private static final long serialVersionUID = 723299098508812536L;

    /** constructor */
    public CheckBoxFormReference() {
        super();
        // The datatype "checkbox" matches the discriminator value of this reference type.
        this.setDatatype("checkbox");
    }

    /** @param id ID object */
    public CheckBoxFormReference(ID id) {
        super(id);
        this.setDatatype("checkbox");
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // This rejects null and other reference types; equality is otherwise decided by the
        // superclass.
        if (!(obj instanceof CheckBoxFormReference)) {
            return false;
        }

        return super.equals(obj);
    }
}
