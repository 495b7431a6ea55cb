/* Replacement written for this project: stands in for the maker's gwgconnect library,
 * which no registry serves. Only the members this project calls. */
package com.teldemex.gwgconnect;

import java.sql.SQLException;

/**
 * Reads the registry of client databases.
 */
public interface DatabaseDAO {

    /**
     * @return the entry of database name for the application code, or null if there is none
     */
    Database findDatabase(String name, String appCode) throws SQLException;
}
