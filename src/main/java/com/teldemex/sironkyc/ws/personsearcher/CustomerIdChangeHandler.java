/*
 * Groups customer-id operations, each building a fresh DAO over the shared database access. It can
 * rename an id, check whether an id exists, and read, write and clear case locks for a customer.
 */
package com.teldemex.sironkyc.ws.personsearcher;

import com.teldemex.sironkyc.ws.db.ChangeCustIdDAO;
import com.teldemex.sironkyc.ws.db.DbUtils;
import com.teldemex.sironkyc.ws.db.EmbLockDAO;

import java.util.List;

public class CustomerIdChangeHandler
{
  private DbUtils dbAccess;

  public CustomerIdChangeHandler(DbUtils pdbAccess)
  {
    dbAccess = pdbAccess;
  }

  public boolean changeId(String custIdOld, String custIdNew, boolean hasFatcaLicences) throws Exception
  {
    ChangeCustIdDAO dao = new ChangeCustIdDAO(dbAccess);
    dao.changeCustId(custIdOld, custIdNew, hasFatcaLicences);
    return false;
  }

  public boolean existId(String newCustId)
  {
    ChangeCustIdDAO dao = new ChangeCustIdDAO(dbAccess);
    return dao.existCustomer(newCustId);
  }

  /**
   * Passes the customer id and msMaxDate straight to the DAO and returns its list of users holding
   * a lock on the customer's case.
   */
  public List<String> getLockedCaseUsers(String customerId, String msMaxDate)
  {
    EmbLockDAO dao = new EmbLockDAO(dbAccess);
    return dao.caseIsLockedByUsers(customerId, msMaxDate);
  }

  public void writeEMBLockForCustomer(String customerId) throws Exception
  {
    EmbLockDAO dao = new EmbLockDAO(dbAccess);
    dao.writeEMBLockEntryForCustomer(customerId);
  }

  public void cleanEMBLock(String customerId) throws Exception
  {
    EmbLockDAO dao = new EmbLockDAO(dbAccess);
    dao.cleanEMBLock(customerId);
  }
}
