/*
 * Runs the named statement deleteCustomerSelectedFields for one client, form and user through
 * executeUpdate, and returns null.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class TBQBOSetDeleteSelectedFieldsForCustomerTransaction
  implements Transaction<Object> {

  private String clientId;
  private int formId;
  private int userId;

  public TBQBOSetDeleteSelectedFieldsForCustomerTransaction(String clientId,
    int formId, int currentUserId) {
    this.clientId = clientId;
    this.formId = formId;
    this.userId = currentUserId;
  }

  public Object perform(EntityManager em) throws BusinessException {
    final javax.persistence.Query sqlQuery = em
      .createNamedQuery("deleteCustomerSelectedFields");
    sqlQuery.setParameter("clientId", clientId);
    sqlQuery.setParameter("formId", formId);
    sqlQuery.setParameter("userId", userId);

    // executeUpdate needs an active transaction in JPA. The count of affected rows is discarded.
    sqlQuery.executeUpdate();
    return null;
  }
}
