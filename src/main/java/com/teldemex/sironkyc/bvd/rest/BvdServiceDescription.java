package com.teldemex.sironkyc.bvd.rest;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Name, path (below /api/bvd) and parameters of a BvD REST service, shown by the info service.
 */
public class BvdServiceDescription {

    private String name;
    private String path;
    private String description;
    private Map<String, String> pathParameters = new LinkedHashMap<>();
    private Map<String, String> queryParameters = new LinkedHashMap<>();

    public BvdServiceDescription(String name, String path, String description) {
        this.name = name;
        this.path = path;
        this.description = description;
    }

    public void addPathParameter(String parameter, String description) {
        pathParameters.put(parameter, description);
    }

    public void addQueryParameter(String parameter, String description) {
        queryParameters.put(parameter, description);
    }

    /**
     * HTML section with the name as heading, the request line, the description and one table per
     * parameter kind.
     */
    public String toHtml() {
        StringBuilder html = new StringBuilder();
        html.append("<h2>").append(escape(name)).append("</h2>\n");
        html.append("<p><code>GET ").append(escape(BvdService.PATH + path)).append("</code></p>\n");
        html.append("<p>").append(escape(description)).append("</p>\n");
        appendParameters(html, "Path parameters", pathParameters);
        appendParameters(html, "Query parameters", queryParameters);
        return html.toString();
    }

    private void appendParameters(StringBuilder html, String title, Map<String, String> parameters) {
        if (parameters.isEmpty()) {
            return;
        }
        html.append("<table border=\"1\">\n<tr><th>").append(title).append("</th><th>Description</th></tr>\n");
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            html.append("<tr><td>").append(escape(parameter.getKey())).append("</td><td>")
                    .append(escape(parameter.getValue())).append("</td></tr>\n");
        }
        html.append("</table>\n");
    }

    static String escape(String text) {
        return StringEscapeUtils.escapeHtml(text == null ? "" : text);
    }
}
