/*
 * Tells whether at least one GwgKunde row exists for a client, customer number and histbis, using
 * the named query gwgkunde.select.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.GwgKunde;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class GWGKundeExistTransaction<T> implements Transaction<Boolean> {

	private String clientId = null;

	private String custNr = null;

	/**
	 * Supplied by the caller, unlike the lookups here that bind the HISTBIS constant themselves.
	 */
	private String histBis = null;

	public GWGKundeExistTransaction(String clientId, String custNr, String histBis) {
		this.clientId = clientId;
		this.custNr = custNr;
		this.histBis = histBis;
	}

	@Override
	public Boolean perform(EntityManager em) throws BusinessException {
		Query query = em.createNamedQuery("gwgkunde.select");
		query.setParameter("clientId", clientId);
		query.setParameter("custNr", custNr);
		query.setParameter("histBis", histBis);
		List<GwgKunde> result = query.getResultList();
		// Any non-empty result counts as existing; the whole row list is loaded just to test
		// whether it is empty.
		if (result != null && !result.isEmpty()) {
		    return true;
		}
		return false;
	}

}
