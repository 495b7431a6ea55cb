/*
 * Collects answer dates for one question of one form for a client, limited by the caller's access
 * rights. perform picks one of six named queries: the access check sets the scope (all, branch, or
 * user), and a non-zero answer status adds a status filter. The branch id or the user id is bound
 * only in the scope that uses it. Client, form, question, date range and history end are bound on
 * every path. Blank date bounds are replaced at construction with the open history limits.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.KYCAccessControl;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.PersistentObject;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

public class GetAllDateTransaction <T> extends PersistentObject implements Transaction <List<String>> {

    /**
     * The empty defaults are overwritten in the constructor, where a null or blank date bound is
     * replaced by a history limit.
     */
    private String client = "", histBis = "", dateFrom="", dateTo="";
    /**
     * answerStatus is taken from the constructor's searchCust argument; 0 means no status filter.
     */
    private int answerStatus, userId, questionId, formId;
    /**
     * Must be non-null when perform runs, because its rights checks choose the query scope.
     */
    private KYCAccessControl access;
    private int branchId;
    
    /**
     * Constructor
     */
    public GetAllDateTransaction (String client, int userId, int branchId, int questionId, int formId, String histBis, KYCAccessControl access, String dateFrom, String dateTo, int searchCust) {
        this.client = client;
        this.userId = userId;
        this.branchId = branchId;
        this.questionId = questionId;
        this.formId = formId;
        this.histBis = histBis;
        this.access = access;
        
        // A null or blank lower bound becomes the trimmed HISTVON with its filler appended, so the
        // range starts at the earliest history value.
        if (dateFrom == null || dateFrom.trim().length() <= 0) {
            dateFrom = KYCConstants.HISTVON.trim() + KYCConstants.DATEFILLERHISTVON;
        }
        this.dateFrom = dateFrom;

        // Likewise, a missing upper bound becomes the trimmed HISTBIS plus its filler, which
        // leaves the range open at the top.
        if (dateTo == null || dateTo.trim().length() <= 0) {
            dateTo = KYCConstants.HISTBIS.trim() + KYCConstants.DATEFILLERHISTBIS;
        }
        this.dateTo = dateTo;
                    
        // 0 = no filter on the answer status
        answerStatus = searchCust;
    }
    
    @Override
    public List<String> perform(EntityManager entityManager) throws BusinessException {
        Query q= null;
        // Rights are checked from widest to narrowest: show-all rights win over branch rights. A
        // caller with neither right falls back to the user-scoped queries, which are bound to
        // userId.
        if (access.hasShowAllReadRights()) {
            // answerStatus 0 selects the unfiltered variant; any other value, for example 3,
            // selects the AnswerStatus query and binds that value.
            if (answerStatus == 0) {
                q = entityManager.createNamedQuery("edit.get.allDate");
            } else { 
                q = entityManager.createNamedQuery("edit.get.allDateAnswerStatus");
                q.setParameter("answerStatus", answerStatus);
            }
        } else if (access.hasFullBranchReadRights()) {
            if (answerStatus == 0) {
                q = entityManager.createNamedQuery("edit.get.branchDate");
            } else {
                q = entityManager.createNamedQuery("edit.get.branchDateAnswerStatus");
                q.setParameter("answerStatus", answerStatus);
            }
            q.setParameter("branchId", branchId);
        } else {
            if (answerStatus == 0) {
                q = entityManager.createNamedQuery("edit.get.userDate");
            } else {
                q = entityManager.createNamedQuery("edit.get.userDateAnswerStatus");
                q.setParameter("answerStatus", answerStatus);
            }
            q.setParameter("userId", userId);
        }
        // These are bound after the scope choice because all six queries declare these parameters.
        q.setParameter("client", client);
        q.setParameter("formId", formId);
        q.setParameter("questionId", questionId);
        q.setParameter("dateFrom", dateFrom);
        q.setParameter("dateTo", dateTo);
        q.setParameter("histBis", histBis);

        return q.getResultList();
    }

}
