/*
 * Fetches one page of answer strings for a client, choosing among three named queries: by customer
 * number, by last name, or with no filter. The customer number wins when both filters are given,
 * the page comes from the offset and size passed in, and the history end is always the constant
 * KYCConstants.HISTBIS.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

public class GWGSearchAnswersTransaction implements Transaction<List<String>> {

  private String clientId, custNr, lastName;
  private int beginOffset, maxResults;
  
  
  public GWGSearchAnswersTransaction (String clientId, int beginOfffset, int maxResults, String custNr, String lastName) {
      this.clientId = clientId;
      this.custNr = custNr;
      this.lastName = lastName;
      beginOffset = beginOfffset;
      this.maxResults = maxResults;
  }
  
  @Override
  public List<String> perform(EntityManager em) throws BusinessException {
        Query query = null;
        // A value made only of blanks counts as absent, so "  " falls through to the next filter.
        if ((custNr != null) && (custNr.trim().length() > 0)) {
            query = em.createNamedQuery("gwgkunde.get.allAnswerByCustNr");
            query.setParameter("custNr", custNr);
        } else if ((lastName != null) && (lastName.trim().length() > 0)) {
            query = em.createNamedQuery("gwgkunde.get.allAnswerByName");
            query.setParameter("lastName", lastName);
        } else {
            query = em.createNamedQuery("gwgkunde.get.allAnswer");
        }
        
        // Paging applies to whichever query was chosen; for example offset 20 with maxResults 10
        // returns rows 21 to 30.
        query.setFirstResult(beginOffset);
        query.setMaxResults(maxResults);
        // These two parameters are bound on every branch, so each of the three named queries must
        // declare them.
        query.setParameter("clientId", clientId);
        query.setParameter("histBis", KYCConstants.HISTBIS);

        
        return query.getResultList();
  }

}
