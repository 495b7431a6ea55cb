/*
 * Loads one active comp object by its running number through a named query filtered on the current
 * history end and on the constants P and N. If the loaded object's own flags are not P and N, the
 * query runs a second time with the EclipseLink hint that skips the cache, so the object is read
 * from the database. A missing row yields null.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.CompObj;
import com.teldemex.sironkyc.core.jpa.model.PersistentObject;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

/**
 * Starting at a given lfdnr (comp object relationship number) this transaction finds the CompObj
 */
public class GetCompObjTransaction<T> extends PersistentObject implements Transaction<CompObj> {

    private int lfdNr;
    
    /**
     * Constructor
     */
    public GetCompObjTransaction(int lfdNr) {
        this.lfdNr = lfdNr;
    }

    @Override
    public CompObj perform(EntityManager em) throws BusinessException {
        Query q = em.createNamedQuery("compobject.get.single.active");
        q.setParameter("lfdNr", lfdNr);
        q.setParameter("histbis", KYCConstants.HISTBIS);
        q.setParameter("anwendKz", "P");
        q.setParameter("variableJN", "N");
        try {
            CompObj currentCompObj = (CompObj) q.getSingleResult();
            
            String anwendKz = currentCompObj.getAnwendKz();
            String variableJN = currentCompObj.getVariableJn();
            
            // Only an object with anwendKz P and variableJn N, compared ignoring case, is kept as
            // loaded. For example, anwendKz P with variableJn J forces the reload below.
            boolean getDataFromCache = "P".equalsIgnoreCase(anwendKz) && "N".equalsIgnoreCase(variableJN);
            if (!getDataFromCache) {
                // The hint is set on the same query with unchanged parameters, so the second call
                // fetches the row again from the database instead of the shared cache.
                q.setHint("eclipselink.cache-usage", "DoNotCheckCache");
                currentCompObj = (CompObj) q.getSingleResult();
            }
            
            return currentCompObj;
        } catch (NoResultException e) {
            return null;
        }               
    }
}
