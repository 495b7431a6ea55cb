/*
 * Looks up the users assigned to a branch of a client through a named query and returns its rows
 * as strings. The branch id arrives as text and is parsed into an integer for the lfdnr parameter.
 * It is bound together with the client number and the history-end constant.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

public class BranchForUserTransaction implements Transaction<List<String>> {

    private String branchId;

    private String branchClientId;

    public BranchForUserTransaction(final String branchId, final String branchClientId) {
        this.branchId = branchId;
        this.branchClientId = branchClientId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<String> perform(final EntityManager entityManager) throws BusinessException {
        Query query = entityManager.createNamedQuery("tbfilial.get.users.branch");
        query.setParameter("instNr", branchClientId);
        // Integer.valueOf throws NumberFormatException for null or non-numeric text, and that
        // exception escapes perform unchanged.
        query.setParameter("lfdnr", Integer.valueOf(branchId));
        query.setParameter("histbis", KYCConstants.HISTBIS);
        return query.getResultList();
    }
}
