/*
 * Writes a title line and then name/value lines at info level, showing "<not set>" for null
 * strings.
 */
package com.teldemex.sironkyc.progs.importer.input;

import org.apache.log4j.Logger;

public class ParameterLogger {
	private static final Logger logger = Logger.getLogger(ParameterLogger.class);
	String title;

	public ParameterLogger(String title) {
		logger.info(title);
	}

	public void log(String name, String value) {
		logger.info(name + ": " + (value == null ? "<not set>" : value));
	}

	public void log(String name, int value) {
		logger.info(name + ": " + value);
	}
}
