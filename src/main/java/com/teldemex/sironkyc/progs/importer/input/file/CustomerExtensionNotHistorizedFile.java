/*
 * Names the optional input file in_customer_extension_nohist.txt, resolved against the given
 * directory.
 */
package com.teldemex.sironkyc.progs.importer.input.file;

public class CustomerExtensionNotHistorizedFile extends InputFile {

    public static final String NAME = "in_customer_extension_nohist.txt";

    public CustomerExtensionNotHistorizedFile(String path) {
        super(path, NAME, InputType.OPTIONAL);
    }
}
