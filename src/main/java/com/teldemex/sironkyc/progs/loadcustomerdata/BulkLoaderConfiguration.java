/*
 * Collects the loader settings from one of two sources: command-line options parsed by JCommander
 * plus the property file they name, or an ExportDataConfiguration handed over by an export. Either
 * constructor fills the fields, logs them with dump, and then builds a BulkLoaderFiles from the
 * input directory and the BvD beneficial-owner directory. Property values are trimmed, and blank
 * ones count as absent. Mandatory keys raise ParameterException when absent, optional keys fall
 * back to a default, and Y/N flags reject any other text. A blank password falls back to the
 * bulk.user.password resource entry.
 */
package com.teldemex.sironkyc.progs.loadcustomerdata;

import com.beust.jcommander.JCommander;
import com.beust.jcommander.Parameter;
import com.beust.jcommander.ParameterException;
import com.teldemex.sironkyc.progs.export.ExportDataConfiguration;
import com.teldemex.tbutils.res.Resources;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Initializes all needed parameters.
 * The Parameters can either be read from parameter strings, from Java or from a property file.
 * In this cased the file path can be passed from command line.
 * Mandatory and optional parameters are recognized.
 */
public class BulkLoaderConfiguration {

    public static final String CLIENT = "-client";
    public static final String PROP_FILE_NAME = "-propFileName";
    public static final String DEFAULT_INPUT_DIR = "-defaultInputDir";
    public static final String DEFAULT_CHARSET = "-defaultCharset";
    private static final Logger logger = Logger.getLogger(BulkLoaderConfiguration.class);
    /**
     * JCommander fills these four annotated fields from the command line; because all four are
     * required, parsing fails with a ParameterException if one is missing.
     */
    @Parameter(names = CLIENT, description = "Client id", required = true)
    private String client;
    @Parameter(names = PROP_FILE_NAME, description = "Property file name", required = true)
    public String propFileName;
    @Parameter(names = DEFAULT_INPUT_DIR, description = "Default input path", required = true)
    public String defaultInputDir;
    @Parameter(names = DEFAULT_CHARSET, description = "Default file character set", required = true)
    public String defaultCharset;
    /**
     * The fields from here on are set only by the property-file reader or the export reader, not
     * by JCommander.
     */
    private String formId;
    private boolean checkCustomer;
    private String userId;
    private String userPassword;
    private String pathToInputDir;
    private String pathToBvdBoDir;
    private String charSet;
    private boolean showLogOnScreen;
    private String multipleDatabaseId;
    /**
     * Stays null until initializationFiles runs as the last step of either constructor.
     */
    private BulkLoaderFiles files = null;
    private Properties properties;

    public BulkLoaderConfiguration(String... args) {
        // Order matters: parameters are read first, and BulkLoaderFiles is built last because it
        // needs the input directories already resolved.
        readParametersFromPropertyFile(args);
        dump();
        initializationFiles();
    }

    /**
     * After the export initiates a data load, we also need to fin the
     * parameters for the different file directories.
     * Therefore we transfer the ExportDataConfiguration into the BulkLoaderConfiguration.
     *
     * @param exportConfiguration
     */
    public BulkLoaderConfiguration(ExportDataConfiguration exportConfiguration) {
        readParametersFromExportDataConfiguration(exportConfiguration);
        dump();
        initializationFiles();
    }

    private void readParametersFromExportDataConfiguration(ExportDataConfiguration exportConfiguration) {
        // Only the first form id of the export is used, and an empty form id list throws here. No
        // BvD directory is passed on, and customer checking is switched off for export-triggered
        // loads.
        pathToInputDir = exportConfiguration.pathToInputDir.getAbsolutePath();
        pathToBvdBoDir = null;
        client = exportConfiguration.clientId;
        formId = exportConfiguration.formId.get(0);
        checkCustomer = false;
        userId = exportConfiguration.userName;
        charSet = exportConfiguration.charSet;
        userPassword = getDefaultPasswordFromBvD(exportConfiguration.userPass);
        multipleDatabaseId = exportConfiguration.multiDBId;
    }

    private String getDefaultPasswordFromBvD(String userPass) {
        // Null, empty or whitespace-only passwords count as missing. The resource lookup may
        // itself return null, which dump then reports as not set.
        if (userPass == null || userPass.trim().length() == 0) {
            return Resources.instance().getOptionalString("bulk.user.password", null);
        } else {
            return userPass;
        }
    }


    /**
     * Using the JCommander library to read parameters and assigning them to the fields.
     *
     * @param args command line args with parameter names and values as strings
     */
    private void readParametersFromPropertyFile(String[] args) {
        // Use the JCommander to get the property file path and all other optinal or mandatory parameters from the command line 
        new JCommander(this, args);
        // The property file must exist, otherwise construction fails with its absolute path. A
        // later read error is only logged and leaves the properties empty, so the first mandatory
        // key then fails instead.
        File propFile = new File(propFileName);
        if (!propFile.exists()) {
            throw new ParameterException(String.format("Property file not found, please re-check: %s", propFile.getAbsolutePath()));
        }
        loadFromPropertyFile();
        assignPropertiesToFields();
    }

    private void assignPropertiesToFields() {
        // Mandatory keys are read first, so an absent formId, checkCustomer or userId stops
        // construction before any optional value is assigned.
        getMandatoryParameters();
        getOptionalParameters();
    }

    private void getMandatoryParameters() {
        formId = getMandatoryProperty("bulkloader.formId");
        checkCustomer = getMandatoryBooleanProperty("bulkloader.checkCustomer");
        userId = getMandatoryProperty("bulkloader.userId");
    }

    private boolean getMandatoryBooleanProperty(String key) {
        String value = getMandatoryProperty(key);
        return getBooleanValue(key, value);
    }

    private boolean getBooleanValue(String key, String stringValue) {
        // Comparison ignores case: "y" or "Y" gives true, "n" or "N" gives false, and anything
        // else, such as "yes" or "true", throws.
        if ("Y".equalsIgnoreCase(stringValue)) {
            return true;
        } else if ("N".equalsIgnoreCase(stringValue)) {
            return false;
        } else {
            throw new ParameterException(String.format("Invalid value ('%s') given for property '%s'. Allowed are: Y for true or N for false", stringValue, key));
        }
    }

    private void getOptionalParameters() {
        // if no password is given, the default password from the resources is used
        userPassword = getDefaultPasswordFromBvD(getOptionalProperty("bulkloader.userPassword", null));
        // The input directory and charset default to the required command-line values, so they are
        // set even when the property file omits them.
        pathToInputDir = getOptionalProperty("bulkloader.pathToInputDir", defaultInputDir);
        pathToBvdBoDir = getOptionalProperty("bulkloader.pathToBvdBoDir", null);
        charSet = getOptionalProperty("bulkloader.charset", defaultCharset);
        showLogOnScreen = getOptionalBooleanProperty("bulkloader.showLogOnScreen", false);
        multipleDatabaseId = getOptionalProperty("bulkloader.multipleDatabaseId", null);
    }

    private boolean getOptionalBooleanProperty(String key, boolean defaultValue) {
        // The boolean default is turned into "Y" or "N" so it passes through the same validation
        // as a value read from the file.
        String value = getOptionalProperty(key, defaultValue ? "Y" : "N");
        return getBooleanValue(key, value);
    }

    private String getOptionalProperty(String key, String defaultValue) {
        // A key present with only whitespace behaves as if it were absent. For example, "  "
        // yields defaultValue, while " /data " yields "/data".
        String value = trimValue(properties.getProperty(key));
        if (value != null) {
            return value;
        } else {
            if (defaultValue == null) {
                return null;
            } else {
                return defaultValue;
            }
        }
    }

    private String getMandatoryProperty(String key) throws ParameterException {
        String value = trimValue(properties.getProperty(key));
        // A null here covers both a missing key and a blank value, since trimValue maps blank text
        // to null.
        if (value == null) {
            throw new ParameterException(String.format("Mandatory property '%s' empty or not found in file %s", key, propFileName));
        }
        return value;
    }

    private String trimValue(String value) {
        // Blank text becomes null; anything else is returned trimmed, e.g. " Y " becomes "Y".
        if (value != null && value.trim().length() == 0) {
            return null;
        }
        return value == null ? value : value.trim();
    }

    private void loadFromPropertyFile() {
        // A new Properties is created on each call. Properties.load on a byte stream reads the
        // file as ISO 8859-1 text.
        properties = new Properties();
        InputStream input = null;
        try {
            input = new FileInputStream(propFileName);

            properties.load(input);
        } catch (IOException ex) {
            logger.error(String.format("Error loading properties from file %s", propFileName), ex);
        } finally {
            // The stream is closed in finally whether or not loading succeeded; a failure to close
            // is only logged.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    logger.error(String.format("Unable to close stream of property file %s", propFileName), e);
                }
            }
        }
    }

    private void initializationFiles() throws ParameterException {
        // pathToBvdBoDir may be null here, which is always the case for loads started from an
        // export.
        files = new BulkLoaderFiles(pathToInputDir, pathToBvdBoDir);
    }


    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getFormId() {
        return formId;
    }

    public boolean isCheckCustomer() {
        return checkCustomer;
    }

    public String getUserId() {
        return userId;
    }

    public String getCharSet() {
        return charSet;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public String getPathToBvdBoDir() {
        return pathToBvdBoDir;
    }

    public String getMultipleDatabaseId() {
        return multipleDatabaseId;
    }

    public String getPathToInputDir() {
        return pathToInputDir;
    }

    public BulkLoaderFiles getFiles() {
        return files;
    }

    private void dump() {
        // Skips all message formatting when info logging is disabled.
        if (!logger.isInfoEnabled()) {
            return;
        }
        logger.info(String.format("client:             %s", client));
        logger.info(String.format("propFilePath:       %s", propFileName));
        logger.info(String.format("formId:             %s", formId));
        logger.info(String.format("checkCustomer:      %b", checkCustomer));
        logger.info(String.format("userId:             %s", userId));
        // The password itself is never logged, only whether one is present.
        logger.info(String.format("userPassword:       %s", userPassword != null ? "<set>" : "<not set>"));
        logger.info(String.format("pathToInputDir:     %s", pathToInputDir));
        logger.info(String.format("pathToBvdBoDir:     %s", pathToBvdBoDir));
        logger.info(String.format("charSet:            %s", charSet));
        logger.info(String.format("showLogOnScreen:    %b", showLogOnScreen));
        logger.info(String.format("multipleDatabaseId: %s", multipleDatabaseId));
    }

}
