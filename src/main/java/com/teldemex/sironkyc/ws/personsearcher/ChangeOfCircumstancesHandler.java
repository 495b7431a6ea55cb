/*
 * Records a change of circumstances for a customer, with errors reported in the returned result
 * instead of thrown. It first requires the customer's status record to exist. It can optionally
 * reject a submission whose hash equals a stored one. It then uses one transaction to close the
 * current status record, insert a successor with an incremented counter, and store the change with
 * the same validity timestamps.
 */
package com.teldemex.sironkyc.ws.personsearcher;

import com.teldemex.sironkyc.ws.data.ChangeOfCircumstances;
import com.teldemex.sironkyc.ws.data.ChangeOfCircumstancesResult01;
import com.teldemex.sironkyc.ws.data.KSTATFA;
import com.teldemex.sironkyc.ws.db.DbUtils;
import com.teldemex.sironkyc.ws.db.FatcaDao;
import com.teldemex.sironkyc.ws.server.impl.ErrorInfo;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.tbutils.siron.SironDateTime;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import com.teldemex.sironkyc.util.KYCConstants;

public class ChangeOfCircumstancesHandler
{
  private DbUtils dbAccess = null;
  public static final Logger logger = Logger.getLogger(ChangeOfCircumstancesHandler.class);
  private Resources resources;

  public ChangeOfCircumstancesHandler(DbUtils access)
  {
    resources = Resources.instance(ChangeOfCircumstancesHandler.class);
    dbAccess = access;
  }

  public ChangeOfCircumstancesResult01 addChangeOfCircumstances(ChangeOfCircumstances coc)
  {
    ChangeOfCircumstancesResult01 res = new ChangeOfCircumstancesResult01();
    // One exception instance serves as the cause for every failure that has no real exception of
    // its own.
    IllegalStateException cocError = new IllegalStateException();

    if (coc == null)
    {
      ErrorInfo.setResultData(ErrorInfo.ERROR_ILLEGAL_OBJECT, res, cocError);
      logger.error(res.getErrorText(), cocError);
      res.addSuccessfull(false);
      return res;
    }

    FatcaDao dao = new FatcaDao(dbAccess);
    String institutsNr = dbAccess.getClientId();
    String custNr = coc.getCustomerNo();
    res.setCustomerNr(custNr);
    Connection con = null;

    try
    {
      // The status record is read before a connection is taken, so a missing customer returns
      // without any connection to release.
      KSTATFA kstatfa = dao.getKSTATFA(institutsNr, custNr);
      if (kstatfa == null)
      {
        ErrorInfo.setResultData(ErrorInfo.ERROR_COC_NO_CUSTOMER, res, cocError);
        logger.warn(res.getErrorText() + ": " + custNr);
        res.addSuccessfull(false);
        return res;
      }

      con = dbAccess.getConnection();
      boolean autoCommit = con.getAutoCommit();
      con.setAutoCommit(false);
      // The property defaults to true (duplicates allowed), so the duplicate check runs only when
      // it is configured false.
      boolean checkDuplicateEntry = !resources.getOptionalBoolean("fatca.coc.allow.duplicate",true);
      // The hash is taken before the history timestamps and hash are set on the object, and this
      // same value is stored with the entry below.
      int currentCoCHash = coc.hashCode();
      if (checkDuplicateEntry)
      {
        List<ChangeOfCircumstances> changeOfCircumstances = dao.getChangeOfCircumstances(institutsNr, custNr, con);
        // Stored entries whose hash is still zero get one computed and written first, so the
        // comparison also covers older rows.
        changeOfCircumstances = updateHashValues(changeOfCircumstances,institutsNr,dao,con);
        for (ChangeOfCircumstances oldCocs : changeOfCircumstances)
        {
          if (currentCoCHash == oldCocs.getCocHash())
          {
            ErrorInfo.setResultData(ErrorInfo.ERROR_COC_DUPLICATE, res, cocError);
            logger.info(res.getErrorText() + ": " + custNr);
            res.addSuccessfull(false);
            return res;
          }
        }
      }

      // The same timestamp closes the old status record and opens the new one, so the two validity
      // periods meet.
      String histVon = SironDateTime.getSironTimestamp(new Date());
      String histBis = KYCConstants.HISTBIS;
      dao.closeRecordKSTATFA(institutsNr, custNr, histVon, con);
      kstatfa.setHistBis(histBis);
      kstatfa.setHistVon(histVon);
      // For example, a counter of 2 becomes 3 in the new record.
      kstatfa.setCocCounter(kstatfa.getCocCounter() + 1);
      dao.insertRecordKSTATFA(institutsNr, custNr, kstatfa, con);
      coc.setHistBis(histBis);
      coc.setHistVon(histVon);
      coc.setCocHash(currentCoCHash);
      dao.addChangeOfCircumstances(institutsNr, coc, con);
      // The close, the insert and the change entry are committed together; an SQLException before
      // this point rolls all three back.
      con.commit();
      con.setAutoCommit(autoCommit);
      res.addSuccessfull(true);
    }
    catch (SQLException e1)
    {
      ErrorInfo.setResultData(ErrorInfo.ERROR_ACCESSING_DB, res, e1);
      logger.error(res.getErrorText(), e1);
      res.addSuccessfull(false);
      rollback(con);
    }
    catch (ClassNotFoundException e2)
    {
      ErrorInfo.setResultData(ErrorInfo.ERROR_UNKOWN_EXCEPTION, res, e2);
      logger.error(res.getErrorText(), e2);
      res.addSuccessfull(false);
      rollback(con);
    }
    finally
    {
      if (con != null)
      {
        try
        {
          con.close();
        }
        catch (SQLException e)
        {
          // A failing close marks the result unsuccessful even when the commit already succeeded.
          ErrorInfo.setResultData(ErrorInfo.ERROR_UNKOWN_EXCEPTION, res, e);
          logger.error(res.getErrorText(), e);
          res.addSuccessfull(false);
        }
      }
    }

    return res;
  }

  /**
   * Returns a null list unchanged; otherwise it fills missing hashes in place on the given
   * connection and returns the same list.
   */
  private List<ChangeOfCircumstances> updateHashValues(List<ChangeOfCircumstances> changeOfCircumstances, String institutsNr, FatcaDao dao,
      Connection con) throws SQLException, ClassNotFoundException
  {
    if ( changeOfCircumstances == null)
    {
      return changeOfCircumstances;
    }
    for (ChangeOfCircumstances coc : changeOfCircumstances)
    {
      if ( coc.getCocHash() == 0)
      {
        int value = coc.hashCode();
        coc.setCocHash(value);
        dao.updateChangeOfCircumstances(institutsNr, coc.getCustomerNo(), coc.getHistVon(), value, con);
      }
    }
    return changeOfCircumstances;
  }

  /**
   * Does nothing when no connection was obtained; a failing rollback is only logged.
   */
  private void rollback(Connection con)
  {
    try
    {
      if (con != null)
      {
        con.rollback();
      }
    }
    catch (SQLException e)
    {
      logger.error(e);
    }
  }

}
