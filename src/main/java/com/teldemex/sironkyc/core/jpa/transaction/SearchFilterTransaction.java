/*
 * Finds the customer numbers whose FormAnswer rows, for the session's client and
 * KYCConstants.HISTBIS, match a search filter, either for a result list or for autocomplete. The
 * constructor reads client, user number, branch, access rights and language from the Kyc
 * singleton, so an instance reflects the session at the moment it was built. perform appends
 * conditions for customer number, visibility, history dates, status and form id. It then adds the
 * subqueries from getSurnameQuery and getCompObjQuery, which put their values into the shared
 * parameter map. When a field value is searched but no question is mapped for it, an empty list is
 * returned without any query.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.KYCAccessControl;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.CompObj;
import com.teldemex.sironkyc.core.jpa.model.FormOption;
import com.teldemex.sironkyc.core.jpa.model.PersistentObject;
import com.teldemex.sironkyc.core.jpa.model.RefList;
import com.teldemex.sironkyc.db.FormQuestionsDAO;
import com.teldemex.sironkyc.db.impl.SearchFilterCriteria;
import com.teldemex.sironkyc.manager.CompObjHandler;
import com.teldemex.sironkyc.manager.CustomerHandler;
import com.teldemex.sironkyc.taglib.logic.CustomerParams;
import com.teldemex.sironkyc.util.Utils;
import com.teldemex.sironkyc.util.time.QuestionDateFormatToJavaNormalizer;
import com.teldemex.tbutils.res.Resources;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.apache.log4j.Logger;
import com.teldemex.sironkyc.util.KYCConstants;

@SuppressWarnings("unchecked")
public class SearchFilterTransaction<T> extends PersistentObject implements Transaction<List<String>> {

  private SearchFilterCriteria filter;
  private String client;
  private int userId;
  private int branchId;
  private KYCAccessControl access;
  private Locale language;
  private EntityManager em;
  private static Logger logger = Logger.getLogger(SearchFilterTransaction.class);

  public SearchFilterTransaction(SearchFilterCriteria filter) {
    this.filter = filter;
    Kyc kyc = Kyc.instance();
    this.client = kyc.getClientId();
    this.userId = kyc.getBenutzerNr();
    this.branchId = kyc.getBenutzer().getBranchId();
    this.access = kyc.getAccess();
    this.language = kyc.getLanguage();
  }

  @Override
  public List<String> perform(EntityManager em) throws BusinessException {
    this.em = em;
    Map<String, Object> parameters = new HashMap<>();
    StringBuilder query = new StringBuilder();
    // DISTINCT covers the pair (form id, customer number), so a customer who matches in two forms
    // yields two rows, and therefore two equal entries in the returned list.
    query.append(
        String.format("SELECT DISTINCT(an.id.formid), an.id.kundennr FROM FormAnswer an where an.id.institutsnr='%s' AND an.id.histbis='%s' ", client, KYCConstants.HISTBIS));

    if (filter.getCustomerNumber() != null && !filter.getCustomerNumber().isEmpty()) {
      // Autocomplete uses LIKE with the pattern from Utils.getCustomerSearchNumber; a normal
      // search requires an exact customer number.
      if (filter.isAutocomplete()) {
        query.append(" AND an.id.kundennr LIKE :customerNumber ");
        parameters.put("customerNumber", Utils.getCustomerSearchNumber(filter.getCustomerNumber()));
      } else {
        query.append(" AND an.id.kundennr=:customerNumber ");
        parameters.put("customerNumber", filter.getCustomerNumber());
      }
    }

    // A null access object adds no restriction. Show-all rights also add none. Full-branch rights
    // limit rows to the user's branch, and any other user sees only their own answers.
    if (access != null && !access.hasShowAllReadRights()) {
      if (access.hasFullBranchReadRights()) {
        query.append(String.format("AND an.branch=%s ", branchId));
      } else {
        query.append(String.format("AND an.benutzernr=%s ", userId));
      }
    }

    if (!isEmpty(filter.getDateFrom())) {
      // histvon is compared as a string with the date text exactly as the filter supplies it.
      query.append("AND an.histvon>=:dateFrom ");
      parameters.put("dateFrom", filter.getDateFrom());
    }

    if (!isEmpty(filter.getDateTo())) {
      query.append("AND an.histvon<=:dateTo ");
      parameters.put("dateTo", filter.getDateTo());
    }

    // A person type of 0 means no status condition.
    if (filter.getCheckedPersonType() != 0) {
      query.append(String.format("AND an.status=%d ", filter.getCheckedPersonType()));
    }

    if (filter.getFormularId() != null) {
      query.append(String.format("AND an.id.formid=%d ", filter.getFormularId()));
    }

    query.append(getSurnameQuery(parameters));

    // null here means a field value was given but no question is mapped for it, so nothing can
    // match.
    String compObjQuery = getCompObjQuery(parameters);
    if (compObjQuery == null) {
      return Collections.emptyList();
    }
    query.append(compObjQuery);

    javax.persistence.Query sql = em.createQuery(query.toString());
    for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
      sql.setParameter(parameter.getKey(), parameter.getValue());
    }
    Resources res = Resources.instance();
    int maxResult;
    if (filter.isAutocomplete()) {
      // The row cap comes from Resources, defaulting to 10 for autocomplete and 1000 otherwise. It
      // limits (form, customer) pairs, not distinct customers.
      maxResult = res.getOptionalInteger("kyc.search.autocomplete.maxresults", 10);
    } else {
      maxResult = res.getOptionalInteger("kyc.search.resultlist.maxresults", 1000);
    }
    sql.setMaxResults(maxResult);

    List<Object[]> resultList = sql.getResultList();

    List<String> result = new ArrayList<String>();
    if (resultList != null && !resultList.isEmpty()) {
      for (Object[] values : resultList) {
        // Column 1 of each row is the customer number; the form id in column 0 is dropped.
        result.add((String) values[1]);
      }
    }
    return result;
  }

  private static boolean isEmpty(String string) {
    return (string == null || string.trim().isEmpty());
  }

  /**
   * Collects the last-name question id of every form, merged into a set so that forms sharing a
   * question add it once. It then builds one IN subquery with an OR branch per question. With ids
   * 5 and 7 the tail reads "AND (( UPPER(an2.answer) LIKE :surname AND an2.id.questionid = '5') OR
   * (UPPER(an2.answer) LIKE :surname AND an2.id.questionid = '7') )) ". Without a surname it
   * returns an empty string.
   */
  private String getSurnameQuery(Map<String, Object> parameters) throws BusinessException {
    Map<Integer, Integer> lastNameQuestIdsMap = CustomerHandler.getLastNameQuestId();
    StringBuilder surNameQuery = new StringBuilder();
    int j = 0;

    Set<Integer> lastNameQuestIds = lastNameQuestIdsMap.keySet();
    Set<Integer> questIds = new HashSet<Integer>();

    for (Integer formId : lastNameQuestIds) {
      int questionId = lastNameQuestIdsMap.get(formId);
      questIds.add(questionId);
    }

    for (Integer questionId : questIds) {
      if (!isEmpty(this.filter.getSurname())) {
        if (j == 0) {
          surNameQuery.append("AND an.id.kundennr IN (");
          surNameQuery.append(String.format("SELECT an2.id.kundennr FROM FormAnswer an2 WHERE an2.id.institutsnr='%s' AND an2.id.kundennr LIKE :surnameCustomerNumber AND an2.id.histbis='%s' ", client,
              KYCConstants.HISTBIS));
          surNameQuery.append("AND (( UPPER(an2.answer) LIKE :surname ");
          // The subquery also limits kundennr by a contains match on the filter's customer number.
          // Both values are put into the map only once, on the first branch.
          parameters.put("surnameCustomerNumber", "%" + filter.getCustomerNumber() + "%");
          parameters.put("surname", "%" + filter.getSurname().toUpperCase(language) + "%");
        } else {
          surNameQuery.append("OR (UPPER(an2.answer) LIKE :surname ");
        }

        surNameQuery.append(String.format("AND an2.id.questionid = '%d') ", questionId));

        j++;
      }
    }

    // Closes the bracket around the OR branches and the IN bracket, which exist only if a
    // question was added.
    if (surNameQuery.length() > 0) {
      surNameQuery.append(")) ");
    }

    return surNameQuery.toString();
  }

  /**
   * Has three outcomes: an empty string when no field value is searched, null when the filter maps
   * no questions, and otherwise an IN subquery with one OR branch per (form, question) entry. Each
   * branch gets its own parameter, compObjValue0, compObjValue1 and so on, because the value may
   * be reformatted differently for each form's date format.
   */
  private String getCompObjQuery(Map<String, Object> parameters) throws BusinessException {
    StringBuilder compObjQuery = new StringBuilder();
    String modifiedCompObjValue = filter.getCompObjValue();

    if (isEmpty(modifiedCompObjValue)) {
      return compObjQuery.toString();
    }

    Map<Integer, Integer> questionIds = filter.getQuestionIds();
    if (questionIds.size() == 0) {
      return null;
    }

    compObjQuery.append("AND an.id.kundennr IN (");
    compObjQuery.append(String.format("SELECT an3.id.kundennr FROM FormAnswer an3 where an3.id.institutsnr='%s' AND an3.id.kundennr LIKE :compObjCustomerNumber AND an3.id.histbis='%s' ", client,
        KYCConstants.HISTBIS));
    parameters.put("compObjCustomerNumber", "%" + filter.getCustomerNumber() + "%");

    // The matching ref-list option numbers are computed once from the raw value, and the same
    // numbers are used in every branch.
    List<Integer> refListOptionLfdNr = findRefListEntryLfdNr(modifiedCompObjValue, filter.getCompObj());
    int indexCount = 0;
    for (Map.Entry<Integer, Integer> entry : questionIds.entrySet()) {
      Integer formId = entry.getKey();
      Integer questId = entry.getValue();

      // The value is derived again from the raw filter value on each pass, so one form's date
      // conversion never feeds into the next form.
      modifiedCompObjValue = transformCompObjValueForDates(filter.getCompObjValue(), formId);

      if (indexCount == 0) {
        compObjQuery.append("AND (");
      } else {
        compObjQuery.append("OR ");
      }

      String valueParameter = "compObjValue" + indexCount;
      compObjQuery.append(String.format(" (an3.id.questionid=%d AND an3.id.formid=%d AND (UPPER(an3.answer) like :%s", questId, formId, valueParameter));
      parameters.put(valueParameter, "%" + modifiedCompObjValue.toUpperCase(language) + "%");

      // also match answers holding the number of a ref list option whose name contains the search value
      for (Integer optionLfdNr : refListOptionLfdNr) {
        // Each matching option number is written into the query as a literal and compared for
        // equality with the stored answer.
        compObjQuery.append(String.format(" OR UPPER(an3.answer)='%s' ", String.valueOf(optionLfdNr)));
      }

      compObjQuery.append("))");
      indexCount++;
    }
    // Closes the bracket opened by "AND (" and the bracket of the IN subquery.
    compObjQuery.append(")) ");

    return compObjQuery.toString();
  }

  /**
   * Returns an empty list for SELECT fields, and also when the comp obj has no ref list. Otherwise
   * it returns the number of every option whose name contains entryName, ignoring case, so "gold"
   * matches an option named "GOLDEN". The comp obj found by name is dereferenced without a null
   * check.
   */
  private List<Integer> findRefListEntryLfdNr(String entryName, String compObjName) {
    if (filter.getCompObjFieldType() == CustomerParams.CompObjFieldType.SELECT) {
      return Collections.emptyList();
    }

    CompObjHandler handler = new CompObjHandler();
    CompObj compObj = handler.getCompObjFromIntName(compObjName);
    RefList refList = compObj.getRefList();
    if (refList == null) {
      return Collections.emptyList();
    }

    List<Integer> optionLfdNrs = new ArrayList<Integer>();
    for (FormOption option : refList.getOptions()) {
      if (option.getBez().toUpperCase(language).contains(entryName.toUpperCase(language))) {
        optionLfdNrs.add(option.getLfdNr());
      }
    }
    return optionLfdNrs;
  }

  private String getDateFormat(int formId) throws BusinessException {
    FormQuestionsDAO dao = Kyc.instance().getDaoFactory().getFormQuestionsDAO();
    // The format is looked up per form, because the same comp obj can use a different date format
    // in each form.
    return dao.getCompObjDateFormat(filter.getCompObj(), formId);
  }

  // dates are stored in the answer table as yyyyMMdd
  // => a search value in the question's date format, e.g. dd.MM.yyyy, is converted to that format
  private String transformCompObjValueForDates(String modifiedCompObjValue, int formId) throws BusinessException {
    if (isEmpty(filter.getCompObjValue())) {
      return modifiedCompObjValue;
    }

    String currentDateFormat = null;

    // If the format cannot be normalized and comes back null, the value is returned unchanged.
    currentDateFormat = getDateFormat(formId);

    // normalize key to Java-format!
    currentDateFormat = new QuestionDateFormatToJavaNormalizer().normalize(currentDateFormat);

    String newDateFormat = "yyyyMMdd"; // dates are stored like this in database!

    if (currentDateFormat != null) {
      try {
        modifiedCompObjValue = Utils.reformatDate(modifiedCompObjValue.toUpperCase(language), currentDateFormat, newDateFormat);
      } catch (ParseException e) {
        logger.debug("Invalid date format [" + currentDateFormat + "]", e);
      }
    }

    return modifiedCompObjValue;
  }
}
