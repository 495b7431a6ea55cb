package com.teldemex.sironkyc.db.impl;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.CompObj;
import com.teldemex.sironkyc.core.jpa.transaction.CompObjTransaction;
import com.teldemex.sironkyc.db.CompObjectDAO;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

/**
 * Implementation for the comparison object Data Access Object.
 */
public class CompObjectDAOImpl extends KYCDAOBaseImpl implements CompObjectDAO
{

    /**
     * Create DAO.
     * 
     * @param mgr
     *            the transaction manager
     */
    public CompObjectDAOImpl( TransactionManager mgr )
    {
        super( mgr );
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.teldemex.sironkyc.db.CompObjectDAO#getComparisonObjects ()
     */
    @Override
    public List<CompObj> getComparisonObjects() throws BusinessException
    {
        // The no-argument form reads only active comparison objects.
        return getComparisonObjects( true );
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.teldemex.sironkyc.db.CompObjectDAO#getComparisonObjects
     * (boolean)
     */
    @Override
    public List<CompObj> getComparisonObjects( final boolean active )
            throws BusinessException
    {
        List<CompObj> list = new ArrayList<CompObj>();
        list = mgr.execute( new Transaction<List<CompObj>>() {

            @Override
            public List<CompObj> perform( EntityManager em ) throws BusinessException
            {
                // The query name depends on the active flag; both named queries take the same
                // histbis parameter.
                Query q = em.createNamedQuery( getSelect( active ) );
                q.setParameter( "histbis", KYCConstants.HISTBIS );
                return q.getResultList();
            }
        } );
        return list;
    }

    /**
     * Get the name of the select query.
     * 
     * @param active
     *            Get active or all
     * @return Name of the select query
     */
    private String getSelect( boolean active )
    {
        if ( active )
        {
            return "compobject.get.active";
        }
        else
        {
            return "compobject.get.all";
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.teldemex.sironkyc.db.CompObjectDAO #getComparisonObject(int)
     */
    @Override
    public CompObj getComparisonObject( int lfdNr ) throws BusinessException
    {

        // First read is active-only and served from cache (dataFromCache = true).
        CompObj comparisonObject = getComparisonObject( lfdNr, true, true );
        String anwendKz = comparisonObject.getAnwendKz();
        String variableJn = comparisonObject.getVariableJn();

        /*
         * Read the complete comparison object from the database unless
         * anwendKz is "P" and variableJn is "N".
         */
        boolean getDataFromDB = !"P".equalsIgnoreCase( anwendKz ) || ( !"N".equalsIgnoreCase( variableJn ) );

        if ( getDataFromDB )
        {
            // The second read is still active-only but bypasses the cache.
            comparisonObject = getComparisonObject( lfdNr, true, false );
        }

        return comparisonObject;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.teldemex.sironkyc.db.CompObjectDAO #getComparisonObject
     * (int,boolean,boolean)
     */
    @Override
    public CompObj getComparisonObject( int compObj, boolean active,
            boolean dataFromCache ) throws BusinessException
    {
        // Arguments are the query name, the lfdNr key and the cache flag, in that order.
        return mgr.execute( new CompObjTransaction<CompObj>( 
                getSingleSelect( active ), compObj, dataFromCache ) );
    }

    /**
     * Get the select query name of one comparison object - with or without
     * deactivated or passive comparison objects.
     * 
     * @param active
     *            Select only active comparison objects
     * @return Name of the select query.
     */
    private String getSingleSelect( boolean active )
    {
        String select = "";
        if ( active )
        {
            select = "compobject.get.single.active";
        }
        else
        {
            select = "compobject.get.single.all";
        }
        return select;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.teldemex.sironkyc.db.CompObjectDAO#getExtendedCompObjects()
     */
    @Override
    public List<CompObj> getExtendedCompObjects() throws BusinessException
    {
        return mgr.execute( new Transaction<List<CompObj>>()
        {
            @Override
            public List<CompObj> perform(EntityManager em) throws BusinessException
            {
                Query q = em.createNamedQuery( "compobject.get.extendedCompObj" );
                q.setParameter( "histbis", KYCConstants.HISTBIS );
                // Only comparison objects with anwendKz "P" count as extended.
                q.setParameter( "anwendKz", "P" );
    
                List<CompObj> extendedCompObj;
                try
                {
                    extendedCompObj = q.getResultList();
                }
                catch ( NoResultException e )
                {
                    // Callers must handle a null result here as well as an empty list.
                    extendedCompObj = null;
                }
    
                return extendedCompObj;
            }
        });
    }

}
