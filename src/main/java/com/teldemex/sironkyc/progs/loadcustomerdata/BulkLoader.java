/*
 * Command-line entry point for loading customers. It builds the configuration from the arguments
 * and opens the connection. It then loops: read a bundle of customers, read the beneficial owners
 * for that bundle, and transfer both. The loop stops at the first null or empty customer bundle.
 * The file reader is created after the connection because it receives the extended component
 * objects the connection loads.
 */
package com.teldemex.sironkyc.progs.loadcustomerdata;

import com.teldemex.sironkyc.core.jpa.model.GwgKunde;
import com.teldemex.sironkyc.util.BeneficOwner;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Bulk loader for new customers.
 */
@Deprecated
public class BulkLoader {
    private final static Logger logger = Logger.getLogger(BulkLoader.class);

    public static void main(String args[]) {
        try {
            BulkLoaderConfiguration config = new BulkLoaderConfiguration(args);
            new BulkLoader().start(config);
        } catch (Exception e) {
            logger.error("Unable to initalize bulk loader", e);
            // Any failure, whether in configuration, connecting or a transfer inside start, ends
            // the process with exit status -1 after logging.
            System.exit(-1);
        }
    }

    private void start(BulkLoaderConfiguration config) throws Exception {
        logger.info("Start");

        BulkLoaderConnection con = new BulkLoaderConnection(config);
        BulkLoaderFileIO fileIo = new BulkLoaderFileIO(config, con.getCompObjList());

        // Customer and bo data are read from file bundle-wise
        // and transferred batch-wise until no more customers are read.

        while (true) {
            List<GwgKunde> customers = fileIo.getNextCustomerBundle();
            if (customers == null || customers.isEmpty()) {
                break;
            }
            List<BeneficOwner> bos = fileIo.getNextBOBundle(customers);
            con.transferData(customers, bos);
        }

        logger.info("End");
    }
}
