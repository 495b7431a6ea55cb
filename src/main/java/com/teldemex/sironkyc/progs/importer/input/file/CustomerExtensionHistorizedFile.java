/*
 * Names the optional input file in_customer_extension_hist.txt, resolved against the given
 * directory.
 */
package com.teldemex.sironkyc.progs.importer.input.file;

public class CustomerExtensionHistorizedFile extends InputFile {

    public static final String NAME = "in_customer_extension_hist.txt";

    public CustomerExtensionHistorizedFile(String path) {
        super(path, NAME, InputType.OPTIONAL);
    }
}
