/*
 * Inserts the TBQBReq given at construction by persisting it in the caller's EntityManager.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.TBQBReq;

import javax.persistence.EntityManager;

public class TBQBReqTransaction implements Transaction<Void>{

	private TBQBReq tbqBReq =null;
    
    public TBQBReqTransaction(TBQBReq tbqBReq){
        super();
        this.tbqBReq = tbqBReq;
    }
    
    @Override
    public Void perform(EntityManager entityManager) throws BusinessException {
        // persist does not flush by itself; the insert reaches the database when the surrounding
        // transaction flushes or commits.
        entityManager.persist(tbqBReq);
        return null;
    }
}
