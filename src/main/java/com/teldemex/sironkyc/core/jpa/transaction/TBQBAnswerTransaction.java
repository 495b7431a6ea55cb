/*
 * Wraps one TBQBAnsw record as a Transaction. perform passes it to the EntityManager to persist
 * and returns null, as the Void result type requires.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.TBQBAnsw;

import javax.persistence.EntityManager;

public class TBQBAnswerTransaction implements Transaction<Void> {

	private TBQBAnsw bvdAnswer = null;

	public TBQBAnswerTransaction(TBQBAnsw bvdAnswer) {
		this.bvdAnswer = bvdAnswer;
	}

	public Void perform(EntityManager entityManager) throws BusinessException {

		entityManager.persist(bvdAnswer);
		return null;
	}
}
