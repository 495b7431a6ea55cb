/*
 * Keeps the database context for one user: a catalogue of table names, a lazily built data source,
 * a global and a client schema, and the client and user details loaded at construction. The
 * constructor reads the global schema from resources, opens a connection, loads ClientInfos
 * through GwgBenutDAO and fails if the user is unknown. Later getters read from those ClientInfos.
 * qualify prefixes table names with the global or client schema according to a resource setting.
 * It also looks up the client data directory and checks whether a customer has a PRESULT entry.
 */
package com.teldemex.sironkyc.ws.db;

import com.teldemex.gwgconnect.Database;
import com.teldemex.gwgconnect.impl.GwgConnectFactoryImpl;
import com.teldemex.sironkyc.util.MDBUtils;
import com.teldemex.sironkyc.ws.personsearcher.SearchProcessException;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.tbutils.sqlconnect.SqlConnect;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import com.teldemex.sironkyc.util.KYCConstants;

public class DbUtils {

    /**
     * Pairs each table name with the column that holds the customer number; constants built with
     * one argument leave that column null.
     */
    public static enum TableInfo {

        ACTIVITYENTRY("ACTIVITYENTRY", "TAC_KUNDNR")
        , ATTACHMENT("ATTACHMENT", "TAC_KUNDNR")
        , CASEASSIGN("CASEASSIGN", "TAC_KUNDNR")
        , CASECOMMENT("CASECOMMENT", "PARENT_ID")
        , CASEFLAGASSIGNMENT("CASEFLAGASSIGNMENT", "TAC_KUNDNR")
        , EBRPE("EBRPE", "KUNDNR")
        , EMBDWHPE_DATA("EMBDWHPE_DATA")
        , EMBLOCK("EMBLOCK")
        , EPRPE("EPRPE")
        , GWAKUNDE("GWAKUNDE")
        , GWGEINZP("GWGEINZP")
        , GWGFELD("GWGFELD")
        , GWGIKUND("GWGIKUND", "KUNDNR")
        , GWGIND("GWGIND")
        , GWGINST("GWGINST")
        , GWGKONTO("GWGKONTO")
        , GWGKTBEZ("GWGKTBEZ")
        , GWGKUNDE("GWGKUNDE", "KUNDNR")
        , GWGPARA("GWGPARA")
        , GWGSETUP("GWGSETUP")
        , KBRFA("KBRFA", "KUNDNR")
        , KCOCFA("KCOCFA", "KUNDNR")
        , KHANDANW("KHANDANW")
        , KRESULT("KRESULT", "KUNDNR")
        , KSTATFA("KSTATFA", "KUNDNR")
        , KYCCUST("KYCCUST", "KUNDNR")
        , NOINDICIACUSTOMER("NOINDICIACUSTOMER", "KUNDNR")
        , PDOC("PDOC", "KUNDNR")
        , PERSSTAT("PERSSTAT")
        , PHIT("PHIT", "KUNDNR")
        , PRESULT("PRESULT", "KUNDNR")
        , PSLW("PSLW", "KUNDNR")
        , TAXACTCASE("TAXACTCASE", "KUNDNR")
        , TBBO("TBBO", "KUNDNR")
        , TBBO_RELATION("TBBO", "REL_KUNDNR")
        , TBPARA("TBPARA")
        , TBQANSW("TBQANSW")
        , TBQBANSW("TBQBANSW")
        , TBQBO("TBQBO")
        , TBQBOSET("TBQBOSET")
        , TBQBREQ("TBQBREQ")
        , TBQQUEST("TBQQUEST")
        , TBQREF("TBQREF")
        , TBQWKFLOPENSTEPS("TBQWKFLOPENSTEPS", "KUNDNR")
        , TBREPORT("TBREPORT")
        , TBRLEINT("TBRLEINT")
        , TBRLIST("TBRLIST")

        ;

        private String tableName;
        private String columnKundNr;

        private TableInfo(String tableName, String columnKundNr) {
            this.tableName = tableName;
            this.columnKundNr = columnKundNr;
        }

        private TableInfo(String tableName) {
            this.tableName = tableName;
        }

        public String getTableName() {
            return tableName;
        }

        public String getColumnKundNr() {
            return columnKundNr;
        }

    }

    /**
     * String copies of the enum table names, used with qualify and the SQL resource keys;
     * TBBO_RELATION shares TBBO's name.
     */
    public static final String ACTIVITYENTRY = TableInfo.ACTIVITYENTRY.getTableName();
    public static final String ATTACHMENT = TableInfo.ATTACHMENT.getTableName();
    public static final String CASEASSIGN = TableInfo.CASEASSIGN.getTableName();
    public static final String CASEFLAGASSIGNMENT = TableInfo.CASEFLAGASSIGNMENT.getTableName();
    public static final String EBRPE = TableInfo.EBRPE.getTableName();
    public static final String EMBDWHPE_DATA = TableInfo.EMBDWHPE_DATA.getTableName();
    public static final String EMBLOCK = TableInfo.EMBLOCK.getTableName();
    public static final String EPRPE = TableInfo.EPRPE.getTableName();
    public static final String GWAKUNDE = TableInfo.GWAKUNDE.getTableName();
    public static final String GWGEINZP = TableInfo.GWGEINZP.getTableName();
    public static final String GWGFELD = TableInfo.GWGFELD.getTableName();
    public static final String GWGIKUND = TableInfo.GWGIKUND.getTableName();
    public static final String GWGIND = TableInfo.GWGIND.getTableName();
    public static final String GWGINST = TableInfo.GWGINST.getTableName();
    public static final String GWGKONTO = TableInfo.GWGKONTO.getTableName();
    public static final String GWGKTBEZ = TableInfo.GWGKTBEZ.getTableName();
    public static final String GWGKUNDE = TableInfo.GWGKUNDE.getTableName();
    public static final String GWGPARA = TableInfo.GWGPARA.getTableName();
    public static final String GWGSETUP = TableInfo.GWGSETUP.getTableName();
    public static final String KBRFA = TableInfo.KBRFA.getTableName();
    public static final String KCOCFA = TableInfo.KCOCFA.getTableName();
    public static final String KHANDANW = TableInfo.KHANDANW.getTableName();
    public static final String KRESULT = TableInfo.KRESULT.getTableName();
    public static final String KSTATFA = TableInfo.KSTATFA.getTableName();
    public static final String KYCCUST = TableInfo.KYCCUST.getTableName();
    public static final String NOINDICIACUSTOMER = TableInfo.NOINDICIACUSTOMER.getTableName();
    public static final String PDOC = TableInfo.PDOC.getTableName();
    public static final String PERSSTAT = TableInfo.PERSSTAT.getTableName();
    public static final String PHIT = TableInfo.PHIT.getTableName();
    public static final String PRESULT = TableInfo.PRESULT.getTableName();
    public static final String PSLW = TableInfo.PSLW.getTableName();
    public static final String TAXACTCASE = TableInfo.TAXACTCASE.getTableName();
    public static final String TBBO = TableInfo.TBBO.getTableName();
    public static final String TBPARA = TableInfo.TBPARA.getTableName();
    public static final String TBQANSW = TableInfo.TBQANSW.getTableName();
    public static final String TBQBANSW = TableInfo.TBQBANSW.getTableName();
    public static final String TBQBO = TableInfo.TBQBO.getTableName();
    public static final String TBQBOSET = TableInfo.TBQBOSET.getTableName();
    public static final String TBQBREQ = TableInfo.TBQBREQ.getTableName();
    public static final String TBQQUEST = TableInfo.TBQQUEST.getTableName();
    public static final String TBQREF = TableInfo.TBQREF.getTableName();
    public static final String TBQWKFLOPENSTEPS = TableInfo.TBQWKFLOPENSTEPS.getTableName();
    public static final String TBREPORT = TableInfo.TBREPORT.getTableName();
    public static final String TBRLEINT = TableInfo.TBRLEINT.getTableName();
    public static final String TBRLIST = TableInfo.TBRLIST.getTableName();

    private static final Logger logger = Logger.getLogger(DbUtils.class);
    private Resources resources = Resources.instance(DbUtils.class);

    /**
     * getClientSchemaPrefix checks this for null, so qualify also works before init has set it and
     * then falls back to no prefix.
     */
    private ClientInfos clientInfos;

    /**
     * Built on the first getConnection call and reused for every later connection.
     */
    private DataSource ds = null;

    /**
     * Set from "db.schema" in init, and replaced by the client's schema when getConnection builds
     * a per-client data source.
     */
    private String globalSchema;
    private String clientId;

    public DbUtils(String userId, String clientId) throws Exception {
        init(userId, clientId);
    }

    /**
     * clientId must be set before getConnection so that the per-client data source can be chosen;
     * the connection is closed in finally even when the user lookup fails.
     */
    private void init(String userId, String clientId) throws Exception {
        Connection con = null;
        try {
            globalSchema = resources.getString("db.schema");
            this.clientId = clientId;
            con = getConnection();
            GwgBenutDAO dao = new GwgBenutDAO(this);
            this.clientInfos = dao.getClientInfos(con, userId);
            if (clientInfos == null) {
                String errMsg = "User '" + userId + "' does not exist!";
                logger.error(errMsg);
                throw new SearchProcessException(errMsg);
            }
        } finally {
            if (con != null) {
                con.close();
            }
        }
    }

    /**
     * The per-client branch runs only while ds is still null, clientId is set and the factory
     * requires a client; it also overwrites globalSchema. Otherwise the default data source is
     * used. Each call returns a new connection that the caller must close.
     */
    public Connection getConnection() throws SQLException, ClassNotFoundException {
        Database db;
        if (ds == null && clientId != null
                && new GwgConnectFactoryImpl().isClientRequired()) {
            db = MDBUtils.getMDBConnectInfoForClientInTBLOGIN(clientId);
            ds = SqlConnect.getDataSource(db.getDataSourceName(), db.getDriver(), db.getUrl(),
                    db.getUser(), db.getPass());
            globalSchema = db.getSchema();
        }

        if (ds == null) {
            ds = SqlConnect.getDataSource();
        }
        return ds.getConnection();
    }

    /**
     * Upper-cases the name and reads "schema.<NAME>": "static" or "global" selects the global
     * prefix, and anything else, including no entry, selects the client prefix. Example: "presult"
     * with schema.PRESULT=global and global schema S gives "S.PRESULT".
     */
    public String qualify(final String tableName) {
        String tablename = tableName;
        tablename = tablename.toUpperCase();
        Resources res = Resources.instance(DbUtils.class);
        String s = res.getOptionalString("schema." + tablename, null);

        if ("static".equals(s) || "global".equals(s))
            return getGlobalSchemaPrefex() + tablename;
        else
            return getClientSchemaPrefix() + tablename;
    }

    /**
     * Returns an empty string for a null or empty schema, so unqualified names get no leading dot.
     */
    private String getGlobalSchemaPrefex() {
        if (globalSchema != null && globalSchema.length() > 0) {
            return globalSchema + ".";
        }
        return "";
    }

    private String getClientSchemaPrefix() {
        if (clientInfos != null) {
            String schema = clientInfos.getClientSchema();
            if (schema != null && schema.length() > 0) {
                return schema + ".";
            }
        }
        return "";
    }

    /**
     * Returns the client ID
     * 
     * @return client ID
     */
    public String getClientId() {
        // Reads the ID from the loaded ClientInfos rather than from the clientId field given to
        // the constructor.
        return clientInfos.getClientId();
    }

    /**
     * Returns client schema
     * 
     * @return client schema name
     */
    public String getSchemaName() {
        return clientInfos.getClientSchema();
    }

    /**
     * Returns user name
     * 
     * @return user name
     */
    public String getUserName() {
        return this.clientInfos.getUserName();
    }

    /**
     * Returns user ID
     * 
     * @return user ID
     */
    public String getUserId() {
        return this.clientInfos.getUserId();
    }

    /**
     * Returns the application code
     * 
     * @return application code
     */
    public String getAppCode() {
        return resources.getString("gwgconnect.anwend_kz");
    }

    public Resources getRes() {
        // Looks up the class-scoped resources again instead of returning the resources field.
        Resources res = Resources.instance(DbUtils.class);
        return res;
    }

    /**
     * Get local path for customer files from property 'client.datadir'
     * 
     * @return Root path for client data
     * @throws SearchProcessException If cannot found client specific root path for data or path does not exist
     */
    public String getDataRootPath() throws SearchProcessException {

        // Uses Resources.instance() without a class, unlike the class-scoped lookups elsewhere in
        // this class.
        Resources res = Resources.instance();
        String clientRootPath = res.getOptionalString("client.datadir", null);

        if (clientRootPath == null) {
            String err = "Root path for client data not set. Please set property 'client.datadir'";
            logger.error(err);
            throw new SearchProcessException(err);
        }

        File f = new File(clientRootPath);
        if (!f.exists()) {
            String err = "Root path for client data not found. Path " + f.getAbsolutePath()
                    + " does not exist! Please correct property 'client.datadir'";
            logger.error(err);
            throw new SearchProcessException(err);
        }

        return clientRootPath;
    }


    /**
     * checking if given customer have a PRESULT-Entry
     *
     * @param con connection to the database
     * @param oldCheckId customer number
     * @return true - the customer have a PRESULT Entry
     * @throws SQLException if the sql query can't be executed
     */
    public boolean hasCustomerPresultEntry(final Connection con, final String oldCheckId) throws SQLException {

        // Logged before the query runs, so the message appears even when the lookup later fails.
        logger.debug("Got customer " + oldCheckId + " a PRESULT entry");
        PreparedStatement stmt = null;
        try {
            String sql = resources.getString("sql.get.presult.entry", qualify(TableInfo.PRESULT.getTableName()));
            stmt = con.prepareStatement(sql);

            // Parameters are client ID, customer number and KYCConstants.HISTBIS, in the same
            // order as in CustomerDeleteDAO's TBQBO delete.
            stmt.setString(1, getClientId());
            stmt.setString(2, oldCheckId);
            stmt.setString(3, KYCConstants.HISTBIS);

            ResultSet resultSet = stmt.executeQuery();

            // Beim Aggregat-Result befindet sich der Ergebnis-Wert bei jeder (virtuellen) Row
            // in der ersten Spalte des Lesezeigers
            int entryCount = 0;
            while (resultSet.next()) {
                entryCount = resultSet.getInt(1);
            }
            // An empty result leaves entryCount at zero and yields false; closing the statement in
            // finally also closes this ResultSet.
            boolean isEntryFound = entryCount > 0;
            logger.info(String.format("Customer %s got a entry: " + isEntryFound, oldCheckId));

            return isEntryFound;

        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

}
