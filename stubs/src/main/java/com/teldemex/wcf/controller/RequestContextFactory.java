/* Replacement written for this project: stands in for the maker's web framework library
 * (wcf), which no registry serves. Only the members this project calls. */
package com.teldemex.wcf.controller;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Creates the RequestContext of a request; see RequestContextFactoryFinder. */
public interface RequestContextFactory {

    RequestContext createContext(HttpServletRequest request, HttpServletResponse response);
}
