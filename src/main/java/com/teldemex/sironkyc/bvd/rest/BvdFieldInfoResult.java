/*
 * Passes the finished HTML page to BvdHtmlResult and adds no state.
 */
package com.teldemex.sironkyc.bvd.rest;

/**
 * HTML page listing the BvD fields (TBQBSTRUCT) and the database they are read from.
 */
public class BvdFieldInfoResult extends BvdHtmlResult {

    public BvdFieldInfoResult(String info) {
        super(info);
    }
}
