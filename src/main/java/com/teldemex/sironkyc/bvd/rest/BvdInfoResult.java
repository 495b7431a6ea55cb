/*
 * HTML result for the service description page; the no-arg constructor starts with empty page
 * text.
 */
package com.teldemex.sironkyc.bvd.rest;

/**
 * HTML page describing the BvD REST services.
 */
public class BvdInfoResult extends BvdHtmlResult {

    public BvdInfoResult() {
        this("");
    }

    public BvdInfoResult(String info) {
        super(info);
    }
}
