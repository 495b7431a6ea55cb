/*
 * Returns the highest question id that the named max query yields, or 0 when the query yields
 * null.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.PersistentObject;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class GetMaxQuestionIdTransaction <T> extends PersistentObject implements Transaction <Integer> {

    /**
     * Constructor
     */
    public GetMaxQuestionIdTransaction () {
    }
    
    @Override
    public Integer perform(EntityManager em) throws BusinessException {
        Query q = em.createNamedQuery("questions.get.max.all");
        Object max = q.getSingleResult();
        // A max over no rows yields null, which maps to 0. Otherwise the value is parsed from its
        // string form, so any numeric type the provider returns, such as Long 42, becomes Integer
        // 42.
        if (max == null) 
            return 0;
        else
            return Integer.valueOf(max.toString());
    }

}
