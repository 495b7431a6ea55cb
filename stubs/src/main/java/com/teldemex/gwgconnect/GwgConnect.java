/* Replacement written for this project: stands in for the maker's gwgconnect library,
 * which no registry serves. Only the members this project calls. */
package com.teldemex.gwgconnect;

import com.teldemex.tbutils.sqlconnect.SqlUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * Access to one database (the single database, or one client database in multi-database mode).
 */
public class GwgConnect {
    /** HISTBIS value of the current version of a row. */
    public static final String HISTBIS_OPEN = "9999             ";

    private final DataSource dataSource;
    private final String staticSchema;

    public GwgConnect(DataSource dataSource, String staticSchema) {
        this.dataSource = dataSource;
        this.staticSchema = staticSchema;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    /** The static (shared) schema of this database; may be null or blank. */
    public String getStaticSchema() {
        return staticSchema;
    }

    /** Qualifies a table of the static schema; unqualified when the schema is blank. */
    public String qualify(String table) {
        if (staticSchema == null || staticSchema.trim().length() == 0) {
            return table;
        }
        return staticSchema.trim() + "." + table;
    }

    /**
     * Reads the current, checked GWGINST row of the client for the application code.
     *
     * @return the institute, or null if there is none
     */
    public Institut findInstitut(String clientId) throws SQLException {
        if (clientId == null) {
            return null;
        }
        String sql = "SELECT SCHEMANAME FROM " + qualify("GWGINST")
                + " WHERE INSTITUTSNR = ? AND HISTBIS = ? AND GEPRUEFT_JN = ? AND ANWEND_KZ = ?";
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            con = dataSource.getConnection();
            stmt = con.prepareStatement(sql);
            stmt.setString(1, clientId);
            stmt.setString(2, HISTBIS_OPEN);
            stmt.setString(3, "J");
            stmt.setString(4, GwgConnectProperties.getDbAppCode());
            rs = stmt.executeQuery();
            if (rs.next()) {
                return new Institut(rs.getString(1));
            }
            return null;
        } finally {
            SqlUtils.close(con, rs, stmt);
        }
    }
}
