package com.teldemex.sironkyc.progs.importer.statistics;

/**
 * Holds one counter per known input file. A file name outside this fixed set is neither counted
 * nor reported.
 */
public class StatisticsCounter {
    
    private int customers;
    
    private int kyc1Customers;
    
    private int kyc2Customers;
    
    private int kyc3Customers;
    
    private int boBvdCustomers;
    
    private int boRelationCustomers;

    private int extensionNotHistorizedCustomers;
    
    private int extensionHistorizedCustomers;
    
    
    /**
     * Returns true if any file contains more than zero customers.
     * @return true if there are more than zero records in any file.
     */
    public boolean moreThanZero() {
        // True as soon as any single file has a positive count. Statistics uses this on the ignore
        // counter to mark the run as failed.
        if (customers > 0 ||
            kyc1Customers > 0 ||
            kyc2Customers > 0 ||
            kyc3Customers > 0 ||
            boBvdCustomers > 0 ||
            boRelationCustomers > 0 ||
            extensionHistorizedCustomers > 0 ||
            extensionNotHistorizedCustomers > 0) {
            return true;
        }
        return false;
    }
    
    
    /**
     * Increments the count of a specific input file.
     * @param shortFileName The short file name of the input file.
     */
    public void incrementCount(String shortFileName) {
        // An unknown or null file name matches no branch and is ignored without an exception.
        if ("in_customer.txt".equals(shortFileName)) {
            customers++;
        }
        else if ("in_kyc1.txt".equals(shortFileName)) {
            kyc1Customers++;
        }
        else if ("in_kyc2.txt".equals(shortFileName)) {
            kyc2Customers++;
        }
        else if ("in_kyc3.txt".equals(shortFileName)) {
            kyc3Customers++;
        }
        else if ("in_beneficial_owner.txt".equals(shortFileName)) {
            boRelationCustomers++;
        }
        else if ("in_bvd_bo.txt".equals(shortFileName)) {
            boBvdCustomers++;
        }
        else if ("in_customer_extension_nohist.txt".equals(shortFileName)) {
            extensionNotHistorizedCustomers++;
        }
        else if ("in_customer_extension_hist.txt".equals(shortFileName)) {
            extensionHistorizedCustomers++;
        }
    }
    
    
    /**
     * Returns the count for a specific input file.
     * @param shortFileName The short file name of the input file.
     * @return The retrieved count for the specified input file.
     */
    public int getCount(String shortFileName) {
        // Must list the same names as incrementCount, or a file would be counted but report 0. Any
        // other name falls through to 0.
        if ("in_customer.txt".equals(shortFileName)) {
            return customers;
        }
        else if ("in_kyc1.txt".equals(shortFileName)) {
            return kyc1Customers;
        }
        else if ("in_kyc2.txt".equals(shortFileName)) {
            return kyc2Customers;
        }
        else if ("in_kyc3.txt".equals(shortFileName)) {
            return kyc3Customers;
        }
        else if ("in_beneficial_owner.txt".equals(shortFileName)) {
            return boRelationCustomers;
        }
        else if ("in_bvd_bo.txt".equals(shortFileName)) {
            return boBvdCustomers;
        }
        else if ("in_customer_extension_nohist.txt".equals(shortFileName)) {
            return extensionNotHistorizedCustomers;
        }
        else if ("in_customer_extension_hist.txt".equals(shortFileName)) {
            return extensionHistorizedCustomers;
        }
        return 0;
    }
}
