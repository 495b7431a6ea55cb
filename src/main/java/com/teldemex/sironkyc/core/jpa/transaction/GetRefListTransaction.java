/*
 * Looks up one RefList by its kuerzel for the current client under the HISTBIS constant, and reads
 * it again past the EclipseLink cache when the first result belongs to another institution.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.PersistentObject;
import com.teldemex.sironkyc.core.jpa.model.RefList;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

public class GetRefListTransaction<T> extends PersistentObject implements Transaction<RefList>
{
    private final String kuerzel;

    public GetRefListTransaction(final String kuerzel)
    {
        this.kuerzel = kuerzel;
    }

    @Override
    public RefList perform(final EntityManager em) throws BusinessException
    {
        final String instNr = Kyc.instance().getClientId();

        final Query q = em.createNamedQuery("options.get.single");

        q.setParameter("kuerzel", kuerzel);
        q.setParameter("histbis", KYCConstants.HISTBIS);
        q.setParameter("instNr", instNr);

        try
        {
            RefList rl = (RefList) q.getSingleResult();

            String currentInstNr = rl.getInstitutsnr();
            // Example: for client A, a result with institutsnr B that is not GLOBAL_INSTNR gives
            // true, so the row is read again; a result for A or for GLOBAL_INSTNR, compared
            // ignoring case, is returned as is.
            boolean getDataFromDB = !instNr.equalsIgnoreCase(currentInstNr) && !KYCConstants.GLOBAL_INSTNR.equalsIgnoreCase(currentInstNr);

            if (getDataFromDB)
            {
                // The DoNotCheckCache hint makes the repeated query go to the database instead of
                // the cache.
                q.setHint("eclipselink.cache-usage", "DoNotCheckCache");
                rl = (RefList) q.getSingleResult();
            }
            return rl;
        }
        catch (NoResultException e)
        {
            return null;
        }

    }
}
