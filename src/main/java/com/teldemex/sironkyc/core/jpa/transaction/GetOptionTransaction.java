/*
 * Fetches one form option by its numeric id for the client held by the Kyc singleton, at the
 * current history end and with checked flag J. It returns null when nothing matches.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.FormOption;
import com.teldemex.sironkyc.core.jpa.model.PersistentObject;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

/**
 * Gets an option
 */
public class GetOptionTransaction <T> extends PersistentObject implements Transaction <FormOption> {

    private int optId;
    
    /**
     * Constructor
     */
    public GetOptionTransaction (int optId) {
        this.optId = optId;
    }
    
    @Override
    public FormOption perform(EntityManager em) throws BusinessException {
        Query q = em.createNamedQuery("options.get.option");
        q.setParameter("optId", optId);
        q.setParameter("histBis", KYCConstants.HISTBIS);
        // The client is read from the global Kyc instance when perform runs, not at construction,
        // so the query uses whichever client is set at that moment.
        q.setParameter("instNr", Kyc.instance().getClientId());
        q.setParameter("geprueftJn", 'J');
        try {
            // Several matching rows are not caught here and reach the caller as an exception.
            return (FormOption) q.getSingleResult();
        } catch (NoResultException e) {
            return null;
        }
    }

}
