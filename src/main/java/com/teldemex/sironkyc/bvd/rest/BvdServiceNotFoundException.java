/*
 * Signals that ServiceFinder could not map the request to a service.
 */
package com.teldemex.sironkyc.bvd.rest;

public class BvdServiceNotFoundException extends BvdServiceException {

    public BvdServiceNotFoundException(String message) {
        super(message);
    }

}
