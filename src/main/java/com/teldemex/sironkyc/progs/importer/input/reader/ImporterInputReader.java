/*
 * Builds one reader per importer input file from the configured input directory and combines them
 * into paged, enriched customer records plus beneficial-owner lists per customer. Customers come
 * from the customer file in blocks of the configured size. Each customer is merged with lookups
 * from the three KYC data readers and the two customer-extension readers, then passed through a
 * client-specific field extender. Beneficial owners are fetched separately from the BVD and
 * relation readers for a given customer list, keyed by INSTITUTE and CUSTNO. All readers are
 * created in the constructor and released together by close().
 */
package com.teldemex.sironkyc.progs.importer.input.reader;

import com.teldemex.sironkyc.progs.importer.AnswerImporterContext;
import com.teldemex.sironkyc.progs.importer.input.ValueMap;
import com.teldemex.sironkyc.progs.importer.input.extender.FieldExtender;
import com.teldemex.sironkyc.progs.importer.input.file.BeneficialOwnerBvdFile;
import com.teldemex.sironkyc.progs.importer.input.file.BeneficialOwnerRelationFile;
import com.teldemex.sironkyc.progs.importer.input.file.CustomerExtensionHistorizedFile;
import com.teldemex.sironkyc.progs.importer.input.file.CustomerExtensionNotHistorizedFile;
import com.teldemex.sironkyc.progs.importer.input.file.CustomerFile;
import com.teldemex.sironkyc.progs.importer.input.file.KycData1File;
import com.teldemex.sironkyc.progs.importer.input.file.KycData2File;
import com.teldemex.sironkyc.progs.importer.input.file.KycData3File;
import com.teldemex.sironkyc.progs.loadcustomerdata.MissingFieldExtensionException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * General purpose class for reading/enriching the input files.
 */
public class ImporterInputReader {

    private CustomerFileReader customerReader;
    private KycData1Reader kycData1Reader;
    private KycData2Reader kycData2Reader;
    private KycData3Reader kycData3Reader;
    private BeneficialOwnerBvdReader boBvdReader;
    private BeneficialOwnerRelationReader boRelationReader;
    private CustomerExtensionNotHistorizedReader customerExtensionNotHistorizedReader;
    private CustomerExtensionHistorizedReader customerExtensionHistorizedReader;
    /**
     * Applies client-specific additions to each customer after all reader lookups have been merged
     * into it.
     */
    private FieldExtender fieldExtender;
    /**
     * Maximum number of customers requested from the customer file per call to
     * getNextBlockOfCustomers.
     */
    private int blockSize;

    public ImporterInputReader(AnswerImporterContext inputContext) throws InputReaderException {
        String client = inputContext.getInputConfig().getClient();
        // Runs before any reader is constructed, so a blank client fails before any input file
        // object is built.
        throwExceptionIfClientIsInvalid(client);

        String kycInputPath = inputContext.getInputConfig().getPathToInputDir();
        blockSize = inputContext.getInputConfig().getBlockSize();

        // Every reader gets the same context and a file object built on the same input directory;
        // a reader constructor failure surfaces here as InputReaderException.
        customerReader = new CustomerFileReader(inputContext,
                new CustomerFile(kycInputPath));
        kycData1Reader = new KycData1Reader(inputContext, new KycData1File(
                kycInputPath));
        kycData2Reader = new KycData2Reader(inputContext, new KycData2File(
                kycInputPath));
        kycData3Reader = new KycData3Reader(inputContext, new KycData3File(
                kycInputPath));
        boRelationReader = new BeneficialOwnerRelationReader(inputContext,
                new BeneficialOwnerRelationFile(kycInputPath));
        boBvdReader = new BeneficialOwnerBvdReader(inputContext,
                new BeneficialOwnerBvdFile(kycInputPath));
        customerExtensionNotHistorizedReader = new CustomerExtensionNotHistorizedReader(inputContext,
                new CustomerExtensionNotHistorizedFile(kycInputPath));
        customerExtensionHistorizedReader = new CustomerExtensionHistorizedReader(inputContext,
                new CustomerExtensionHistorizedFile(kycInputPath));

        fieldExtender = new FieldExtender(client);
    }

    private void throwExceptionIfClientIsInvalid(String client) {
        // isBlank treats null, empty and whitespace-only values alike; the result is an unchecked
        // IllegalArgumentException, not InputReaderException.
        if(StringUtils.isBlank(client)) {
            throw new IllegalArgumentException("Client not set.");
        }
    }

    /**
     * Closes all readers.
     */
    public void close() {
        closeReader(customerReader);
        closeReader(kycData1Reader);
        closeReader(kycData2Reader);
        closeReader(kycData3Reader);
        closeReader(customerExtensionNotHistorizedReader);
        closeReader(customerExtensionHistorizedReader);
        closeReader(boRelationReader);
        closeReader(boBvdReader);
    }

    private void closeReader(BaseInputReader reader) {
        if (reader != null) {
            reader.close();
            // Only the parameter is cleared; the fields keep their references, and the other
            // methods test isClosed() rather than null.
            reader = null;
        }
    }

    /**
     * Get next customers (page).
     *
     * @return list of parsed/enriched customers
     * @throws IOException
     * @throws MissingFieldExtensionException
     */
    public List<ValueMap> getNextBlockOfCustomers() throws IOException, MissingFieldExtensionException {
        // An empty block is returned as is, with no lookups and no field extension.
        List<ValueMap> customers = customerReader.getNextCustomers(blockSize);
        if (customers.isEmpty()) {
            return customers;
        }

        List<ValueMap> enrichedCustomers = new ArrayList<>();
        for (ValueMap customer : customers) {
            ValueMap enrichedCustomer = new ValueMap();
            String client = (String) customer.get("INSTITUTE");
            String custNo = (String) customer.get("CUSTNO");
            // The customer's own fields go in first, and each putAll below overwrites keys already
            // present, so for a shared key the last reader in this order wins: a key supplied by
            // both KYC Data-1 and the historized extension ends with the historized value.
            enrichedCustomer.putAll(customer);
            enrichCustomer(enrichedCustomer, client, custNo, kycData1Reader);
            enrichCustomer(enrichedCustomer, client, custNo, kycData2Reader);
            enrichCustomer(enrichedCustomer, client, custNo, kycData3Reader);
            enrichCustomer(enrichedCustomer, client, custNo, customerExtensionNotHistorizedReader);
            enrichCustomer(enrichedCustomer, client, custNo, customerExtensionHistorizedReader);

            // Runs only after all five merges, so it sees the full record; a
            // MissingFieldExtensionException here aborts the whole block.
            fieldExtender.extend(enrichedCustomer);
            enrichedCustomers.add(enrichedCustomer);
        }
        return enrichedCustomers;
    }

    private void enrichCustomer(ValueMap customer, String client, String custNo, BaseInputReader reader) throws IOException {
        // A closed reader adds nothing to the customer instead of failing the lookup.
        if (!reader.isClosed()) {
            customer.putAll(reader.findValues(client, custNo));
        }
    }

    /**
     * Get next beneficial owners (page) found in BVD input file for given list of customers.
     *
     * @param customers list of customers
     * @return list of beneficial owners
     * @throws IOException
     */
    public List<ValueMap> getNextBlockOfBeneficialOwnersFromBvd(List<ValueMap> customers) throws IOException {
        List<ValueMap> bos = new ArrayList<>();
        if (customers.isEmpty()) {
            return bos;
        }
        for (ValueMap customer : customers) {
            String client = (String) customer.get("INSTITUTE");
            String custNo = (String) customer.get("CUSTNO");
            // Once the BVD reader is closed, the remaining customers are skipped and the owners
            // found so far are returned.
            if (boBvdReader.isClosed()) {
                break;
            }
            // Owners are appended in customer order: customers with 2, 0 and 1 owners give a list
            // of 3 maps.
            List<ValueMap> bvdValues = boBvdReader.findMultipleValues(client, custNo);
            if (!bvdValues.isEmpty()) {
                bos.addAll(bvdValues);
            }
        }
        return bos;
    }

    /**
     * Get next beneficial owners (page) found in BO Relation input file for given list of customers.
     *
     * @param customers list of customers
     * @return list of beneficial owners
     * @throws IOException
     */
    public List<ValueMap> getNextBlockOfBeneficialOwnersFromRelation(List<ValueMap> customers) throws IOException {
        List<ValueMap> bos = new ArrayList<>();
        if (customers.isEmpty()) {
            return bos;
        }
        for (ValueMap customer : customers) {
            String client = (String) customer.get("INSTITUTE");
            String custNo = (String) customer.get("CUSTNO");
            // Same stop rule as the BVD method: a closed relation reader ends the loop early and
            // keeps what was already collected.
            if (boRelationReader.isClosed()) {
                break;
            }
            List<ValueMap> boValues = boRelationReader.findMultipleValues(client, custNo);
            if (!boValues.isEmpty()) {
                bos.addAll(boValues);
            }
        }
        return bos;
    }

}
