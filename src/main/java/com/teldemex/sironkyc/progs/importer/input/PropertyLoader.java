/*
 * Loads a Properties object from a file path. Read and close errors are only logged, so a missing
 * or unreadable file yields empty or partial properties rather than an exception. The stream is
 * closed in finally on every path where it was opened.
 */
package com.teldemex.sironkyc.progs.importer.input;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * This class provides a static method to load properties from property file.
 */
public class PropertyLoader {
	private static final Logger logger = Logger.getLogger(PropertyLoader.class);

	public static Properties load(String propertyFileName) {
		Properties properties = new Properties();
		InputStream input = null;

		try {
			input = new FileInputStream(propertyFileName);
			properties.load(input);
		} catch (IOException exception) {
			logger.error(String.format("Error loading properties from file %s", propertyFileName), exception);
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					logger.error(String.format("Unable to close stream of property file %s", propertyFileName), e);
				}
			}
		}
		// With a missing file this is empty, and InputProperties then fails on its first mandatory
		// key.
		return properties;
	}
}
