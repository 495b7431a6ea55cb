/* Replacement written for this project: stands in for the maker's gwgconnect library,
 * which no registry serves. Only the members this project calls. */
package com.teldemex.gwgconnect;

/**
 * One institute (client) row of GWGINST.
 */
public class Institut {
    private final String schemaName;

    public Institut(String schemaName) {
        this.schemaName = schemaName;
    }

    /** The client's dynamic schema (GWGINST.SCHEMANAME), as stored. */
    public String getSchemaName() {
        return schemaName;
    }
}
