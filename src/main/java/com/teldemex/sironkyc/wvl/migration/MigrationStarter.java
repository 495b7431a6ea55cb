package com.teldemex.sironkyc.wvl.migration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Command line: args[0] is the client and the optional args[1] is the multi-database id. Writes a
 * reminder date for each customer from getCustomerWithOutDate.
 */
public class MigrationStarter {
    //Will commit after every 1000 customers
    private static final int COMMITSIZE = 1000;

    public static void main(String[] args) {
        MigrationDBConnection dataBaseCustomer = null;
        try {

            String client = args[0];
            String multiDataBaseId = null;
            try {
                // A missing second argument leaves the id null.
                multiDataBaseId = args[1];
            } catch (ArrayIndexOutOfBoundsException e) {
                multiDataBaseId = null;
            }
            dataBaseCustomer = new MigrationDBConnection(multiDataBaseId, client);

            List<PresultObjektMigration> customerList = new ArrayList<PresultObjektMigration>();
            customerList = dataBaseCustomer.getCustomerWithOutDate();

            // Counts down as customers are processed. After the decrement it holds the number
            // still to do, so it is 0 for the last customer and triggers the final commit.
            int sizeOfCoustomer = customerList.size();

            //If we have at least one customer to update
            if (!customerList.isEmpty()) {
                for (PresultObjektMigration customer : customerList) {
                    sizeOfCoustomer--;
                    String customerNr = customer.getCustomerNr();
                    String manRemindDate = customer.getManRemindDate();
                    //if the customer is in bo list, no calculated reminddate is set
                    if (dataBaseCustomer.isCustomerBenificalOwner(customerNr)) {
                        System.out.println("The customer " + customerNr + " is a beneficial owner " + "and does not get a reminder date");
                        // Beneficial owners get a null calculated date. comitDB still writes their
                        // manual date if they have one, and null otherwise.
                        comitDB(sizeOfCoustomer, manRemindDate, customerNr, null, dataBaseCustomer);
                    } else {

                        String histVon = customer.getHistVon();
                        // Only the first 8 characters (yyyyMMdd) are parsed. A shorter value
                        // aborts the whole run, and any uncommitted updates are not committed.
                        if (histVon.length() >= 8) {
                            histVon = histVon.substring(0, 8);

                        } else if (histVon.length() < 8) {

                            System.out.println("The date is not correct...");
                            throw new Exception();
                        }

                        int periodOfTime = customer.getPeriodOfTime();
                        try {
                            Calendar calendar = new GregorianCalendar();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                            Date histVonDate = dateFormat.parse(histVon);
                            calendar.setTime(histVonDate);
                            // Add the reminder period in months to the histVon date
                            calendar.add(GregorianCalendar.MONTH, periodOfTime);
                            Date calculatedWvlDate = calendar.getTime();
                            String wvlDate = dateFormat.format(calculatedWvlDate);
                            comitDB(sizeOfCoustomer, manRemindDate, customerNr, wvlDate, dataBaseCustomer);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            System.exit(-1);
                        }
                    }

                }
                System.out.println("Successful run");
            } else {
                System.out.println("Successful run, no customer found to migrate");
            }

        } catch (Exception e) {
            e.printStackTrace();
            System.exit(-1);
        } finally {
            //close connection always
            if (dataBaseCustomer != null) {
                try {
                    dataBaseCustomer.closeConnection();
                } catch (Exception e) {
                    e.printStackTrace();
                    System.exit(-1);
                }
            }

        }
    }

    /**
     * Update the customer's reminddate and commit every COMMITSIZE customers and after the last one
     */
    private static void comitDB(int sizeOfCoustomer, String manRemindDate, String customerNr, String wvlDate, MigrationDBConnection dataBaseCustomer) {
        // Examples with 2500 customers: commits happen when 2000 and 1000 remain, then at 0. With
        // 999 or fewer, only the final commit runs. An exception aborts the whole run.
        try{
            // Put a limit of 1000 customers every transaction
            boolean isCommit = false;
            boolean isLastCommit = false;
            // check if we have to commit at this point
            if (sizeOfCoustomer >= COMMITSIZE && sizeOfCoustomer % COMMITSIZE == 0) {
                isCommit = true;
            }else if(sizeOfCoustomer==0)
            {
                isLastCommit = true;
            }
            //Customer has no manual reminddate, set it to the calculated date
            if (manRemindDate == null || manRemindDate.trim().length() <= 0) {
                dataBaseCustomer.updateCustomerWVLDate(customerNr, wvlDate, isCommit,isLastCommit);
            }else{
                if (manRemindDate != null && manRemindDate.trim().length() > 0) {
                    dataBaseCustomer.updateCustomerWVLDate(customerNr, manRemindDate, isCommit,isLastCommit);
                }
            }
        }catch(Exception e)
        {
            throw new RuntimeException(e);
        }
    }
}
