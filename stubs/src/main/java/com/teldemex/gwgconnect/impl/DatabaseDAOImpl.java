/* Replacement written for this project: stands in for the maker's gwgconnect library,
 * which no registry serves. Only the members this project calls. */
package com.teldemex.gwgconnect.impl;

import com.teldemex.gwgconnect.Database;
import com.teldemex.gwgconnect.DatabaseDAO;
import com.teldemex.tbutils.sqlconnect.DbType;
import com.teldemex.tbutils.sqlconnect.SqlUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * Reads the client database registry table GWGDB of the registry database.
 */
public class DatabaseDAOImpl implements DatabaseDAO {
    private final DataSource dataSource;
    private final String schema;

    /**
     * @param schema static schema of the registry database (blank: unqualified)
     * @param dbType database type (not needed by the plain SQL used here)
     */
    public DatabaseDAOImpl(DataSource dataSource, String schema, DbType dbType) {
        this.dataSource = dataSource;
        this.schema = schema;
    }

    public Database findDatabase(String name, String appCode) throws SQLException {
        if (name == null) {
            return null;
        }
        String table = (schema == null || schema.trim().length() == 0)
                ? "GWGDB" : schema.trim() + ".GWGDB";
        String sql = "SELECT DB_DATASOURCE, DB_DRIVER, DB_URL, DB_USER, DB_PASS, DB_SCHEMA FROM "
                + table + " WHERE DBNAME = ? AND ANWEND_KZ = ?";
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            con = dataSource.getConnection();
            stmt = con.prepareStatement(sql);
            stmt.setString(1, name.trim());
            stmt.setString(2, appCode);
            rs = stmt.executeQuery();
            if (!rs.next()) {
                return null;
            }
            return new Database(trim(rs.getString(1)), trim(rs.getString(2)),
                    trim(rs.getString(3)), trim(rs.getString(4)), rs.getString(5),
                    trim(rs.getString(6)));
        } finally {
            SqlUtils.close(con, rs, stmt);
        }
    }

    private static String trim(String s) {
        if (s == null) {
            return null;
        }
        s = s.trim();
        return s.length() == 0 ? null : s;
    }
}
