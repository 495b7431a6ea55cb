/* Replacement written for this project: stands in for the maker's tblogin library,
 * which no registry serves. Only the members this project calls. */
package com.teldemex.tblogin.client;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

/**
 * Remembers the request that led to the login page, so its POST parameters can be replayed after
 * the login.
 */
public class LoginViewHelper implements Serializable {
    private static final long serialVersionUID = 1L;

    private static final String SESSION_KEY = LoginViewHelper.class.getName();

    private String startRequestMethod = "";
    private final Map<String, String[]> parameters = new HashMap<String, String[]>();

    /**
     * @return the helper of the session, created on first use (never null)
     */
    public static LoginViewHelper instance(HttpSession session) {
        if (session == null) {
            return new LoginViewHelper();
        }
        LoginViewHelper lvh = (LoginViewHelper) session.getAttribute(SESSION_KEY);
        if (lvh == null) {
            lvh = new LoginViewHelper();
            session.setAttribute(SESSION_KEY, lvh);
        }
        return lvh;
    }

    public boolean startRequestWasPost() {
        return "POST".equalsIgnoreCase(startRequestMethod);
    }

    /** Parameters of the start request (POST only); the live map. */
    public Map<String, String[]> getParameters() {
        return parameters;
    }

    public void setStartRequestMethod(String method) {
        startRequestMethod = method == null ? "" : method;
    }
}
