/*
 * Replaces a fixed set of case-management rules in one table with the rows shipped in the
 * CASEMGMTRULE.csv resource. loadData runs its steps in order: connect reads db.schema from the
 * property file and opens a connection, deleteExistingRules removes rows whose NAME is in
 * EXISTING_RULES, and insertSystemRules reads the semicolon-separated UTF-8 CSV and inserts each
 * line. For each row, nullify turns the text NULL into SQL NULL, and bindParameters sets every
 * value by the JDBC type list from createColumnTypes. It puts the client id in the first column
 * and a freshly generated key in the second.
 */
package com.teldemex.sironkyc.progs.csvloader;

import au.com.bytecode.opencsv.CSVReader;

import com.google.common.base.Strings;
import com.teldemex.joe.jpa.Utils;
import com.teldemex.tbutils.sqlconnect.GenkeyDAO;
import com.teldemex.tbutils.sqlconnect.SqlConnect;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import com.teldemex.sironkyc.util.KYCConstants;

public class CsvLoader {

    private static final Logger logger = Logger.getLogger(CsvLoader.class);

    /**
     * Each name is checked with ruleExists first and deleted only if a row with the current
     * HISTBIS is found.
     */
    private static final String[] EXISTING_RULES = { "Case-Reminder", "Case-Reminder 1", "Case-Reminder 2" };

    /**
     * A CSV field equal to this exact text, case included, is bound as SQL NULL.
     */
    private static final String MASKED_NULL_VALUE = "NULL";
    private static final char CSV_VALUE_SEPARATOR = ';';
    private static final String CSV_FILE_CHARSET = "UTF8";

    private Connection connection;
    private String propertyFile;
    /**
     * Set in connect from db.schema; getNextGenkey uses it to locate the GWGGENKEY table, so
     * connect must run before any insert.
     */
    private String globalDBSchema;
    private String clientId;
    /**
     * Schema-qualified target table, used in every SELECT, DELETE and INSERT and as the name
     * passed to key generation.
     */
    private String qualifiedTableName;

    public CsvLoader(final String clientId, final String propertyFile, final String qualifiedTableName) {
        this.clientId = clientId;
        this.propertyFile = propertyFile;
        this.qualifiedTableName = qualifiedTableName;
    }

    public void loadData() throws Exception {
        connect(getConnectionProperties());
        deleteExistingRules();
        insertSystemRules();
    }

    private void deleteExistingRules() throws SQLException {
        for (final String rule : EXISTING_RULES) {
            if (ruleExists(rule)) {
                deleteRule(rule);
            }
        }
    }

    private boolean ruleExists(final String name) throws SQLException {
        final String sql = String.format("SELECT * FROM %s WHERE HISTBIS='%s' and NAME='%s'", qualifiedTableName, KYCConstants.HISTBIS, name);
        ResultSet rs = null;
        PreparedStatement statement = null;
        try {
            statement = connection.prepareStatement(sql);
            rs = statement.executeQuery();
            // Only the existence of a first row matters; closing the statement in finally also
            // closes this ResultSet.
            return rs.next();
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    private void deleteRule(final String name) throws SQLException {
        logger.info("Deleting rule: " + name);
        final String sql = String.format("DELETE FROM %s WHERE HISTBIS='%s' and NAME='%s'", qualifiedTableName, KYCConstants.HISTBIS, name);
        Statement statement = null;
        try {
            statement = connection.createStatement();
            statement.executeUpdate(sql);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    private void insertSystemRules() throws Exception {
        final List<Integer> columnTypes = createColumnTypes();
        final List<String[]> csvData = getCSVData();
        // An empty resource fails here, after the existing rules have already been deleted.
        if (csvData.isEmpty()) {
            throw new IllegalStateException("CSV input file is empty.");
        }
        assert columnTypes.size() == csvData.size();

        // One placeholder plus ",?" for each further column; the 14 types give 14 markers, so each
        // CSV line must follow the table's full column order.
        final String sql = String.format("INSERT INTO %s VALUES (?%s)", qualifiedTableName, Strings.repeat(",?", columnTypes.size() - 1));
        executeInserts(sql, csvData, columnTypes);
        logger.info(String.format("%d rules inserted.", csvData.size()));
    }

    private void connect(final Properties connectionProperties) throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
        this.globalDBSchema = connectionProperties.getProperty("db.schema");
        // The data source comes from SqlConnect without arguments; the property file contributes
        // only the schema read above.
        final DataSource dataSource = SqlConnect.getDataSource();
        connection = dataSource.getConnection();
        showDatabaseAndDriverVersion();
    }

    private void showDatabaseAndDriverVersion() {
        if (connection != null) {
            DatabaseMetaData metaData;
            try {
                metaData = connection.getMetaData();
                logger.info("CsvToDatabase Loader");
                logger.info(String.format("Database System: %s %s", metaData.getDatabaseProductName(), metaData.getDatabaseProductVersion()));
                logger.info(String.format("JDBC Driver:     %s %s", metaData.getDriverName(), metaData.getDriverVersion()));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    private Properties getConnectionProperties() throws IOException {
        final Properties props = new Properties();
        final FileReader fileReader = new FileReader(propertyFile);
        final BufferedReader bufferedReader = new BufferedReader(fileReader);
        props.load(bufferedReader);
        fileReader.close();
        bufferedReader.close();
        return props;
    }

    /**
     * Positional JDBC types for the 14 table columns; bindParameters replaces index 0 with the
     * client id and index 1 with a generated key.
     */
    private List<Integer> createColumnTypes() throws SQLException {
        final List<Integer> columnTypes = new ArrayList<Integer>();
        columnTypes.add(Types.CHAR);
        columnTypes.add(Types.INTEGER);
        columnTypes.add(Types.VARCHAR);
        columnTypes.add(Types.VARCHAR);
        columnTypes.add(Types.BLOB);
        columnTypes.add(Types.BLOB);
        columnTypes.add(Types.CHAR);
        columnTypes.add(Types.CHAR);
        columnTypes.add(Types.CHAR);
        columnTypes.add(Types.CHAR);
        columnTypes.add(Types.VARCHAR);
        columnTypes.add(Types.CHAR);
        columnTypes.add(Types.CHAR);
        columnTypes.add(Types.CHAR);
        return columnTypes;
    }

    private List<String[]> getCSVData() throws IOException {
        CSVReader in = null;
        try {
            in = new CSVReader(new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("CASEMGMTRULE.csv"), CSV_FILE_CHARSET)),
                    CSV_VALUE_SEPARATOR);
            // readAll returns every line, including the first, as a row to insert.
            return in.readAll();
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    private void executeInserts(final String sql, final List<String[]> data, final List<Integer> columnTypes) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql);
        int lineCounter = 1; // 1-based from CSV
        try {
            for (String[] entry : data) {
                nullify(entry);
                bindParameters(statement, columnTypes, entry);
                statement.execute();
                lineCounter++;
            }
        } catch (Exception e) {
            // Any failure, such as a parse error or a line with more fields than column types, is
            // rethrown as SQLException naming the line and table.
            throw new SQLException(String.format("CSV error in line %d for table %s)", lineCounter, qualifiedTableName), e);
        } finally {
            statement.close();
        }
    }

    private int getNextGenkey(final Connection connection, final String tableName) throws SQLException {
        final String gwgGenKey = String.format("%s.GWGGENKEY", globalDBSchema);
        // Asks GenkeyDAO for one key from the GWGGENKEY table in the global schema for the target
        // table and returns that single value.
        return GenkeyDAO.nextGenKeyTransactional(connection, gwgGenKey, tableName, 1).get(0);
    }

    private void nullify(final String[] values) {
        for (int i = 0; i < values.length; i++) {
            if (MASKED_NULL_VALUE.equals(values[i])) {
                values[i] = null;
            }
        }
    }

    private void bindParameters(final PreparedStatement statement, final List<Integer> columnTypes, final String[] entry) throws SQLException {
        for (int i = 0; i < entry.length; i++) {
            String value;
            switch (columnTypes.get(i)) {
            case Types.LONGVARBINARY:
                value = entry[i];
                statement.setObject(i + 1, Utils.stringToBinary(value));
                break;
            case Types.INTEGER:
                // the second column holds the generated key
                if (i == 1) {
                    // The CSV value in this column is ignored, so each inserted row gets a new
                    // key.
                    statement.setInt(i + 1, getNextGenkey(connection, qualifiedTableName));
                } else {
                    // A masked NULL integer is bound as 0, not as SQL NULL.
                    statement.setInt(i + 1, entry[i] != null ? Integer.parseInt(entry[i]) : 0);
                }
                break;
            case Types.DECIMAL:
                statement.setDouble(i + 1, entry[i] != null ? Double.parseDouble(entry[i]) : 0);
                break;
            case Types.BLOB:
                value = entry[i];
                if (value != null) {
                    // BLOB text is converted with Utils.stringToBinary; a null value is bound
                    // through setString as SQL NULL.
                    statement.setObject(i + 1, Utils.stringToBinary(value));
                } else {
                    statement.setString(i + 1, (String) null);
                }
                break;
            default:
                value = entry[i];
                // the first column is always the client id
                if (i == 0) {
                    // Whatever the first CSV field holds, the constructor's clientId is bound
                    // instead.
                    value = clientId;
                }
                statement.setString(i + 1, value);
                break;
            }
        }
    }

}
