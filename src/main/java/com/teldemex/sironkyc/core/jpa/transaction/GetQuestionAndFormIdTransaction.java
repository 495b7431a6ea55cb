/*
 * Runs the named query questions.get.ids for one client and one intName value, limited to rows
 * whose histBis equals KYCConstants.HISTBIS, and returns every matching FormQuestion.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.PersistentObject;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

public class GetQuestionAndFormIdTransaction<T> extends PersistentObject implements Transaction<List<FormQuestion>>
{
        private final String clientId;
    private final String intName;

    public GetQuestionAndFormIdTransaction(String clientId, String intName)
    {
            this.clientId = clientId;
            this.intName = intName;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<FormQuestion> perform(EntityManager em) throws BusinessException
    {

        Query q = em.createNamedQuery("questions.get.ids");
        q.setParameter("clientId", clientId);
        q.setParameter("intName", intName);
        // histBis is always bound to the constant rather than to a constructor argument, so
        // callers cannot reach rows with other histBis values through this class.
        q.setParameter("histBis", KYCConstants.HISTBIS);
        return q.getResultList();
    }

}
