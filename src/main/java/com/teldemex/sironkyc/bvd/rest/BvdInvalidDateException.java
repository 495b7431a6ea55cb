/*
 * Thrown for a stored BvD request date. It is built either from the offending date text, which
 * goes into the message, or from the exception raised while reading it.
 */
package com.teldemex.sironkyc.bvd.rest;

/**
 * Thrown when the detection date of a stored BvD request (TBQBREQ) is missing or cannot be read.
 */
public class BvdInvalidDateException extends BvdServiceException {

    public BvdInvalidDateException(String date) {
        super("Invalid BvD request date: " + date);
    }

    public BvdInvalidDateException(Exception e) {
        super(e);
    }

}
