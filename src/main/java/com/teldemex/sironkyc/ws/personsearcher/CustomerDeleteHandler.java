/*
 * Deletes a customer and writes a deletion protocol entry in one transaction. The public method
 * owns the connection and decides on commit or rollback. The private overload does both writes on
 * that connection and reports failure as false.
 */
package com.teldemex.sironkyc.ws.personsearcher;

import com.teldemex.sironkyc.ws.db.CustomerDeleteDAO;
import com.teldemex.sironkyc.ws.db.DbUtils;
import com.teldemex.sironkyc.ws.db.EprPeDAO;
import com.teldemex.tbutils.sqlconnect.SqlUtils;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class CustomerDeleteHandler
{
  public static final Logger logger = Logger.getLogger(CustomerDeleteHandler.class);
  private DbUtils dbAccess;

  public CustomerDeleteHandler(DbUtils aDbAccess)
  {
    dbAccess = aDbAccess;
  }

  public boolean deleteId(String custId, String comment, boolean hasFatcaLicences)
  {
    Connection con = null;

    try
    {
      con = dbAccess.getConnection();
      // Auto-commit is switched off so the deletion and its protocol entry are committed or rolled
      // back together.
      con.setAutoCommit(false);
      boolean result = deleteId(con, custId, comment, hasFatcaLicences);
      // A false from either step rolls back, so no deletion is kept without its protocol entry.
      if (!result)
      {
        con.rollback();
        return false;
      }
      con.commit();
      return true;
    }
    catch (SQLException e)
    {
      logger.error("", e);
      if (con != null)
      {
        try
        {
          con.rollback();
        }
        catch (SQLException e1)
        {
          logger.error("", e1);
        }
      }
      return false;
    }
    catch (ClassNotFoundException e)
    {
      logger.error("", e);
      return false;
    }
    finally
    {
      // Runs on every path, including early returns after commit or rollback.
      SqlUtils.close(con);
    }
  }

  private boolean deleteId(Connection con, String custId, String comment, boolean hasFatcaLicences) throws SQLException
  {
    CustomerDeleteDAO dao = new CustomerDeleteDAO(dbAccess);
    boolean result = dao.deleteCustomer(con, custId, comment, hasFatcaLicences);
    if (!result)
    {
      logger.warn("Delete of Customer Id " + custId + " failed!");
      return false;
    }

    EprPeDAO eprPeDao = new EprPeDAO(dbAccess);
    // The protocol entry records the client id, the customer id and the user name of the database
    // access.
    result = eprPeDao.writeDeleteProtocolEntry(con, dbAccess.getClientId(), custId, dbAccess.getUserName());
    if (!result)
    {
      logger.warn("Writing protocol of customer Id " + custId + " deletion failed!");
      return false;
    }

    return true;
  }
}
