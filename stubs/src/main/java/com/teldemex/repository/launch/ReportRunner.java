/* Replacement written for this project: stands in for the maker's report repository
 * (com.teldemex.repository), which no registry serves. Only the members this project calls. */
package com.teldemex.repository.launch;

import java.io.Serializable;

import javax.servlet.http.HttpSession;

/** Launcher of stored reports, one per session; knows the report shown last. */
public class ReportRunner implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final String SESSION_KEY = ReportRunner.class.getName();

    /** The report shown last, null before any report was launched. */
    private Report currentReport;

    /** The runner of the session; created on first use. */
    public static ReportRunner instance(HttpSession session) {
        ReportRunner runner = (ReportRunner) session.getAttribute(SESSION_KEY);
        if (runner == null) {
            runner = new ReportRunner();
            session.setAttribute(SESSION_KEY, runner);
        }
        return runner;
    }

    public Report getCurrentReport() {
        return currentReport;
    }

    /** A stored report. */
    public static class Report implements Serializable {

        private static final long serialVersionUID = 1L;

        /** Repository path, e.g. "/WEB-INF/olap/pe01". */
        private final String path;

        public Report(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }
}
