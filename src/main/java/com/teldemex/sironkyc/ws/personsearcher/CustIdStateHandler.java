/*
 * Thin wrapper that creates a CustIdStateDAO over the shared database access for each call. It
 * returns the states that DAO finds for one institute number and the given customer numbers.
 */
package com.teldemex.sironkyc.ws.personsearcher;

import com.teldemex.sironkyc.ws.data.CustIdState01;
import com.teldemex.sironkyc.ws.db.CustIdStateDAO;
import com.teldemex.sironkyc.ws.db.DbUtils;
import com.teldemex.tbutils.res.Resources;

import org.apache.log4j.Logger;

public class CustIdStateHandler
{

  private Resources resources = Resources.instance(CustIdStateHandler.class);
  private static final Logger logger = Logger.getLogger(CustIdStateHandler.class);
  private DbUtils dbAccess;

  public CustIdStateHandler(DbUtils pdbAccess)
  {
    this.dbAccess = pdbAccess;
  }

  /**
   * Exceptions from the DAO reach the caller unchanged.
   */
  public CustIdState01[] getResults(String pInstitutsNr, String[] pKundenNr) throws Exception
  {
    CustIdStateDAO custIdStateDAO = new CustIdStateDAO(this.dbAccess);
    CustIdState01[] custIdState01s = custIdStateDAO.getResults(pInstitutsNr, pKundenNr);
    return custIdState01s;
  }
}
