/*
 * Holds the inputs of one third-party report run: the report configuration, a start timestamp
 * taken at construction and a timeout in milliseconds. From them it derives the command text and
 * the expected result file name. Every derived value first runs parametersValid, so a blank client
 * id, customer number, executable, report name, output path or timestamp stops with
 * IllegalStateException. ThirdPartyReportHandler uses the timestamp both as a command argument and
 * as the start of its timeout window.
 */
package com.teldemex.sironkyc.thirdpartyreport;

import com.teldemex.sironkyc.util.EmptyChecker;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.tbutils.siron.SironDateTime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Contains all data who is necessary to create the third party report
 */
public class ThirdPartyReportData {

	private ThirdPartyReportCustomer report;
	private String timestamp = "";

	private int timeout = 0;

	private static final String FILESEPARATOR = System.getProperty("file.separator");
	public static final Logger logger = Logger.getLogger(ThirdPartyReportData.class);

	/**
	 * ThirdPartyReportData constructor. The given report will be merged with
	 * this data model
	 *
	 * @param report - third party report routine configuration
	 */
	public ThirdPartyReportData(ThirdPartyReportCustomer report) {
		this.report = report;
		// The resource value is in seconds, so the default 30 becomes 30000 milliseconds.
		this.timeout = Resources.instance().getOptionalInteger("kyc.webservice.timeout", 30) * 1000;
		// Taken here, before the handler launches the process; the same value names the result
		// file and starts the wait window.
		this.timestamp = SironDateTime.getSironTimestamp();
	}

	public ThirdPartyReportCustomer getReport() {
		return report;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * All data to create the executable command line string
	 *
	 * @return the console command/string
	 */
	public String createExecuteCommand() {
		// For executable run.sh, client 01, customer 4711, report RPT, timestamp T and output path
		// /out the result is run.sh 01 "4711" RPT T /out; only the customer number is quoted, and
		// the handler only logs this string.
		parametersValid();

		StringBuffer buffer = new StringBuffer();
		buffer.append(report.getExecutionFile());
		buffer.append(" ");
		buffer.append(report.getClientId());
		buffer.append(" ");
		buffer.append("\"").append(report.getCustomerNo()).append("\"");
		buffer.append(" ");
		buffer.append(report.getReportName());
		buffer.append(" ");
		buffer.append(getTimestamp());
		buffer.append(" ");
		buffer.append(report.getOutputPath());
		return buffer.toString();
	}

	/**
	 * Absolute path of the result file
	 *
	 * @return outputPath + clientId + customerNo + reportName + timestamp
	 */
	public String getAbsoluteResultPath() {
		parametersValid();

		StringBuffer buffer = new StringBuffer();
		String outputPath = report.getOutputPath();
		buffer.append(outputPath);
		// The separator is added only when missing, so /out and /out/ both give /out/014711RPTT
		// for the values above.
		if (!outputPath.endsWith(FILESEPARATOR)) {
			buffer.append(FILESEPARATOR);
		}
		buffer.append(report.getClientId());
		buffer.append(report.getCustomerNo());
		buffer.append(report.getReportName());
		buffer.append(getTimestamp());
		String absoluteResultPath = buffer.toString();
		return absoluteResultPath;
	}

	/**
	 * Same concatenation without the directory; the handler matches it as a prefix, so a file with
	 * an added extension is still found.
	 */
	public String getResultFileName(){
		parametersValid();

		StringBuffer buffer = new StringBuffer();
		buffer.append(report.getClientId());
		buffer.append(report.getCustomerNo());
		buffer.append(report.getReportName());
		buffer.append(getTimestamp());
		String fileName = buffer.toString();
		return fileName;
	}

	/**
	 * Checks the parameters who are necessary to call the third party report to
	 * get the result
	 */
	private void parametersValid() throws IllegalStateException {
		String errMsg = "Mandatory parameters are not valid. ";

		// A value made only of spaces counts as empty, and the first blank value aborts with the
		// full parameter dump in the message.
		List<String> checkThisObjects = new ArrayList<String>(Arrays.asList(
				report.getClientId(), report.getCustomerNo(),
				report.getExecutionFile(), report.getReportName(),
				report.getOutputPath(), timestamp));

		for (String toCheck : checkThisObjects) {

			if (EmptyChecker.isEmptyAfterTrim(toCheck)) {
				// toString also writes a debug log entry, so each failed check logs the parameters
				// once more.
				throw new IllegalStateException(errMsg + toString());
			}
		}
	}

	/**
	 * String representation of this object. Could be used for logging
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("Parameters are: ");
		buffer.append("Client Id: " + report.getClientId());
		buffer.append("Customer number: " + report.getCustomerNo());
		buffer.append("Path: " + report.getExecutionFile());
		buffer.append("Report name: " + report.getReportName());
		buffer.append("Start timestamp: " + timestamp);
		buffer.append("Result output path: " + report.getOutputPath());
		String parameters = buffer.toString();
		// Because logging happens here, every toString call, including those inside exception
		// messages and formatted log text, emits this debug line.
		logger.debug("Parameters are: " + parameters);
		return parameters;
	}
}
