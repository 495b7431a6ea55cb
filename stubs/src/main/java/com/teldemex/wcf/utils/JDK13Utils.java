/* Replacement written for this project: stands in for the maker's web framework library
 * (wcf), which no registry serves. Only the members this project calls. */
package com.teldemex.wcf.utils;

/** Exception helpers. */
public final class JDK13Utils {

    private JDK13Utils() {
    }

    /**
     * The cause of t, null when there is none or t is null. (Servlet 3 and JSP 2.1 pass the root
     * cause of ServletException/JspException on as the cause, so no special case is needed.)
     */
    public static Throwable getCause(Throwable t) {
        return t == null ? null : t.getCause();
    }
}
