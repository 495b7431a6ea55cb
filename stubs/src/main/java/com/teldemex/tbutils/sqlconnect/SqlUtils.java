/* Replacement written for this project: stands in for the maker's tbutils library, which no
 * registry serves. Only the members this project calls. */
package com.teldemex.tbutils.sqlconnect;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

/** Quiet, null-safe closing of JDBC objects; SQL string escaping. */
public final class SqlUtils {

    private static final Logger logger = Logger.getLogger(SqlUtils.class);

    private SqlUtils() {
    }

    /** Doubles single quotes, for a value inside '...' in SQL text; null stays null. */
    public static String escapeSql(String s) {
        return s == null ? null : s.replace("'", "''");
    }

    public static void close(Connection con) {
        if (con != null) {
            try {
                con.close();
            } catch (SQLException e) {
                logger.warn("Error closing connection", e);
            }
        }
    }

    public static void close(Statement stmt) {
        if (stmt != null) {
            try {
                stmt.close();
            } catch (SQLException e) {
                logger.warn("Error closing statement", e);
            }
        }
    }

    public static void close(ResultSet rs, Statement stmt) {
        if (rs != null) {
            try {
                rs.close();
            } catch (SQLException e) {
                logger.warn("Error closing result set", e);
            }
        }
        close(stmt);
    }

    public static void close(Connection con, ResultSet rs, Statement stmt) {
        close(rs, stmt);
        close(con);
    }
}
