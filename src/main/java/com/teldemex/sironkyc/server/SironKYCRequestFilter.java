/*
 * Front filter that prepares every request. It forces UTF-8, wraps the request for multipart
 * support, makes sure a session exists and puts its id into the log4j MDC. It also exposes the
 * context path as the "context" request attribute. A top-level JSP request gets its own
 * RequestContext and JSTL locale before the chain runs, and that context is invalidated
 * afterwards. All other requests go to the parent RequestFilter, and the MDC entry is removed in
 * every case.
 */
package com.teldemex.sironkyc.server;

import com.teldemex.wcf.controller.MultiPartEnabledRequest;
import com.teldemex.wcf.controller.RequestContext;
import com.teldemex.wcf.controller.RequestContextFactoryFinder;
import com.teldemex.wcf.controller.RequestFilter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.jstl.core.Config;

import org.apache.log4j.Logger;
import org.apache.log4j.MDC;

/**
 * Class which processes the request in Sironkyc.<br>
 * SUpports unicode, builds context, sets localization and does the session management.
 */
public class SironKYCRequestFilter extends RequestFilter {
	/**
	 * The logger is created for SironKYCLoginFilter.class, so these messages appear under that
	 * class's category.
	 */
	private static final Logger logger = Logger.getLogger(SironKYCLoginFilter.class);
	
	@Override
	public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain)
			throws IOException, ServletException {

		
		try{
			req.setCharacterEncoding("UTF-8");
		} catch (UnsupportedEncodingException e) {
			logger.error("error setting encoding", e);
		}
		
		MultiPartEnabledRequest request = new MultiPartEnabledRequest((HttpServletRequest) req);
		HttpServletResponse response = (HttpServletResponse) res;

		try {
			// Passing true creates a session if none exists, so the MDC always gets an id.
			HttpSession session = request.getSession(true);
			MDC.put("SessionID", session.getId());
			String cpath = request.getContextPath();
			request.setAttribute("context", cpath);

			if (passThru(req)) {
				RequestContext context = RequestContextFactoryFinder.createContext(request, response, true);

				try {
					Config.set(request, "javax.servlet.jsp.jstl.fmt.locale", context.getLocale());
					// The chain receives the original req and res, while the context and the
					// locale were set on the multipart wrapper.
					chain.doFilter(req, res);
				} finally {
					// Runs even if the chain throws, so the context built for this request never
					// outlives it.
					context.invalidate();
				}

				return;
			}

			super.doFilter(req, res, chain);
		} 

		finally {
			// Cleared so a pooled thread does not log the next request under this session id.
			MDC.remove("SessionID");
		}
	}


	private boolean passThru(ServletRequest req) {
		HttpServletRequest hsr = (HttpServletRequest)req;
		String contextPath = hsr.getContextPath();
		
		String requestUri = hsr.getRequestURI();
		// Strips the context path, so "/app/index.jsp" with context "/app" becomes "/index.jsp".
		requestUri = requestUri.substring(contextPath.length());
		
		// A path with more than one slash, such as "/admin/page.jsp", never passes through.
		if (countChar(requestUri, '/') > 1) return false;
		
		// Used with matches, so the whole path must fit: "/index.jsp" matches, while "/index.html"
		// and "/index.jspx" do not.
		String regex = "^/[A-Za-z0-9^/]+.jsp";
		
		boolean val = requestUri.matches(regex);
		return val;
	}
	
	private int countChar(String input, char toCount) {
		int counter = 0;
		for (char c : input.toCharArray()) {
			if (c == toCount) counter++;
		}
		return counter;
	}
}
