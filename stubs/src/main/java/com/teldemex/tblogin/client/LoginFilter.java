/* Replacement written for this project: stands in for the maker's tblogin library,
 * which no registry serves. Only the members this project calls. */
package com.teldemex.tblogin.client;

import com.teldemex.tblogin.gwg.GwgTBLogin;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Lets a request through only when the session holds a TBLogin and requestAllowed agrees.
 * <br>
 * Without a login: the login page and static files pass; a POST to the login page with the
 * parameters user, password (and client in multi-database mode) signs in and redirects to the
 * page first asked for; anything else is remembered and redirected to the login page. Failures
 * return to the login page with parameter error=invalid (refused) or error=system. The path
 * /logout or a parameter logout ends the session.
 * <br>
 * init parameters: <i>loginPage</i> (default /login.jsp), <i>startPage</i> (default /).
 */
public class LoginFilter implements Filter {
    private static final Logger logger = Logger.getLogger(LoginFilter.class);

    private static final String TARGET_KEY = LoginFilter.class.getName() + ".target";
    private static final String[] STATIC_SUFFIXES = { ".css", ".js", ".png", ".gif", ".jpg",
        ".jpeg", ".ico", ".svg", ".woff", ".woff2", ".ttf" };

    private String loginPage = "/login.jsp";
    private String startPage = "/";

    public void init(FilterConfig config) throws ServletException {
        if (config.getInitParameter("loginPage") != null) {
            loginPage = config.getInitParameter("loginPage");
        }
        if (config.getInitParameter("startPage") != null) {
            startPage = config.getInitParameter("startPage");
        }
    }

    public void destroy() {
    }

    public void doFilter(ServletRequest sreq, ServletResponse sres, FilterChain chain)
            throws IOException, ServletException {
        HttpServletRequest req = (HttpServletRequest) sreq;
        HttpServletResponse res = (HttpServletResponse) sres;
        String path = req.getServletPath() + (req.getPathInfo() == null ? "" : req.getPathInfo());
        HttpSession session = req.getSession(false);

        if ("/logout".equals(path) || req.getParameter("logout") != null) {
            if (session != null) {
                session.invalidate();
            }
            res.sendRedirect(req.getContextPath() + loginPage);
            return;
        }
        boolean loginPageRequest = path.equals(loginPage);
        if (TBLogin.instance(session) == null) {
            if (loginPageRequest && "POST".equalsIgnoreCase(req.getMethod())
                    && req.getParameter("user") != null) {
                login(req, res);
            } else if (loginPageRequest || isStatic(path)) {
                chain.doFilter(req, res);
            } else {
                rememberStartRequest(req);
                res.sendRedirect(req.getContextPath() + loginPage);
            }
            return;
        }
        if (!loginPageRequest && !isStatic(path) && !requestAllowed(req)) {
            res.sendError(HttpServletResponse.SC_FORBIDDEN);
            return;
        }
        chain.doFilter(req, res);
    }

    /**
     * Hook: may the signed-in user make this request? Refused requests get status 403.
     */
    protected boolean requestAllowed(HttpServletRequest request) {
        return true;
    }

    private void login(HttpServletRequest req, HttpServletResponse res) throws IOException {
        TBLogin login;
        try {
            login = GwgTBLogin.login(req.getParameter("client"), null, req.getParameter("user"),
                    req.getParameter("password"));
        } catch (SQLException e) {
            logger.error("login failed", e);
            res.sendRedirect(req.getContextPath() + loginPage + "?error=system");
            return;
        }
        if (login == null) {
            res.sendRedirect(req.getContextPath() + loginPage + "?error=invalid");
            return;
        }
        HttpSession session = req.getSession(true);
        // a new session id after the login (session fixation)
        req.changeSessionId();
        TBLogin.store(session, login);
        String target = (String) session.getAttribute(TARGET_KEY);
        session.removeAttribute(TARGET_KEY);
        res.sendRedirect(target != null ? target : req.getContextPath() + startPage);
    }

    private void rememberStartRequest(HttpServletRequest req) {
        HttpSession session = req.getSession(true);
        String target = req.getRequestURI();
        LoginViewHelper lvh = LoginViewHelper.instance(session);
        lvh.setStartRequestMethod(req.getMethod());
        lvh.getParameters().clear();
        if ("POST".equalsIgnoreCase(req.getMethod())) {
            Map<String, String[]> params = req.getParameterMap();
            lvh.getParameters().putAll(params);
        } else if (req.getQueryString() != null) {
            target += "?" + req.getQueryString();
        }
        session.setAttribute(TARGET_KEY, target);
    }

    private static boolean isStatic(String path) {
        String lower = path.toLowerCase();
        for (String suffix : STATIC_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
