/*
 * Loads one FormReference by its composite key.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.FormReference;
import com.teldemex.sironkyc.core.jpa.model.PersistentObject;

import javax.persistence.EntityManager;

public class GetSingleReferenceTransaction<T> extends PersistentObject implements Transaction<FormReference>
{

    /**
     * The key object is kept exactly as passed in; it is not copied here.
     */
    private final FormReference.ID id;

    public GetSingleReferenceTransaction(final FormReference.ID id)
    {
        this.id = id;
    }

    @Override
    public FormReference perform(final EntityManager em) throws BusinessException
    {

        // EntityManager.find returns null when no row has this key, and throws
        // IllegalArgumentException when the key is null.
        return em.find(FormReference.class, id);
    }

}
