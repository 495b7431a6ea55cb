/*
 * Loads all RefLists for the current client under the HISTBIS constant, then reruns the same query
 * past the EclipseLink cache if any result carries an institution number other than the client's
 * or the global one.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.PersistentObject;
import com.teldemex.sironkyc.core.jpa.model.RefList;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

public class GetRefListsTransation<T> extends PersistentObject implements Transaction<List<RefList>>
{

    @Override
    public List<RefList> perform(EntityManager em) throws BusinessException
    {
        final String instNr            = Kyc.instance().getClientId();
        // Stays false for an empty result, so an empty list is returned without a second query.
        boolean      getDataFromDB     = false;

        final Query q                     = em.createNamedQuery("options.get.lists");
        q.setParameter("histbis", KYCConstants.HISTBIS);
        q.setParameter("instNr", instNr);

        List<RefList> refLists = q.getResultList();
        for (RefList refList : refLists) {
            String currentInstNr  = refList.getInstitutsnr();
            getDataFromDB         = !instNr.equalsIgnoreCase(currentInstNr) && !KYCConstants.GLOBAL_INSTNR.equalsIgnoreCase(currentInstNr);
            // One foreign row is enough to read the whole list again, so the loop stops at the
            // first one.
            if ( getDataFromDB )
                break;
        }
        if ( getDataFromDB ){
            q.setHint("eclipselink.cache-usage", "DoNotCheckCache");
            refLists = q.getResultList();

        }
        return refLists;
    }

}
