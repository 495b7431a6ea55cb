/*
 * Reads and writes customer answers to KYC forms by wrapping each database operation in a
 * transaction object handed to the inherited TransactionManager mgr, mostly through mgr.execute
 * and, for saving answers, mgr.executeSynchronized. Saving goes through commit. It stores the
 * answers, then updates beneficial-owner relation types through the TB reference DAO, and records
 * a localized result message both on the FormRow and in a field read back by getCommitStatus.
 * Loading via getFormForCustomerAnswer fetches a customer's answers, loads the matching form and
 * copies answer values, status and file data onto its questions.
 */
package com.teldemex.sironkyc.db.impl;

import com.teldemex.sironkyc.core.AnswerStatus;
import com.teldemex.sironkyc.core.KYCAccessControl;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.BOFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FileFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormAnswer;
import com.teldemex.sironkyc.core.jpa.model.FormBeneficOwner;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.core.jpa.transaction.AnswerCountForLastNameTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.AnswerGetAllLastNameTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.AnswerGetAllTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.AnswerGetCountTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.AnswersCheckCustNrTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.AnswersGetAllCustomerTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.AnswersTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.CountAnswerTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.FindAnswerTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.FindFormTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.GetAnswerStatusTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.GetAnswersForAllFormsForCustomerTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.MergeFormCustomerAnswerTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.SearchFilterTransaction;
import com.teldemex.sironkyc.db.FormAnswersDAO;
import com.teldemex.sironkyc.messages.UIStrings;
import com.teldemex.sironkyc.util.BeneficOwner;
import com.teldemex.sironkyc.util.FormCommitStatus;
import com.teldemex.sironkyc.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

public class FormAnswersDAOImpl extends KYCDAOBaseImpl implements FormAnswersDAO {
    /**
     * Last message set by handleCommitStatus, shared by every commit made through this instance;
     * it stays null until the first commit.
     */
    private String commitStatus = null;

    public FormAnswersDAOImpl(TransactionManager mgr) {
        super(mgr);
    }

    /**
     * Returns false without touching the database when the form is null or has no questions.
     * Otherwise it saves through executeSynchronized and, only after that returns, updates
     * relation types. Any exception from either step is caught, logged and turned into the err_8
     * message with the exception text appended, so callers get false rather than an exception.
     */
    public boolean commit(FormRow form, int benutzerNr, int branchId) {
        UIStrings loc = Kyc.instance().getStrings();
        if (form == null || form.getFormQuestions() == null || form.getFormQuestions().isEmpty()) {
            handleCommitStatus(loc.getProperty("edit_noquestava"), form);
            return false;
        }

        try {
            mgr.executeSynchronized(new AnswersTransaction(form, benutzerNr, branchId));
            updateBoRelations(form);

            handleCommitStatus(loc.getProperty("edit_savesuccess"), form);
            return true;
        } catch (Exception e) {
            handleCommitStatus(loc.getProperty("err_8") + e, form);
            logger.error("error commiting annswer", e);
            return false;
        }

    }

    /**
     * Only BOFormQuestion entries are visited. Each beneficial owner not flagged 'D' has its
     * relation type registered as used; each one flagged 'D' has the reference DAO asked to remove
     * its type if unused. Questions with a null or empty owner list are skipped.
     */
    private void updateBoRelations(final FormRow form) {
        final List<FormQuestion> questions = form.getFormQuestions();
        for (FormQuestion ele : questions) {
            if (ele instanceof BOFormQuestion) {
                List<BeneficOwner> bos = ((BOFormQuestion)ele).getBeneficOwner();
                if (bos != null && !bos.isEmpty()) {
                for (BeneficOwner bo : bos) {
                    if (bo.getStatusFlag() != 'D') {
                        updateTbReference(bo.getRelType());
                    } else {
                        deleteTbReference(bo.getRelType());
                    }
                }
                }
            }
        }
    }

    private void deleteTbReference(String relType) {
        Kyc.instance().getDaoFactory().getTBReferenceDAO().deleteUnusedRelType(relType);
    }

    private void updateTbReference(String relType) {
        Kyc.instance().getDaoFactory().getTBReferenceDAO().insertUsedRelType(relType);
    }

    /**
     * Returns null when the customer has no answers under the given filters. The form id is taken
     * from the first answer and the form is loaded for clientId; a missing form is logged and
     * raised as BusinessException. Answers are then matched to questions by question id in a
     * nested loop over every question and every answer.
     */
    public FormRow getFormForCustomerAnswer(String clientId, int benutzerNr, int branchId, String custNr,
            final KYCAccessControl access, final String dateFrom, final String dateTo, final int searchCust,
            final String selectedFormId)
            throws BusinessException {
        java.util.List<FormAnswer> answers = mgr.execute(new AnswersGetAllCustomerTransaction<>(
                custNr, clientId, benutzerNr, branchId, access, dateFrom, dateTo, searchCust, selectedFormId));

        FormRow row = null;

        if (answers != null && !answers.isEmpty()) {
            // Only the first answer decides which form is loaded; the matching below compares
            // question ids and does not check form ids.
            int formid = answers.get(0).getId().getFormid();
            row = mgr.execute(new FindFormTransaction<FormRow>(formid, clientId));

            if (row == null) {
                logger.error("No form with id: " + formid + " or form for client: " + clientId + " clientId available");
                throw new BusinessException("No form with id: " + formid + " or form for client: " + clientId + " clientId available");
            }
            row.setCustNr(custNr);
            List<FormQuestion> questions = row.getFormQuestions();

            for (FormQuestion question : questions) {
                int qId = question.getId().getQuestionid();
                for (FormAnswer answer : answers) {

                    // Overwritten on every inner pass, so once the loops finish these hold the
                    // last answer's values; they stay unset if the form has no questions.
                    row.setBvdId(answer.getBvdId());
                    row.setCustomerId(answer.getCustomerId());

                    if (qId == answer.getId().getQuestionid()) {
                        // Raises the row status to the highest answer status seen. For example, a
                        // row with code 1 and an answer with code 3 takes the AnswerStatus whose
                        // code is 3. If no enum constant has that code, the row status stays
                        // unchanged.
                        if (row.getStatus().getAnswerStatus() < answer.getStatus()) {
                            AnswerStatus[] values = AnswerStatus.values();
                            for (AnswerStatus value : values) {
                                if (answer.getStatus() == value.getAnswerStatus()) {
                                    row.setStatus(value);
                                }
                            }
                        }

                        if (question instanceof BOFormQuestion) {
                            List<FormBeneficOwner> boForm = answer.getFormBeneficOwner();
                            if (boForm != null && !boForm.isEmpty()) {
                                // Replaces the owner list only when the answer carries owners,
                                // parsing dates with the question's own date format.
                                List<BeneficOwner> boList = Utils.parseFormBeneficOwnerToBeneficOwner(boForm, ((BOFormQuestion)question).getDateFormat());
                                ((BOFormQuestion)question).setBeneficOwner(boList);
                            }
                        }

                        question.setValue(answer.getAnswer());

                        // The value was just set and is cleared here when the answer has no file
                        // data; hasPresetValue is set true either way.
                        if (question instanceof FileFormQuestion) {
                            // if fileData is null then set value (for file designation) to null so
                            // it doesn't mess with the other methods
                            if (answer.getFiledata() == null) {
                                question.setValue(null);
                            }
                            ((FileFormQuestion)question).setFileData(answer.getFiledata());
                            ((FileFormQuestion)question).setHasPresetValue(true);
                        }
                    }
                }
            }

        }

        return row;
    }

    /**
     * Fetches one page of customer entries bounded by beginOffset and endOffset under the access,
     * date and search filters, returned as the transaction yields it.
     */
    public List<String> getCustomerSelection(String client, int userId, int branchId, int beginOffset, int endOffset,
            KYCAccessControl access, String dateFrom, String dateTo, int searchCust) throws BusinessException {

        java.util.List<String> answers = mgr.execute(new AnswerGetAllTransaction(client, userId,
                branchId, beginOffset, endOffset, access, dateFrom, dateTo, searchCust));

        return answers;
    }

    /**
     * Keeps the error message of any existing commit status on the form and replaces only its
     * status message, then stores the message in the field; with a null form only the field
     * changes.
     */
    private void handleCommitStatus(String message, FormRow form) {
        if (form != null) {
            FormCommitStatus commitStat = form.getCommitStatus();
            String errMsg = null;
            if (commitStat != null) {
                errMsg = commitStat.getErrorMessage();
            }
            form.setCommitStatus(new FormCommitStatus(errMsg, message));
        }
        commitStatus = message;
    }

    public String getCommitStatus() {
        return commitStatus;
    }

    /**
     * Counts answers for the form, customer number and client, and reports true for any count
     * other than zero.
     */
    public boolean checkCustNr(Integer selectedForm, String custNr, String clientId) throws BusinessException {
        Long i = mgr.execute(new AnswersCheckCustNrTransaction<>(selectedForm, custNr, clientId));

        if (i == 0L) {
            return false;
        }
        return true;
    }

    /**
     * Runs one last-name query per entry of lastnameQuestIds, which maps a form id to that form's
     * last-name question id, and merges all hits. Duplicates across forms are kept. The merged
     * list is sorted as strings, so "10" comes before "9".
     */
    public List<String> getCustomerNumbers(String client, int userId, int branchId, String lastName,
            Map<Integer, Integer> lastnameQuestIds, KYCAccessControl access, String dateFrom, String dateTo, int searchCust) throws BusinessException {

        List<String> customerNumbers = new ArrayList<String>();
        java.util.List<String> answers;
        for (Integer formId : lastnameQuestIds.keySet()) {
            int questionId = lastnameQuestIds.get(formId);
            answers = mgr.execute(new AnswerGetAllLastNameTransaction<>(lastName, client, userId,
                    branchId, questionId, formId, KYCConstants.HISTBIS, access, dateFrom, dateTo, searchCust));
            if (answers != null && !answers.isEmpty()) {
                customerNumbers.addAll(answers);
            }
        }

        Collections.sort(customerNumbers);

        return customerNumbers;
    }

    /**
     * Uses the client id held by Kyc.instance().
     */
    public FormAnswer getCustomerAnswer(int formId, int questId, String custNr) throws BusinessException {
        return getCustomerAnswer(Kyc.instance().getClientId(), formId, questId, custNr);
    }

    public FormAnswer getCustomerAnswer(String clientId, int formId, int questId, String custNr) throws BusinessException {
        // KYCConstants.HISTBIS is passed as the history bound, as in the other lookups of this
        // class.
        return mgr.execute(new FindAnswerTransaction(clientId, formId, questId, KYCConstants.HISTBIS, custNr));
    }

    public int getAnswerStatus(String formId, String custNr) throws BusinessException {
        return mgr.execute(new GetAnswerStatusTransaction(formId, custNr));
    }

    public long countAnswer(int formId) throws BusinessException {
        return mgr.execute(new CountAnswerTransaction(formId));
    }

    public long countAnswer(String client, int formID, String customerNumber) throws BusinessException {
        return mgr.execute(new CountAnswerTransaction(client, formID, customerNumber));
    }

    public long countAnswer(String client, int formID, String customerNumber, boolean countOnlyChecked) throws BusinessException {
        return mgr.execute(new CountAnswerTransaction(client, formID, customerNumber, countOnlyChecked));
    }

    /**
     * Same transaction as in getFormForCustomerAnswer. A null filteredFormId is passed as null,
     * otherwise as its decimal string, so 12 becomes "12".
     */
    public List<FormAnswer> getCustomerAnswer(String client, int userNr, int branchId, String custNr,
            KYCAccessControl access, String dateFrom, String dateTo, int searchCust, Integer filteredFormId) throws BusinessException {
        return mgr.execute(new AnswersGetAllCustomerTransaction<>(custNr, client, userNr, branchId, access, dateFrom, dateTo, searchCust,
                filteredFormId != null ? filteredFormId.toString() : null));
    }

    public List<FormAnswer> getCustomerAnswer(int formId, String customerNumber) throws BusinessException {
        return mgr.execute(new MergeFormCustomerAnswerTransaction<>(formId, customerNumber));
    }

    public List<FormAnswer> getCustomerAnswersForAllForms(String customerNumber) throws BusinessException {
        return mgr.execute(new GetAnswersForAllFormsForCustomerTransaction<>(customerNumber));
    }

    /**
     * Blank or missing date bounds are replaced by KYCConstants.HISTVON or HISTBIS, trimmed, with
     * the matching filler appended, so the count query always gets both bounds. A
     * BusinessException is logged and yields 0, which callers cannot tell apart from an empty
     * selection.
     */
    public long countCustomerForSelection(String client, int userId, int branchId, KYCAccessControl access,
            String dateFrom, String dateTo,
            int searchCust) {
        try {
            if (dateFrom == null || dateFrom.trim().length() <= 0) {
                dateFrom = KYCConstants.HISTVON.trim() + KYCConstants.DATEFILLERHISTVON;
            }
            String dateFromDB = dateFrom;
            if (dateTo == null || dateTo.trim().length() <= 0) {
                dateTo = KYCConstants.HISTBIS.trim() + KYCConstants.DATEFILLERHISTBIS;
            }
            String dateToDB = dateTo;
            return mgr.execute(new AnswerGetCountTransaction<>(access, searchCust, userId, branchId, client, dateFromDB, dateToDB));

        } catch (BusinessException e) {
            logger.error(e);
            return 0;
        }
    }

    /**
     * Uses the same date defaulting and the same 0-on-error rule as countCustomerForSelection,
     * with the count limited to answers of lastNameQuestId in formId that match lastName.
     */
    public long countCustomerSelectionForLastNameSearch(String client, int userId, int branchId, KYCAccessControl access,
            String lastName, int formId, int lastNameQuestId, String dateFrom, String dateTo, int searchCust) {
        try {
            if (dateFrom == null || dateFrom.trim().length() <= 0) {
                dateFrom = KYCConstants.HISTVON.trim() + KYCConstants.DATEFILLERHISTVON;
            }
            String dateFromDB = dateFrom;
            if (dateTo == null || dateTo.trim().length() <= 0) {
                dateTo = KYCConstants.HISTBIS.trim() + KYCConstants.DATEFILLERHISTBIS;
            }
            String dateToDB = dateTo;
            return mgr.execute(new AnswerCountForLastNameTransaction<>(access, userId, branchId,
                    searchCust, lastName, lastNameQuestId, formId, client, dateFromDB, dateToDB));
        } catch (BusinessException e) {
            logger.error(e);
            return 0;
        }
    }

    /**
     * Returns the single Long produced by the named query existsCustomer for this client and
     * customer number.
     */
    public long countAnswer(final String clientId, final String custNr) throws BusinessException {
        return mgr.execute(new Transaction<Long>() {
            public Long perform(EntityManager emgr) throws BusinessException {
                Query sql = emgr.createNamedQuery("existsCustomer");
                sql.setParameter("clientId", clientId);
                sql.setParameter("custNr", custNr);
                return (Long)sql.getSingleResult();
            }
        });
    }

    /**
     * The client id comes from Kyc.instance(). On BusinessException the error is logged and the
     * immutable Collections.emptyList() is returned.
     */
    public List<Integer> getCustomerFormIds(final String custNr) {
        try {
            return mgr.execute(new Transaction<List<Integer>>() {
                public List<Integer> perform(EntityManager emgr) throws BusinessException {
                    Query sql = emgr.createNamedQuery("get.all.customer.forms");
                    sql.setParameter("clientId", Kyc.instance().getClientId());
                    sql.setParameter("custNr", custNr);
                    return (List<Integer>)sql.getResultList();
                }
            });
        } catch (BusinessException e) {
            logger.error(e);
            return Collections.emptyList();
        }
    }

    /**
     * Returns without opening a transaction for a null or empty list. Each answer is re-read by
     * its id inside the transaction and removed only if it still exists, so the passed objects
     * need not be managed and rows already gone are skipped.
     */
    public void deleteCustomerAnswer(final List<FormAnswer> answers) throws BusinessException {
        if (answers == null || answers.isEmpty()) {
            return;
        }
        mgr.execute(new Transaction<Void>() {
            public Void perform(EntityManager emgr) throws BusinessException {
                for (FormAnswer formAnswer : answers) {
                    FormAnswer remObj = emgr.find(FormAnswer.class, formAnswer.getId());
                    if (remObj != null) {
                        emgr.remove(remObj);
                    }
                }
                return null;
            }
        });
    }

    /**
     * Bulk delete through the named query delete.question for the current client; the affected-row
     * count from executeUpdate is discarded.
     */
    public void deleteQuestion(final String custNr, final Integer formId, final int questionid) throws BusinessException {
        mgr.execute(new Transaction<Void>() {
            public Void perform(EntityManager emgr) throws BusinessException {
                Query sql = emgr.createNamedQuery("delete.question");
                sql.setParameter("clientId", Kyc.instance().getClientId());
                sql.setParameter("formId", formId);
                sql.setParameter("custNr", custNr);
                sql.setParameter("questionId", questionid);
                sql.executeUpdate();
                return null;
            }
        });
    }

    /**
     * Customer numbers matching the filter, as returned by SearchFilterTransaction.
     */
    public List<String> getCustomerNumbers(SearchFilterCriteria filter) throws BusinessException {
        return mgr.execute(new SearchFilterTransaction<>(filter));
        
    }

}
