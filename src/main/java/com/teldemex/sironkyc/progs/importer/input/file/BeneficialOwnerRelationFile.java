/*
 * Names the optional input file in_beneficial_owner.txt, resolved against the given directory.
 */
package com.teldemex.sironkyc.progs.importer.input.file;

public class BeneficialOwnerRelationFile extends InputFile {

    public static final String NAME = "in_beneficial_owner.txt";

    public BeneficialOwnerRelationFile(String path) {
        super(path, NAME, InputType.OPTIONAL);
    }
}
