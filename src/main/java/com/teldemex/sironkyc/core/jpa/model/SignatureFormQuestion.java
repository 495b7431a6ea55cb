/*
 * JPA entity subtype of FormQuestion that is stored under the "signature" discriminator; apart
 * from fixing its datatype, it only overrides custom validation, which always passes.
 */
package com.teldemex.sironkyc.core.jpa.model;

import com.teldemex.sironkyc.taglib.logic.ErrorMessage;

import java.util.Collection;
import java.util.Collections;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Digital signature question; its answer is the signing text "&lt;time&gt; &lt;user name&gt;".
 * Both constructors set the datatype to the discriminator value "signature".
 */
@Entity
@DiscriminatorValue("signature")
public class SignatureFormQuestion extends FormQuestion {

    private static final long serialVersionUID = 1L;

    public SignatureFormQuestion() {
        super();
        // This runs after super(), so it replaces any datatype the FormQuestion constructor may
        // have set.
        setDatatype("signature");
    }

    public SignatureFormQuestion(FormQuestion.ID id) {
        super(id);
        setDatatype("signature");
    }

    /**
     * A signature question has nothing to validate.
     */
    @Override
    public Collection<ErrorMessage> validateQuestionCustomCriteria() {
        // Collections.emptyList is immutable, so callers must not add errors to the returned list.
        return Collections.emptyList();
    }
}
