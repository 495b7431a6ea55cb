/* Replacement written for this project: stands in for the maker's reporting library (report
 * launcher), which no registry serves. Only the members this project calls. */
package com.teldemex.repository.launch;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

/**
 * Link to the report launcher for one report definition:
 * <code>[context path]/report?report=&lt;path&gt;[&amp;subreports=false]</code>.
 * The launcher itself (path /report) is not part of this project.
 */
public class ReportUrl {

    private final PageContext pageContext;
    private final boolean withContextPath;
    private final boolean encodeSession;
    private boolean enableSubreports = true;

    /**
     * @param withContextPath the URI starts with the context path of the web application
     * @param encodeSession the URI goes through HttpServletResponse.encodeURL (session id when
     *            the browser takes no cookies)
     */
    public ReportUrl(PageContext pageContext, boolean withContextPath, boolean encodeSession) {
        this.pageContext = pageContext;
        this.withContextPath = withContextPath;
        this.encodeSession = encodeSession;
    }

    public void setEnableSubreports(boolean enableSubreports) {
        this.enableSubreports = enableSubreports;
    }

    /** URI that starts the report stored under path (e.g. /WEB-INF/olap/pe01). */
    public String createURI(String path) {
        StringBuilder uri = new StringBuilder();
        if (withContextPath) {
            uri.append(((HttpServletRequest) pageContext.getRequest()).getContextPath());
        }
        uri.append("/report?report=");
        try {
            uri.append(URLEncoder.encode(path, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        if (!enableSubreports) {
            uri.append("&subreports=false");
        }
        if (encodeSession) {
            return ((HttpServletResponse) pageContext.getResponse()).encodeURL(uri.toString());
        }
        return uri.toString();
    }
}
