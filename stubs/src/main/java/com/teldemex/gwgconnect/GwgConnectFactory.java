/* Replacement written for this project: stands in for the maker's gwgconnect library,
 * which no registry serves. Only the members this project calls. */
package com.teldemex.gwgconnect;

import java.sql.SQLException;

/**
 * Gives access to the registry database and to the client databases.
 */
public interface GwgConnectFactory {

    /** True in multi-database mode: every client has its own database (GWGDB entry). */
    boolean isClientRequired();

    /** Connection data of the registry database that holds GWGDB. */
    ConnectInfo getConnectInfo(String mdbId, String appCode);

    /**
     * @param id the GWGDB name in multi-database mode, else the client id (unused then)
     */
    GwgConnect createInstance(String id) throws SQLException, ClientNotFoundException;

    /**
     * Connection data of the registry database; the password as stored (may be encrypted).
     */
    class ConnectInfo {
        private final String dbDatasource;
        private final String dbDriver;
        private final String dbUrl;
        private final String dbUser;
        private final String dbPass;
        private final String staticSchema;

        public ConnectInfo(String dbDatasource, String dbDriver, String dbUrl, String dbUser,
                String dbPass, String staticSchema) {
            this.dbDatasource = dbDatasource;
            this.dbDriver = dbDriver;
            this.dbUrl = dbUrl;
            this.dbUser = dbUser;
            this.dbPass = dbPass;
            this.staticSchema = staticSchema;
        }

        public String getDbDatasource() {
            return dbDatasource;
        }

        public String getDbDriver() {
            return dbDriver;
        }

        public String getDbUrl() {
            return dbUrl;
        }

        public String getDbUser() {
            return dbUser;
        }

        public String getDbPass() {
            return dbPass;
        }

        public String getStaticSchema() {
            return staticSchema;
        }
    }
}
