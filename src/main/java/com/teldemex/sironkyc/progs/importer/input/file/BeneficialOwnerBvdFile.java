/*
 * Names the optional input file in_bvd_bo.txt, resolved against the given directory.
 */
package com.teldemex.sironkyc.progs.importer.input.file;

public class BeneficialOwnerBvdFile extends InputFile {

    public static final String NAME = "in_bvd_bo.txt";

    public BeneficialOwnerBvdFile(String path) {
        super(path, NAME, InputType.OPTIONAL);
    }
}
