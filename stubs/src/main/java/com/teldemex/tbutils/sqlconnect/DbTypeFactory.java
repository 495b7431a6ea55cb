/* Replacement written for this project: stands in for the maker's tbutils library, which no
 * registry serves. Only the members this project calls. */
package com.teldemex.tbutils.sqlconnect;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

public final class DbTypeFactory {

    private DbTypeFactory() {
    }

    /** Opens a connection once to read the database product name. */
    public static DbType instance(DataSource ds) throws SQLException {
        Connection con = ds.getConnection();
        try {
            return new DbType(con.getMetaData().getDatabaseProductName());
        } finally {
            SqlUtils.close(con);
        }
    }
}
