/*
 * Writes one audit entry by running a TBAuditTransaction through the manager inherited from
 * KYCDAOBaseImpl. A BusinessException from that run passes straight to the caller, unlike in
 * PResultDAOImpl, which swallows it.
 */
package com.teldemex.sironkyc.db.impl;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.TBAudit;
import com.teldemex.sironkyc.core.jpa.transaction.TBAuditTransaction;
import com.teldemex.sironkyc.db.TBAuditDao;

public class TBAuditDAOImpl extends KYCDAOBaseImpl implements TBAuditDao {

	public TBAuditDAOImpl(final TransactionManager mgr) {
		super(mgr);
	}

	@Override
	public void insert(final TBAudit entry) throws BusinessException {
		mgr.execute(new TBAuditTransaction(entry));
	}
}
