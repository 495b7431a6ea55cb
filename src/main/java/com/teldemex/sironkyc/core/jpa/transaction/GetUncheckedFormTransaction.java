/*
 * Looks up the FormRow for one form and institution number under the HISTBIS constant through the
 * named query form.find.unchecked.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.FormRow;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.log4j.Logger;
import com.teldemex.sironkyc.util.KYCConstants;

/**
 * Find the unchecked version of a form for a client. Returns null if there is
 * none.
 */
public class GetUncheckedFormTransaction implements Transaction<FormRow>
{
    private static final Logger logger = Logger.getLogger(GetUncheckedFormTransaction.class);

    private int    formId;
    private String instNr;

    public GetUncheckedFormTransaction(final int formId, final String instNr)
    {
        this.formId = formId;
        this.instNr = instNr;
    }

    @Override
    public FormRow perform(final EntityManager em) throws BusinessException
    {

        final Query q = em.createNamedQuery("form.find.unchecked");
        q.setParameter("formId", formId);
        // The instNr field is bound to the parameter called clientId.
        q.setParameter("clientId", instNr);
        q.setParameter("histBis", KYCConstants.HISTBIS);

        try
        {
            final Object result = q.getSingleResult();
            // This guard covers a query that yields a null row, a case in which no
            // NoResultException occurs.
            if (result == null)
                return null;

            return (FormRow) result;


        }
        catch (NoResultException e)
        {
            // A missing row is logged at info level, not treated as an error; a
            // NonUniqueResultException is not caught and propagates.
            logger.info("No unchecked version for " + formId + ", " + instNr + " found");
            return null;
        }

    }

}
