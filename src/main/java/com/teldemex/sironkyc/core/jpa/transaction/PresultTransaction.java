/*
 * Runs a paged JPQL search over PResult rows for one client that carry a manual or automatic
 * reminder date, then filters the page in memory. The constructor copies the paging values, the
 * caller's login, branch and rights, and the reminder filter criteria into fields. perform builds
 * the query text and a map of named parameters from those fields, binds them, and applies offset
 * and page size. Only when the caller has full branch read rights does sameBranchId then drop rows
 * whose editor is in another branch. Every path ends in checkQuestionnaireExists, which runs one
 * FormAnswer lookup per remaining row.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.KYCAccessControl;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.GwgBenut;
import com.teldemex.sironkyc.core.jpa.model.PResult;
import com.teldemex.sironkyc.db.impl.SearchReminderFilterCriteria;
import com.teldemex.sironkyc.messages.UIStrings;
import com.teldemex.tbutils.string.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.apache.log4j.Logger;
import com.teldemex.sironkyc.util.KYCConstants;

@SuppressWarnings("unchecked")
public class PresultTransaction implements Transaction<List<PResult>> {
  private static final Logger logger = Logger.getLogger(PresultTransaction.class);
  private int beginOffSet;
  private int maxResults;
  private int branchId;
  private String clientId;
  private String loginName;
  private KYCAccessControl access;
  /**
   * Taken from the Kyc singleton when the object is created; every filter value is upper-cased
   * with this locale.
   */
  private Locale language = Kyc.instance().getLanguage();

  private String customerAgent;
  private String custNr;
  private String reminderDateFrom;
  private String reminderDateTo;
  private String customerRisk;
  private String amlCustomerRisk;

  public PresultTransaction(int beginOffset, int maxResult, String clientId, int branchId, String loginName, KYCAccessControl access, SearchReminderFilterCriteria filter) {
    this.beginOffSet = beginOffset;
    this.maxResults = maxResult;
    this.clientId = clientId;
    this.branchId = branchId;
    this.access = access;
    this.loginName = loginName;

    this.customerAgent = filter.getAgent();
    this.custNr = filter.getCustomerNumber();
    this.reminderDateFrom = filter.getDateFrom();
    this.reminderDateTo = filter.getDateTo();
    // The risk is trimmed, upper-cased and wrapped in % for a contains match, so " low " becomes
    // "%LOW%". filter.getCustomerRisk() must not be null. Because of the wrapping,
    // isNotEmpty(customerRisk) in perform is always true. An empty risk gives "%%", which matches
    // any non-null value, so it only drops rows where both risk columns are null.
    String custRisk = "%" + filter.getCustomerRisk().trim().toUpperCase() + "%";
    this.customerRisk = custRisk;
    this.amlCustomerRisk = custRisk;
  }

  public List<PResult> perform(EntityManager em) throws BusinessException {
    StringBuilder query = new StringBuilder();
    Map<String, Object> parameters = new HashMap<>();
    query.append("SELECT c FROM PResult c WHERE");
    query.append(String.format(" c.id.institutsnr='%s'", clientId));

    query.append(String.format(" AND c.id.histbis='%s'", KYCConstants.HISTBIS));

    // Rows whose editor is BATCH, in any letter case, are left out.
    query.append(" AND UPPER(c.userId) <> 'BATCH'");

    // In LIKE, _ matches any single character, so every customer number that starts with PEPONL
    // and has at least one more character is left out.
    query.append(" AND c.id.kundnr NOT LIKE 'PEPONL_%'");
    // A row qualifies only if at least one of its two reminder dates is non-null and is not a
    // value of eight spaces.
    query.append(String.format(" AND ((c.manRemindDate IS NOT NULL AND c.manRemindDate <> '%s')", "        "));
    query.append(String.format("   OR (c.remindDate IS NOT NULL AND c.remindDate <> '%s'))", "        "));

    // Users with neither show-all nor full-branch read rights may only see their own reminders.
    // Asking them for an agent filter fails here, before any query runs.
    boolean userFilterNotAllowed = !access.hasShowAllReadRights() && !access.hasFullBranchReadRights();
    if (userFilterNotAllowed && isNotEmpty(customerAgent)) {
      UIStrings strings = Kyc.instance().getStrings();
      throw new BusinessException(strings.getProperty("search_err_reminder_agent"));
    }

    if (userFilterNotAllowed) {
      query.append(" AND UPPER(c.userId)    LIKE :loginName");
      // This is a contains match on the editor column against the upper-cased login name, not an
      // equality test.
      parameters.put("loginName", "%" + loginName.toUpperCase(language) + "%");
    }

    if (isNotEmpty(customerAgent)) {
      query.append(" AND UPPER(c.userId)    LIKE :customerAgent");
      parameters.put("customerAgent", "%" + customerAgent.toUpperCase(language) + "%");
    }

    if (isNotEmpty(custNr)) {
      query.append(" AND UPPER(c.id.kundnr) LIKE :custNr");
      parameters.put("custNr", "%" + custNr.toUpperCase(language) + "%");
    }

    if (isNotEmpty(reminderDateFrom)) {
      // Dates are compared as strings, in the form the filter supplies them. A row passes if
      // either reminder column holds a real date at or after dateFrom.
      query.append(" AND ((c.remindDate    IS NOT NULL AND c.remindDate    <> '        ' AND :dateFrom<=c.remindDate)");
      query.append("  OR (c.manRemindDate IS NOT NULL AND c.manRemindDate <> '        ' AND :dateFrom<=c.manRemindDate))");
      parameters.put("dateFrom", reminderDateFrom);
    }

    if (isNotEmpty(reminderDateTo)) {
      // This is the mirror of the dateFrom check: a row passes if either reminder column holds a
      // real date at or before dateTo.
      query.append(" AND ((c.remindDate    IS NOT NULL AND c.remindDate    <> '        ' AND :dateTo>=c.remindDate)");
      query.append("  OR (c.manRemindDate IS NOT NULL AND c.manRemindDate <> '        ' AND :dateTo>=c.manRemindDate))");
      parameters.put("dateTo", reminderDateTo);
    }

    if (isNotEmpty(customerRisk)) {
      query.append(" AND (UPPER(c.rikKuerzel) LIKE :customerRisk OR UPPER(c.amlRisk) LIKE :amlCustomerRisk)");
      parameters.put("customerRisk", customerRisk);
      parameters.put("amlCustomerRisk", amlCustomerRisk);
    }

    query.append(" ORDER BY c.remindDate, c.rikKuerzel ASC");

    final javax.persistence.Query sqlQuery = em.createQuery(query.toString());
    for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
      sqlQuery.setParameter(parameter.getKey(), parameter.getValue());
    }
    // Offset and page size are applied in the database, before the branch and questionnaire
    // filters run. A returned page can therefore hold fewer than maxResults rows.
    sqlQuery.setFirstResult(beginOffSet);
    sqlQuery.setMaxResults(maxResults);

    List<PResult> resultList = sqlQuery.getResultList();
    if (logger.isInfoEnabled()) {
      logger.info("Search JPA query: " + query.toString());
      logger.info("Search SQL query: " + sqlQuery);
      logger.info("First result: " + beginOffSet);
      logger.info("Max result: " + maxResults);
      logger.info("Number of hits: " + resultList.size());

    }

    // An empty page, or a caller without full-branch rights, skips the per-row branch lookup.
    if (resultList.isEmpty() || !access.hasFullBranchReadRights()) {
      return this.checkQuestionnaireExists(resultList, em);
    }

    List<PResult> newRet = new ArrayList<PResult>();
    for (PResult next : resultList) {
      String usercode = next.getUserId();

      // This runs one GwgBenut lookup per row on the page.
      if (sameBranchId(em, usercode)) {
        newRet.add(next);
      }
    }
    return this.checkQuestionnaireExists(newRet, em);
  }

  /**
   * Keeps only the results for customers that have a current questionnaire.
   */
  private List<PResult> checkQuestionnaireExists(List<PResult> presultList, EntityManager em) {
    // A null list gives an empty list instead of an exception.
    if (presultList == null) {
      return new ArrayList<PResult>();
    }
    
    String query = "SELECT DISTINCT an.id.kundennr FROM FormAnswer an WHERE an.id.kundennr=:kundnr AND an.id.histbis=:histbis";
    List<PResult> presultInTbqansw = new ArrayList<PResult>();
    for (PResult presult : presultList) {
      // One query is created and run per row, so a page of n rows costs n extra round trips.
      javax.persistence.Query sqlQuery = em.createQuery(query);
      // Trailing spaces are removed from the PResult customer number so it can match
      // FormAnswer.kundennr.
      sqlQuery.setParameter("kundnr", StringUtils.rTrim(presult.getId().getKundnr()));
      sqlQuery.setParameter("histbis", KYCConstants.HISTBIS);
      if (sqlQuery.getResultList().size() > 0) {
        presultInTbqansw.add(presult);
      }
    }

    return presultInTbqansw;
  }

  /**
   * Returns true only when the editor's GwgBenut record exists and its branch id equals this
   * transaction's branch. An unknown editor gives false, so that row is dropped.
   */
  private boolean sameBranchId(EntityManager em, String editor) throws BusinessException {
    GetGwgBenutTransaction<GwgBenut> transaction = new GetGwgBenutTransaction<GwgBenut>(editor);
    GwgBenut perform = transaction.perform(em);
    if (perform != null) {
      return perform.getBranchId() == branchId;
    }
    return false;
  }

  /**
   * Null, blank, and the literal text "null" in any letter case all count as empty.
   */
  private boolean isNotEmpty(String string) {
    return string != null && string.trim().length() > 0 && !string.trim().equalsIgnoreCase("null");
  }
}
