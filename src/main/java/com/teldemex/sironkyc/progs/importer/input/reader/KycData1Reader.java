/*
 * Reader for the KYC Data-1 input file; the reading behaviour comes from BaseInputReader, and this
 * class supplies only the KycData1RecordSplitter that parses each record.
 */
package com.teldemex.sironkyc.progs.importer.input.reader;

import com.teldemex.sironkyc.progs.importer.AnswerImporterContext;
import com.teldemex.sironkyc.progs.importer.input.file.InputFile;
import com.teldemex.sironkyc.progs.importer.input.splitter.KycData1RecordSplitter;

/**
 * Class for reading KYC Data-1 input file.
 */
public class KycData1Reader extends BaseInputReader {

	public KycData1Reader(AnswerImporterContext context, InputFile kycFile) throws InputReaderException {
		super(context, kycFile, new KycData1RecordSplitter());
	}

}
