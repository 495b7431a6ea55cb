/*
 * Loads the TBQBOSET rows for a client, user and form through the named query getSelectedBoFields.
 * If that user has none, it runs the query again with the ADMIN user id.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.TBQBOSET;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

public class TBQBOSetGetSelectedFieldsTransaction
  implements Transaction<List<TBQBOSET>> {
  /**
   * The user id that the fallback lookup binds in place of the caller's id.
   */
  private final static int ADMIN = -1;

  private String clientId = "";
  private int userId = 0;
  private int formId = -1;

  public TBQBOSetGetSelectedFieldsTransaction(String clientId, int userId,
    int formId) {
    this.clientId = clientId;
    this.userId = userId;
    this.formId = formId;
  }

  @SuppressWarnings("unchecked")
  public List<TBQBOSET> perform(EntityManager em) throws BusinessException {
    final javax.persistence.Query sqlQuery = em
      .createNamedQuery("getSelectedBoFields");
    sqlQuery.setParameter("clientId", clientId);
    sqlQuery.setParameter("userId", userId);
    sqlQuery.setParameter("formId", formId);
    // Passed as a char, so it must match the type the named query expects for geprueftJn.
    sqlQuery.setParameter("geprueftJn", 'J');
    sqlQuery.setParameter("histbis", KYCConstants.HISTBIS);

    List<TBQBOSET> resultList = sqlQuery.getResultList();

    // no own selection => fall back to the administrator's selection
    if (resultList == null || resultList.isEmpty()) {
      // Only userId is bound again; client, form, geprueftJn and histbis keep their values. If the
      // fallback also finds nothing, the list is returned as the query gives it.
      sqlQuery.setParameter("userId", ADMIN);
      resultList = sqlQuery.getResultList();
    }
    return resultList;
  }
}
