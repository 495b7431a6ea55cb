/*
 * Stores, reads and removes named values in the HTTP session of the request context captured when
 * the fetcher is created.
 */
package com.teldemex.sironkyc.core;

import com.teldemex.wcf.controller.RequestContext;

/**
 * An AttributefetcherImpl, which puts/fetch/remove the attribute in the
 * session.
 * 
 */
public class WebAttributeFetcher implements AttributeFetcher {
    /**
     * Captured at construction, so every later call goes to that request's session.
     */
    private RequestContext context = RequestContext.instance();

    @Override
    public Object getAttribute(String key) {
        return context.getSession().getAttribute(key);
    }

    @Override
    public void setAttribute(String key, Object object) {
        context.getSession().setAttribute(key, object);
    }

    @Override
    public void removeAttribute(String key) {
        context.getSession().removeAttribute(key);
    }
}
