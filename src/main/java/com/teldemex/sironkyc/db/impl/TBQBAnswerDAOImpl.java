/*
 * Loads the answer rows for one customer by running a GetTBQBAnswerTransaction through the shared
 * transaction manager.
 */
package com.teldemex.sironkyc.db.impl;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.TBQBAnsw;
import com.teldemex.sironkyc.core.jpa.transaction.GetTBQBAnswerTransaction;
import com.teldemex.sironkyc.db.TBQBAnswerDAO;

import java.util.List;

public class TBQBAnswerDAOImpl extends KYCDAOBaseImpl implements
		TBQBAnswerDAO {

	public TBQBAnswerDAOImpl(TransactionManager mgr) {
		super(mgr);
	}

	@Override
	public List<TBQBAnsw> getBvDAnswer(int customerId) {
		// When the transaction fails, the stack trace is printed and null is returned, so callers
		// must check for null.
		try {
			return mgr.execute(new GetTBQBAnswerTransaction<>(customerId));
		} catch (BusinessException e) {
			e.printStackTrace();
		}
		return null;
	}

}
