/*
 * Parses the four required options (client, property file, default input dir, default charset)
 * from the argument array into fields via JCommander, then logs them. The input-dir and charset
 * values serve as fallbacks when the property file leaves those keys out.
 */
package com.teldemex.sironkyc.progs.importer.input;

import com.beust.jcommander.JCommander;
import com.beust.jcommander.Parameter;

public class InputCommandLineParameters {
	/**
	 * Option names, shared by the annotations below and usable by callers building argument
	 * arrays.
	 */
	public static final String PARAM_CLIENT = "-client";
	public static final String PARAM_PROP_FILE_NAME = "-propFileName";
	public static final String PARAM_DEFAULT_INPUT_DIR = "-defaultInputDir";
	public static final String DEFAULT_CHARSET = "-defaultCharset";

	@Parameter(names = PARAM_CLIENT, description = "Client id", required = true)
	private String client;

	@Parameter(names = PARAM_PROP_FILE_NAME, description = "Property file name", required = true)
	private String propFileName;

	@Parameter(names = PARAM_DEFAULT_INPUT_DIR, description = "Default input path", required = true)
	private String defaultInputDir;

	@Parameter(names = DEFAULT_CHARSET, description = "Default file character set", required = true)
	private String defaultCharset;

	public InputCommandLineParameters(String... args) {
		// JCommander fills the annotated fields and throws ParameterException if any required
		// option is missing, so logging only happens after a successful parse.
		new JCommander(this, args);
		dumpParameters();
	}

	/**
	 * Null values appear as "<not set>" through ParameterLogger.
	 */
	public void dumpParameters() {
		ParameterLogger parameterLogger = new ParameterLogger("Importer Command Line Parameters");

		parameterLogger.log("client", client);
		parameterLogger.log("propFileName", propFileName);
		parameterLogger.log("defaultInputDir", defaultInputDir);
		parameterLogger.log("defaultCharset", defaultCharset);
	}

	public String getClient() {
		return client;
	}

	public String getDefaultCharset() {
		return defaultCharset;
	}

	public String getPropFileName() {
		return propFileName;
	}

	public String getDefaultInputDir() {
		return defaultInputDir;
	}

}
