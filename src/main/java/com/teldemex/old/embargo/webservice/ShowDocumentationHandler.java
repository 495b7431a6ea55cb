/*
 * Answers an Axis query-string request by sending a permanent redirect to the web application's
 * apidoc index page, and also prints a short HTML body linking to the same address. invoke takes
 * the writer, service name, servlet request and response from the message context, builds the
 * target URL from the request, then sets the status and Location header before writing the body.
 */
package com.teldemex.old.embargo.webservice;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;
import org.apache.axis.transport.http.HTTPConstants;
import org.apache.axis.transport.http.QSMethodHandler;

/**
 * Redirects documentation requests to the API documentation of the web
 * application.
 */
public class ShowDocumentationHandler extends QSMethodHandler {
    @Override
    public void invoke(MessageContext msgContext) throws AxisFault {
        configureFromContext(msgContext);

        PrintWriter writer = (PrintWriter) msgContext.getProperty("transport.http.plugin.writer");
        String serviceName = (String) msgContext.getProperty("transport.http.plugin.serviceName");

        HttpServletRequest request = (HttpServletRequest) msgContext
                .getProperty(HTTPConstants.MC_HTTP_SERVLETREQUEST);
        HttpServletResponse response = (HttpServletResponse) msgContext
                .getProperty(HTTPConstants.MC_HTTP_SERVLETRESPONSE);

        StringBuilder url = new StringBuilder("http://");
        url.append(request.getServerName());
        url.append(":");
        url.append(request.getServerPort());
        url.append(request.getContextPath());
        url.append("/apidoc/index.html");

        // Status and header are set before the body is written, because they can no longer change
        // once the response is committed.
        response.setStatus(HttpServletResponse.SC_MOVED_PERMANENTLY);
        response.setHeader("Location", url.toString());
        constructDocumentation(response, writer, serviceName, url.toString());
    }

    private void constructDocumentation(HttpServletResponse res, PrintWriter writer, String serviceName, String url) {
        writer.println("<h2>API/Documentation for " + serviceName + "</h2>");
        writer.println("<p>You can find the documentation <a href=\"" + url + "\">here</a></p>");
    }
}
