/*
 * Base class that holds one HttpSession for subclasses to read and write attributes.
 */
package com.teldemex.sironkyc.taglib.session;

import javax.servlet.http.HttpSession;

public class SessionHandler {

    /** Session object. */
    protected HttpSession session;

    public SessionHandler(final HttpSession session) {
        this.session = session;
    }
}
