/*
 * Wraps one TBAudit entry as a Transaction. perform hands it to the EntityManager to persist and
 * returns null, as the Void result type requires.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.TBAudit;

import javax.persistence.EntityManager;

public class TBAuditTransaction implements Transaction<Void> {
	private TBAudit entry = null;
	
	public TBAuditTransaction(TBAudit entry) {
		this.entry = entry;
	}
	
	public Void perform(EntityManager entityManager) throws BusinessException{
		entityManager.persist(entry);		
		return null;
	}

}
