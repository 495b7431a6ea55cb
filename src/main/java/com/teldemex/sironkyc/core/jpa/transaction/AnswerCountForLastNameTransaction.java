/*
 * Counts the answers that match a given last name for one question and form, limited to what the
 * caller may read. perform picks one of six named queries: the access rights choose the scope
 * (all, one branch, or one user), and searchCust decides whether a status filter is added. The
 * shared parameters are then bound to whichever query was chosen, with histBis always set to
 * KYCConstants.HISTBIS, and the single count is returned as a Long.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.KYCAccessControl;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

public class AnswerCountForLastNameTransaction <T> implements Transaction<Long> {

	private KYCAccessControl access;
	private int searchCust;
	private String lastName;
	private int lastNameQuestId;
	private int formId;
	private String client;
	private String dateFromDB;
	private String dateToDB;
	private int userId;
	private int branchId;

	public AnswerCountForLastNameTransaction(KYCAccessControl access, int userId, int branchId,
			int searchCust, String lastName, int lastNameQuestId, int formId, String client, String dateFromDB, String dateToDB) {
		this.access = access;
		this.userId = userId;
		this.branchId = branchId;
		this.searchCust = searchCust;
		this.lastName = lastName;
		this.lastNameQuestId = lastNameQuestId;
		this.formId = formId;
		this.client = client;
		this.dateFromDB = dateFromDB;
		this.dateToDB = dateToDB;
	}
	
	@Override
	public Long perform(EntityManager em) throws BusinessException {
		Query sqlQuery = null;
		// Rights are checked from broadest to narrowest and the first true check wins. A caller
		// with neither right falls through to the per-user queries, which are bound to userId.
		if(access.hasShowAllReadRights()){
			// A searchCust of 0 means no status filter. Any other value, negative ones included,
			// selects the ".status" query and is bound as answerStatus.
			if(searchCust == 0)
				sqlQuery = em.createNamedQuery("edit.count.allLastName");
			else{
				sqlQuery = em.createNamedQuery("edit.count.allLastName.status");
				sqlQuery.setParameter("answerStatus", searchCust);
			}
		}
		else if(access.hasFullBranchReadRights()){
			if(searchCust == 0)
				sqlQuery = em.createNamedQuery("edit.count.branchLastName");
			else{
				sqlQuery = em.createNamedQuery("edit.count.branchLastName.status");
				sqlQuery.setParameter("answerStatus", searchCust);
			}
			// Bound after the inner choice, so it applies to both branch queries alike.
			sqlQuery.setParameter("branchId", branchId);
		}
		else{
			if(searchCust == 0)
				sqlQuery = em.createNamedQuery("edit.count.userLastName");
			else{
				sqlQuery = em.createNamedQuery("edit.count.userLastName.status");
				sqlQuery.setParameter("answerStatus", searchCust);
			}
			sqlQuery.setParameter("benutzerNr", userId);
		}
		// The last name is bound exactly as given, without the '%' wrapping that
		// AnswerGetAllLastNameTransaction adds.
		sqlQuery.setParameter("answer", lastName);
		sqlQuery.setParameter("questId", lastNameQuestId);
		sqlQuery.setParameter("formId", formId);
		sqlQuery.setParameter("clientId", client);
		sqlQuery.setParameter("histBis", KYCConstants.HISTBIS);
		sqlQuery.setParameter("dateFrom", dateFromDB);
		sqlQuery.setParameter("dateTo", dateToDB);
		// getSingleResult throws if the query yields no row or more than one, and the cast
		// requires the count query to produce a Long.
		long customerSize = (Long) sqlQuery.getSingleResult();
		return customerSize;
	}

}
