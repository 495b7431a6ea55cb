/*
 * Looks up a single form option by its name and rlKuerzel for the client held by the Kyc
 * singleton, at the current history end and with checked flag J. A missing option is logged as a
 * warning and returned as null.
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

import org.apache.log4j.Logger;
import com.teldemex.sironkyc.util.KYCConstants;

public class GetOptionByNameTransaction<T> extends PersistentObject implements Transaction<FormOption> {

    private static final Logger logger = Logger.getLogger(GetOptionByNameTransaction.class);

    /**
     * option is bound as the bez parameter, and rlKuerzel is bound under its own name.
     */
    private String option, rlKuerzel;

    public GetOptionByNameTransaction(String option, String rlKuerzel) {
        this.option = option;
        this.rlKuerzel = rlKuerzel;
    }

    @Override
    public FormOption perform(EntityManager em) throws BusinessException {
        Query q = em.createNamedQuery("options.get.option.name");
        q.setParameter("bez", option);
        q.setParameter("rlKuerzel", rlKuerzel);
        q.setParameter("histBis", KYCConstants.HISTBIS);
        q.setParameter("instNr", Kyc.instance().getClientId());
        q.setParameter("geprueftJn", 'J');
        try {
            // Only NoResultException is caught; if several rows match, getSingleResult still
            // throws to the caller.
            return (FormOption) q.getSingleResult();
        } catch (NoResultException e) {
            logger.warn("no formoption with given name found: " + option, e);
            return null;
        }

    }

}
