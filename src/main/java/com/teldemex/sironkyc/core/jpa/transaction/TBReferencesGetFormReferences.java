/*
 * Loads the FormReference rows for one form and the current client and groups them by question id.
 * The constructor flag picks the unchecked or the checked named query, and both take the form id,
 * Kyc's client id and KYCConstants.HISTBIS. createQuestionReferenceList walks the results and asks
 * getList for each question's list, which is created the first time that id appears.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.FormReference;
import com.teldemex.sironkyc.core.jpa.model.PersistentObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

public class TBReferencesGetFormReferences extends PersistentObject implements
		Transaction<Map<Integer, List<FormReference>>> {

	private final int formid;
	private final boolean unchecked;

	public TBReferencesGetFormReferences(final int formid,
			final boolean unchecked) {
		super();
		this.formid = formid;
		this.unchecked = unchecked;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<Integer, List<FormReference>> perform(EntityManager em)
			throws BusinessException {

		Query query;
		// Only the unchecked flag decides which query runs; the parameters are the same for both.
		if (this.unchecked) {
			query = em.createNamedQuery("references.get.unchecked");
		} else {
			query = em.createNamedQuery("references.get.checked");
		}
		query.setParameter("formId", this.formid);
		query.setParameter("clientId", Kyc.instance().getClientId());
		query.setParameter("histBis",
				KYCConstants.HISTBIS);

		List<FormReference> resultList = query.getResultList();

		return createQuestionReferenceList(resultList);
	}

	private Map<Integer, List<FormReference>> createQuestionReferenceList(
			List<FormReference> resultList) {
		Map<Integer, List<FormReference>> resultMap = new HashMap<Integer, List<FormReference>>();
		// Each list keeps the query's result order, but the HashMap itself has no defined key
		// order. An empty result gives an empty map.
		for (FormReference formReference : resultList) {
			List<FormReference> list = getList(resultMap, formReference
					.getQuestion().getId().getQuestionid());
			list.add(formReference);
		}
		return resultMap;
	}

	private List<FormReference> getList(
			Map<Integer, List<FormReference>> map, int questionid) {
		// Get-or-create: three references to question 5 end up sharing one list of size 3.
		List<FormReference> list = map.get(questionid);
		if (list == null) {
			list = new ArrayList<FormReference>();
			map.put(questionid, list);
		}
		return list;
	}

}
