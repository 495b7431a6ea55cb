/*
 * Names the optional input file in_kyc3.txt, resolved against the given directory.
 */
package com.teldemex.sironkyc.progs.importer.input.file;

public class KycData3File extends InputFile {

    public static final String NAME = "in_kyc3.txt";

    public KycData3File(String path) {
        super(path, NAME, InputType.OPTIONAL);
    }
}
