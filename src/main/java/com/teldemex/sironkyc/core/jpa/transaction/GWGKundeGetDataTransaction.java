/*
 * Loads one customer row for a client, customer number and history end value through a named JPA
 * query, taking the first match or returning null when nothing matches. When the global Kyc
 * settings enable extended first or last names, the row is passed to ExtendedCompObj together with
 * the extended comp objects from the DAO, and the row that call returns is the result. The three
 * key values are fixed at construction, and perform binds them to the query's parameters of the
 * same names.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.field.InvalidKycSpFieldException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.CompObj;
import com.teldemex.sironkyc.core.jpa.model.GwgKunde;
import com.teldemex.sironkyc.db.CompObjectDAO;
import com.teldemex.sironkyc.progs.loadcustomerdata.ExtendedCompObj;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class GWGKundeGetDataTransaction<T> implements Transaction <GwgKunde> {

    private String clientId, custNr, histBis; 
    
    public GWGKundeGetDataTransaction (String clientId, String custNr, String histBis) {
        this.clientId = clientId;
        this.custNr = custNr;
        this.histBis = histBis;
    }

    @Override
    public GwgKunde perform(EntityManager em) throws BusinessException {
        Query query = em.createNamedQuery("gwgkunde.select");
        query.setParameter("clientId", clientId);
        query.setParameter("custNr",custNr);
        query.setParameter("histBis", histBis);
        List<GwgKunde> result = query.getResultList();
        // An empty result yields null rather than an exception, so callers must check for null.
        if (result == null || result.isEmpty()) {
            return null;
        }
        // Only the first row is used if the query matches several.
        GwgKunde gwgKunde = result.get(0);
        Kyc instance = Kyc.instance();
        boolean extendedFirstname = instance.hasExtendedFirstname(); 
        boolean extendedLastname = instance.hasExtendedLastname();
        // The extended-name step runs when either flag is set; with both flags off the first row
        // is returned as loaded.
        if (extendedFirstname || extendedLastname) {
            CompObjectDAO dao = instance.getDaoFactory().getCompObjectDAO();
            List<CompObj> extendedCompObjList= dao.getExtendedCompObjects();
            ExtendedCompObj extendedCompObj = new ExtendedCompObj();          
            try {
                gwgKunde = extendedCompObj.matchExtendedNamesToGwgKunde(extendedCompObjList, gwgKunde);
            } catch (InvalidKycSpFieldException e) {
                // The field exception is wrapped so that perform throws only the BusinessException
                // its signature declares.
                throw new BusinessException("", e);
            }            
        }
        return gwgKunde;
    }

}
