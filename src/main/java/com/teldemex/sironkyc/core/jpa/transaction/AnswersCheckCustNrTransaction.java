/*
 * Runs a count query for a customer number within one client and returns the count. When a form is
 * selected and the workflow is enabled, a workflow-specific query that also filters by form is
 * used; every other combination runs the plain check.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.util.WorkflowUtils;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

/**
 * Checks the availabilty of the given customer number.
 * 
 * 
 * @param T
 *            underlying objecttype
 */
public class AnswersCheckCustNrTransaction<T> implements Transaction<Long> {
    
    private String custNr;

    private String clientId;

    private Integer selectedForm;

    @SuppressWarnings("unchecked")
    public AnswersCheckCustNrTransaction(final Integer selectedForm, final String custNr, 
            final String clientId) {
        this.selectedForm = selectedForm;
        this.custNr = custNr;
        this.clientId = clientId;     
    }

    @Override
    public Long perform(final EntityManager em) throws BusinessException {
        
        // A non-null selectedForm marks a change of customer number; a null form always takes the
        // plain query, even with the workflow enabled.
        boolean isChangeCustomerNumber = selectedForm != null;
        
        if (isChangeCustomerNumber && WorkflowUtils.isWorkflowEnabled()) {
            Query q = em.createNamedQuery("edit.get.checkCustomerNr.workflow");
            q.setParameter("clientId", clientId);
            q.setParameter("custId", custNr);
            q.setParameter("histBis", KYCConstants.HISTBIS);
            q.setParameter("selectedForm", selectedForm);
            // The workflow query must yield a Long count; apart from selectedForm, both paths bind
            // clientId, custId and histBis the same way.
            Long obj = (Long) q.getSingleResult();
            return obj;
        }
        
        Query q = em.createNamedQuery("edit.get.checkCustomerNr");
        q.setParameter("clientId", clientId);
        q.setParameter("custId", custNr);
        q.setParameter("histBis", KYCConstants.HISTBIS);
        Long obj = (Long) q.getSingleResult();
        return obj;
    }
}
