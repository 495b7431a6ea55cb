/*
 * Reads the FormAnswer rows of one customer for one form under the HISTBIS constant through the
 * named query mergeForm.getCustomerAnswer; nothing is written here.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.FormAnswer;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

public class MergeFormCustomerAnswerTransaction<T> implements Transaction<List<FormAnswer>>
{
    /**
     * The initial empty string and zero are always replaced by the constructor.
     */
    private String        customerNumber = "";
    private int           formId         = 0;

    public MergeFormCustomerAnswerTransaction(int formId, String customerNumber)
    {
        this.formId = formId;
        this.customerNumber = customerNumber;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<FormAnswer> perform(final EntityManager em) throws BusinessException
    {
        final Query sqlQuery = em.createNamedQuery("mergeForm.getCustomerAnswer");
        sqlQuery.setParameter("custNr", customerNumber);
        sqlQuery.setParameter("formId", formId);
        sqlQuery.setParameter("histBis", KYCConstants.HISTBIS);
        
        // getResultList returns an empty list, not null, when the customer has no answers for the
        // form.
        return sqlQuery.getResultList();
    }

}
