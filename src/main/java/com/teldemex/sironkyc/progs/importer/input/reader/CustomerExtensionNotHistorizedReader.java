/*
 * Reads the optional non-historized customer extension file through the sorted customer lookup of
 * BaseInputReader, parsing each line with its own record splitter.
 */
package com.teldemex.sironkyc.progs.importer.input.reader;

import com.teldemex.sironkyc.progs.importer.AnswerImporterContext;
import com.teldemex.sironkyc.progs.importer.input.file.InputFile;
import com.teldemex.sironkyc.progs.importer.input.splitter.CustomerExtensionNotHistorizedRecordSplitter;

public class CustomerExtensionNotHistorizedReader extends BaseInputReader {

    public CustomerExtensionNotHistorizedReader(AnswerImporterContext context, InputFile extensionFile) throws InputReaderException {
        super(context, extensionFile, new CustomerExtensionNotHistorizedRecordSplitter());
    }
}
