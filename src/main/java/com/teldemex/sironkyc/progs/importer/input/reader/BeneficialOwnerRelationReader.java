/*
 * Reads the optional beneficial owner relation file through the sorted customer lookup of
 * BaseInputReader, parsing each line with a BeneficialOwnerRelationSplitter.
 */
package com.teldemex.sironkyc.progs.importer.input.reader;

import com.teldemex.sironkyc.progs.importer.AnswerImporterContext;
import com.teldemex.sironkyc.progs.importer.input.file.InputFile;
import com.teldemex.sironkyc.progs.importer.input.splitter.BeneficialOwnerRelationSplitter;

public class BeneficialOwnerRelationReader extends BaseInputReader {

    public BeneficialOwnerRelationReader(AnswerImporterContext context, InputFile relationFile) throws InputReaderException {
        super(context, relationFile, new BeneficialOwnerRelationSplitter());
    }
}
