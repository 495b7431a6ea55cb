/*
 * Reader for the KYC Data-2 input file; the reading behaviour comes from BaseInputReader, and this
 * class supplies only the KycData2RecordSplitter that parses each record.
 */
package com.teldemex.sironkyc.progs.importer.input.reader;

import com.teldemex.sironkyc.progs.importer.AnswerImporterContext;
import com.teldemex.sironkyc.progs.importer.input.file.InputFile;
import com.teldemex.sironkyc.progs.importer.input.splitter.KycData2RecordSplitter;

/**
 * Class for reading KYC Data-2 input file.
 */
public class KycData2Reader extends BaseInputReader {

	public KycData2Reader(AnswerImporterContext context, InputFile kycFile) throws InputReaderException {
		super(context, kycFile, new KycData2RecordSplitter());
	}

}
