/*
 * Looks up customers of a client. Existence checks and data loads pass HISTBIS to prepared
 * transactions, while the paged selection passes begin and end offsets with a customer number and
 * last name. countGWGCustomerSelection counts matches for the same two criteria in its own query.
 */
package com.teldemex.sironkyc.db.impl;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.GwgKunde;
import com.teldemex.sironkyc.core.jpa.transaction.GWGKundeExistTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.GWGKundeGetDataTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.GWGSearchAnswersTransaction;
import com.teldemex.sironkyc.db.GwgKundeDAO;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

public class GwgKundenDAOImpl extends KYCDAOBaseImpl implements GwgKundeDAO {

	public GwgKundenDAOImpl(TransactionManager mgr) {
		super(mgr);
	}

	@Override
	public boolean customerExists(final String clientId, final String custNr) throws BusinessException{
		return mgr.execute(new GWGKundeExistTransaction<>(clientId, custNr,KYCConstants.HISTBIS));
	}

	@Override
	public GwgKunde getCustomerData(final String clientId, String custNr) throws BusinessException {
		return mgr.execute(new GWGKundeGetDataTransaction<>(clientId, custNr, KYCConstants.HISTBIS));
	}

	@Override
	public List<String> getCustomerSelection(String client, int beginOffset, int endOffset, String custNr, String lastName) throws BusinessException {
		return mgr.execute(new GWGSearchAnswersTransaction(client, beginOffset, endOffset, custNr, lastName));
	}

	@Override
	public long countGWGCustomerSelection(final String clientId,final String custNr, final String lastName) {
		try {
			return mgr.execute(new Transaction<Long>() {
				@Override
				public Long perform(EntityManager em) throws BusinessException {
					Query sqlQuery = null;
					// A non-blank custNr takes precedence: it selects the count by number even
					// when lastName is also filled. A custNr of only spaces with a non-blank
					// lastName counts by name, and when both are null or blank all answers are
					// counted.
					if (custNr != null && custNr.trim().length() > 0) {
						sqlQuery = em.createNamedQuery("gwgkunde.count.allAnswerByCustNr");
						sqlQuery.setParameter("custNr", custNr);
					} else if (lastName != null && lastName.trim().length() > 0) {
						sqlQuery = em.createNamedQuery("gwgkunde.count.allAnswerByName");
						sqlQuery.setParameter("lastName", lastName);
					} else {
						sqlQuery = em.createNamedQuery("gwgkunde.count.allAnswer");
					}
					sqlQuery.setParameter("clientId", clientId);
					sqlQuery.setParameter("histBis", KYCConstants.HISTBIS);
					// The single result is cast to Long, so the named query must return a Long
					// count.
					long customerSize = (Long) sqlQuery.getSingleResult();
					return customerSize;
				}
			});
		} catch (BusinessException e) {
			// Logs the exception and returns 0, which is the same value as an empty match.
			logger.error(e);
			return 0;
		}
	}
	
	
}
