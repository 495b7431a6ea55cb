/* Replacement written for this project: stands in for the maker's gwgconnect library,
 * which no registry serves. Only the members this project calls. */
package com.teldemex.gwgconnect;

/**
 * No entry exists for the requested client database.
 */
public class ClientNotFoundException extends Exception {
    private static final long serialVersionUID = 1L;

    public ClientNotFoundException(String message) {
        super(message);
    }
}
