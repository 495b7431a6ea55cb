/*
 * Reads the answer status of one customer for one form through a named query. It returns the first
 * status found, or -1 when no row matches.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * Determines the answer status.
 */
public class GetAnswerStatusTransaction implements Transaction<Integer> {
    int formId;
    String custNr;

    public GetAnswerStatusTransaction(String formId, String custNr) {
        // The form id arrives as text and is parsed here, so a non-numeric string fails at
        // construction with NumberFormatException rather than in perform.
        this.formId = Integer.valueOf(formId);
        this.custNr = custNr;
    }

    @Override
    public Integer perform(EntityManager entityManager) throws BusinessException {

        Query q = entityManager.createNamedQuery("edit.get.answerStatus");
        q.setParameter("formId", formId);
        q.setParameter("kundennr", custNr);
        List<Integer> resultList = q.getResultList();
        if (resultList == null || resultList.isEmpty()) {
            // -1 is returned instead of null when no row matches, so callers test for -1.
            return -1;
        }
        return resultList.get(0);
    }
}
