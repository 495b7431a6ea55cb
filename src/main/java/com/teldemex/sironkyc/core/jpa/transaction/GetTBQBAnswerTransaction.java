/*
 * Returns the TBQBAnsw rows that the named query bvdReport.get.originalAnswers yields for one
 * customer id.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.PersistentObject;
import com.teldemex.sironkyc.core.jpa.model.TBQBAnsw;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class GetTBQBAnswerTransaction<T> extends PersistentObject implements Transaction<List<TBQBAnsw>>
{

    private int customerId;

    public GetTBQBAnswerTransaction(int customerId)
    {
        this.customerId = customerId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<TBQBAnsw> perform(EntityManager em) throws BusinessException
    {

        final Query q = em.createNamedQuery("bvdReport.get.originalAnswers");
        // The int customer id is bound to the parameter named genKey; this code applies no client
        // or histBis filter. An empty list, not null, comes back when nothing matches.
        q.setParameter("genKey", customerId);
        return q.getResultList();
    }

}
