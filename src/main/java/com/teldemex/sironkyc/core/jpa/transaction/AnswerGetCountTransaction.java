/*
 * Counts answer rows for one client within a date range, using the same scope and status choice as
 * the paged answer listing but with no paging. The constructor stores the date bounds exactly as
 * given, so callers must pass ready values. perform chooses one of six count queries by read
 * rights and status, binds the scope parameter and then the shared ones, and unboxes the single
 * result.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.KYCAccessControl;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

public class AnswerGetCountTransaction<T> implements Transaction<Long> {

    private KYCAccessControl access;

    private int searchCust;

    private int userId;

    private String client;

    /**
     * Bound unchanged as dateFrom: unlike the listing transactions, a null or blank value is not
     * replaced with a default here.
     */
    private String dateFromDB;

    private String dateToDB;

    private int branchId;

    @SuppressWarnings("unchecked")
    public AnswerGetCountTransaction(final KYCAccessControl access, final int searchCust, final int userId, 
            final int branchId, final String client, final String dateFromDB, final String dateToDB) {
        this.access = access;
        this.searchCust = searchCust;
        this.userId = userId;
        this.branchId = branchId;
        this.client = client;
        this.dateFromDB = dateFromDB;
        this.dateToDB = dateToDB;
    }

    @Override
    public Long perform(final EntityManager em) throws BusinessException {
        Query sqlQuery = null;      
        // Show-all rights win over branch rights, and a searchCust of 0 selects a query without
        // the answerStatus parameter.
        if (access.hasShowAllReadRights()) {
            if (searchCust == 0) {
                sqlQuery = em.createNamedQuery("edit.count.answer.all");
            } else {
                sqlQuery = em.createNamedQuery("edit.count.answer.all.status");
                sqlQuery.setParameter("answerStatus", searchCust); 
            }           
        } else if (access.hasFullBranchReadRights()) {
            if (searchCust == 0) {
                sqlQuery = em.createNamedQuery("edit.count.answer.branch");
            } else {
                sqlQuery = em.createNamedQuery("edit.count.answer.branch.status");
                sqlQuery.setParameter("answerStatus", searchCust);
            }  
            // branchId is bound for both status variants in branch scope, just as benutzerNr is
            // below for user scope.
            sqlQuery.setParameter("branchId", branchId);
        } else {
            if (searchCust == 0) {
                sqlQuery = em.createNamedQuery("edit.count.answer.user");
            } else {   
                sqlQuery = em.createNamedQuery("edit.count.answer.user.status");
                sqlQuery.setParameter("answerStatus", searchCust);
            }  
            sqlQuery.setParameter("benutzerNr", userId);
        }

        sqlQuery.setParameter("clientId", client);
        sqlQuery.setParameter("histBis", KYCConstants.HISTBIS);     
        
        sqlQuery.setParameter("dateFrom", dateFromDB); 
        sqlQuery.setParameter("dateTo", dateToDB);

        // A null result would throw when unboxed into long, and a non-Long result would fail the
        // cast.
        long customerSize = (Long)sqlQuery.getSingleResult();
        return customerSize;
    }

}
