package com.teldemex.sironkyc.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * AttributeFetcher for runs without a web session (offline programs, tests). The store is shared
 * by all instances in the JVM, so a fetcher created anew on every call still finds the caches.
 */
public class BatchAttributeFetcher implements AttributeFetcher {

    private static final Map<String, Object> attributes = Collections.synchronizedMap(new HashMap<String, Object>());

    @Override
    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    @Override
    public void setAttribute(String key, Object object) {
        attributes.put(key, object);
    }

    @Override
    public void removeAttribute(String key) {
        attributes.remove(key);
    }
}
