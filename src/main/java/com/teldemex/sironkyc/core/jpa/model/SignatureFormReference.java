/*
 * Form reference entity stored under discriminator "signature"; it adds no fields or behavior and
 * only sets the datatype to "signature" in both constructors, which keeps the discriminator and
 * the datatype aligned.
 */
package com.teldemex.sironkyc.core.jpa.model;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("signature")
public class SignatureFormReference extends FormReference {

    private static final long serialVersionUID = -1761345629706548348L;

    /**
     * Default constructor
     */
    public SignatureFormReference() {
        super();
        setDatatype("signature");
    }

    /**
     * Constructor with id
     * @param id
     */
    public SignatureFormReference(FormReference.ID id) {
        super(id);
        setDatatype("signature");
    }

}
