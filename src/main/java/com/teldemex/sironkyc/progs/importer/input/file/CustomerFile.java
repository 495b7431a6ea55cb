/*
 * Names the mandatory customer file; if it is absent, the reader constructor throws.
 */
package com.teldemex.sironkyc.progs.importer.input.file;

public class CustomerFile extends InputFile {

    public static final String NAME = "in_customer.txt";

    public CustomerFile(String path) {
        super(path, NAME, InputType.MANDATORY);
    }
}
