/*
 * Persists one TBQBOSET entity, supplied at construction, through the caller's EntityManager and
 * reads nothing back.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.TBQBOSET;

import javax.persistence.EntityManager;

public class TBQBOSetInsertSelectedFieldsTransaction implements Transaction<TBQBOSET> {

	private TBQBOSET insertValue = null;

	public TBQBOSetInsertSelectedFieldsTransaction(TBQBOSET insertValue) {
		this.insertValue = insertValue;
	}

	@Override
	public TBQBOSET perform(EntityManager entityManager) throws BusinessException {

		entityManager.persist(this.insertValue);

		// The result is always null, so callers get no managed instance or generated key from this
		// transaction.
		return null;
	}

}
