/*
 * Servlet filter that wraps the parent LoginFilter and turns any failure raised while it runs into
 * an error response. Init stores the error page path from the init parameters. doFilter takes the
 * request and response from the RequestContext instance, forces UTF-8 and delegates to the parent
 * filter. The parent asks requestAllowed, which reads the KYC access control bound to the session.
 * On any Throwable it first tries to forward to the configured error JSP through handleException;
 * if that also fails, it writes an escaped HTML dump of the whole cause chain.
 */
package com.teldemex.sironkyc.server;

import com.teldemex.sironkyc.core.KYCAccessControl;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.tblogin.client.LoginFilter;
import com.teldemex.wcf.controller.RequestContext;
import com.teldemex.wcf.utils.JDK13Utils;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * checks the users login status before processing the request.
 * 
 * <br>
 * init parameters:<br>
 * <i>indexJsp</i><br>
 * <i>errorJsp</i>: page to forward to if processing the request fails.<br>
 * 
 */
public class SironKYCLoginFilter extends LoginFilter {
	private static final Logger logger = Logger.getLogger(SironKYCLoginFilter.class);

	private String indexJsp = null;
	/**
	 * Path of the error page from the "errorJsp" init parameter; when null, no forward is
	 * attempted and isErrorPage always returns false.
	 */
	private String errorJSP = null;
	
	@Override
	public void init(FilterConfig fc) throws ServletException {
		indexJsp = fc.getInitParameter("indexJsp");
		this.errorJSP = fc.getInitParameter("errorJsp");
		
		super.init(fc);
	}

	@Override
	public void doFilter(ServletRequest sreq, ServletResponse sres,
            FilterChain filter) throws IOException, ServletException {
		
		// The request and response used below come from the RequestContext instance, not from the
		// filter arguments sreq and sres.
		RequestContext ctx = RequestContext.instance();

		HttpServletRequest req = ctx.getRequest();
		
		// The guard avoids building the long URL string when info logging is off.
		if (logger.isInfoEnabled())
			logRequest(req);
		try {
			// Must run before anything reads a parameter, because the servlet container ignores
			// the encoding once parameters have been parsed.
			req.setCharacterEncoding("UTF-8");
		} catch (UnsupportedEncodingException e) {
			logger.error("error setting encoding", e);
		}

		HttpServletResponse resp = ctx.getResponse();
		
		logger.info("Redirecting to super-Loginfilter");
		try{
			// Every Throwable from the parent filter or the rest of the chain is caught below, so
			// nothing propagates to the container.
			super.doFilter(req, resp, filter);
		} catch (Throwable e) {
			Throwable current = e;
			try{
				// An Error fails this cast with a ClassCastException, which lands in the same
				// fallback branch as a failed forward.
				handleException(req, resp, (Exception)current);
			} catch (Exception ex) {
				PrintWriter out = null;
				try {
					// getWriter can throw, for example when the output stream is already in use;
					// the dump then goes to standard output instead.
					out = resp.getWriter();
				} catch (Exception ex2) {
					out = new PrintWriter(System.out);
					logger.error("No output writer could be retrieved, logging to stdout");
				}
				out.println("<html><body>");
				// Walks the cause chain, logging each level and printing its message and stack
				// trace as one HTML section.
				while (current != null){
					logger.error("Error handling request", current);
					out.println();
					out.println("<h1>Error loading error.jsp</h1>");
					// Exception text is escaped so messages containing markup are shown as text.
					out.println("<h2>" + escapeHtml(current.toString()) + "</h2><pre>");
					StringWriter trace = new StringWriter();
					current.printStackTrace(new PrintWriter(trace));
					out.print(escapeHtml(trace.toString()));
					out.println("</pre>");
					Throwable prev = current;
					current = JDK13Utils.getCause(current);
					// Stops when getCause returns the same object, which would otherwise loop
					// forever; a null cause ends the loop through the while condition.
					if (current == prev)
						break;
				}
				out.println("</body></html>");
			}
		}
	}
	
	/**
	 *@see com.teldemex.tblogin.client.LoginFilter#requestAllowed
	 */
	protected boolean requestAllowed(HttpServletRequest request) {
		// Without an access control object in the session's Kyc instance, the request is refused.
		KYCAccessControl control = Kyc.instance(request.getSession()).getAccess();
		
		if (control != null){
			return control.checkAccess();
		}
		
		return false;
	}
	
	/**
	 * Rethrows the original exception, never the forward failure, in three cases: the failing
	 * request is the error page itself (which prevents a forward loop), no error page is
	 * configured, or the forward fails. It returns normally only after a successful forward.
	 */
	private void handleException(HttpServletRequest req, HttpServletResponse resp, Exception e) throws Exception {
		logger.error("exeption", e);
		logger.error("cause", JDK13Utils.getCause(e));
        if (isErrorPage(req)){
        	throw e;
        }
        if (errorJSP != null){
			// forward to the error page.
        	try{
				logger.info("redirecting to error page " + errorJSP);
				// This is the standard JSP exception attribute name, so the error page can read
				// the exception as its implicit exception object.
				req.setAttribute("javax.servlet.jsp.jspException", e);
				req.getRequestDispatcher(errorJSP).forward(req, resp);
				return;
        	}
        	catch (Exception ex){
        		throw e;
        	}
        }
        throw e;
    }
	
	/**
	 * Escapes the five HTML special characters; for example "a<b & c" becomes "a&lt;b &amp; c". A
	 * null input returns the text "null".
	 */
	private static String escapeHtml(String text) {
		if (text == null)
			return "null";
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private boolean isErrorPage(HttpServletRequest req) {
        if (this.errorJSP == null)
            return false;
        // Suffix match on the URI: with errorJsp "/error.jsp", a request for "/app/error.jsp"
        // counts as the error page.
        return req.getRequestURI().endsWith(errorJSP);
    }
	
	/**
	 * Missing path info or query string is printed as "null" inside its brackets.
	 */
	private void logRequest(HttpServletRequest request){
		logger.info(">>> Request "
				+ request.getScheme()
				+ "://"
				+ request.getServerName()
				+ ":"
				+ request.getServerPort()
				+ request.getContextPath()
				+ request.getServletPath()
				+ "["
				+ request.getPathInfo()
				+ "]"
				+ "[?"
				+ request.getQueryString()
				+ "]"
			);
	}
}
