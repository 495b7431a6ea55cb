/*
 * Reader for the KYC Data-3 input file; the reading behaviour comes from BaseInputReader, and this
 * class supplies only the KycData3RecordSplitter that parses each record.
 */
package com.teldemex.sironkyc.progs.importer.input.reader;

import com.teldemex.sironkyc.progs.importer.AnswerImporterContext;
import com.teldemex.sironkyc.progs.importer.input.file.InputFile;
import com.teldemex.sironkyc.progs.importer.input.splitter.KycData3RecordSplitter;

/**
 * Class for reading KYC Data-3 input file.
 */
public class KycData3Reader extends BaseInputReader {

	public KycData3Reader(AnswerImporterContext context, InputFile kycFile) throws InputReaderException {
		super(context, kycFile, new KycData3RecordSplitter());
	}

}
