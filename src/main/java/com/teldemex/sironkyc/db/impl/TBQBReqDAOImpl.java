/*
 * Fetches one page of request report entries for a customer, passing the start offset and page
 * size to TBQBReqReportTransaction.
 */
package com.teldemex.sironkyc.db.impl;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.TBQBReq;
import com.teldemex.sironkyc.core.jpa.transaction.TBQBReqReportTransaction;
import com.teldemex.sironkyc.db.TBQBReqDAO;

import java.util.List;

public class TBQBReqDAOImpl extends KYCDAOBaseImpl implements TBQBReqDAO {

	public TBQBReqDAOImpl(TransactionManager mgr) {
		super(mgr);
	}

	@Override
	public List<TBQBReq> getBvdReportEntries(int beginOffSet, int maxResults, int customerId) {
		// Returns null after printing the stack trace when the transaction fails.
		try {
			return mgr.execute(new TBQBReqReportTransaction(beginOffSet, maxResults, customerId));
		} catch (BusinessException e) {
			e.printStackTrace();
		}
		return null;
	}

}
