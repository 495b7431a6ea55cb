/* Replacement written for this project: stands in for the maker's web framework library
 * (wcf), which no registry serves. Only the members this project calls. */
package com.teldemex.wcf.controller;

import java.io.Serializable;

import javax.servlet.http.HttpSession;

/**
 * Navigation state of a session. A next view set during a request is shown by RequestFilter
 * after the request: the browser is redirected to it (path relative to the context).
 */
public class Controller implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final String SESSION_KEY = Controller.class.getName();

    private String nextView;

    public static Controller instance(HttpSession session) {
        synchronized (session) {
            Controller controller = (Controller) session.getAttribute(SESSION_KEY);
            if (controller == null) {
                controller = new Controller();
                session.setAttribute(SESSION_KEY, controller);
            }
            return controller;
        }
    }

    public synchronized void setNextView(String nextView) {
        this.nextView = nextView;
    }

    /** Returns and clears the pending next view of the session, null when none is set. */
    static String takeNextView(HttpSession session) {
        Controller controller = session == null ? null : (Controller) session.getAttribute(SESSION_KEY);
        if (controller == null) {
            return null;
        }
        synchronized (controller) {
            String view = controller.nextView;
            controller.nextView = null;
            return view;
        }
    }
}
