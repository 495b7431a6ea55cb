/*
 * Command-line entry point that runs CustomUpdater on one connection, with args[0] as the client
 * and an optional args[1] as the database id. Autocommit is switched off so that the updater's
 * per-customer commits decide the transactions. In finally, autocommit is set back to the value
 * read before and the connection is closed. Any failure prints the trace and exits with -1.
 */
package com.teldemex.sironkyc.wvl.update;

import com.teldemex.tbutils.sqlconnect.SqlConnect;

import java.sql.Connection;
import java.sql.SQLException;

public class CustomUpdateStarter {

    public static void main(String[] args) {
        Connection dbCon = null;
        boolean initialAutoCommit = false;
        try {

            String client = args[0];
            String multiDataBaseId = null;
            try {
                multiDataBaseId = args[1];
            } catch (ArrayIndexOutOfBoundsException e) {
                // A missing second argument leaves the database id null for DbAccess.qualify.
                multiDataBaseId = null;
            }
            dbCon = SqlConnect.getDataSource().getConnection();
            initialAutoCommit =  dbCon.getAutoCommit();
            dbCon.setAutoCommit(false);
            CustomUpdater update = new CustomUpdater();
            update.getCustomerToUpdate(multiDataBaseId, client, dbCon);

            System.out.println("Successful run");
        }

        catch (Exception e) {
            e.printStackTrace();
            System.exit(-1);
        }finally{
            try {
                if (dbCon!=null){
                    dbCon.setAutoCommit(initialAutoCommit);
                    dbCon.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
