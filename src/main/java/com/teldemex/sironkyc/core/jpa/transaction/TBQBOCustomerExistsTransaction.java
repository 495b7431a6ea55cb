/*
 * Reports whether any beneficial-owner row exists for a customer number. It runs the named query
 * tbqbo.custnr.select with the session's client id, that number and KYCConstants.HISTBIS.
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

/**
 * Checks if a beneficial owner customer exist and returns a boolean
 */
@SuppressWarnings("unchecked")
public class TBQBOCustomerExistsTransaction<T> implements Transaction<Boolean> {

  private String custNr;

  public TBQBOCustomerExistsTransaction(String custNr) {
    this.custNr = custNr;
  }

  public Boolean perform(EntityManager em) throws BusinessException {
    // TBQBOCustomerGetDataTransaction uses the same named query and parameters, so the two agree
    // on which rows count.
    final javax.persistence.Query query = em.createNamedQuery("tbqbo.custnr.select");
    query.setParameter("clientId", Kyc.instance().getClientId());
    query.setParameter("boCustNr", custNr);
    query.setParameter("histBis", KYCConstants.HISTBIS);
    List<FormBeneficOwner> result = query.getResultList();
    // A null or empty result counts as no match and gives false.
    if (result!= null && !result.isEmpty()) {
      return true;
    }
    return false;
  }
}
