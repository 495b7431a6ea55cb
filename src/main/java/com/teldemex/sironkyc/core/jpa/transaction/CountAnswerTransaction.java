package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.AnswerStatus;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

/**
 * 
 * <br/>
 * count answers
 *
 */
public class CountAnswerTransaction implements Transaction<Long> {
	/**
	 * 0 counts by form ID only, 1 counts checked answers by client, form and customer, 2 counts
	 * regardless of status.
	 */
	private int countBy = 0;
	private int formId;
	private String histBis;
	private String client;
	private String custNr;

	/**
	 * count answers by form ID only
	 * 
	 * @param formid
	 */
	public CountAnswerTransaction(int formid) {
		this.formId = formid;
		this.histBis = KYCConstants.HISTBIS;
		countBy = 0;
	}

	/**
	 * Count answers by client, formId and custNo. depending on statusIsChecked we count
	 * only checked data or data regardless of status.
	 * 
	 * @param client
	 * @param formId
	 * @param custNo
	 * @param statusIsChecked
	 */
	public CountAnswerTransaction(String client, int formId, String custNo,
			boolean statusIsChecked) {
		this.client = client;
		this.formId = formId;
		this.custNr = custNo;
		this.histBis = KYCConstants.HISTBIS;
		if (statusIsChecked) {
			countBy = 1;
		} else {
			countBy = 2;
		}
	}

	/**
	 * Count answers by client, formId and custNo. we count checked data.
	 * 
	 * @param client
	 * @param formId
	 * @param custNo
	 */
	public CountAnswerTransaction(String client, int formId, String custNo) {
		this(client, formId, custNo, true);
	}

	@Override
	public Long perform(EntityManager entityManager) throws BusinessException {
	    Query sqlQuery = null;
		// Each branch sets only the parameters its named query declares. Setting a name the query
		// lacks makes JPA throw.
		switch (countBy) {
		case 0:
			sqlQuery = entityManager.createNamedQuery("edit.exists.answer.byformid");
			sqlQuery.setParameter("formId", formId);
			break;
		case 1:
			sqlQuery = entityManager.createNamedQuery("edit.exists.answer.bycustnr");
			sqlQuery.setParameter("formId", formId);
			sqlQuery.setParameter("clientId", client);
			sqlQuery.setParameter("custNr", custNr);
			// Only answers with the COMMITANDSAVE status are counted in this branch.
			sqlQuery.setParameter("answerStatus", AnswerStatus.COMMITANDSAVE.getAnswerStatus());
			break;
		case 2:
			sqlQuery = entityManager.createNamedQuery("edit.exists.answer.noStatus");
			sqlQuery.setParameter("formId", formId);
			sqlQuery.setParameter("clientId", client);
			sqlQuery.setParameter("custNr", custNr);
			break;
		default:
			break;
		}
		// Every one of the three named queries must declare histBis, because it is set after the
		// switch.
		sqlQuery.setParameter("histBis", histBis);

		return (Long) sqlQuery.getSingleResult();
	}
}
