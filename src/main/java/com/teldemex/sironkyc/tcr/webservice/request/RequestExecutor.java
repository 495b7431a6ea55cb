/*
 * Sends one HTTP request with a freshly built client and returns the response body text through
 * ResponseHandler. Headers are added first, then a client configured with the parameter's timeout
 * and SSL factory executes the request. Transport failures become TcrRequestExecutionException
 * carrying a localized message, and both response and client are closed in the finally block.
 */
package com.teldemex.sironkyc.tcr.webservice.request;

import com.teldemex.sironkyc.tcr.webservice.TcrRequestExecutionException;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.log4j.Logger;

public class RequestExecutor {
	private static final Logger logger = Logger.getLogger(RequestExecutor.class);
	
	public String execute(HttpUriRequest request, RequestParameter parameter) throws TcrRequestExecutionException {

		CloseableHttpResponse response = null;
		CloseableHttpClient client = null;
		try {
			try {
				addHeaders(request, parameter);
				logger.debug(request.getRequestLine());
				client = getConfiguredBuilder(parameter.getTimeout(), parameter.getSslFactory()).build(); 
				response = client.execute(request);
			}
			catch (ClientProtocolException cpe) {
				// logAndThrowException always throws, so response is non-null when the handler
				// below runs.
				logAndThrowException(cpe);
			} 
			catch (IOException io) {
				logAndThrowException(io);
			}
			// the response has to be read before it is closed
			return new ResponseHandler().handle(response, parameter.getOkResponseCode());
		}
		finally {
			// The response is closed before the client; close errors are only logged, so they
			// never replace the result or an exception already in flight.
			close(response);
			close(client);			
		}
	}
	
	private void close(CloseableHttpClient client) {
		if (client != null) {
			try {
				client.close();
			} 
			catch (IOException io) {
				logger.error("Unable to close http client", io);	
			}	
		}
	}

	private void close(CloseableHttpResponse response) {
		if (response != null) {
			try {
				response.close();
			} 
			catch (IOException io) {
				logger.error("Unable to close response", io);	
			}	
		}
	}	
	
	/**
	 * The timeout is in milliseconds and limits both connecting and leasing a pooled connection;
	 * the socket read timeout is left at the builder default.
	 */
	private HttpClientBuilder getConfiguredBuilder(int timeout, LayeredConnectionSocketFactory sslFactory) {
		RequestConfig.Builder requestBuilder = RequestConfig.custom();
		requestBuilder = requestBuilder.setConnectTimeout(timeout);
		requestBuilder = requestBuilder.setConnectionRequestTimeout(timeout);
		HttpClientBuilder builder = HttpClientBuilder.create();     
		builder.setSSLSocketFactory(sslFactory);
		builder.setDefaultRequestConfig(requestBuilder.build());
		return builder;
	}

	private void addHeaders(HttpUriRequest request, RequestParameter parameter) {
		HeaderProvider headerProvider = new HeaderProvider(request);
		headerProvider.addContentType(parameter.getContentType());	
		headerProvider.addAuthorization(parameter.getWebToken());
	}
	
	private void logAndThrowException(Exception e) throws TcrRequestExecutionException {
		logger.error(null, e);
		throw new TcrRequestExecutionException(new ResponseHandler().handle(e.getMessage()));	
	}	
}
