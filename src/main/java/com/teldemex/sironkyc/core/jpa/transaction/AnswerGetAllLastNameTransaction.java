/*
 * Finds the answers that contain a given last name for one question and form, limited by the
 * caller's read rights. The constructor stores the search inputs and fills a missing or blank date
 * range with default bounds from KYCConstants. perform then chooses one of twelve named queries
 * based on three things: the scope (all, branch or user), whether a status filter applies, and
 * whether the configured upper-case variant is wanted. The common parameters are bound to the
 * chosen query, and the matching strings are returned.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.KYCAccessControl;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.PersistentObject;
import com.teldemex.tbutils.res.Resources;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

public class AnswerGetAllLastNameTransaction <T> extends PersistentObject implements Transaction<List<String>> {


	private String clientId;
	private String lastName;
	/**
	 * Unlike the count transaction, histBis is supplied by the caller rather than fixed to
	 * KYCConstants.HISTBIS.
	 */
	private String histBis;
	private String dateFrom;
	private String dateTo;
	private int searchCust;
	
	private int benutzerNr;
	
	private int questionid;
	
	private int formId;
	

	private KYCAccessControl access;
	private int branchId;

	public AnswerGetAllLastNameTransaction(String lastName, String clientId, int benutzerNr, int branchId, 
			int qId, int formId, String histBis, KYCAccessControl access, String dateFrom, String dateTo, int searchCust) {
		this.lastName = lastName;
		this.clientId = clientId;
		this.branchId = branchId;
		this.questionid = qId;
		this.benutzerNr = benutzerNr;
		this.formId = formId;
		this.histBis = histBis;
		this.access = access;
		// A null, empty or blank dateFrom is replaced by the trimmed KYCConstants.HISTVON plus its
		// filler. A non-blank value is kept as it is, without trimming.
		if (dateFrom == null || dateFrom.trim().length() <= 0)
			dateFrom = KYCConstants.HISTVON.trim() + KYCConstants.DATEFILLERHISTVON;
		this.dateFrom = dateFrom;
		// The same rule applies to dateTo, using HISTBIS and its filler, so perform always binds
		// two non-null date bounds.
		if (dateTo == null || dateTo.trim().length() <= 0)
			dateTo = KYCConstants.HISTBIS.trim() + KYCConstants.DATEFILLERHISTBIS;
		this.dateTo = dateTo;
		this.searchCust = searchCust;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<String> perform(EntityManager entityManager)  throws BusinessException {
		Query q = null;
		// Read from the option "kyc.custsearch.upper" on every perform call, with true passed as
		// the fallback value.
		boolean userUpper = Resources.instance().getOptionalBoolean("kyc.custsearch.upper", true);
		// The scope is chosen broadest first, as in the count transaction. Within each scope, the
		// upper flag is checked first and searchCust second; a searchCust of 0 picks the query
		// without a status filter.
		if(access.hasShowAllReadRights()){
			if(userUpper){
				if(searchCust == 0)
					q = entityManager.createNamedQuery("edit.get.allLastName.upper");
				else{
					q = entityManager.createNamedQuery("edit.get.allLastName.check.upper");
					q.setParameter("answerStatus", searchCust);
				}
			}
			else{
				if(searchCust == 0)
					q = entityManager.createNamedQuery("edit.get.allLastName");
				else{
					q = entityManager.createNamedQuery("edit.get.allLastName.check");
					q.setParameter("answerStatus", searchCust);
				}
			}
		}
		else if(access.hasFullBranchReadRights()){
			if(userUpper){
				if(searchCust == 0)
					q = entityManager.createNamedQuery("edit.get.branchLastName.upper");
				else{
					q = entityManager.createNamedQuery("edit.get.branchLastName.check.upper");
					q.setParameter("answerStatus", searchCust);
				}
			}
			else{
				if(searchCust == 0)
					q = entityManager.createNamedQuery("edit.get.branchLastName");
				else {
					q = entityManager.createNamedQuery("edit.get.branchLastName.check");
					q.setParameter("answerStatus", searchCust);
				}
			}
			// Bound after the inner choice, so it applies to whichever of the four branch queries
			// was picked.
			q.setParameter("branchId", branchId);
		}
		else{
			if(userUpper){
				if(searchCust == 0)
					q = entityManager.createNamedQuery("edit.get.userLastName.upper");
				else{
					q = entityManager.createNamedQuery("edit.get.userLastName.check.upper");
					q.setParameter("answerStatus", searchCust);
				}
			}
			else{
				if(searchCust == 0)
					q = entityManager.createNamedQuery("edit.get.userLastName");
				else{
					q = entityManager.createNamedQuery("edit.get.userLastName.check");
					q.setParameter("answerStatus", searchCust);
				}
			}
			// Users with neither read right are limited to their own answers through benutzerNr.
			q.setParameter("benutzerNr", benutzerNr);
		}
		q.setParameter("clientId", clientId);
		q.setParameter("formId", formId);
		q.setParameter("questId", questionid);
		// Wraps the name in '%' for a contains search when the query uses LIKE; for example, "Mei"
		// is bound as "%Mei%".
		q.setParameter("answer", '%' + lastName + '%');
		q.setParameter("histBis", histBis);
		q.setParameter("dateFrom", dateFrom);
		q.setParameter("dateTo", dateTo);
		
		// The rows are cast to a List of String without a check; when nothing matches, the result
		// is an empty list.
		return (List<String>) q.getResultList();
	}

	

	
	
}
