/*
 * Fetches one customer's data through a GwgKundeDAO created per call over the shared database
 * access. Exceptions from the DAO reach the caller unchanged.
 */
package com.teldemex.sironkyc.ws.personsearcher;

import com.teldemex.sironkyc.ws.data.CustomerData01;
import com.teldemex.sironkyc.ws.db.DbUtils;
import com.teldemex.sironkyc.ws.db.GwgKundeDAO;

public class GWGCustomerHandler
{

  private DbUtils dbAccess;

  public GWGCustomerHandler(DbUtils pdbAccess)
  {
    this.dbAccess = pdbAccess;
  }

  public CustomerData01 getResults(String pKundenNr) throws Exception
  {
    GwgKundeDAO gwgKundeDAO = new GwgKundeDAO(this.dbAccess);
    CustomerData01 customerData01 = gwgKundeDAO.getGWGCustomer(pKundenNr);
    return customerData01;
  }
}
