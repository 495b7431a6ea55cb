/* Replacement written for this project: stands in for the maker's tblogin library,
 * which no registry serves. Only the members this project calls. */
package com.teldemex.tblogin.core;

import java.util.Collection;

/**
 * Cache of login tickets.
 */
public interface TicketCache {

    void storeTicket(String key, String value, Object secondArgument);

    Object lookupTicket(String key);

    Collection getEntries();
}
