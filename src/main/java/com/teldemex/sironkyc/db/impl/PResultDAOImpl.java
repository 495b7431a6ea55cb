/*
 * Loads one page of the reminder customer list. It runs a PresultTransaction through the manager
 * inherited from KYCDAOBaseImpl. A BusinessException is turned into an empty result instead of
 * being passed to the caller.
 */
package com.teldemex.sironkyc.db.impl;

import com.teldemex.sironkyc.core.KYCAccessControl;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.PResult;
import com.teldemex.sironkyc.core.jpa.transaction.PresultTransaction;
import com.teldemex.sironkyc.db.PResultDAO;

import java.util.Collections;
import java.util.List;

public class PResultDAOImpl extends KYCDAOBaseImpl implements PResultDAO {
	public PResultDAOImpl(final TransactionManager mgr) {
		super(mgr);
	}

        @SuppressWarnings("deprecation")
    @Override
	public List<PResult> getReminderCustList(final int beginOffSet, final int maxResults, final String clientId, final int branchId,
			final String loginName, final KYCAccessControl access, final SearchReminderFilterCriteria filter) {
		try {
			// Every argument goes unchanged into the transaction; beginOffSet and maxResults
			// select the page.
			return mgr.execute(new PresultTransaction(beginOffSet, maxResults, clientId, branchId, loginName, access, filter));
		} catch (final BusinessException e) {
			// The BusinessException is logged and swallowed, so callers cannot tell a failed query
			// from one with no hits. Runtime exceptions still propagate.
			logger.error("Could not get reminder customer list", e);
		}

		// The empty list is immutable, so callers must not add to the returned list.
		return Collections.emptyList();
	}

}
