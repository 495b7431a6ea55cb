/*
 * Reads one page of TBQBReq rows for one customer through the named query
 * "bvdentry.get.allBvdEntries". The page bounds and the customer id are fixed at construction.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.TBQBReq;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class TBQBReqReportTransaction implements Transaction<List<TBQBReq>> {

	private int beginOffSet;
	private int maxResults;
	private int customerId;

	public TBQBReqReportTransaction(int beginOffset, int maxResults, int customerId) {
		super();
		this.beginOffSet = beginOffset;
		this.maxResults = maxResults;
		this.customerId = customerId;
	}

	@Override
	public List<TBQBReq> perform(EntityManager em) {

		Query sqlQuery = em.createNamedQuery("bvdentry.get.allBvdEntries");
		// setFirstResult is zero-based, so offset 40 with maxResults 20 returns the 41st to 60th
		// matching rows.
		sqlQuery.setFirstResult(this.beginOffSet);
		sqlQuery.setMaxResults(this.maxResults);
		sqlQuery.setParameter("customerId", this.customerId);

		@SuppressWarnings("unchecked")
		List<TBQBReq> getResultList = sqlQuery.getResultList();

		return getResultList;
	}

}
