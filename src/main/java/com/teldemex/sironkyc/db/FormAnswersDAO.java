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
     * Commits the form answers for one customer. The user is passed as an int id, while most other
     * methods take a user name. No checked exception is declared, so failure is reported only by
     * the boolean result and getCommitStatus.
     */
    boolean commit(FormRow form, int customerId, int user);

    /**
     * Returns the commit status.
     */
    String getCommitStatus();

    /**
     * objektart is a String here, but getCustomerAnswer takes it as an Integer, so callers must
     * convert between the two. suchrichtung is passed as an int.
     */
    FormRow getFormForCustomerAnswer(String customerNr, int formId,
                                     int questionId, String userName, KYCAccessControl accessControl,
                                     String exactLastName, String exactCompanyName, int suchrichtung, String objektart)
        throws BusinessException;

    /**
     * Returns for the given search parms a valid selection of customers.
     *
     * Search for:
     *     kNr (customer nr from ex-system) or
     *     compName (not exact) or
     *     exactCompanyName=true (exact match) or
     *     exactLastName=true
     *
     * @param custRegNr
     * @param formId
     * @param questionId
     * @param fieldValue
     * @param suchrichtung
     */
    List<String> getCustomerSelection(String custRegNr, int formId, int questionId,
                                      int fieldValue, int userID, KYCAccessControl accessControl,
                                      String exactLastName, String exactCompanyName, int suchrichtung)
        throws BusinessException;

    /**
     * returns true if customerName or Company is mapped to the given customerId.
     *
     * @param kNr
     * @param customerName
     * @param compName
     *
     */
    boolean checkCustNr(Integer kNr, String customerName, String compName) throws BusinessException;

    /**
     * Returns for the given customer the answer status.
     *
     * @param custRegNr may not be null
     * @param userName
     *
     */
    int getAnswerStatus(String custRegNr, String userName) throws BusinessException;

    /**
     * Counts by customer number passed as an int, while the other countAnswer overloads take the
     * customer number as a String.
     */
    long countAnswer(int kNr) throws BusinessException;

    /**
     * In this overload userName comes first and custRegNr third, the reverse of
     * countAnswer(custRegNr, formId, userName). Both are Strings, so swapping them still compiles
     * and the query runs with the wrong values.
     */
    long countAnswer(String userName, int formId, String custRegNr, boolean firstLastnameSearch) throws BusinessException;

    /**
     * Returns for the given customer and form the number of answers.
     *
     * @param custRegNr may not be null
     * @param formId
     * @param userName
     */
    long countAnswer(String custRegNr, int formId, String userName) throws BusinessException;

    /**
     * Returns for the given formId and answerType (customerNR/Name/Owner) the related
     * customerInformations.
     *
     * @param custRegNr
     * @param answerId
     *
     */
    List<FormAnswer> getCustomerAnswer(String custRegNr, int formId, int answerId,
                                       String userName, KYCAccessControl accessControl,
                                       String exactLastName, String exactCompanyName, int answerType, Integer objektart)
        throws BusinessException;

    /**
     * Returns the customer numbers for the given search parms.
     *
     * Search for:
     *     kNr (customer nr from ex-system) or
     *     compName (not exact) or
     *     exactCompanyName=true (exact match) or
     *     exactLastName=true
     *
     * @param custRegNr
     * @param formId
     * @param branchId
     * @param userName
     * @param answerSearch
     * @param accessControl
     * @param suchrichtung
     *
     */
    List<String> getCustomerNumbers(String custRegNr, int formId, int branchId, String userName, Map<Integer, Integer> answerSearch,
                                    KYCAccessControl accessControl,
                                    String exactLastName, String exactCompanyName, int suchrichtung) throws BusinessException;

    /**
     * This overload returns every answer for a question and user. It takes no form or customer, so
     * the result is not limited to one form.
     */
    List<FormAnswer> getCustomerAnswer(int questionId, String userName) throws BusinessException;

    /**
     * Returns a single answer, selected by company name rather than by customer number.
     */
    FormAnswer getCustomerAnswer(int questionId, int formId, String companyName) throws BusinessException;

    /**
     * Returns a single answer for one customer, form and branch. It differs from the
     * list-returning overloads by its arity and argument types.
     */
    FormAnswer getCustomerAnswer(String customerNumber, int formId, int branchId, String userName) throws BusinessException;

    /**
     * Unlike getCustomerAnswer, the result is not limited to one form id.
     */
    List<FormAnswer> getCustomerAnswersForAllForms(String customerNumber) throws BusinessException;

    /**
     * Counts the customers for the given selection.
     *
     * @param custRegNrComplement
     * @param formId
     * @param answerId
     * @param accessRights
     */
    long countCustomerForSelection(String custRegNrComplement, int formId, int answerId,
                                   KYCAccessControl accessRights, String lastName, String filterValue, int fuzzySearch);

    /**
     * Counts the customers for a last name search.
     *
     * @param custRegNrComplement
     * @param formId
     * @param branchId
     * @param accessRights
     * @param userName
     * @param fieldId
     * @param answerId
     * @param customerNumber
     * @param subIndex
     */
    long countCustomerSelectionForLastNameSearch(String custRegNrComplement, int formId, int branchId,
                                                 KYCAccessControl accessRights, String userName, int fieldId,
                                                 int answerId, String customerNumber, String branchId2, int subIndex);

    /**
     * Both arguments are Strings in the order custRegNr, userName, the same as getAnswerStatus.
     * Swapping them is not caught at compile time.
     */
    long countAnswer(String custRegNr, String userName) throws BusinessException;

    /**
     * Returns the form ids for the given customer.
     *
     * @param customerNr
     */
    List<Integer> getCustomerFormIds(String customerNr);

    /**
     * The caller passes the answer objects themselves, not ids. Failures are raised as a
     * BusinessException.
     */
    void deleteCustomerAnswer(List<FormAnswer> customerAnswers) throws BusinessException;

    /**
     * formId is a boxed Integer here, unlike the int form ids elsewhere in this interface, so
     * passing an int autoboxes it.
     */
    void deleteQuestion(String customerNr, Integer formId, int questionId) throws BusinessException;

    /**
     * Returns the customer numbers matching the given search filter criteria.
     *
     * @param searchFilterCriteria object keeps all search fields.
     */
    List<String> getCustomerNumbers(SearchFilterCriteria searchFilterCriteria) throws BusinessException;

}
