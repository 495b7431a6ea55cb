/*
 * Reference variant for "formresult" questions: both constructors set datatype to the
 * discriminator value, the same string FormReference.instance uses to choose this class.
 */
package com.teldemex.sironkyc.core.jpa.model;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue(value = "formresult")
public class FormResultFormReference extends FormReference {

    private static final long serialVersionUID = 1L;

    public FormResultFormReference() {
        initialDataType();
    }

    public FormResultFormReference(FormReference.ID id) {
        super(id);
        initialDataType();
    }

    private void initialDataType() {
        setDatatype("formresult");
    }

}
