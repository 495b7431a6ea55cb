/*
 * Reads metadata of the application database once, in the constructor, by borrowing a connection
 * from the SqlConnect data source. Product, driver, URL and user are exposed through getters, with
 * product and driver each formatted as name and version joined by a space.
 */
package com.teldemex.sironkyc.bvd.rest;

import com.teldemex.tbutils.sqlconnect.SqlConnect;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class DatabaseInfoProvider {

    private static final Logger logger = Logger.getLogger(DatabaseInfoProvider.class);

    private String dbDriverName;
    private String dbProductName;
    private String dbUrl;
    private String dbUser;

    public DatabaseInfoProvider() throws BvdServiceException {
        retrieveInfos();
    }

    /**
     * Any failure, whether getting the connection or reading metadata, is logged and rethrown as a
     * BvdServiceException, and fields already set keep their values. The finally block returns the
     * connection on both paths, and the method is public, so it can be called again to refresh the
     * values.
     */
    public void retrieveInfos() throws BvdServiceException {
        logger.info("Retrieve database meta data.");
        Connection connection = null;
        try {
            connection = SqlConnect.getDataSource().getConnection();
            DatabaseMetaData metaData = connection.getMetaData();
            dbProductName = String.format("%s %s", metaData.getDatabaseProductName(),
                    metaData.getDatabaseProductVersion());
            dbDriverName = String.format("%s %s", metaData.getDriverName(),
                    metaData.getDriverVersion());
            dbUrl = metaData.getURL();
            dbUser = metaData.getUserName();
            logger.info("Retrieve database meta data request processed.");
        } catch (Exception e) {
            logger.error(null, e);
            throw new BvdServiceException(e);
        } finally {
            close(connection);
        }
    }

    /**
     * The connection is null when getConnection failed; a close error is only logged, so it never
     * replaces the outcome of retrieveInfos.
     */
    private void close(Connection connection) {
        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException e) {
                logger.error("Unable to close connection", e);
            }
        }
    }

    public String getDbDriverName() {
        return dbDriverName;
    }

    public String getDbProductName() {
        return dbProductName;
    }

    public String getDbUrl() {
        return dbUrl;
    }

    public String getDbUser() {
        return dbUser;
    }

}
