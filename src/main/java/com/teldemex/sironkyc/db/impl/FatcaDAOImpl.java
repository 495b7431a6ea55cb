/*
 * Returns the KBRFA rows for one customer number. It builds a FatcaInstructionTransaction from
 * custNo, hands it to the inherited transaction manager, and returns that transaction's result;
 * the lookup itself is done by the transaction class.
 */
package com.teldemex.sironkyc.db.impl;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.KBRFA;
import com.teldemex.sironkyc.core.jpa.transaction.FatcaInstructionTransaction;
import com.teldemex.sironkyc.db.FatcaDAO;

import java.util.List;

public class FatcaDAOImpl extends KYCDAOBaseImpl implements FatcaDAO
{

    /**
     * @param mgr
     *            the transaction manager
     */
    public FatcaDAOImpl( TransactionManager mgr )
    {
        super( mgr );
    }

    @Override
    public List<KBRFA> getFatcaInstructions( String custNo )
            throws BusinessException
    {
        return mgr.execute( new FatcaInstructionTransaction( custNo ) );
    }
}
