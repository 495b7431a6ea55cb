/*
 * Maps servlet path, path info and query string to the handling service in a fixed order: field
 * info, info, relations, then customer search as the fallback. A trailing slash is stripped first,
 * so "/info/" matches like "/info".
 */
package com.teldemex.sironkyc.bvd.rest;

import org.apache.commons.lang.StringUtils;

public class ServiceFinder {

    public BvdService find(String servletPath, String pathInfo, String queryString)
            throws BvdServiceNotFoundException {
        if (StringUtils.isBlank(servletPath) || !servletPath.startsWith(BvdService.PATH)) {
            throw new BvdServiceNotFoundException("Servlet path is invalid.");
        }

        servletPath = stripTrailingSeparator(servletPath);
        pathInfo = stripTrailingSeparator(pathInfo);

        // Checked before "/info", since both are exact matches on distinct paths that share a
        // prefix.
        if ("/info/fields".equals(pathInfo)) {
            return new BvdFieldInfoService();
        }

        if ("/info".equals(pathInfo)) {
            return new BvdInfoService();
        }

        // A query string alone is enough and falls through to customer search.
        if (StringUtils.isBlank(pathInfo) && StringUtils.isBlank(queryString)) {
            throw new BvdServiceNotFoundException("Missing path info or query parameters.");
        }

        // A path containing "/relations" anywhere goes to the relations service, whose own path
        // check then decides whether an ID is present; "/ABC/relations" gives ID ABC.
        if (StringUtils.isNotBlank(pathInfo) && pathInfo.contains(BvdRelationsService.PATH)) {
            return new BvdRelationsService(servletPath, pathInfo, queryString);
        }

        // Other "/info..." paths are rejected rather than treated as customer searches.
        if (StringUtils.isNotBlank(pathInfo) && pathInfo.startsWith("/info")) {
            throw new BvdServiceNotFoundException("Invalid info service.");
        }

        return new BvdCustomerService(pathInfo, queryString);
    }

    /**
     * Removes only one separator: "/a//" becomes "/a/", and null stays null.
     */
    private String stripTrailingSeparator(String path) {
        if (path != null && path.endsWith(BvdService.PATH_SEPARATOR)) {
            return path.substring(0, path.length() - 1);
        }
        return path;
    }
}
