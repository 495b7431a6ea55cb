/*
 * Runs a report script as an external process, then polls the output directory for a file named
 * with the run's prefix. The polling stops when the file appears or when the timeout, counted from
 * the run's start timestamp, expires. startRoutine chains executeReportCommand, getResult and
 * convertResult, and turns any exception on the way into a result carrying the general error code
 * and the message. The found file is read fully into memory, and its extension becomes the
 * document type.
 */
package com.teldemex.sironkyc.thirdpartyreport;

import com.teldemex.tbutils.proc.ProcessManager;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.tbutils.siron.SironDateTime;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 * Runs the command line string built from ThirdPartyReportData
 * and waits until the result file is available or the timeout is reached
 */
public class ThirdPartyReportHandler {

	private ThirdPartyReportData reportdata;

	/**
	 * Negative codes are what ThirdPartyReportFilter treats as failure.
	 */
	private static final int ERROR_THIRDPARTYREPORT_GENERAL = -200;
	/**
	 * Read once when the class loads, in milliseconds; it is both the poll interval and the value
	 * passed to ProcessManager.
	 */
	private static final int SLEEP_DURATION = Resources.instance().getOptionalInteger("thirdpartyreports.sleep", 5000);

	private final static Logger logger = Logger.getLogger(ThirdPartyReportHandler.class);

	public ThirdPartyReportHandler(ThirdPartyReportData report) {
		this.reportdata = report;
	}

	/**
	 *
	 * Starts the routine, call executable scripts from command line by giving parameters and starting the execution
	 * Reads output file from a given directory,
	 *
	 * @return the result in ThirdPartyReportResult object. Contain file, string or string representation of error
	 */
	public ThirdPartyReportResult startRoutine() {
		// This empty result receives the error details if any step throws; on success it is
		// replaced by the converted one.
		ThirdPartyReportResult result = new ThirdPartyReportResult();
		logger.debug("Start third party report routine");
		try {
			executeReportCommand();

			File resultFile = getResult();
			result = convertResult(resultFile);
			logger.debug("End third party report routine");
		} catch (Exception e) {
			setErrorResultMessage(result, e);
		}

		return result;
	}

	private void setErrorResultMessage(ThirdPartyReportResult result, Exception e) {
		result.setReturnCode(ERROR_THIRDPARTYREPORT_GENERAL);
		result.setErrorText(e.getMessage());
		result.setExceptionText(e.getMessage());
		logger.error(result.getExceptionText(),e);
	}

	private void executeReportCommand() throws IOException, IllegalStateException {
		// Building the command string validates the parameters, so a blank value aborts here
		// before any process starts; the string itself is only logged.
		String command = reportdata.createExecuteCommand();
		logger.info(String.format("Executing command: %s", command));

		Process p = null;

		// The arguments are passed as an array without a shell, so the customer number needs no
		// quotes and spaces in it stay within one argument.
		p = Runtime.getRuntime().exec(createExecuteArguments());

		ProcessManager pm = new ProcessManager(logger);
		int retCode = pm.manageProcess(p, SLEEP_DURATION);
		// Only -1 is treated as a timeout; other return codes of the process are not inspected.
		if (retCode == -1) {
			throw new IllegalStateException("Timeout occurred during third party report.");
		}

		logger.info("Process finished");
	}

	private String[] createExecuteArguments() {
		ThirdPartyReportCustomer report = reportdata.getReport();
		return new String[] { report.getExecutionFile(), report.getClientId(), report.getCustomerNo(),
				report.getReportName(), reportdata.getTimestamp(), report.getOutputPath() };
	}

	private File getResult() throws IllegalStateException, ParseException, InterruptedException, FileNotFoundException {

		logger.debug("Get file result");

		boolean foundResultFile = false;

		// Each pass searches once and then sleeps; with the default 30 s timeout and 5000 ms sleep
		// that allows about six searches, fewer if the process run already used part of the
		// window.
		while (!isTimeOutReached()) {

			if (!foundResultFile) {
				File resultFile = searchFileInDirectory();
				if (resultFile != null) {
					return resultFile;
				}

				logger.info(String.format("Wait for result %d ms.",SLEEP_DURATION));
				Thread.currentThread();
				// Sleep some milliseconds
				Thread.sleep(SLEEP_DURATION);
			}
		}

		// Reaching the deadline without a match ends in FileNotFoundException, which startRoutine
		// turns into the error result.
		throw new FileNotFoundException("File not found during timeout interval");
	}

	private ThirdPartyReportResult convertResult(File resultFile) throws IOException {
		logger.debug("Covert file to Webservice result");
		ThirdPartyReportResult result = new ThirdPartyReportResult();
		byte[] reportResult = convertFileToByteArray(resultFile);
		result.setDocumentType(parseDocTypeFromFile(resultFile));
		result.setResult(reportResult);
		logger.debug("Result converted");

		return result;
	}

	private String parseDocTypeFromFile(File resultFile) {

		if (resultFile != null) {
			String name = resultFile.getName();
			// For report.pdf this returns ".pdf" including the dot; a name without a dot yields a
			// single space.
			int lastIndexOf = name.lastIndexOf('.');

			if (lastIndexOf >= 0) {
				return name.substring(lastIndexOf);
			} else {
				return " ";
			}
		}
		return null;
	}

	private byte[] convertFileToByteArray(File file) throws IOException {
		logger.debug("Converting file to byte");
		return FileUtils.readFileToByteArray(file);
	}

	private boolean isTimeOutReached() throws ParseException {
		logger.debug("Check if timeout is reached");

		// The deadline is the parsed start timestamp plus the timeout in milliseconds, recomputed
		// on each check, so time spent running the process counts against it.
		Date convertSironDateToDate = SironDateTime.convertSironTimestampToDate(reportdata.getTimestamp());
		Calendar startDate = Calendar.getInstance();
		startDate.setTime(convertSironDateToDate);
		startDate.add(Calendar.MILLISECOND, reportdata.getTimeout());
		Date timeOutDate = startDate.getTime();

		boolean hasStarted = new Date().after(timeOutDate);

		if (hasStarted) {
			logger.debug("Timeout interval is reached");
		} else {
			logger.debug("Timeout interval is not reached");
		}
		return hasStarted;
	}

	private File searchFileInDirectory() throws IllegalStateException {
		String outputPath = reportdata.getReport().getOutputPath();
		logger.debug(String.format("Search in directory for output file. Output path: %s", outputPath));
		File resultFileDirectory = new File(outputPath);
		// A missing output directory fails at once instead of waiting for the timeout.
		if(!resultFileDirectory.exists()){
			throw new IllegalStateException(String.format("Output path doesn't exits: %s ",outputPath));
		}

		File[] filesInDirectory = resultFileDirectory.listFiles();

		for (File file : filesInDirectory) {
			String fileName = file.getName();
			// Matching is by the prefix clientId + customerNo + reportName + timestamp, so an
			// extension or suffix added by the script still matches; if several files match, the
			// first in listing order is returned, and that order is not defined.
			if (fileName.startsWith(reportdata.getResultFileName())) {
		        logger.info(String.format("Output file %s found", fileName));
				return file;
			}
		}

		return null;
	}
}
