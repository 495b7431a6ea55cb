/*
 * Names the optional input file in_kyc2.txt, resolved against the given directory.
 */
package com.teldemex.sironkyc.progs.importer.input.file;

public class KycData2File extends InputFile {

    public static final String NAME = "in_kyc2.txt";

    public KycData2File(String path) {
        super(path, NAME, InputType.OPTIONAL);
    }
}
