/*
 * Returns the form questions that the named last-name query selects for one client and history end
 * value, with no form filter. perform binds the two constructor values and returns the query's
 * list directly.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.PersistentObject;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class GetAllLastnameQuestionsTransaction <T> extends PersistentObject implements Transaction <List<FormQuestion>> {

    /**
     * Both values are bound unchanged: they are not trimmed and a null is not replaced.
     */
    private String clientId, histBis;
    
    /**
     * Constructor
     */
    public GetAllLastnameQuestionsTransaction (String clientId, String histBis) {
        this.clientId = clientId;
        this.histBis = histBis;
    }
    
    @Override
    public List<FormQuestion> perform(EntityManager entityManager) throws BusinessException {

        Query q = entityManager.createNamedQuery("questions.get.qIdslastname");
        q.setParameter("clientId", clientId);
        q.setParameter("histBis", histBis);

        return q.getResultList();
    }
}
