/* Replacement written for this project: stands in for the maker's web framework library
 * (wcf), which no registry serves. Only the members this project calls. */
package com.teldemex.wcf.controller;

/** Thrown by RequestContext.instance() when the current thread serves no request. */
public class EmptyThreadLocalStackException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public EmptyThreadLocalStackException(String message) {
        super(message);
    }
}
