/*
 * Reads branch identifiers through one of two transactions: one for all branches, or one for the
 * branches of a given user. Either result is passed through trimBranches, so callers get values
 * without surrounding whitespace. A BusinessException from either transaction propagates to the
 * caller.
 */
package com.teldemex.sironkyc.db.impl;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.transaction.AllBranchesTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.BranchForUserTransaction;
import com.teldemex.sironkyc.db.TBFilialDAO;

import java.util.ArrayList;
import java.util.List;

public class TBFilialDAOImpl extends KYCDAOBaseImpl implements TBFilialDAO {
	public TBFilialDAOImpl(TransactionManager mgr) {
		super(mgr);
	}

	@Override
	public List<String> getAllBranches() throws BusinessException {
		List<String> branches = mgr.execute(new AllBranchesTransaction());

		return trimBranches(branches);
	}

	@Override
	public List<String> getBranchesOfUser(String branchId, String branchClientId) throws BusinessException {
		// Both identifiers are passed unchanged to the transaction.
		List<String> branches = mgr.execute(new BranchForUserTransaction(branchId, branchClientId));

		return trimBranches(branches);
	}

	/**
	 * Builds a new list and leaves the input untouched. Order and duplicates are kept, so "  01 "
	 * becomes "01". A null list, or a null element in it, throws NullPointerException.
	 */
	protected List<String> trimBranches(List<String> branches) {
		List<String> trimmedBranches = new ArrayList<String>();
		for (String filiale : branches) {
			trimmedBranches.add(filiale.trim());
		}

		return trimmedBranches;
	}
}
