/*
 * Loads a page of answer rows for one client, filtered by a date range and optionally by an answer
 * status. The named query is chosen by the caller's read rights. The constructor stores the
 * parameters and replaces a missing or blank date bound with a fixed default, so perform always
 * has both dates to bind. perform picks one of six named queries: show-all, branch or own-user
 * scope, each with or without a status filter. It binds the scope parameter, applies paging only
 * when a limit is given, and then binds the parameters every variant shares.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.KYCAccessControl;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

public class AnswerGetAllTransaction implements Transaction<List<String>> {

    private String clientId;

    private String dateFrom;

    private String dateTo;

    /**
     * Answer status filter: 0 means no status filter, and any other value is bound as
     * answerStatus.
     */
    private int searchCust;

    private int userId;

    private int beginOffset;

    /**
     * Page size: a negative value turns paging off, and beginOffset is then ignored as well.
     */
    private int maxResults;

    private KYCAccessControl access;

    private int branchId;

    @SuppressWarnings("unchecked")
    public AnswerGetAllTransaction(final String clientId, final int userId, final int branchId,
            final int beginOffset, final int maxResults, final KYCAccessControl access, String dateFrom, String dateTo,
            int searchCust) {
        this.clientId = clientId;
        this.userId = userId;
        this.branchId = branchId;
        this.beginOffset = beginOffset;
        this.maxResults = maxResults;
        this.access = access;
        // A null, empty or whitespace-only lower bound falls back to the history-start constant
        // plus its filler, so dateFrom is never null or blank.
        if (dateFrom == null || dateFrom.trim().length() <= 0) {
            dateFrom = KYCConstants.HISTVON.trim() + KYCConstants.DATEFILLERHISTVON;
        }
        this.dateFrom = dateFrom;
        // The same fallback applies to the upper bound, built from the history-end constant and
        // its own filler.
        if (dateTo == null || dateTo.trim().length() <= 0) {
            dateTo = KYCConstants.HISTBIS.trim() + KYCConstants.DATEFILLERHISTBIS;
        }
        this.dateTo = dateTo;
        this.searchCust = searchCust;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<String> perform(final EntityManager em) throws BusinessException {
        Query sqlQuery = null;      
        // Show-all rights are checked first, so a caller holding both rights gets the unrestricted
        // query. Branch scope adds branchId and user scope adds benutzerNr.
        if (access.hasShowAllReadRights()) {
            if (searchCust == 0) {
                sqlQuery = em.createNamedQuery("edit.get.allAnswer");
            } else {
                sqlQuery = em.createNamedQuery("edit.get.allAnswer.status");
                sqlQuery.setParameter("answerStatus", searchCust);
            }
        } else if (access.hasFullBranchReadRights()) {
            if (searchCust == 0) {
                sqlQuery = em.createNamedQuery("edit.get.branchAnswer");
            } else {
                sqlQuery = em.createNamedQuery("edit.get.branchAnswer.status");
                sqlQuery.setParameter("answerStatus", searchCust);
            }
            sqlQuery.setParameter("branchId", branchId);
        } else {
            if (searchCust == 0) {
                sqlQuery = em.createNamedQuery("edit.get.userAnswer");
            } else {
                sqlQuery = em.createNamedQuery("edit.get.userAnswer.status");
                sqlQuery.setParameter("answerStatus", searchCust);
            }
            sqlQuery.setParameter("benutzerNr", userId);
        }
        // Example: beginOffset 40 with maxResults 20 skips 40 rows and returns at most 20, while
        // maxResults -1 leaves the query unpaged.
        if (maxResults >= 0) {
            sqlQuery.setFirstResult(beginOffset);
            sqlQuery.setMaxResults(maxResults);
        }
        // These are bound whatever scope was taken above, so each of the six named queries must
        // declare clientId, histBis, dateFrom and dateTo.
        sqlQuery.setParameter("clientId", clientId);
        sqlQuery.setParameter("histBis", KYCConstants.HISTBIS);
        
        sqlQuery.setParameter("dateFrom", dateFrom); 
        sqlQuery.setParameter("dateTo", dateTo);

        return sqlQuery.getResultList();
    }


}
