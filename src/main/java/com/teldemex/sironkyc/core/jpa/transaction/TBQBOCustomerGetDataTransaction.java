/*
 * Loads one beneficial-owner record for a customer number. It uses the same named query and
 * parameters as TBQBOCustomerExistsTransaction: the session's client id, the number and
 * KYCConstants.HISTBIS.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.FormBeneficOwner;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

/*
 * Select all data from TBQBO which corresponds to the
 * given beneficial owner customer
 */
@SuppressWarnings("unchecked")
public class TBQBOCustomerGetDataTransaction<T>
  implements Transaction<FormBeneficOwner> {

  private String custNr;

  public TBQBOCustomerGetDataTransaction(String custNr) {
    this.custNr = custNr;
  }

  public FormBeneficOwner perform(EntityManager em) throws BusinessException {
    final javax.persistence.Query query = em
      .createNamedQuery("tbqbo.custnr.select");
    query.setParameter("clientId", Kyc.instance().getClientId());
    query.setParameter("boCustNr", custNr);
    query.setParameter("histBis", KYCConstants.HISTBIS);
    List<FormBeneficOwner> result = query.getResultList();
    // Returns null when nothing matches. Callers must check for null.
    if (result == null || result.isEmpty()) {
      return null;
    }
    // When several rows match, only the first is returned, in whatever order the named query
    // yields them.
    return result.get(0);
  }
}
