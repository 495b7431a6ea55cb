/*
 * Holds the complete page text as given; getInfo returns it unchanged, null included.
 */
package com.teldemex.sironkyc.bvd.rest;

/**
 * Result sent as an HTML page instead of JSON.
 */
public class BvdHtmlResult extends BvdResult {

    private String info;

    public BvdHtmlResult(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }
}
