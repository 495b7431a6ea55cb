/*
 * Recalculates reminder dates for the customers returned by CustomerUpdateDBConnection. A customer
 * is skipped when it already has a manual reminder date, has no risk class, or its risk class
 * yields no period. Otherwise its histvon date plus that period in months is written back and
 * committed at once. A NumberFormatException only skips the current customer, while any other
 * exception leaves the method and stops the remaining ones.
 */
package com.teldemex.sironkyc.wvl.update;

import com.teldemex.sironkyc.util.time.KycInternalDateFormatter;
import com.teldemex.sironkyc.util.time.SironTimestampFormatter;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.log4j.Logger;

public class CustomUpdater {
    protected static final Logger logger = Logger.getLogger(CustomUpdater.class);

    /**
     * Get customer to update from PRESULT
     */
    public void getCustomerToUpdate(String multiDataBaseId, String client, Connection dbCon) throws Exception {

        // Built on each call, so the qualified table names follow the client and database id given
        // here.
        CustomerUpdateDBConnection updater = new CustomerUpdateDBConnection(multiDataBaseId, client);

        //Get customers from PRESULT and calculate the new date
        List<GwgKunde> customerListToUpdate = updater.getCustomerToUpdate(dbCon);

        //If we have at least one customer to update
        if (customerListToUpdate != null && customerListToUpdate.size()>=1 ) {

            for (GwgKunde customer : customerListToUpdate) {
                try {
                    String manRemindDate = customer.getManRemindDate();
                    String custNr = customer.getKundnr();
                    // manual reminder date
                    if (manRemindDate != null && manRemindDate.trim().length() > 0) {
                        if (manRemindDate == null && manRemindDate.trim().length() <= 0) {
                            continue;
                        }
                        logger.info("The customer " + custNr + " has a manual reminder date set to  " + manRemindDate);
                        continue;
                    }

                    String custRisk = customer.getRisikoklasse();
                    String custHistVon = customer.getHistvon();
                    if (custRisk == null|| custRisk.trim().length() <= 0){
                        logger.info("The customer " + custNr + " has no risk in AML");
                        continue;
                    }
                    // One TBRIKLAS query per customer; -1 means no matching configuration row was
                    // found.
                    int wvlPeriodFromCustRisk = updater.getWVLPeriodFromCustRisk(custRisk, dbCon);
                    if (wvlPeriodFromCustRisk == -1) {
                        logger.info("Can't find the risk class: " + custRisk);
                        continue;
                    }
                    calculateDateAndUpdateCustomer(custHistVon, wvlPeriodFromCustRisk, updater, custNr, custRisk, dbCon);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    logger.error("Error calculating the new date.");
                }

            }

        } else {
            logger.info("No customers need to be updated");
        }
    }

    /**
     * Calculate the new date and update the customer
     */
    public void calculateDateAndUpdateCustomer(String custHistVon, int wvlPeriodFromCustRisk, CustomerUpdateDBConnection updater, String custNr, String custRisk, Connection dbCon) throws Exception {
        String wvlDate = "";
        Calendar calendar = new GregorianCalendar();
        //The date format from the DB(PRESULT)
        KycInternalDateFormatter kycDateFormatter = new KycInternalDateFormatter();
        // A null or blank histvon throws a plain Exception, which the loop in getCustomerToUpdate
        // does not catch.
        if (custHistVon != null && custHistVon.trim().length() > 0) {
            // Only the leading 8 characters are parsed; a shorter value throws
            // StringIndexOutOfBoundsException.
            String formattedWvlHistVon = custHistVon.substring(0, 8);
            Date wvlHistVonDate = kycDateFormatter.getDate(formattedWvlHistVon);
            calendar.setTime(wvlHistVonDate);
            // Add the reminder period in months to the histVon date
            calendar.add(GregorianCalendar.MONTH, wvlPeriodFromCustRisk);
            Date calculatedWvlDate = calendar.getTime();
            wvlDate = kycDateFormatter.getString(calculatedWvlDate);

            //get the current timestamp, used in the update
            String histVon = new SironTimestampFormatter().getString(new Date());
            String currentDate = histVon.substring(0, 8);

            //Update the customers PRESULT table
            updater.updateCustNewWVLDate(histVon, custNr, wvlDate, currentDate, custRisk, dbCon);
            // Commits once per customer, which relies on the caller having switched autocommit
            // off.
            dbCon.commit();
        } else {
            throw new Exception();
        }
    }

}
