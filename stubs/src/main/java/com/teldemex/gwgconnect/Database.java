/* Replacement written for this project: stands in for the maker's gwgconnect library,
 * which no registry serves. Only the members this project calls. */
package com.teldemex.gwgconnect;

/**
 * Connection data of one client database (a GWGDB row).
 */
public class Database {
    private final String dataSourceName;
    private final String driver;
    private final String url;
    private final String user;
    private final String pass;
    private final String schema;

    public Database(String dataSourceName, String driver, String url, String user, String pass,
            String schema) {
        this.dataSourceName = dataSourceName;
        this.driver = driver;
        this.url = url;
        this.user = user;
        this.pass = pass;
        this.schema = schema;
    }

    public String getDataSourceName() {
        return dataSourceName;
    }

    public String getDriver() {
        return driver;
    }

    public String getUrl() {
        return url;
    }

    public String getUser() {
        return user;
    }

    /** The password as stored; it may be encrypted (see EncryptedString). */
    public String getPass() {
        return pass;
    }

    /** The static (shared) schema of that database. */
    public String getSchema() {
        return schema;
    }
}
