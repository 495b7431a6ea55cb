/*
 * Loads the institution row that matches a user's key. History end, institution number and checked
 * flag are taken from the given user id object, and anwendKz is fixed at P.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.GwgBenut;
import com.teldemex.sironkyc.core.jpa.model.GwgInst;
import com.teldemex.sironkyc.core.jpa.model.PersistentObject;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * Looks up a GwgInst
 */
public class GetInstTransaction <T> extends PersistentObject implements Transaction <GwgInst> {

    private GwgBenut.ID instId;
    
    public GetInstTransaction(GwgBenut.ID id) {
        this.instId = id;
    }
    
    @Override
    public GwgInst perform(EntityManager em) throws BusinessException {
        Query createNamedQuery = em.createNamedQuery("gwginst.get.inst");
        createNamedQuery.setParameter("histBis", instId.getHistbis());       
        createNamedQuery.setParameter("instNr", instId.getInstitutsnr());
        createNamedQuery.setParameter("geprueftJn", instId.getGeprueftJn());
        createNamedQuery.setParameter("anwendKz", "P");
        // getSingleResult throws when no row or several rows match; neither case is caught here,
        // so the exception reaches the caller.
        return (GwgInst) createNamedQuery.getSingleResult();
    }
}
