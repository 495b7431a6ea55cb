/*
 * Returns all FormReference rows of one client and form through the named query
 * references.get.all.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.FormReference;
import com.teldemex.sironkyc.core.jpa.model.PersistentObject;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class GetReferencesTransaction<T> extends PersistentObject implements Transaction<List<FormReference>>
{

    /**
     * Both defaults are always replaced by the constructor.
     */
    private String clientId = null;

    private int formId = 0;

    public GetReferencesTransaction(final String clientId, final int formId)
    {
        this.clientId = clientId;
        this.formId = formId;
    }

    @Override
    public List<FormReference> perform(final EntityManager em) throws BusinessException
    {

        // Unlike most queries here, no histBis parameter is bound, so this code does not limit the
        // result to the HISTBIS constant.
        final Query q = em.createNamedQuery("references.get.all");
        q.setParameter("clientId", clientId);
        q.setParameter("formId", formId);

        return q.getResultList();
    }

}
