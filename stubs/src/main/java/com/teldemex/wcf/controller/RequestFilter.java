/* Replacement written for this project: stands in for the maker's web framework library
 * (wcf), which no registry serves. Only the members this project calls. */
package com.teldemex.wcf.controller;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Makes a RequestContext the current one for the whole request (multipart uploads included),
 * runs the chain and invalidates the context afterwards. A next view set on the Controller
 * during the request is shown by a redirect when the response is still open.
 */
public class RequestFilter implements Filter {

    public void init(FilterConfig config) throws ServletException {
    }

    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain)
            throws IOException, ServletException {
        HttpServletRequest request = new MultiPartEnabledRequest((HttpServletRequest) req);
        HttpServletResponse response = (HttpServletResponse) res;
        RequestContext context = RequestContextFactoryFinder.createContext(request, response, true);
        try {
            chain.doFilter(request, response);
            String view = Controller.takeNextView(request.getSession(false));
            if (view != null && !context.isResponseComplete() && !response.isCommitted()) {
                response.sendRedirect(response.encodeRedirectURL(request.getContextPath() + view));
            }
        } finally {
            context.invalidate();
        }
    }

    public void destroy() {
    }
}
