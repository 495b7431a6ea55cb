package com.teldemex.sironkyc.db;

import com.teldemex.sironkyc.core.KYCAccessControl;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.FormAnswer;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.db.impl.SearchFilterCriteria;

import java.util.List;
import java.util.Map;

/**
 * Interface to save and load data to the database
 *
 */
public interface FormAnswersDAO {

    /**
     * Commits the form answers for one customer. The user is passed as the int benutzerNr and the
     * branch as the int branchId. No checked exception is declared, so failure is reported only by
     * the boolean result and getCommitStatus.
     */
    boolean commit(FormRow form, int benutzerNr, int branchId);

    /**
     * Returns the commit status.
     */
    String getCommitStatus();

    /**
     * selectedFormId is a String here, but the list-returning getCustomerAnswer takes its form id
     * (filteredFormId) as an Integer, so callers must convert between the two. searchCust is
     * passed as an int.
     */
    FormRow getFormForCustomerAnswer(String clientId, int benutzerNr,
                                     int branchId, String custNr, KYCAccessControl access,
                                     String dateFrom, String dateTo, int searchCust, String selectedFormId)
        throws BusinessException;

    /**
     * Returns for the given search parms a valid selection of customers.
     *
     * The selection is restricted by client, user, branch and access rights, the date range
     * dateFrom/dateTo and the answer status searchCust (0 = any status), and is paged by
     * beginOffset/endOffset.
     *
     * @param client
     * @param userId
     * @param branchId
     * @param beginOffset
     * @param searchCust
     */
    List<String> getCustomerSelection(String client, int userId, int branchId,
                                      int beginOffset, int endOffset, KYCAccessControl access,
                                      String dateFrom, String dateTo, int searchCust)
        throws BusinessException;

    /**
     * returns true if answers exist for the customer number custNr in the client clientId.
     * A non-null selectedForm marks a change of customer number; with workflow enabled the check
     * is then also bound to that form.
     *
     * @param selectedForm
     * @param custNr
     * @param clientId
     *
     */
    boolean checkCustNr(Integer selectedForm, String custNr, String clientId) throws BusinessException;

    /**
     * Returns for the given customer the answer status.
     *
     * @param formId may not be null
     * @param custNr
     *
     */
    int getAnswerStatus(String formId, String custNr) throws BusinessException;

    /**
     * Counts the answers by form id only, while the other countAnswer overloads also take the
     * client and the customer number.
     */
    long countAnswer(int formId) throws BusinessException;

    /**
     * Same order as countAnswer(client, formID, customerNumber): client comes first and
     * customerNumber third. Both are Strings, so swapping them still compiles and the query runs
     * with the wrong values. countOnlyChecked=true counts only checked answers, false counts
     * answers regardless of status.
     */
    long countAnswer(String client, int formID, String customerNumber, boolean countOnlyChecked) throws BusinessException;

    /**
     * Returns for the given customer and form the number of answers.
     *
     * @param client may not be null
     * @param formID
     * @param customerNumber
     */
    long countAnswer(String client, int formID, String customerNumber) throws BusinessException;

    /**
     * Returns for the given customer number custNr the related customerInformations, optionally
     * restricted to the form filteredFormId and to the answer status searchCust (0 = any status).
     *
     * @param client
     * @param branchId
     *
     */
    List<FormAnswer> getCustomerAnswer(String client, int userNr, int branchId,
                                       String custNr, KYCAccessControl access,
                                       String dateFrom, String dateTo, int searchCust, Integer filteredFormId)
        throws BusinessException;

    /**
     * Returns the customer numbers for the given search parms.
     *
     * Searches by lastName, using for each form in lastnameQuestIds (form id to last-name
     * question id) that form's last-name question, restricted by client, user, branch, access
     * rights, the date range dateFrom/dateTo and the answer status searchCust (0 = any status).
     *
     * @param client
     * @param userId
     * @param branchId
     * @param lastName
     * @param lastnameQuestIds
     * @param access
     * @param searchCust
     *
     */
    List<String> getCustomerNumbers(String client, int userId, int branchId, String lastName, Map<Integer, Integer> lastnameQuestIds,
                                    KYCAccessControl access,
                                    String dateFrom, String dateTo, int searchCust) throws BusinessException;

    /**
     * This overload returns the answers of one customer for one form. It takes no client, user or
     * access rights.
     */
    List<FormAnswer> getCustomerAnswer(int formId, String customerNumber) throws BusinessException;

    /**
     * Returns a single answer for the given form, question and customer number, using the client id
     * of the running Kyc instance.
     */
    FormAnswer getCustomerAnswer(int formId, int questId, String custNr) throws BusinessException;

    /**
     * Returns a single answer for one client, form, question and customer. It differs from the
     * list-returning overloads by its arity and argument types.
     */
    FormAnswer getCustomerAnswer(String clientId, int formId, int questId, String custNr) throws BusinessException;

    /**
     * Unlike getCustomerAnswer, the result is not limited to one form id.
     */
    List<FormAnswer> getCustomerAnswersForAllForms(String customerNumber) throws BusinessException;

    /**
     * Counts the customers for the given selection.
     *
     * @param client
     * @param userId
     * @param branchId
     * @param access
     */
    long countCustomerForSelection(String client, int userId, int branchId,
                                   KYCAccessControl access, String dateFrom, String dateTo, int searchCust);

    /**
     * Counts the customers for a last name search.
     *
     * @param client
     * @param userId
     * @param branchId
     * @param access
     * @param lastName
     * @param formId
     * @param lastNameQuestId
     * @param dateFrom
     * @param dateTo
     * @param searchCust
     */
    long countCustomerSelectionForLastNameSearch(String client, int userId, int branchId,
                                                 KYCAccessControl access, String lastName, int formId,
                                                 int lastNameQuestId, String dateFrom, String dateTo, int searchCust);

    /**
     * Both arguments are Strings in the order clientId, custNr; custNr comes second, as in
     * getAnswerStatus. Swapping them is not caught at compile time.
     */
    long countAnswer(String clientId, String custNr) throws BusinessException;

    /**
     * Returns the form ids for the given customer.
     *
     * @param custNr
     */
    List<Integer> getCustomerFormIds(String custNr);

    /**
     * The caller passes the answer objects themselves, not ids. Failures are raised as a
     * BusinessException.
     */
    void deleteCustomerAnswer(List<FormAnswer> answers) throws BusinessException;

    /**
     * formId is a boxed Integer here, unlike the int form ids elsewhere in this interface, so
     * passing an int autoboxes it.
     */
    void deleteQuestion(String custNr, Integer formId, int questionid) throws BusinessException;

    /**
     * Returns the customer numbers matching the given search filter criteria.
     *
     * @param filter object keeps all search fields.
     */
    List<String> getCustomerNumbers(SearchFilterCriteria filter) throws BusinessException;

}
