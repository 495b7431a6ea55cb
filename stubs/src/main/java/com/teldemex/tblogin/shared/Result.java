/* Replacement written for this project: stands in for the maker's tblogin library,
 * which no registry serves. Only the members this project calls. */
package com.teldemex.tblogin.shared;

/**
 * Outcome of a password check.
 */
public class Result {
    private final int status;

    public Result(int status) {
        this.status = status;
    }

    /** 0 = access granted, anything else = refused. */
    public int getStatus() {
        return status;
    }
}
