/* Replacement written for this project: stands in for the maker's web framework library
 * (wcf), which no registry serves. Only the members this project calls. */
package com.teldemex.wcf.controller;

import com.teldemex.tbutils.res.Resources;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletRequestWrapper;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/** RequestContext backed by the servlet request and response. */
public class RequestContextImpl extends RequestContext {

    /** Session attribute holding the Locale set by setLocale. */
    private static final String LOCALE_KEY = RequestContext.class.getName() + ".locale";

    protected Logger logger = Logger.getLogger(getClass());

    protected HttpServletRequest request;

    private final HttpServletResponse response;

    private boolean responseComplete;

    /** The factory argument is the creator of this context; this replacement needs nothing from it. */
    public RequestContextImpl(RequestContextFactory factory, HttpServletRequest request, HttpServletResponse response) {
        this.request = request;
        this.response = response;
    }

    public HttpServletRequest getRequest() {
        return request;
    }

    public HttpServletResponse getResponse() {
        return response;
    }

    public HttpSession getSession() {
        return request.getSession(true);
    }

    public ServletContext getServletContext() {
        return request.getServletContext();
    }

    public String getParameter(String name) {
        return request.getParameter(name);
    }

    public Map getParameters() {
        return request.getParameterMap();
    }

    /** The uploaded files when the request is (wrapped in) a MultiPartEnabledRequest, else null. */
    public Map getFileParameters() {
        ServletRequest r = request;
        while (r instanceof ServletRequestWrapper) {
            if (r instanceof MultiPartEnabledRequest) {
                return ((MultiPartEnabledRequest) r).getFileItems();
            }
            r = ((ServletRequestWrapper) r).getRequest();
        }
        return null;
    }

    public String getRemoteUser() {
        return request.getRemoteUser();
    }

    protected boolean internalIsUserInRole(String role) {
        return request.isUserInRole(role);
    }

    /** The locale set for this session by setLocale, else the browser's. */
    public Locale getLocale() {
        HttpSession session = request.getSession(false);
        Locale locale = session == null ? null : (Locale) session.getAttribute(LOCALE_KEY);
        return locale != null ? locale : request.getLocale();
    }

    /** Kept in the session, so later requests of the session use it too. */
    public void setLocale(Locale locale) {
        getSession().setAttribute(LOCALE_KEY, locale);
    }

    public Resources getResources() {
        return Resources.instance();
    }

    public Resources getResources(Class owner) {
        return Resources.instance(owner);
    }

    public Object getModelReference(String expr) {
        String path = expr.trim();
        if (path.startsWith("#{") && path.endsWith("}")) {
            path = path.substring(2, path.length() - 1).trim();
        }
        String[] names = path.split("\\.");
        Object value = request.getAttribute(names[0]);
        HttpSession session = request.getSession(false);
        if (value == null && session != null) {
            value = session.getAttribute(names[0]);
        }
        if (value == null) {
            value = getServletContext().getAttribute(names[0]);
        }
        for (int i = 1; i < names.length && value != null; i++) {
            value = getProperty(value, names[i]);
        }
        return value;
    }

    private Object getProperty(Object bean, String name) {
        try {
            for (PropertyDescriptor pd : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
                if (pd.getName().equals(name) && pd.getReadMethod() != null) {
                    return pd.getReadMethod().invoke(bean);
                }
            }
            logger.warn("no property " + name + " in " + bean.getClass().getName());
            return null;
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot read property " + name + " of " + bean.getClass().getName(), e);
        }
    }

    public void setResponseComplete(boolean complete) {
        this.responseComplete = complete;
    }

    boolean isResponseComplete() {
        return responseComplete;
    }
}
