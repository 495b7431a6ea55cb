/* Replacement written for this project: stands in for the maker's OLAP pivot library
 * (com.teldemex.jpivot), which no registry serves. Only the members this project calls. */
package com.teldemex.jpivot.mondrian;

/** An MDX query that Mondrian could not parse; the message is Mondrian's. */
public class MdxParseException extends Exception {

    private static final long serialVersionUID = 1L;

    public MdxParseException(String message) {
        super(message);
    }
}
