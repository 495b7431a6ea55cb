/*
 * Loads the CRELART rows for one client by running the named query get.all.relTypes inside a
 * transaction executed by the inherited transaction manager mgr. The client id and
 * KYCConstants.HISTBIS are bound as query parameters, and the result list is returned unchanged.
 */
package com.teldemex.sironkyc.db.impl;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.CRELART;
import com.teldemex.sironkyc.db.CRELARTDAO;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

public class CRELARTImpl extends KYCDAOBaseImpl implements CRELARTDAO
{
    /**
     * @param mgr
     *            the transaction manager
     */
    public CRELARTImpl( TransactionManager mgr )
    {
        super( mgr );
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.teldemex.sironkyc.db.CRELARTDAO#getRelTypes(String)
     */
    @Override
    public List<CRELART> getRelTypes( final String clientId ) throws BusinessException
    {
        // clientId is declared final so the anonymous Transaction can capture it. mgr.execute
        // supplies the EntityManager and returns whatever perform returns.
        List<CRELART> relTypes = mgr.execute( new Transaction<List<CRELART>>()
        {

            @Override
            public List<CRELART> perform( EntityManager entityManager )
            {
                Query q = entityManager.createNamedQuery( "get.all.relTypes" );
                q.setParameter( "clientId", clientId );
                // This is the same HISTBIS marker that the other DAOs bind as histbis in their
                // queries.
                q.setParameter( "histbis", KYCConstants.HISTBIS );
                return q.getResultList();
            }
        } );

        return relTypes;
    }

}
