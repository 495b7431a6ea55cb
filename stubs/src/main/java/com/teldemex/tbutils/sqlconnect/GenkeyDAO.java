/* Replacement written for this project: stands in for the maker's tbutils library, which no
 * registry serves. Only the members this project calls. */
package com.teldemex.tbutils.sqlconnect;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands out keys from the key table (GWGGENKEY: TABELLE = row key, GENKEY = last key handed out).
 * Row keys are compared without trailing blanks. The UPDATE comes first so that the row is locked
 * on every database before it is read.
 */
public final class GenkeyDAO {

    private GenkeyDAO() {
    }

    /**
     * Reserves count keys of row rowKey. With auto-commit on, this runs in its own transaction;
     * otherwise it joins the caller's transaction (the row stays locked until the caller ends it).
     *
     * @return the count new keys, ascending
     */
    public static List<Integer> nextGenKeyTransactional(Connection con, String qualifiedGenkeyTable,
            String rowKey, int count) throws SQLException {
        String table = qualifiedGenkeyTable.trim();
        String key = rowKey.trim();
        boolean autoCommit = con.getAutoCommit();
        if (autoCommit) {
            con.setAutoCommit(false);
        }
        boolean done = false;
        try {
            if (increment(con, table, key, count) == 0) {
                PreparedStatement insert = con.prepareStatement(
                        "INSERT INTO " + table + " (TABELLE, GENKEY) VALUES (?, 0)");
                try {
                    insert.setString(1, key);
                    insert.executeUpdate();
                } finally {
                    SqlUtils.close(insert);
                }
                increment(con, table, key, count);
            }
            int last;
            PreparedStatement select = con.prepareStatement(
                    "SELECT GENKEY FROM " + table + " WHERE RTRIM(TABELLE) = ?");
            ResultSet rs = null;
            try {
                select.setString(1, key);
                rs = select.executeQuery();
                if (!rs.next()) {
                    throw new SQLException("No row " + key + " in " + table);
                }
                last = rs.getInt(1);
            } finally {
                SqlUtils.close(rs, select);
            }
            List<Integer> keys = new ArrayList<Integer>(count);
            for (int k = last - count + 1; k <= last; k++) {
                keys.add(Integer.valueOf(k));
            }
            if (autoCommit) {
                con.commit();
            }
            done = true;
            return keys;
        } finally {
            if (autoCommit) {
                if (!done) {
                    try {
                        con.rollback();
                    } catch (SQLException e) {
                        // keep the original failure
                    }
                }
                con.setAutoCommit(true);
            }
        }
    }

    private static int increment(Connection con, String table, String key, int count) throws SQLException {
        PreparedStatement update = con.prepareStatement(
                "UPDATE " + table + " SET GENKEY = GENKEY + ? WHERE RTRIM(TABELLE) = ?");
        try {
            update.setInt(1, count);
            update.setString(2, key);
            return update.executeUpdate();
        } finally {
            SqlUtils.close(update);
        }
    }
}
