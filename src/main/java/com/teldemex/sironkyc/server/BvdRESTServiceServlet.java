/*
 * Answers GET requests for BvD data. The request's servlet path, path info and query string go to
 * a ServiceFinder, which picks a BvdService, and that service's result is written back with status
 * 200. The result's runtime type picks the writer: relations and customer results become JSON
 * built by BvdResultWriter, and the HTML path writes a result's info text. A BvdServiceException
 * from the lookup or from the result is logged and becomes a 500 response whose JSON body also
 * comes from BvdResultWriter.
 */
package com.teldemex.sironkyc.server;

import com.teldemex.sironkyc.bvd.rest.BvdCustomerResult;
import com.teldemex.sironkyc.bvd.rest.BvdFieldInfoResult;
import com.teldemex.sironkyc.bvd.rest.BvdHtmlResult;
import com.teldemex.sironkyc.bvd.rest.BvdInfoResult;
import com.teldemex.sironkyc.bvd.rest.BvdRelationsResult;
import com.teldemex.sironkyc.bvd.rest.BvdResult;
import com.teldemex.sironkyc.bvd.rest.BvdResultWriter;
import com.teldemex.sironkyc.bvd.rest.BvdService;
import com.teldemex.sironkyc.bvd.rest.BvdServiceException;
import com.teldemex.sironkyc.bvd.rest.BvdServiceNotFoundException;
import com.teldemex.sironkyc.bvd.rest.ServiceFinder;

import java.io.IOException;

import javax.json.JsonObject;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
public class BvdRESTServiceServlet extends HttpServlet {

	private static final String APPLICATION_JSON_TYPE = "application/json;charset=UTF-8";
	private static final String APPLICATION_HTML_TYPE = "text/html;charset=UTF-8";
	private static final Logger logger = Logger.getLogger(BvdRESTServiceServlet.class);
	
	public BvdRESTServiceServlet() { }

	
	@Override
    protected void doGet(HttpServletRequest request, 
            HttpServletResponse response)  throws ServletException, IOException {
	
		logger.info("BvD REST request received.");
		
		BvdService service = null;
		
		// Lookup and execution share one try block, so a failure in either produces the same 500
		// JSON error instead of a partial success.
		try {
			service = getService(request);
			sendOkResponse(response, service.getResult());
		} catch (BvdServiceException e) {
			logger.error("BvD REST request error.", e);
			sendErrorResponse(response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e);
		}
		
		logger.info("BvD REST request processed.");
	}
	
	
	private BvdService getService(HttpServletRequest req) throws BvdServiceNotFoundException {
		
		String servletPath = req.getServletPath();
		String pathInfo = req.getPathInfo();
		String queryString = req.getQueryString();
		
		return new ServiceFinder().find(servletPath, pathInfo, queryString);
	}

	private void sendOkResponse(HttpServletResponse response, BvdResult result) throws IOException {

		// The status is set before any body is written, because writing and closing the writer
		// commits the response.
		response.setStatus(HttpServletResponse.SC_OK);
		
		// Dispatch goes by instanceof in a fixed order, and any result matching none of the first
		// three checks is cast to BvdCustomerResult. A new result type therefore needs its own
		// branch here, or that cast throws a ClassCastException.
		if (result instanceof BvdInfoResult)
			sendOkResponse(response, (BvdInfoResult) result);
		else if (result instanceof BvdFieldInfoResult)
			sendOkResponse(response, (BvdFieldInfoResult) result);
		else if (result instanceof BvdRelationsResult)
			sendOkResponse(response, (BvdRelationsResult) result);
		else
			sendOkResponse(response, (BvdCustomerResult) result);
	}
	
	private void sendOkResponse(HttpServletResponse response, BvdHtmlResult result) throws IOException {
		sendHtmlResponse(response, result.getInfo());
	}
	
	private void sendOkResponse(HttpServletResponse response, BvdCustomerResult result) throws IOException {
		setJsonResponse(response, new BvdResultWriter().writeCustomer(result));
	}

	private void sendOkResponse(HttpServletResponse response, BvdRelationsResult result) throws IOException {
		setJsonResponse(response, new BvdResultWriter().writeRelations(result));
	}
	
	private void sendErrorResponse(HttpServletResponse response, int status, Exception e) throws IOException {
		
		// The status is set first for the same reason as in the OK path: once the body is closed,
		// a later status change no longer reaches the client.
		response.setStatus(status);
		setJsonResponse(response, new BvdResultWriter().writeError(status, e));
	}
	
	private void sendHtmlResponse(HttpServletResponse response, String content) throws IOException {
		
		setResponseBodyContent(response, APPLICATION_HTML_TYPE, content);
	}
	
	private void setJsonResponse(HttpServletResponse response, JsonObject content) throws IOException {
		
		setResponseBodyContent(response, APPLICATION_JSON_TYPE, content.toString());
	}

	private void setResponseBodyContent(HttpServletResponse response, String contentType, String content) 
			throws IOException {
		
		// The content type, with its UTF-8 charset, is set before getWriter is first called,
		// because the writer's encoding is fixed at that moment. Closing the writer afterwards
		// ends the body, so nothing more can be appended.
		response.setContentType(contentType);
		response.getWriter().write(content);
		response.getWriter().close();
	}
}
