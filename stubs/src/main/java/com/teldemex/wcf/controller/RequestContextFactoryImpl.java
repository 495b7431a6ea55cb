/* Replacement written for this project: stands in for the maker's web framework library
 * (wcf), which no registry serves. Only the members this project calls. */
package com.teldemex.wcf.controller;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Default factory: plain RequestContextImpl. Subclasses override createContext. */
public class RequestContextFactoryImpl implements RequestContextFactory {

    public RequestContextFactoryImpl() {
    }

    /**
     * Hook run before each context is created. This replacement keeps no per-request state in
     * the factory, so there is nothing to prepare here.
     */
    public void initialize(HttpServletRequest request) {
    }

    public RequestContext createContext(HttpServletRequest request, HttpServletResponse response) {
        initialize(request);
        return new RequestContextImpl(this, request, response);
    }
}
