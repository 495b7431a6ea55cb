/*
 * Error reply of a BvD REST service. All four fields are final and set only in the constructor,
 * and this class defines no accessors for them.
 */
package com.teldemex.sironkyc.bvd.rest;

/**
 * Error reply of a BvD REST service, as read back by BvdResultReader.
 */
public class BvdErrorResult extends BvdResult {

    private final int status;
    private final String type;
    private final String message;
    private final String stacktrace;

    public BvdErrorResult(int status, String type, String message, String stacktrace) {
        this.status = status;
        this.type = type;
        this.message = message;
        this.stacktrace = stacktrace;
    }
}
