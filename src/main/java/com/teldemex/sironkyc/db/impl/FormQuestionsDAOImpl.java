/*
 * Supplies form questions and question metadata through the inherited TransactionManager, with
 * each lookup wrapped in a transaction object. Some methods catch BusinessException, log it and
 * return a fallback value (0, false or null), while others let it propagate. questionExists goes
 * through the forms DAO from the Kyc DAO factory instead of a transaction of its own.
 */
package com.teldemex.sironkyc.db.impl;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.core.jpa.transaction.CompObjDateFormatTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.GetAllLastnameQuestionsTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.GetFirstNameQIdTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.GetFormTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.GetMaxQuestionIdTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.GetQuestionTransaction;
import com.teldemex.sironkyc.db.FormQuestionsDAO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import com.teldemex.sironkyc.util.KYCConstants;

public class FormQuestionsDAOImpl extends KYCDAOBaseImpl implements FormQuestionsDAO {

    public FormQuestionsDAOImpl(TransactionManager mgr) {
        super(mgr);
    }

    /**
     * A null form yields a new empty list. When the form already holds questions, its own list is
     * returned, not a copy. Only a null or empty list triggers a reload through
     * GetFormTransaction, and a reload that finds no form also gives a new empty list.
     */
    public List<FormQuestion> getQuestions(FormRow form) throws BusinessException {
        if (form == null) {
            return new ArrayList<FormQuestion>();
        }

        if (form.getFormQuestions() == null || form.getFormQuestions().size() == 0) {
            FormRow execute = mgr.execute(new GetFormTransaction<FormRow>(form));
            
            if (execute != null) {
                return execute.getFormQuestions();
            }
            return new ArrayList<FormQuestion>();
        } else {
            return form.getFormQuestions();
        }
    }

    /**
     * Returns 0 when the query fails, which callers cannot tell apart from a maximum of 0.
     */
    public int getActualMaxQuestionId() {
        try {
            int max = mgr.execute(new GetMaxQuestionIdTransaction<>());
            return max;
        } catch (BusinessException e) {
            logger.error("error getting next questionId", e);
            return 0;
        }
    }

    /**
     * Loads the form for the current client and scans its questions linearly for the id; a missing
     * form and a BusinessException both give false.
     */
    public boolean questionExists(int formId, int questionId) {
        try {
            FormRow form = Kyc.instance().getDaoFactory().getFormsDAO().getForm(Kyc.instance().getClientId(), formId);
            if (form == null) {
                return false;
            }

            Collection<FormQuestion> qs = form.getFormQuestions();
            for (FormQuestion q : qs) {
                if (q.getId().getQuestionid() == questionId) {
                    return true;
                }
            }
            return false;
        } catch (BusinessException e) {
            logger.error("missing question", e);
            return false;
        }
    }

    public List<FormQuestion> getAllLastNameQuestions(String clientId, int benutzerNr) throws BusinessException {
        return mgr.execute(new GetAllLastnameQuestionsTransaction<>(clientId, KYCConstants.HISTBIS));
    }
    
    /**
     * Returns the question id of the first question whose component object has sequence number
     * KYCConstants.FIRSTNAMEID, or -1 when none matches. Questions without a component object are
     * skipped.
     */
    public int getFirstNameQuestionId(int formid, String clientId) throws BusinessException {
        List<FormQuestion> question = mgr.execute(new GetFirstNameQIdTransaction<>(clientId, formid, KYCConstants.HISTBIS));
        
        for (FormQuestion q : question) {
            if (q.getCompObj() != null && q.getCompObj().getId().getLfdNr() == KYCConstants.FIRSTNAMEID) {
                return q.getId().getQuestionid();
            }
        }

        return -1;
    }

    /**
     * On BusinessException, logs every lookup parameter and returns null instead of propagating.
     */
    public FormQuestion getQuestion(String clientId, int formId, int sourceId, int active, char geprueftJn, String histBis) {
        try {
            return mgr.execute(new GetQuestionTransaction<FormQuestion>(clientId, formId, sourceId, active, geprueftJn, histBis));
        } catch (BusinessException e) {
            logger.error("Question not found: " + clientId + ", " + formId + ", " + sourceId + ", " + active + ", " + geprueftJn + ", " + histBis, e);
            return null;
        }
    }

    public String getCompObjDateFormat(String compObjIntName, int formId) throws BusinessException {
        return mgr.execute(new CompObjDateFormatTransaction<>(compObjIntName, formId));
    }

}
