package com.teldemex.sironkyc.core;

/**
 * Store for objects kept across calls, e.g. the caches in core.cache: the HTTP session in the web
 * application (WebAttributeFetcher), a JVM-wide map otherwise (BatchAttributeFetcher).
 */
public interface AttributeFetcher {

    Object getAttribute(String key);

    void setAttribute(String key, Object object);

    void removeAttribute(String key);
}
