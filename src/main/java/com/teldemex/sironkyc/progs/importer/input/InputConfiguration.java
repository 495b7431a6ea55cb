/*
 * Merges command-line options and property-file settings behind InputConfigurationParameters. The
 * constructor keeps a fixed order: parse arguments, check that the property file exists, load
 * properties, check that the input directory exists, then set the static fields of
 * OfflineKYCParameter. That last step includes the institution language read from the database.
 * Each failed check prints its message and throws ParameterException, so a returned instance
 * always had an existing property file and input directory.
 */
package com.teldemex.sironkyc.progs.importer.input;

import com.beust.jcommander.ParameterException;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.GwgInst;
import com.teldemex.sironkyc.progs.loadcustomerdata.OfflineKYCParameter;

import java.io.File;

import javax.persistence.EntityManager;
import com.teldemex.sironkyc.util.KYCConstants;

public class InputConfiguration implements InputConfigurationParameters {

	private InputProperties inputProperties;
	private InputCommandLineParameters inputParameters;

	public InputConfiguration(String... args) {
		inputParameters = new InputCommandLineParameters(args);
		// Checked before loading because PropertyLoader only logs a missing file and returns empty
		// properties.
		throwExceptionIfPropertyFileNotFound();

		inputProperties = new InputProperties(inputParameters);
		throwExceptionIfInputDirectoryNotFound();

		setupOffLineContextParameter();
	}

	private void throwExceptionIfInputDirectoryNotFound() {
		// The path comes from the property file or, if absent, the -defaultInputDir option.
		File inputDir = new File(inputProperties.getPathToInputDir());
		if (!inputDir.exists()) {
			throwParameterException(
					String.format("Input directory for Importer not found, please re-check: %s", inputDir.getAbsolutePath()));
		}
	}

	/**
	 * The message goes to the console as well as into the exception.
	 */
	private void throwParameterException(String message) {
		System.out.println(message);
		throw new ParameterException(message);
	}

	private void throwExceptionIfPropertyFileNotFound() {
		File propFile = new File(inputParameters.getPropFileName());
		if (!propFile.exists()) {
			throwParameterException(
					String.format("Importer property file not found, please re-check: %s", propFile.getAbsolutePath()));
		}
	}

	@Override
	public String getClient() {
		return inputParameters.getClient();
	}

	@Override
	public String getPathToInputDir() {
		return inputProperties.getPathToInputDir();
	}

	@Override
	public String getFileEncoding() {
		return inputProperties.getCharSet();
	}

	@Override
	public int getBlockSize() {
		return inputProperties.getBlockSize();
	}

	@Override
	public boolean isCheckCustomer() {
		return inputProperties.isCheckCustomer();
	}

	@Override
	public String getFormId() {
		return inputProperties.getFormId();
	}

	@Override
	public boolean isSimulation() {
		return inputProperties.isSimulation();
	}

	/**
	 * Writes static fields, so this affects global state for the whole process and needs
	 * inputProperties already loaded.
	 */
	private void setupOffLineContextParameter() {
		OfflineKYCParameter.multiDBId = inputProperties.getMultipleDatabaseId();
		OfflineKYCParameter.clientID = inputParameters.getClient();
		OfflineKYCParameter.userName = inputProperties.getUserId();

		try {
			OfflineKYCParameter.instLanguage = getInstitutLanguage(inputParameters.getClient());
		} catch (BusinessException e) {
			// A database lookup failure is turned into a ParameterException, stopping
			// construction.
			throwParameterException(String.format("Unable to retrieve language from GWGINST for client %s",
					inputParameters.getClient()));
		}

	}

	/**
	 * Reads the GwgInst row keyed by the client, KYCConstants.HISTBIS, 'J' and "P" inside a
	 * transaction for that client; returns its Sprache, or "en" when no row exists.
	 */
	private String getInstitutLanguage(String client) throws BusinessException {
		return TransactionManager.getInstance(client).execute(new Transaction<String>() {
			@Override
			public String perform(EntityManager entityManager) throws BusinessException {
				GwgInst find = entityManager.find(GwgInst.class,
						new GwgInst.ID(client, KYCConstants.HISTBIS, 'J', "P"));
				if (find != null)
					return find.getSprache();
				return "en";
			}
		});
	}

	@Override
	public boolean isSplitLastnameToFirstName() {
		return inputProperties.isSplitLastnameToFirstName();
	}
}
