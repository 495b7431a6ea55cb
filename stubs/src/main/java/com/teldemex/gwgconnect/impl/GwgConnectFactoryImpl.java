/* Replacement written for this project: stands in for the maker's gwgconnect library,
 * which no registry serves. Only the members this project calls. */
package com.teldemex.gwgconnect.impl;

import com.teldemex.gwgconnect.ClientNotFoundException;
import com.teldemex.gwgconnect.Database;
import com.teldemex.gwgconnect.GwgConnect;
import com.teldemex.gwgconnect.GwgConnectFactory;
import com.teldemex.gwgconnect.GwgConnectProperties;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.tbutils.sqlconnect.SqlConnect;

import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * Single-database mode unless the global key gwgconnect.multidb is true. The registry database
 * (holding GWGDB in multi-database mode) is the default database of the global db.* keys, its
 * static schema is the global key db.schema.
 */
public class GwgConnectFactoryImpl implements GwgConnectFactory {

    public boolean isClientRequired() {
        return Resources.instance().getOptionalBoolean("gwgconnect.multidb", false);
    }

    public ConnectInfo getConnectInfo(String mdbId, String appCode) {
        Resources res = Resources.instance();
        return new ConnectInfo(res.getOptionalString("db.datasource", null),
                res.getOptionalString("db.driver", null),
                res.getOptionalString("db.url", null),
                res.getOptionalString("db.user", null),
                res.getOptionalString("db.pass", null),
                res.getOptionalString("db.schema", null));
    }

    public GwgConnect createInstance(String id) throws SQLException, ClientNotFoundException {
        String registrySchema = Resources.instance().getOptionalString("db.schema", null);
        try {
            DataSource registry = SqlConnect.getDataSource();
            if (!isClientRequired()) {
                return new GwgConnect(registry, registrySchema);
            }
            Database db = new DatabaseDAOImpl(registry, registrySchema, null)
                    .findDatabase(id, GwgConnectProperties.getPropAppCode());
            if (db == null) {
                throw new ClientNotFoundException("no GWGDB entry for \"" + id + "\"");
            }
            DataSource ds = SqlConnect.getDataSource(db.getDataSourceName(), db.getDriver(),
                    db.getUrl(), db.getUser(), db.getPass());
            return new GwgConnect(ds, db.getSchema());
        } catch (ClassNotFoundException e) {
            throw new SQLException("JDBC driver not found: " + e.getMessage(), e);
        }
    }
}
