/*
 * Runs the named query "gwgorga.get.all.oes" with histbis bound to KYCConstants.HISTBIS and
 * returns its rows as a List of String. The cast is unchecked, so the query must select single
 * string values.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

public class AllOrganisationUnitsTransaction implements Transaction<List<String>>{

	@SuppressWarnings("unchecked")
	@Override
	public List<String> perform(EntityManager entityManager) throws BusinessException {
		Query query = entityManager.createNamedQuery("gwgorga.get.all.oes");
		query.setParameter("histbis", KYCConstants.HISTBIS);
		return query.getResultList();
	}

}
