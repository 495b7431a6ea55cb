/*
 * Servlet filter that runs a third-party report for the request and sends its bytes as the
 * response. doFilter reads the report name and customer number from the current RequestContext and
 * builds the report configuration. It hands that configuration to ThirdPartyReportHandler through
 * ThirdPartyReportData, checks the result, and writes it out with a content-disposition header.
 * The chain is not continued, so this filter produces the whole response. The current report and
 * error flag live in instance fields, which is why doFilter is synchronized and requests through
 * one filter instance run one at a time.
 */
package com.teldemex.sironkyc.thirdpartyreport;

import com.teldemex.sironkyc.util.EmptyChecker;
import com.teldemex.wcf.controller.RequestContext;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.NoSuchElementException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * Filter that runs a third party report and writes its result to the response
 */
public class ThirdPartyReportFilter implements Filter{


	private ThirdPartyReportCustomer report = null;
	private boolean isError = false;
	private static final Logger logger = Logger.getLogger(ThirdPartyReport.class);

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {

	}

	private void initialization(RequestContext requestContext){
		logger.debug("Initialization of request");
		// Parameters come from RequestContext, not from the ServletRequest passed to doFilter.
		String reportName = requestContext.getParameter("reportNameInput");
		String custNo = requestContext.getParameter("reportCustNo");

		// A missing parameter ends the request with NoSuchElementException before any process is
		// started.
		if(EmptyChecker.isEmpty(reportName)){
			throw new NoSuchElementException("reportNameInput is empty");
		}

		if(EmptyChecker.isEmpty(custNo)){
			throw new NoSuchElementException("reportCustNo is empty");
		}

		report = new ThirdPartyReportCustomer(reportName, custNo);
		logger.debug(String.format("Initialization parameters are %s", report));
	}


	@Override
	public synchronized void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {
		logger.debug("Start third party report");
		initialization(RequestContext.instance());
		ThirdPartyReportResult webserviceResult = startThirdPartyReport();

		HttpServletResponse resHttp = (HttpServletResponse) res;
		// The header is set inside getReportResult, before the body is written, because headers
		// can no longer change once output is committed.
		byte[] result = getReportResult(webserviceResult, resHttp);
		writeRequest(result, resHttp);
		logger.debug("Finish third party report");
	}

	private void writeRequest(byte[] result, HttpServletResponse res) {
		try {
			ServletOutputStream output = res.getOutputStream();
			output.write(result);
		} catch (IOException e) {
			logger.error("Unkown error, could not write request stream");
		}
	}

	private byte[] getReportResult(ThirdPartyReportResult webserviceResult, HttpServletResponse res) {
		logger.debug("Parse webservice result");

		setError(webserviceResult);
		// The handler reports failures as a negative return code with exception text, for example
		// -200, which becomes a RuntimeException here.
		if(isError){
			String exceptionText = webserviceResult.getExceptionText();
			logger.error(String.format("An error occured %s ", exceptionText));
			throw new RuntimeException(exceptionText);
		}

		logger.debug("Parse webservice result successful");
		return successResult(webserviceResult, res);
	}

	private byte[] successResult(ThirdPartyReportResult webserviceResult, HttpServletResponse res) {
		logger.debug("Convert result to byte array");

		try {
			ByteArrayInputStream inputStream = new ByteArrayInputStream(webserviceResult.getResult());
			byte[] result = IOUtils.toByteArray(inputStream);
			setFileDownloadName(webserviceResult, res);
			logger.debug("Converting successful");
			return result;
		} catch (IOException err) {
			logger.debug(String.format("Couldn't convert %s ", err));
		}

		return null;
	}

	private void setFileDownloadName(ThirdPartyReportResult webserviceResult, HttpServletResponse res) {
		// For report RPT and a result file ending in .pdf the header value is inline;
		// filename="RPT.pdf", and inline asks the browser to display the file rather than save it.
		String fileName = String.format("inline; filename=\"%s\"", report.getReportName()+webserviceResult.getDocumentType());
		res.setHeader("content-disposition", fileName);
	}

	private void setError(ThirdPartyReportResult webserviceResult) {
		isError = checkError(webserviceResult);
	}

	private boolean checkError(ThirdPartyReportResult webserviceResult) {
		// A null result or any negative return code counts as failure; zero and positive codes
		// count as success.
		return webserviceResult == null || webserviceResult.getReturnCode() < 0;
	}

	private ThirdPartyReportResult startThirdPartyReport() {
		logger.debug("Start third party reports");
		ThirdPartyReportData reportData = new ThirdPartyReportData(report);
		ThirdPartyReportHandler handler = new ThirdPartyReportHandler(reportData);
		ThirdPartyReportResult result = handler.startRoutine();
		return result;
	}

	@Override
	public void destroy() {

	}
}
