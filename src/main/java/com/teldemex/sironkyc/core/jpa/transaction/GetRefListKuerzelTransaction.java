/*
 * Fetches the single checked FormQuestion that matches a client, form and question under the
 * HISTBIS constant, and returns null when none exists.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.PersistentObject;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

public class GetRefListKuerzelTransaction<T> extends PersistentObject implements Transaction<FormQuestion>
{
    private       String clientId   ;
    private       int formId        ;
    private final int questionId;


    public GetRefListKuerzelTransaction(final String clientId, final int formId,final  int questionID)
    {
        this.clientId   = clientId;
        this.formId     = formId;
        this.questionId = questionID;
    }

    @SuppressWarnings("unchecked")
    @Override
    public FormQuestion perform(final EntityManager em) throws BusinessException
    {
        final Query q = em.createNamedQuery("questions.get.reflist");

        q.setParameter("formId", formId);
        q.setParameter("clientId", clientId);
        q.setParameter("questionId", questionId);
        q.setParameter("histBis", KYCConstants.HISTBIS);
        // Only rows with geprueftJn 'J' match; this value is fixed here, unlike the other
        // parameters.
        q.setParameter("geprueftJn", 'J');
        try
        {
            // getSingleResult throws NonUniqueResultException when several rows match; only
            // NoResultException is caught, so that case reaches the caller.
            return (FormQuestion) q.getSingleResult();
        }
        catch (NoResultException e)
        {
            // no matching question: fall through and return null
        }

        // Reached only when the query found no row.
        return null;
    }

}
