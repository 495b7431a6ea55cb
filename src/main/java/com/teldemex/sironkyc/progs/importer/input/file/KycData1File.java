/*
 * Names the optional input file in_kyc1.txt, resolved against the given directory.
 */
package com.teldemex.sironkyc.progs.importer.input.file;

public class KycData1File extends InputFile {

    public static final String NAME = "in_kyc1.txt";

    public KycData1File(String path) {
        super(path, NAME, InputType.OPTIONAL);
    }
}
