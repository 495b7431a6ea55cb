/*
 * Serves a customer's KYC risks and actions as JSON over GET. doGet first decrypts the
 * X-Authentication-Token header to a user id and answers 401 when the token is missing, can't be
 * decrypted, is malformed or has expired. It then takes the customer id from the last path segment
 * of the request URI, runs a SearchRequestHandler for that user and writes the first result's
 * risks and actions. Any exception during lookup or conversion gives a 500 whose JSON holds the
 * status, message, exception type and stack trace.
 */
package com.teldemex.sironkyc.server;

import com.teldemex.sironkyc.ws.data.KycActions;
import com.teldemex.sironkyc.ws.data.KycRisk;
import com.teldemex.sironkyc.ws.data.ResultData01;
import com.teldemex.sironkyc.ws.db.DbUtils;
import com.teldemex.sironkyc.ws.personsearcher.SearchRequestHandler;
import com.teldemex.tbutils.crypt.Blowfish;
import com.teldemex.tbutils.res.Resources;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URI;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This servlet provides a REST interface to access the customer 
 * analysis results. 
 * 
 * HTTP Method: 
 * GET 
 * 
 * HTTP header: 
 * X-Authentication-Token: encrypted token holding the user id and its creation time
 * 
 * Request URL:
 * the last path segment is the customer id
 * 
 * Response: 
 * 200 with the risks and actions of the customer in JSON format, 
 * 401 if the token is missing or invalid, 
 * 500 on any other error, with the exception details in JSON format
 */
public class RESTServiceServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;
	private static final Logger logger = Logger.getLogger(RESTServiceServlet.class);
	private static final String APPLICATION_JSON_TYPE = "application/json;charset=UTF-8";

	/**
	 * The configured value is in seconds and is converted to milliseconds, so the default 30 gives
	 * 30000 ms. It is read once when the class loads, so a changed setting takes effect only after
	 * the class is loaded again.
	 */
	private static final long AUTH_TOKEN_VALIDITY_PERIOD = 1000 * Resources.instance()
			.getOptionalInteger("kyc.restapi.token.validity.period", 30);

	private static final String AUTH_TOKEN_HEADER = "X-Authentication-Token";

	public RESTServiceServlet() {
	}

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		logger.info("REST request received");

		String userId = getUserId(request.getHeader(AUTH_TOKEN_HEADER));
		if (userId == null) {
			sendErrorResponse(response, HttpServletResponse.SC_UNAUTHORIZED, null);
			return;
		}

		String customerId = getCustomerId(URI.create(request.getRequestURI()));

		try {
			ResultData01 resultData = getCustomerResults(userId, customerId);
			setResponseBodyContent(response, toJSON(resultData));
		} catch (Exception e) {
			logger.error(null, e);
			sendErrorResponse(response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e);
		}
		logger.info("REST request processed");
	}

	private String getUserId(String encryptedToken) throws IOException {

		if (encryptedToken == null)
			return null;

		// token layout: userId:...:creationTimeMillis
		String[] tokenParts;
		try {
			tokenParts = Blowfish.decryptString(encryptedToken).split(":");
		} catch (IOException e) {
			logger.warn("Invalid authentication token: " + e.getMessage());
			return null;
		}
		// The token needs at least three colon-separated parts. Part 0 is returned as the user id
		// only if part 2 passes the age check, so a token that decrypts but is short or expired
		// also ends in null and a 401.
		if (tokenParts.length >= 3 && validateToken(tokenParts[2]))
			return tokenParts[0];

		return null;
	}

	private boolean validateToken(String creationTimeMillis) {

		try {
			long creationTime = Long.parseLong(creationTimeMillis);
			long now = System.currentTimeMillis();

			// Valid only when the creation time lies strictly in the past and is younger than the
			// period. A token created 10000 ms ago passes a 30000 ms period; one created 30000 ms
			// ago, or in the future, fails. A non-numeric value throws NumberFormatException,
			// which the catch turns into false.
			return creationTime < now && now - creationTime < AUTH_TOKEN_VALIDITY_PERIOD;
		} catch (Exception e) {
			logger.warn(null, e);
			return false;
		}
	}

	private String getCustomerId(URI uri) {

		// String.split drops trailing empty strings, so /rest/kyc/4711/ and /rest/kyc/4711 both
		// give 4711, while the path / gives no segments and hence an empty id.
		String[] segments = uri.getPath().split("/");
		if (segments.length == 0)
			return "";

		return segments[segments.length - 1];
	}

	private ResultData01 getCustomerResults(String userId, String customerId)
			throws Exception {

		DbUtils dbUtils = new DbUtils(userId, null);
		SearchRequestHandler handler = new SearchRequestHandler(dbUtils);
		// Only one id is queried, so the first element of the returned array is this customer's
		// result.
		return handler.getResults(new String[] { customerId })[0];
	}
	
	private void setResponseBodyContent(HttpServletResponse response, JSONObject content) throws IOException {

		// The content type is set before getWriter, so the UTF-8 charset applies to the writer;
		// closing the writer ends the body.
		response.setContentType(APPLICATION_JSON_TYPE);
		response.getWriter().write(content.toString());
		response.getWriter().close();
	}

	private void sendErrorResponse(HttpServletResponse response, int status, Exception e) throws IOException {

		response.setStatus(status);
		setResponseBodyContent(response, toJSON(status, e));
	}

	/**
	 * With a null exception, as in the 401 case, the object holds only the status, e.g.
	 * {"status":401}. A JSONException while filling it is logged, and the partly filled object is
	 * still returned.
	 */
	private JSONObject toJSON(int status, Exception exception) {

		JSONObject obj = new JSONObject();

		try {
			obj.put("status", status);

			if (exception != null) {
				obj.put("message", exception.getMessage());
				obj.put("type", exception.getClass().getName());
				obj.put("stackTrace", getStackTrace(exception));
			}
		} catch (JSONException e) {
			logger.error(null, e);
		}

		return obj;
	}

	private String getStackTrace(Throwable t) {

		StringWriter buffer = new StringWriter();
		t.printStackTrace(new PrintWriter(buffer));
		return buffer.toString();
	}

	private JSONObject toJSON(ResultData01 result) throws JSONException {

		JSONObject obj = new JSONObject();
		obj.put("risks", toJSON(result.getRisks()));
		obj.put("actions", toJSON(result.getActions()));
		return obj;
	}

	private JSONArray toJSON(KycRisk[] risks) throws JSONException {

		JSONArray array = new JSONArray();
		for (KycRisk risk : risks)
			array.put(toJSON(risk));
		return array;
	}

	/**
	 * Risk entries use the keys clzz, name and desc, and action entries use rank, name and desc;
	 * these names are what clients receive.
	 */
	private JSONObject toJSON(KycRisk risk) throws JSONException {

		JSONObject obj = new JSONObject();
		obj.put("clzz", risk.getRiskClass());
		obj.put("name", risk.getRiskAbbrev());
		obj.put("desc", risk.getRiskDesc());
		return obj;
	}

	private JSONArray toJSON(KycActions[] actions) throws JSONException {

		JSONArray array = new JSONArray();
		for (KycActions action : actions)
			array.put(toJSON(action));
		return array;
	}

	private JSONObject toJSON(KycActions action) throws JSONException {

		JSONObject obj = new JSONObject();
		obj.put("rank", action.getRang());
		obj.put("name", action.getShortText());
		obj.put("desc", action.getLongText());
		return obj;
	}
}
