/*
 * Reads, inserts and deletes the selected BO field rows kept per client, user and form, each call
 * running its own transaction class through the manager. Failures are logged with this class's own
 * log4j logger and swallowed. The read then returns null and the writes return normally, so a
 * caller cannot tell a failed write from one that succeeded.
 */
package com.teldemex.sironkyc.db.impl;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.TBQBOSET;
import com.teldemex.sironkyc.core.jpa.transaction.TBQBOSetDeleteSelectedFieldsForCustomerTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.TBQBOSetGetSelectedFieldsTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.TBQBOSetInsertSelectedFieldsTransaction;
import com.teldemex.sironkyc.db.TBQBOSetDAO;

import java.util.List;

import org.apache.log4j.Logger;

public class TBQBOSetDAOImpl extends KYCDAOBaseImpl implements TBQBOSetDAO {

	private static final Logger logger = Logger.getLogger(TBQBOSetDAOImpl.class);

	public TBQBOSetDAOImpl(TransactionManager mgr) {
		super(mgr);
	}

	@Override
	public List<TBQBOSET> getSelectedBoFieldForCustomer(final String clientId, final int userId, final int formId) {
		try {
			return mgr.execute(new TBQBOSetGetSelectedFieldsTransaction(clientId, userId, formId));
		} catch (BusinessException e) {
			logger.error("Cant' read selected bo fields ", e);
		}
		// Reached only after a logged read failure.
		return null;
	}

	@Override
	public void insertSelectedFieldFromCustomer(final TBQBOSET insertValue) {
		try {
			mgr.execute(new TBQBOSetInsertSelectedFieldsTransaction(insertValue));
		} catch (BusinessException e) {
			logger.error("Cant' insert selected bo fields ", e);
		}
	}

	@Override
	public void deleteSelectedBoFieldsForUser(final String clientId, final int formId, final int currentUser) {
		try {
			// The argument order here is client, form, user, unlike the read method's client,
			// user, form.
			mgr.execute(new TBQBOSetDeleteSelectedFieldsForCustomerTransaction(clientId, formId, currentUser));
		} catch (BusinessException e) {
			logger.error("Cant' delete selected bo fields ", e);
		}
	}

}
