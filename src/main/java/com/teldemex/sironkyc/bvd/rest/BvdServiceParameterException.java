/*
 * Parameter error whose message is always prefixed with "Invalid BvD call. ".
 */
package com.teldemex.sironkyc.bvd.rest;

public class BvdServiceParameterException extends BvdServiceException {

    public BvdServiceParameterException(String message) {
        super("Invalid BvD call. " + message);
    }

}
