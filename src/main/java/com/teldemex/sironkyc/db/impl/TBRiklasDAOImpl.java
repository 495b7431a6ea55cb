/*
 * Reads customer risk values for an institution number by running a TBRiklasTransaction through
 * the TransactionManager passed to the constructor, either for one page (start offset and maximum
 * result count) or with no paging. A BusinessException is logged and turned into a null return, so
 * callers must check for null instead of catching an exception.
 */
package com.teldemex.sironkyc.db.impl;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.transaction.TBRiklasTransaction;
import com.teldemex.sironkyc.db.TBRiklasDAO;

import java.util.List;

public class TBRiklasDAOImpl extends KYCDAOBaseImpl implements TBRiklasDAO {

  public TBRiklasDAOImpl(TransactionManager mgr) {
    super(mgr);
  }

  @Override
  public List<String> getAllCustomerRisk(final String instNr, final int beginnOffSet, final int maxResults) {
    try {
      return mgr.execute(new TBRiklasTransaction(instNr, beginnOffSet, maxResults));
    } catch (BusinessException e) {
     logger.error("Could not read customer risks", e);
     return null;
    }
  }

  @Override
  public List<String> getAllCustomerRisk(final String instNr) {
    try {
      return mgr.execute(new TBRiklasTransaction(instNr));
    } catch (BusinessException e) {
      logger.error("Could not read customer risks", e);
      return null;
    }
  }
}
