/*
 * Unchecked wrapper raised when the comparison objects for field extension cannot be read from the
 * database.
 */
package com.teldemex.sironkyc.progs.importer.input.extender;

public class FieldExtenderException extends RuntimeException {

    public FieldExtenderException(String message, Throwable cause) {
        super(message, cause);
    }
}
