/*
 * Checked exception for any failed BvD service call; the subclasses mark a missing service or an
 * invalid parameter.
 */
package com.teldemex.sironkyc.bvd.rest;

public class BvdServiceException extends Exception {

    public BvdServiceException() {
        super();
    }

    public BvdServiceException(String message) {
        super(message);
    }

    public BvdServiceException(Exception e) {
        super(e);
    }

}
