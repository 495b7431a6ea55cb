/*
 * Assembles a full customer profile from four input files in the same input directory. The main
 * customer file supplies the base record. The non-historized extension, historized extension and
 * KYC data 3 files add their values for the same client and customer number. All four readers are
 * opened in the constructor and are released together by close.
 */
package com.teldemex.sironkyc.progs.importer.input.enricher;

import com.teldemex.sironkyc.progs.importer.AnswerImporterContext;
import com.teldemex.sironkyc.progs.importer.input.ValueMap;
import com.teldemex.sironkyc.progs.importer.input.converter.DataConversionException;
import com.teldemex.sironkyc.progs.importer.input.file.CustomerExtensionHistorizedFile;
import com.teldemex.sironkyc.progs.importer.input.file.CustomerExtensionNotHistorizedFile;
import com.teldemex.sironkyc.progs.importer.input.file.CustomerFile;
import com.teldemex.sironkyc.progs.importer.input.file.KycData3File;
import com.teldemex.sironkyc.progs.importer.input.reader.BaseInputReader;
import com.teldemex.sironkyc.progs.importer.input.reader.CustomerExtensionHistorizedReader;
import com.teldemex.sironkyc.progs.importer.input.reader.CustomerExtensionNotHistorizedReader;
import com.teldemex.sironkyc.progs.importer.input.reader.InputReaderException;
import com.teldemex.sironkyc.progs.importer.input.reader.KycData3Reader;

import java.io.IOException;

public class ImporterEnricherReader {
    private CustomerEnricherReader customerReader;
    private CustomerExtensionNotHistorizedReader customerExtensionNotHistorizedReader;
    private CustomerExtensionHistorizedReader customerExtensionHistorizedReader;
    private KycData3Reader kyc3Reader;
	
    public ImporterEnricherReader(AnswerImporterContext inputContext) throws InputReaderException {
        String kycInputPath = inputContext.getInputConfig().getPathToInputDir();
        customerReader = new CustomerEnricherReader(inputContext, new CustomerFile(kycInputPath));
        customerExtensionNotHistorizedReader = new CustomerExtensionNotHistorizedReader(inputContext, new CustomerExtensionNotHistorizedFile(kycInputPath));
        customerExtensionHistorizedReader = new CustomerExtensionHistorizedReader(inputContext, new CustomerExtensionHistorizedFile(kycInputPath));
        kyc3Reader = new KycData3Reader(inputContext, new KycData3File(kycInputPath));
    }

	/**
	 * When no customer record is found, the empty map is returned at once and the three other
	 * files are not read.
	 */
	public ValueMap getCustomer(String customerNumber) throws IOException, DataConversionException {
        ValueMap customer = customerReader.getCustomer(customerNumber);
        if (customer.isEmpty()) {
            return customer;
        }
        // The INSTITUTE value serves as the client key for the other readers' lookups.
        String client = (String) customer.get("INSTITUTE");
        
        // Order matters because putAll lets later readers overwrite earlier ones. On a shared key
        // the KYC data 3 value wins over both extensions, and each extension wins over the base
        // customer record.
        enrichCustomer(customer, client, customerNumber, customerExtensionNotHistorizedReader);
        enrichCustomer(customer, client, customerNumber, customerExtensionHistorizedReader);
        enrichCustomer(customer, client, customerNumber, kyc3Reader);
        
        return customer;
    }

    private void enrichCustomer(ValueMap customer, String client, String customerNumber, BaseInputReader reader) throws IOException {
        // A closed reader is skipped and contributes nothing, leaving the data from the other
        // files in place.
        if (!reader.isClosed()) {
            customer.putAll(reader.findValues(client, customerNumber));
        }
    }

    public void close() {
        closeReader(customerReader);
        closeReader(customerExtensionNotHistorizedReader);
        closeReader(customerExtensionHistorizedReader);
        closeReader(kyc3Reader);
    }
    
    private void closeReader(BaseInputReader reader) {
        if (reader != null) {
            reader.close();
            reader = null;
        }
    }
}
