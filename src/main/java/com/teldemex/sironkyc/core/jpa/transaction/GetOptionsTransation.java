/*
 * Returns every form option of one reference list for the client held by the Kyc singleton. The
 * options are limited to the current history end and to rows whose checked flag is J.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.FormOption;
import com.teldemex.sironkyc.core.jpa.model.PersistentObject;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

/**
 * Returns the options associated with a ref list of a question
 */
public class GetOptionsTransation<T> extends PersistentObject implements Transaction<List<FormOption>> {

    private String refList;

    /**
     * Constructor
     */
    public GetOptionsTransation(String refList) {
        this.refList = refList;
    }

    @Override
    public List<FormOption> perform(EntityManager em) throws BusinessException {
        Query createNamedQuery = em.createNamedQuery("options.get.options");
        // refList is bound as given; a list with no options yields an empty list rather than null
        // or an exception.
        createNamedQuery.setParameter("refList", refList);
        createNamedQuery.setParameter("histBis", KYCConstants.HISTBIS);
        createNamedQuery.setParameter("instNr", Kyc.instance().getClientId());
        // The checked flag is bound as the char 'J', so the query parameter must accept a
        // character value.
        createNamedQuery.setParameter("geprueftJn", 'J');
        return createNamedQuery.getResultList();
    }

}
