/* Replacement written for this project: stands in for the maker's web framework library
 * (wcf), which no registry serves. Only the members this project calls. */
package com.teldemex.wcf.statusline;

import com.teldemex.wcf.controller.RequestContext;

import javax.servlet.http.HttpSession;

/**
 * Message line of the current session's UI. The message is kept in the session attribute
 * "com.teldemex.wcf.statusline.StatusLine.message" for the page to show.
 */
public class StatusLine {

    private static final String MESSAGE_KEY = StatusLine.class.getName() + ".message";

    private final HttpSession session;

    private StatusLine(HttpSession session) {
        this.session = session;
    }

    /** The status line of the session of the current request. */
    public static StatusLine instance() {
        return new StatusLine(RequestContext.instance().getSession());
    }

    public void setMessage(String message) {
        session.setAttribute(MESSAGE_KEY, message);
    }
}
