/* Replacement written for this project: stands in for the maker's tbutils library, which no
 * registry serves. Only the members this project calls. */
package com.teldemex.tbutils.sqlconnect;

/** The kind of database behind a data source (its JDBC product name). */
public final class DbType {

    private final String productName;

    DbType(String productName) {
        this.productName = productName;
    }

    @Override
    public String toString() {
        return productName;
    }
}
