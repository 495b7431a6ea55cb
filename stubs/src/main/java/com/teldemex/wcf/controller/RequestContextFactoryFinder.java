/* Replacement written for this project: stands in for the maker's web framework library
 * (wcf), which no registry serves. Only the members this project calls. */
package com.teldemex.wcf.controller;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Finds the RequestContextFactory of the web application and creates contexts with it. The
 * factory class is named by the context-param "com.teldemex.wcf.controller.RequestContextFactory"
 * (default RequestContextFactoryImpl); one instance per web application is kept as an
 * application attribute of the same name.
 */
public final class RequestContextFactoryFinder {

    private static final String FACTORY_KEY = RequestContextFactory.class.getName();

    private RequestContextFactoryFinder() {
    }

    /**
     * Creates the context of this request; with threadLocal=true it becomes the current context
     * of the thread (RequestContext.instance()) until invalidate() is called.
     */
    public static RequestContext createContext(HttpServletRequest request, HttpServletResponse response,
            boolean threadLocal) {
        RequestContext context = findFactory(request.getServletContext()).createContext(request, response);
        if (threadLocal) {
            RequestContext.push(context);
        }
        return context;
    }

    private static RequestContextFactory findFactory(ServletContext servletContext) {
        synchronized (servletContext) {
            RequestContextFactory factory = (RequestContextFactory) servletContext.getAttribute(FACTORY_KEY);
            if (factory == null) {
                String className = servletContext.getInitParameter(FACTORY_KEY);
                if (className == null || className.trim().length() == 0) {
                    factory = new RequestContextFactoryImpl();
                } else {
                    try {
                        factory = (RequestContextFactory) Class.forName(className.trim()).newInstance();
                    } catch (Exception e) {
                        throw new IllegalStateException("cannot create RequestContextFactory " + className, e);
                    }
                }
                servletContext.setAttribute(FACTORY_KEY, factory);
            }
            return factory;
        }
    }
}
