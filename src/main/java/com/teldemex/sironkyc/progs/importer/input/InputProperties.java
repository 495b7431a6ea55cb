/*
 * Turns the importer property file into typed fields. The file constructor reads mandatory keys
 * first, so a missing one fails before any optional key is read. Optional keys then take defaults
 * from the command line, a constant or Resources, and everything is logged with the password
 * masked. Every value is trimmed, and blank counts as absent. The three-argument constructor plus
 * add() fill the same fields without any file.
 */
package com.teldemex.sironkyc.progs.importer.input;

import com.beust.jcommander.ParameterException;
import com.teldemex.tbutils.res.Resources;

import java.util.Properties;

import org.apache.commons.lang.StringUtils;

public class InputProperties {
	// @formatter:off
	protected static final String CHARSET = "bulkloader.charset";
	protected static final String CHECK_CUSTOMER = "bulkloader.checkCustomer";
	protected static final String FORM_ID = "bulkloader.formId";
	protected static final String MULTIPLE_DATABASE_ID = "bulkloader.multipleDatabaseId";
	protected static final String PATH_TO_BVD_DIR = "bulkloader.pathToBvdBoDir";
	protected static final String PATH_TO_INPUT_DIR = "bulkloader.pathToInputDir";
	protected static final String USER_ID = "bulkloader.userId";
	protected static final String USER_PASSWORD = "bulkloader.userPassword";
	protected static final String BLOCK_SIZE = "bulkloader.blocksize";
	protected static final String SIMULATION = "bulkloader.simulation";
	protected static final String BVD_SPLIT_LASTNAME = "bulkloader.bvd.splitlastname";
	/**
	 * Used when bulkloader.blocksize is absent or blank.
	 */
	private static final int DEFAULT_BLOCK_SIZE = 100;

	protected boolean checkCustomer;
	protected boolean simulation;
	protected String charSet;
	protected String formId;
	protected String multipleDatabaseId;
	protected String pathToBvdBoDir;
	protected String pathToInputDir;
	protected String userId;
	protected String userPassword;
	protected int blockSize;
	/**
	 * Exposed as isSplitLastnameToFirstName; defaults to true when read from a file.
	 */
	protected boolean bvDExtendLastnameToFirstName;

	// utils

	private Properties localProperties;
	private InputCommandLineParameters inputParameters;

	// @formatter:on

	public InputProperties(InputCommandLineParameters inputParameters) {
		this.inputParameters = inputParameters;
		// Properties are loaded and converted during construction, so a bad file surfaces here as
		// ParameterException.
		this.localProperties = PropertyLoader.load(inputParameters.getPropFileName());
		assignPropertiesToFields();
		dumpParameters();
	}

	/**
	 * Takes only the mandatory parameters.
	 *
	 * @param mandatoryFormId
	 * @param mandatoryUserId
	 * @param mandatoryCheckCustomer
	 */
	public InputProperties(String mandatoryFormId, String mandatoryUserId, boolean mandatoryCheckCustomer) {
		this.formId = mandatoryFormId;
		this.userId = mandatoryUserId;
		this.checkCustomer = mandatoryCheckCustomer;
	}

	private void dumpParameters() {
		ParameterLogger parameterLogger = new ParameterLogger("Importer Property File Parameters");

		parameterLogger.log(BLOCK_SIZE, blockSize);
		parameterLogger.log(CHARSET, charSet);
		parameterLogger.log(CHECK_CUSTOMER, String.valueOf(checkCustomer));
		parameterLogger.log(FORM_ID, formId);
		parameterLogger.log(MULTIPLE_DATABASE_ID, multipleDatabaseId);
		parameterLogger.log(PATH_TO_BVD_DIR, pathToBvdBoDir);
		parameterLogger.log(PATH_TO_INPUT_DIR, pathToInputDir);
		parameterLogger.log(SIMULATION, String.valueOf(simulation));
		parameterLogger.log(USER_ID, userId);
		// Only whether a password exists is logged, never its value.
		parameterLogger.log(USER_PASSWORD, (userPassword != null ? "<set>" : "<not set>"));
		parameterLogger.log(BVD_SPLIT_LASTNAME, String.valueOf(bvDExtendLastnameToFirstName));
	}

	private void assignPropertiesToFields() {
		getMandatoryParameters();
		getOptionalParameters();
	}

	private void getMandatoryParameters() {
		formId = getMandatoryProperty(FORM_ID);

		checkCustomer = getMandatoryBooleanProperty(CHECK_CUSTOMER);

		userId = getMandatoryProperty(USER_ID);
	}

	private void getOptionalParameters() {
		// A password missing from the file falls back to the "bulk.user.password" resource, which
		// may itself be null.
		userPassword = getDefaultPasswordFromBvD(getOptionalProperty(USER_PASSWORD, null));

		pathToInputDir = getOptionalProperty(PATH_TO_INPUT_DIR, inputParameters.getDefaultInputDir());

		pathToBvdBoDir = getOptionalProperty(PATH_TO_BVD_DIR, null);

		charSet = getOptionalProperty(CHARSET, inputParameters.getDefaultCharset());

		multipleDatabaseId = getOptionalProperty(MULTIPLE_DATABASE_ID, null);

		// Example: " 250 " is trimmed to 250; absent gives "100" and then 100; "abc" throws
		// ParameterException.
		blockSize = getOptionalProperty(BLOCK_SIZE, DEFAULT_BLOCK_SIZE);

		simulation = getOptionalBooleanProperty(SIMULATION, false);

		bvDExtendLastnameToFirstName = getOptionalBooleanProperty(BVD_SPLIT_LASTNAME, true);
	}

	/**
	 * Returns an optional boolean property if it is "Y" or "N" (ignoring the case).
	 * If key not set then uses default value.
	 * 
	 * @param key          Property name.
	 * @param defaultValue Value to use if key not set.
	 */
	private boolean getOptionalBooleanProperty(String key, boolean defaultValue) {
		// The default is passed in as "Y" or "N" so that an absent key is parsed the same way as a
		// given one.
		String value = getOptionalProperty(key, (defaultValue == true) ? "Y" : "N");

		if (value == null)
			return defaultValue;
		else
			return getBooleanValue(key, value);
	}

	/**
	 * Returns a mandatory boolean property if it is "Y" or "N" (ignoring the case).
	 */
	private boolean getMandatoryBooleanProperty(String key) {
		String value = getMandatoryProperty(key);
		return getBooleanValue(key, value);
	}

	/**
	 * Case-insensitive: "y" gives true, and "n" or blank gives false. Anything else, for example
	 * "yes", throws ParameterException naming the key.
	 */
	private boolean getBooleanValue(String key, String stringValue) {
		if ("Y".equalsIgnoreCase(stringValue)) {
			return true;
		} else if ("N".equalsIgnoreCase(stringValue) || StringUtils.isBlank(stringValue)) {
			return false;
		} else { // there is a non-empty text
			throw new ParameterException(String.format(
					"Invalid value ('%s') given for property '%s'. Allowed are: Y for true or N for false", stringValue,
					key));
		}
	}

	private int getOptionalProperty(String key, int defaultValue) {
		String textValue = getOptionalProperty(key, String.valueOf(defaultValue));
		if (textValue == null) {
			return 0;
		}
		try {
			return Integer.parseInt(textValue);
		} catch (NumberFormatException nfe) {
			throw new ParameterException(String.format(
					"Invalid numeric value ('%s') given for property '%s'. Allowed are only whole numbers", textValue,
					key));
		}
	}

	private String getOptionalProperty(String key, String defaultValue) {
		// Whitespace-only values count as missing, so "key=   " yields the default.
		String value = trimValue(localProperties.getProperty(key));
		if (value == null)
			return defaultValue;
		else
			return value;
	}

	private String getMandatoryProperty(String key) throws ParameterException {
		// Blank values count as missing too, and the message names the key and the property file.
		String value = trimValue(localProperties.getProperty(key));
		if (value == null) {
			throw new ParameterException(
					String.format("Mandatory property '%s' empty or not found in file %s", key, inputParameters.getPropFileName()));
		}
		return value;
	}

	private String trimValue(String value) {
		// Example: "  " gives null and " X " gives "X".
		if (value == null || value.trim().length() == 0)
			return null;
		else
			return value.trim();
	}

	private String getDefaultPasswordFromBvD(String userPass) {
		if (userPass == null || userPass.trim().length() == 0)
			return Resources.instance().getOptionalString("bulk.user.password", null);
		else
			return userPass;
	}

	public String getCharSet() {
		return charSet;
	}

	public String getFormId() {
		return formId;
	}

	public String getPathToBvdBoDir() {
		return pathToBvdBoDir;
	}

	public String getPathToInputDir() {
		return pathToInputDir;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public String getMultipleDatabaseId() {
		return multipleDatabaseId;
	}

	public boolean isCheckCustomer() {
		return checkCustomer;
	}

	public int getBlockSize() {
		return blockSize;
	}

	public boolean isSimulation() {
		return simulation;
	}

	/**
	 * Sets the optional parameters.
	 * 
	 * @return this instance
	 */
	public InputProperties add(String charset, int blockSize, String mdb,
			String bvdDir, String inputDir, String pass, boolean simulate) {
		this.charSet = charset;
		this.blockSize = blockSize;
		this.multipleDatabaseId = mdb;
		this.pathToBvdBoDir = bvdDir;
		this.pathToInputDir = inputDir;
		this.userPassword = pass;
		this.simulation = simulate;

		return this;
	}

	public boolean isSplitLastnameToFirstName() {
		return bvDExtendLastnameToFirstName;
	}

}
