/*
 * Builds the export program's settings from command-line arguments and a property file. The
 * constructor lets JCommander fill the two annotated fields, checks that the property file exists,
 * loads it, copies its entries into the public fields with defaults, and then pushes client id,
 * user name and database id into the static fields of OfflineKYCParameter. The steps must run in
 * that order because userName and multiDBId are only known after the properties are assigned. Bad
 * arguments, a missing property file or a missing mandatory property end the JVM with status -1.
 */
package com.teldemex.sironkyc.progs.export;

import com.beust.jcommander.JCommander;
import com.beust.jcommander.Parameter;
import com.beust.jcommander.ParameterException;
import com.teldemex.sironkyc.core.jpa.model.GwgKunde;
import com.teldemex.sironkyc.progs.loadcustomerdata.OfflineKYCParameter;
import com.teldemex.tbutils.crypt.EncryptedString;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

@edu.umd.cs.findbugs.annotations.SuppressWarnings(value="DM_EXIT", justification="Needs to shutdown JVM when using the program")
public class ExportDataConfiguration {
	private static final Logger LOGGER = Logger.getLogger(ExportDataConfiguration.class);

	private static final String TBQEXPORT = "TBQEXPORT";
	/**
	 * Computed once when the class loads, so every instance in one run shares the same fallback
	 * directory: the temp dir plus TBQEXPORT plus a 14-digit timestamp.
	 */
	private static final String TIMESTAMP = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	private static final String BACKUPPATHNAME = System.getProperty( "java.io.tmpdir" ) + System.getProperty("file.separator") + TBQEXPORT + TIMESTAMP;
	private static final String VARIABLE_BEGIN = "${java.io.tmpdir}";
	final String javaTempDirPlaceholder = VARIABLE_BEGIN;

	@Parameter(names = "-clientId", description = "Client id", required = true)
	public String clientId;

	@Parameter(names = "-propFile", description = "Path to property file", required = true)
	public String propFilePath = "";

	public List<String> formId = Collections.emptyList();

	public File outputDirectory;

	public String userName = "demo";

	public File pathToInputDir;

	public String charSet = "UTF-8";

	public String userPass = "gwg";

	public String multiDBId;

	public String lastName;

	public String dateFrom;

	public String dateTo;

	public boolean concatFiles;

	/**
	 * These initial values are also passed back as fallbacks when the matching properties are
	 * read.
	 */
	public int numberOfCustomers = 50;

	public int writeToFileEvery = 20000;

	public int beginOffset = 0;

	public String customerStatus;

	public List<GwgKunde> specificCustomers;

	public String decryptedPassword;

	public Properties properties;

	public ExportDataConfiguration(String... args) {
		LOGGER.info("Reading parameters...");
		try {
			// JCommander fills clientId and propFilePath and throws ParameterException if either
			// required option is missing.
			new JCommander(this, args);
			File propFile = new File(propFilePath);
			if(!propFile.exists()) {
				LOGGER.error("Path to property file is wrong, please re-check:" + propFile);
				// Throwing here sends a wrong path into the same catch block as bad arguments, so
				// both exit the JVM the same way.
				throw new ParameterException("Path to property file is wrong, please re-check");
			}
		} catch (ParameterException e) {
			LOGGER.error("Error reading configuration", e);
			System.err.println(e);
			System.exit(-1);
		}
		properties = loadFromPropertyFile();
		assignPropertiesToFields(properties);
		setOfflineKYCParameters();
		LOGGER.info("Finished parameters...");
	}

	private void assignPropertiesToFields(Properties properties) {
		// The value is split on commas without trimming, so "a, b" yields "a" and " b".
		formId					= getMandatoryPropertyToList(properties, "export.data.formId");
		String mandatoryProperty = getMandatoryProperty(properties, "export.data.outputDirectory");
		mandatoryProperty		= new VariableReplacer(mandatoryProperty).replaceOneVariable();
		// A relative path is resolved against the working directory.
		outputDirectory			= new File(mandatoryProperty).getAbsoluteFile();
		userName				= properties.getProperty("export.data.userName","demo");
		String inputDirString	= properties.getProperty("export.data.inputDirectory", null);
		if((inputDirString != null)) {
			pathToInputDir = new File(inputDirString);
		}
		charSet					= properties.getProperty("export.data.charSet", "UTF-8");
		userPass				= properties.getProperty("export.data.userPassword", "gwg");
		multiDBId				= properties.getProperty("export.data.gwgDbName", null);
		lastName				= properties.getProperty("export.data.searchLastname", null);
		dateFrom				= properties.getProperty("export.data.dateFrom", null);
		dateTo					= properties.getProperty("export.data.dateTo", null);
		// An absent key counts as true, and any value other than "true" in any case turns
		// concatenation off.
		concatFiles				= "true".equalsIgnoreCase(properties.getProperty("export.data.concatFiles", "true"));
		// A non-numeric value makes Integer.valueOf throw NumberFormatException, which is not
		// caught and escapes the constructor.
		numberOfCustomers		= Integer.valueOf(properties.getProperty("export.data.numberOfCustomers",String.valueOf(numberOfCustomers)));
		writeToFileEvery		= Integer.valueOf(properties.getProperty("export.data.writeToFileEvery",String.valueOf(writeToFileEvery)));
		beginOffset				= Integer.valueOf(properties.getProperty("export.data.beginOffset","0"));
		customerStatus			= properties.getProperty("export.data.customerStatus", "all");

		File directory			= outputDirectory;
		// An existing directory is kept, and a missing one is created; if mkdirs fails, for
		// example because the path is a plain file, the temp-dir backup path is used instead, and
		// that directory is not created here.
		if(directory.exists() && directory.isDirectory()) {
			outputDirectory = directory;
		} else if (!directory.mkdirs()) {
			outputDirectory = new File(BACKUPPATHNAME);
		}

		EncryptedString encryptedString = EncryptedString.createInstance(userPass);
		// decryptedPassword is set only when the password is reported as encrypted; otherwise it
		// stays null and userPass is left as read.
		if (encryptedString.isEncryptedByDefault()) {
			decryptedPassword = encryptedString.getContent(false);
		}
	}

	private List<String> getMandatoryPropertyToList(Properties properties, String property) {
		String value = properties.getProperty(property, null);
		if (value == null) {
			LOGGER.error("Missing mandatory property: "+ property);
			// System.exit does not return, so the split below never sees a null value.
			System.exit(-1);
		}
		return Arrays.asList(value.split(","));
	}
	private String getMandatoryProperty(Properties properties, String property) {
		String value = properties.getProperty(property, null);
		if (value == null) {
			LOGGER.error("Missing mandatory property: " + property);
			System.exit(-1);
		}
		return value;
	}

	private Properties loadFromPropertyFile() {
		Properties properties = new Properties();
		InputStream input = null;
		try {
			input = new FileInputStream(propFilePath);
			properties.load(input);
			LOGGER.info("Loaded " + properties.size() + " properties from file....");
		} catch (IOException ex) {
			LOGGER.error("Error loading properties from file", ex);
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					LOGGER.error("Error loading properties from file - stream close",e);
				}
			}
		}
		return properties;
	}

	private void setOfflineKYCParameters() {
		OfflineKYCParameter.clientID = clientId;
		OfflineKYCParameter.instLanguage = "";
		OfflineKYCParameter.userName = userName;
		OfflineKYCParameter.multiDBId = multiDBId;	
	}

	/**
	 * Maps the status text, ignoring case: "checked" gives 2 and "saved" gives 1; anything else,
	 * including the default "all" or null, gives 0.
	 */
	public int getCustomerSearchStatus() {
		if("checked".equalsIgnoreCase(customerStatus)) {
			return 2;
		} else if ("saved".equalsIgnoreCase(customerStatus)) {
			return 1;
		}
		return 0;
	}

	/**
	 * Logs all parameter information to log file.
	 */
	public void logParameters() {
		// getFields returns only public fields, so the private constants and the package-private
		// placeholder field are not logged.
		Field[] fields = this.getClass().getFields();

		for (Field field : fields) {
			try {
				// fields holding the password are only reported as set or not set
				if(field.getName().equals("userPass") || field.getName().equals("decryptedPassword")
						|| field.getName().equals("properties")) {
					String pass = field.get(this) != null ?"set":"not set";
					LOGGER.info(field.getName() + " = " + pass);
				} else {
					LOGGER.info(field.getName() + " = " + field.get(this));									
				}
			} catch (IllegalArgumentException e) {
				LOGGER.error("Error logging parameters", e);
			} catch (IllegalAccessException e) {
				LOGGER.error("Error logging parameters", e);
			}
		}
	}
}
