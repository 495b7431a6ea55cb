/*
 * Gathers the current answers of one customer across all forms that apply to that customer.
 * perform first queries the relevant form ids under the client id held by the Kyc singleton. It
 * then runs one answer query per form id and appends each result list in the order the ids came
 * back. The customer number is the only input, and an empty form list yields an empty answer list.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.FormAnswer;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

/**
 * Fetch all answers for a specific customer
 */
public class GetAnswersForAllFormsForCustomerTransaction <T> implements Transaction <List<FormAnswer>> {
    
    /**
     * The constructor replaces the empty default; the value is bound as custNr in both queries.
     */
    private String customerNumber = "";
    
    /**
     * Constructor
     */
    public GetAnswersForAllFormsForCustomerTransaction (String customerNumber) {
        this.customerNumber = customerNumber;
    }
    
    @Override
    public List<FormAnswer> perform(EntityManager entityManager) throws BusinessException {
        List<Object> ids = getRelevantFormsForCustomer(entityManager);
        return getAnswersFromDatabase(entityManager, ids);
    }
    
    private List<Object> getRelevantFormsForCustomer(EntityManager entityManager) {
        //find all formids which are relevant given a customer
        Query formIdQuery = entityManager.createNamedQuery("get.all.customer.forms");
        formIdQuery.setParameter("custNr", customerNumber);
        formIdQuery.setParameter("clientId", Kyc.instance().getClientId());
        return formIdQuery.getResultList();
    }
    
    private List<FormAnswer> getAnswersFromDatabase(EntityManager entityManager, List<Object> ids) {
        //fetch all answers for the forms
        List<FormAnswer> answers = new ArrayList<FormAnswer>();
        Query answerQuery = entityManager.createNamedQuery("mergeForm.getCustomerAnswer");
        // The customer and history parameters are set once before the loop because they are the
        // same for every form.
        answerQuery.setParameter("custNr", customerNumber);
        answerQuery.setParameter("histBis", KYCConstants.HISTBIS);
        // The same Query object is reused and only its formId parameter changes on each pass; for
        // form ids [3, 7] it runs twice and joins both results.
        for (Object o : ids) {
            answerQuery.setParameter("formId", o);
            answers.addAll(answerQuery.getResultList());
        }       
        return answers;
    }
}
