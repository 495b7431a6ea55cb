/* Replacement written for this project: stands in for the maker's OLAP pivot library
 * (com.teldemex.jpivot), which no registry serves. Only the members this project calls. */
package com.teldemex.jpivot.olap.model.impl;

/** The OLAP model without data, shown instead of a query that failed. */
public final class Empty {

    public static final Empty EMPTY_MODEL = new Empty();

    private Empty() {
    }
}
