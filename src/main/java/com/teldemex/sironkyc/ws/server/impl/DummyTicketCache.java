/*
 * A TicketCache that keeps nothing: storing is ignored, every lookup returns null and the entry
 * collection is always empty.
 */
package com.teldemex.sironkyc.ws.server.impl;

import com.teldemex.tblogin.core.TicketCache;

import java.util.Collection;
import java.util.Collections;

public class DummyTicketCache implements TicketCache {
    public void storeTicket(String key, String value, Object secondArgument) {
        // dummy
    }

    public Object lookupTicket(String key) {
        return null;
    }

    public Collection getEntries() {
        return Collections.EMPTY_LIST;
    }



}
