/*
 * Reads the mandatory customer file in blocks, producing one value map per accepted customer
 * record. Unlike the keyed lookup of BaseInputReader, it takes every line in order and rejects
 * blank lines, records for another client, records that fail conversion and records whose number
 * repeats the previous accepted one. Each accepted record is counted under the customer file name,
 * and each rejected one is counted as ignored.
 */
package com.teldemex.sironkyc.progs.importer.input.reader;

import com.teldemex.sironkyc.progs.importer.AnswerImporterContext;
import com.teldemex.sironkyc.progs.importer.input.ValueMap;
import com.teldemex.sironkyc.progs.importer.input.converter.DataConversionException;
import com.teldemex.sironkyc.progs.importer.input.file.InputFile;
import com.teldemex.sironkyc.progs.importer.input.splitter.CustomerRecordSplitter;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CustomerFileReader extends BaseInputReader {

    /**
     * Kept across calls, so a duplicate split over two blocks is still caught; a number that
     * returns after a different one is accepted again.
     */
    String lastProcessedCustomerNumber = "";

    public CustomerFileReader(AnswerImporterContext context, InputFile customerFile) throws InputReaderException {
        super(context, customerFile, new CustomerRecordSplitter());
    }

    /**
     * blockSize limits the customers returned; blank, rejected and duplicate lines are skipped, so
     * an empty list means end of file.
     */
    public List<ValueMap> getNextCustomers(int blockSize) throws IOException {

        List<ValueMap> customers = new ArrayList<ValueMap>();

        BufferedReader reader = getReader();
        if (reader == null) {
            return customers;
        }

        int lineCountWithinCurrentBlockOfCustomers = 0;
        String record = "";

        // Stops once blockSize records are accepted; rejected lines do not count, so one call may
        // read far more than blockSize lines.
        while (customers.size() < blockSize && record != null) {

            record = reader.readLine();

            if (record == null) {
                return customers;
            }

            // Tried on the first line of each call, which includes the file's first line.
            if (lineCountWithinCurrentBlockOfCustomers == 0)
                record = UTFToAnsiUtils.removeUTFBOM(record);

            lineCount++; // increase total
            lineCountWithinCurrentBlockOfCustomers++;

            // Unlike BaseInputReader, this reader reports blank lines and counts them as ignored.
            if (StringUtils.isBlank(record)) {
                error("Empty line found.", record);
                incrementIgnoreCount();
                continue; // ignore empty lines
            }

            // The base constructor was given a CustomerRecordSplitter and sets it whenever the
            // reader is open, so this cast holds.
            CustomerRecordSplitter splitter = (CustomerRecordSplitter) getSplitter();
            splitter.splitRecord(record);

            if (isClientInvalid(splitter, client)) {
                error("Invalid client found.", record);
                incrementIgnoreCount();
                continue; // ignore records of other clients
            }

            try {
                ValueMap customerValues = splitter.getValues();

                String customerNumber = (String) customerValues.get("CUSTNO");

                // Compared with the last accepted number only, because rejected records never
                // update it.
                if (customerNumber.equals(lastProcessedCustomerNumber)) {
                    error(String.format("Duplicate customer found: Client '%s', Customer Number: '%s'", client, customerNumber), record);
                    incrementIgnoreCount();
                    continue;
                } else {
                    customers.add(customerValues);
                    // Counted under the literal file name, which equals CustomerFile.NAME.
                    getImporterContext().getStatistics().incrementTotalCount("in_customer.txt");
                    lastProcessedCustomerNumber = customerNumber;
                }
            } catch (DataConversionException dce) {
                error(dce.getMessage(), record);
                incrementIgnoreCount();
                continue;
            }
        }
        return customers;
    }

    /**
     * A client that cannot be converted counts as invalid, so such records are skipped like those
     * of another client.
     */
    private boolean isClientInvalid(CustomerRecordSplitter splitter, String client) {

        String customerClient;
        try {
            customerClient = splitter.getClient();
        } catch (DataConversionException dce) {
            return true;
        }
        if (!client.equals(customerClient))
            return true;

        return false;
    }
}
