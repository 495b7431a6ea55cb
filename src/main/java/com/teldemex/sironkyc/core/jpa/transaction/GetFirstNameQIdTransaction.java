/*
 * Returns the form questions that the named first-name query selects for one client, form and
 * history end value. perform binds the three constructor values and returns the query's list as it
 * comes.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.PersistentObject;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class GetFirstNameQIdTransaction <T> extends PersistentObject implements Transaction <List<FormQuestion>> {

    /**
     * Unlike the last-name question lookup, this query is limited to a single form through formId.
     */
    private String clientId, histBis;
    private int formId;
    
    /**
     * Constructor
     */
    public GetFirstNameQIdTransaction (String clientId, int formId, String histBis) {
        this.clientId = clientId;
        this.formId = formId;
        this.histBis = histBis;
    }
    
    @Override
    public List<FormQuestion> perform(EntityManager entityManager) throws BusinessException {

        Query q = entityManager.createNamedQuery("questions.get.qIdsfirstname");
        q.setParameter("clientId", clientId);
        q.setParameter("formId", formId);
        q.setParameter("histBis", histBis);

        return q.getResultList();
    }

}
