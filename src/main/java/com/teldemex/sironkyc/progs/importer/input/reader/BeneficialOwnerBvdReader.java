/*
 * Reads the optional in_bvd_bo.txt through the sorted customer lookup of BaseInputReader. Its
 * splitter takes the input configuration's isSplitLastnameToFirstName flag, which is read before
 * the base constructor checks that the file exists.
 */
package com.teldemex.sironkyc.progs.importer.input.reader;

import com.teldemex.sironkyc.progs.importer.AnswerImporterContext;
import com.teldemex.sironkyc.progs.importer.input.file.InputFile;
import com.teldemex.sironkyc.progs.importer.input.splitter.BeneficialOwnerBvdSplitter;

public class BeneficialOwnerBvdReader extends BaseInputReader {

    public BeneficialOwnerBvdReader(AnswerImporterContext context, InputFile relationFile) throws InputReaderException {
        super(context, relationFile, new BeneficialOwnerBvdSplitter(context.getInputConfig().isSplitLastnameToFirstName()));
    }
}
