/*
 * Lists risk strings for one institute number through the named query "sql.tbriklas.getAllRisk",
 * filtered by KYCConstants.HISTBIS and a checked flag of "J". The one-argument constructor reads
 * every row. The three-argument constructor limits the result to one page.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

public class TBRiklasTransaction implements Transaction<List<String>> {

	private String institutsNr = ""; //$NON-NLS-1$
	private int beginnOffSet;
	private int maxResults;
	/**
	 * This is true only after the one-argument constructor. The offset and maxResults then stay 0
	 * and are never applied.
	 */
	private boolean readAllResultRisks = false;

	public TBRiklasTransaction(String instNr) {

		this.institutsNr = instNr;
		this.readAllResultRisks = true;
	}

	public TBRiklasTransaction(String instNr, int beginnOffSet, int maxResults) {

		this.institutsNr = instNr;
		this.beginnOffSet = beginnOffSet;
		this.maxResults = maxResults;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<String> perform(EntityManager em) throws BusinessException {

		Query sqlQuery = em.createNamedQuery("sql.tbriklas.getAllRisk");

		if (!this.readAllResultRisks) {

			sqlQuery.setFirstResult(this.beginnOffSet);
			// Offset 10 with maxResults 20 returns rows 11 to 30.
			sqlQuery.setMaxResults(this.maxResults);
		}
		sqlQuery.setParameter("institutsNr", this.institutsNr); //$NON-NLS-1$
		sqlQuery.setParameter("histBis", KYCConstants.HISTBIS);
		// String.valueOf('J') binds the parameter as a one-character String, not as a char.
		sqlQuery.setParameter("geprueftJN", String.valueOf('J'));

		return sqlQuery.getResultList();
	}

}
