/*
 * Reads one customer-keyed input file line by line and hands out the records for a requested
 * customer number, like a merge join driven by a caller that asks for numbers in ascending order.
 * Each line is parsed by the RecordSplitter, checked for the expected client and compared with the
 * searched number. Smaller numbers are skipped, and a larger one is held back for the next call.
 * The reader closes itself at end of file, after which every lookup returns an empty map. Bad
 * lines are printed, counted as ignored in the shared statistics and skipped.
 */
package com.teldemex.sironkyc.progs.importer.input.reader;

import com.teldemex.sironkyc.progs.importer.AnswerImporterContext;
import com.teldemex.sironkyc.progs.importer.input.ValueMap;
import com.teldemex.sironkyc.progs.importer.input.converter.DataConversionException;
import com.teldemex.sironkyc.progs.importer.input.file.InputFile;
import com.teldemex.sironkyc.progs.importer.input.splitter.RecordSplitter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class BaseInputReader implements InputFileReader {

    private static final Logger logger = Logger.getLogger(BaseInputReader.class);

    protected String client;
    /**
     * Physical lines read so far across all calls, shown in error messages; CustomerFileReader
     * advances it too.
     */
    protected int lineCount;
    /**
     * Null when the optional file is missing or after close; every method treats null as closed
     * and as end of data.
     */
    private BufferedReader reader;
    private String shortFileName;
    private AnswerImporterContext importerContext;
    private RecordSplitter recordSplitter;
    /**
     * A line already read whose customer number lies beyond the last search; the next call
     * re-splits it instead of reading a new line.
     */
    private String lastNoneProcessedRecord = null;

    /**
     * A missing mandatory file throws. A missing optional file returns early and leaves reader,
     * context, client and splitter null, and findValues and close return before touching them.
     */
    public BaseInputReader(AnswerImporterContext context, InputFile inputFile, RecordSplitter splitter) throws InputReaderException {
        File file = inputFile.getFile();
        if (!file.exists()) {
            if (inputFile.isMandatory()) {
                String message = String.format("Mandatory input file not found: %s", file.getAbsolutePath());
                System.out.println(message);
                throw new InputReaderException(message);
            }
            String message = String.format("Optional input file not found: %s", file.getAbsolutePath());
            logger.debug(message);
            return; //optional file is ignored, therefore no initialization needed.
        }
        this.recordSplitter = splitter;
        this.importerContext = context;
        this.client = context.getInputConfig().getClient();
        this.shortFileName = file.getName();
        initializeReader(file, context.getInputConfig().getFileEncoding());
    }

    private void initializeReader(File file, String fileEncoding) throws InputReaderException {
        try {
            // The encoding comes from the input configuration, and any failure, such as an
            // unsupported encoding name, becomes an InputReaderException.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file.getAbsolutePath()), fileEncoding));
        } catch (Exception e) {
            throw new InputReaderException(e);
        }
    }

    @Override
    public boolean isClosed() {
        return reader == null ? true : false;
    }

    @Override
    public void close() {
        if (reader == null)
            return; // is already closed

        try {
            reader.close();
        } catch (IOException io) {
            logger.error("Unable to close input file (" + shortFileName + "): " + io.getMessage());
            markAnError();
        } finally {
            // Cleared even when closing fails, so the reader counts as closed and no further read
            // is tried.
            reader = null;
        }
    }

    private void markAnError() {
        importerContext.getStatistics().markThatAnErrorOccured();
    }

    /**
     * Returns the values of the first valid record whose number equals searchCustNo, or an empty
     * map. Numbers are compared with String.compareTo, so the file must be sorted that way and
     * callers must ask in that order. Example: for a file 0003, 0005, 0007, a search for 0005
     * skips 0003 and returns 0005. A search for 0006 then reads 0007, keeps it and returns empty,
     * and a search for 0007 reuses it without reading.
     */
    @Override
    public ValueMap findValues(String client, String searchCustNo) throws IOException {

        ValueMap values = new ValueMap();

        if (reader == null)
            return values;

        String record = "";
        int blockLineCount = 0;
        while (record != null) {
            if (lastNoneProcessedRecord != null) {
                record = lastNoneProcessedRecord;
            } else {
                lastNoneProcessedRecord = null;

                record = reader.readLine();

                if (record == null) {
                    close();
                    return values;
                }

                // blockLineCount is local, so the BOM strip is tried on the first line read in
                // each call, which includes the file's first line.
                if (blockLineCount == 0)
                    record = UTFToAnsiUtils.removeUTFBOM(record);

                blockLineCount++;

                lineCount++;
                // Blank lines are skipped silently here and are not counted as ignored.
                if (StringUtils.isBlank(record))
                    continue; // ignore empty lines

            }

            recordSplitter.splitRecord(record);

            String custClient;
            try {
                custClient = recordSplitter.getClient();
            } catch (DataConversionException dce) {
                error(String.format("Invalid client found. Expected: '%s' Error: %s", client, dce.getMessage()), record);
                incrementIgnoreCount();
                continue;
            }
            // A record for another client is reported and dropped, and reading goes on.
            if (!custClient.equals(client)) {
                error(String.format("Found wrong client: %s. Expected: '%s'", custClient, client), record);
                incrementIgnoreCount();
                continue;
            }

            String custNo;
            try {
                custNo = recordSplitter.getCustomerNumber();
            } catch (DataConversionException dce) {
                error(String.format("Customer number not found or invalid: %s", dce.getMessage()), record);
                incrementIgnoreCount();
                continue;
            }

            // The match is consumed before conversion, so a record that fails conversion is
            // reported and the search goes on to the next line with the same number.
            if (searchCustNo.equals(custNo)) {
                lastNoneProcessedRecord = null; // consume record
                if (logger.isDebugEnabled())
                    logger.debug("Customer found: " + custNo + " (" + shortFileName + ")");
                try {
                    ValueMap fieldValues = recordSplitter.getValues();
                    importerContext.getStatistics().incrementTotalCount(shortFileName);
                    return fieldValues;
                } catch (DataConversionException dce) {
                    error(String.format("Conversion error for field '%s': %s", dce.getFieldName(), dce.getDetails()), record);
                    incrementIgnoreCount();
                    continue;
                }
            } else if (searchCustNo.compareTo(custNo) <= 0) {
                lastNoneProcessedRecord = record; // keep for next try
                break; // not allowed to use, but exit and consume later
            } else {
                // The record's number is below the searched one; it is discarded without being
                // counted as ignored.
                lastNoneProcessedRecord = null; // consume record
            }
        }

        return values;
    }

    /**
     * Counted per file under the short file name.
     */
    protected void incrementIgnoreCount() {
        importerContext.getStatistics().incrementIgnoreCount(shortFileName);
    }

    /**
     * Collects consecutive records with the same number by calling findValues until it returns an
     * empty map. A held-back record for a later customer ends the loop without being consumed, and
     * no match gives an empty list.
     */
    @Override
    public List<ValueMap> findMultipleValues(String client, String custNo) throws IOException {
        List<ValueMap> values = new ArrayList<ValueMap>();
        while (true) {
            ValueMap findValues = findValues(client, custNo);
            if (findValues.isEmpty()) {
                return values;
            }
            values.add(findValues);
        }
    }

    /**
     * Printed to standard output, not to the log, with the running line count and file name.
     */
    @Override
    public void error(String message, String record) {
        System.out.println(String.format("Error in line %d (%s): %s" + " This record will be ignored: '%s'", lineCount, shortFileName,
                message, record));
    }

    @Override
    public RecordSplitter getSplitter() {
        return recordSplitter;
    }

    @Override
    public BufferedReader getReader() {
        return reader;
    }

    public AnswerImporterContext getImporterContext() {
        return importerContext;
    }
}
