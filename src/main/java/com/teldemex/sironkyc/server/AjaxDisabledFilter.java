/*
 * Lets a request continue down the filter chain only when its ajaxEnabled parameter is exactly the
 * string true. Every other request, including one without the parameter, is redirected to the
 * forbidden page under the application's context path and never reaches its target. init only
 * logs, and destroy has nothing to release.
 */
package com.teldemex.sironkyc.server;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Filter deactivating the ajax usage.
 * 
 * A request is only passed on when its <code>ajaxEnabled</code> parameter
 * is <code>true</code>; otherwise the client is redirected to the
 * ajax forbidden page.
 * 
 */
public class AjaxDisabledFilter implements Filter {

	public static final Logger LOGGER = Logger.getLogger(AjaxDisabledFilter.class);
	/**
	 * Url address of the jsp to display when ajax usage tried but forbidden
	 */
	String ajaxForbiddenJsp = "/ajaxForbidden.jsp";
	
	@Override
	public void init(FilterConfig config) throws ServletException {
		String filterName = config.getFilterName();
		LOGGER.info("Initialising filter "+filterName+"...");
		boolean enabled = true;
		if(enabled)
			LOGGER.info(filterName+" is activated.");
		else
			LOGGER.warn(filterName+" is deactivated.");
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		HttpServletRequest req = (HttpServletRequest) request;
		HttpServletResponse resp = (HttpServletResponse) response;
		String enabled = req.getParameter("ajaxEnabled");
		// The constant comes first, so a missing parameter (null) simply counts as forbidden; the
		// match is case-sensitive, so TRUE is refused.
		if ("true".equals(enabled)) {
			LOGGER.info("Ajax request allowed.");
			chain.doFilter(request, response);
		} else {
			LOGGER.info("Ajax request forbidden.");
			// refuse the ajax call and load the redirection jsp page
			StringBuffer redir = new StringBuffer();
			// The context path is prefixed because sendRedirect resolves a leading slash against
			// the server root; for example, context /kyc gives /kyc/ajaxForbidden.jsp.
			redir.append(req.getContextPath());
			redir.append(ajaxForbiddenJsp);
			resp.sendRedirect(redir.toString());
		}
	}

	@Override
	public void destroy() {
	}

}
