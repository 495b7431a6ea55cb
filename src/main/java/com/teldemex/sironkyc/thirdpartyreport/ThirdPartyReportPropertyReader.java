package com.teldemex.sironkyc.thirdpartyreport;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * Reads the thirdpartyreports.properties resource line by line, not as a Java properties file.
 * Each non-blank line not starting with "#" holds report name, program call and output path, separated by
 * "|".
 */
public class ThirdPartyReportPropertyReader {
	public static final String KEY_PROGRAM = "program";
	public static final String KEY_OUTPUT_PATH = "output";
	public static final String TPR_PROPERTIES = "thirdpartyreports.properties";
	public static final String DELIMITER = "\\|";
	private static final Logger logger = Logger.getLogger(ThirdPartyReportPropertyReader.class);
	
	/**
	 * Re-reads the whole resource on every call. Returns null when no line names this report.
	 */
	public static Properties readReport(String reportName) {
		return readAllReports().get(reportName);
    }
	
	public static Map<String, Properties> readAllReports() {
		logger.debug("Start reading report information");
		
		BufferedReader reader = null;
		Map<String, Properties> reportInformations = new HashMap<>();
		try {
			// The name is resolved relative to the package of ThirdPartyReport. A missing resource
			// yields an empty map that cannot be modified.
			InputStream is = ThirdPartyReport.class.getResourceAsStream(TPR_PROPERTIES);
			if (is == null) {
				logger.debug(TPR_PROPERTIES + " is not available");
				return Collections.emptyMap();
			}
			
			reader = new BufferedReader(new InputStreamReader(is));
			
			String line = "";
			
			while (line != null) { 
				line = reader.readLine();
				if (line != null && !line.trim().isEmpty() && !line.startsWith("#")) {
					// field 0 = report name, field 1 = program call, field 2 = output path
					String[] splittedLine = line.split(DELIMITER);
					// Every non-blank line not starting with "#" must have at least three fields. A later
					// line with the same report name replaces the earlier one.
					String reportName = splittedLine[0];
					String executionFile = splittedLine[1];
					String outputPath = splittedLine[2];
					
					Properties props = new Properties();
					props.put(KEY_PROGRAM, executionFile);
					props.put(KEY_OUTPUT_PATH, outputPath);
					
					reportInformations.put(reportName, props);
				}
			}
			logger.debug("End reading report information");
		} catch (FileNotFoundException e) {
			logger.error("Internal file '" + TPR_PROPERTIES + "' not found.");
		} catch (IOException e) {
			logger.error("Could not read internal file '" + TPR_PROPERTIES + "'");
		} finally {
			IOUtils.closeQuietly(reader);
		}
		
		// After an IOException, the entries read up to that point are still returned.
		return reportInformations;
	}
}
