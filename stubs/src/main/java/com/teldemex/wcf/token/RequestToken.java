/* Replacement written for this project: stands in for the maker's web framework library
 * (wcf), which no registry serves. Only the members this project calls. */
package com.teldemex.wcf.token;

import java.io.Serializable;
import java.security.SecureRandom;

import javax.servlet.http.HttpSession;

/**
 * Random token of a session, appended by pages to their links and forms as
 * getHttpParameterName()=getToken(). This replacement does not check it on incoming requests.
 */
public class RequestToken implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final String SESSION_KEY = RequestToken.class.getName();

    private static final SecureRandom RANDOM = new SecureRandom();

    private final String token;

    private RequestToken(String token) {
        this.token = token;
    }

    public static RequestToken instance(HttpSession session) {
        synchronized (session) {
            RequestToken rt = (RequestToken) session.getAttribute(SESSION_KEY);
            if (rt == null) {
                byte[] bytes = new byte[16];
                RANDOM.nextBytes(bytes);
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    sb.append(String.format("%02x", b & 0xff));
                }
                rt = new RequestToken(sb.toString());
                session.setAttribute(SESSION_KEY, rt);
            }
            return rt;
        }
    }

    public String getHttpParameterName() {
        return "wcf.token";
    }

    public String getToken() {
        return token;
    }
}
