/*
 * Looks up one customer record in the customer input file by reading lines from getReader() one
 * after another. Each line is split with a CustomerRecordSplitter, and the split values of the
 * first record whose customer number matches are returned. Records whose client differs from the
 * reader's client are reported and skipped. The scan ends with an empty map at end of input or
 * once it passes the requested number.
 */
package com.teldemex.sironkyc.progs.importer.input.enricher;

import com.teldemex.sironkyc.progs.importer.AnswerImporterContext;
import com.teldemex.sironkyc.progs.importer.input.ValueMap;
import com.teldemex.sironkyc.progs.importer.input.converter.DataConversionException;
import com.teldemex.sironkyc.progs.importer.input.file.InputFile;
import com.teldemex.sironkyc.progs.importer.input.reader.BaseInputReader;
import com.teldemex.sironkyc.progs.importer.input.reader.InputReaderException;
import com.teldemex.sironkyc.progs.importer.input.reader.UTFToAnsiUtils;
import com.teldemex.sironkyc.progs.importer.input.splitter.CustomerRecordSplitter;

import java.io.BufferedReader;
import java.io.IOException;

public class CustomerEnricherReader extends BaseInputReader {

	/**
	 * Ensures the byte-order mark is stripped only from the first line this instance reads.
	 */
	boolean firstLineProcessed = false;
	
	public CustomerEnricherReader(AnswerImporterContext context, InputFile customerFile) throws InputReaderException {
		super(context, customerFile, new CustomerRecordSplitter());
	}

	public ValueMap getCustomer(String customerNumber) throws IOException, DataConversionException {
        BufferedReader reader = getReader();
        
        if (reader == null) {
            return new ValueMap();
        }
        
        String record = "";
        while (true) {
            record = reader.readLine();
            
            if (record == null) {
                return new ValueMap();
            }
            
            CustomerRecordSplitter splitter = null; 
            
            if (!firstLineProcessed) {
                record = UTFToAnsiUtils.removeUTFBOM(record);
                firstLineProcessed = true;
            }
            
            splitter = (CustomerRecordSplitter) getSplitter();
            splitter.splitRecord(record);

            if (isClientInvalid(splitter, client)) {
                error("Invalid client found. ", record);
                continue;
            }
            String recordCustomerNumber = splitter.getCustomerNumber();
            
            if (customerNumber.equals(recordCustomerNumber)) {
                return splitter.getValues();
            } else if (recordCustomerNumber.compareTo(customerNumber) > 0) {
                return new ValueMap();
            }
        }

	}
	
    /**
     * True when the client cannot be read from the record or differs from the client field this
     * reader inherits.
     */
    private boolean isClientInvalid(CustomerRecordSplitter splitter, String client) {
        String customerClient;

        try {
            customerClient = splitter.getClient();
        } catch (DataConversionException dce) {
            return true;
        }
        if (!client.equals(customerClient)) {
            return true;
        }
        return false;
    }
}
