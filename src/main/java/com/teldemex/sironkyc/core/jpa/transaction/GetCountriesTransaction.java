/*
 * Returns all country rows valid at the current history end, in German or English depending on the
 * flag given at construction. The flag only picks which of two named queries runs, and both bind
 * the same histBis parameter.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.Gwgland;
import com.teldemex.sironkyc.core.jpa.model.PersistentObject;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

/**
 * Gets the countries for KYC GWGLand table
 */
public class GetCountriesTransaction <T> extends PersistentObject implements Transaction <List<Gwgland>> {

    /** true selects the German country query, false the English one */
    private final boolean german;

    /**
     * Constructor
     */
    public GetCountriesTransaction (boolean german) {
        this.german = german;
    }
    
    @Override
    public List<Gwgland> perform(EntityManager em) throws BusinessException {
        Query q = null;
        if (german) {
            q = em.createNamedQuery("countries.get.all");
        } else {
            q = em.createNamedQuery("countries.get.all.en");
        }
        // Bound after the choice because both query variants declare histBis.
        q.setParameter("histBis", KYCConstants.HISTBIS);
        return q.getResultList();        
    }
}
