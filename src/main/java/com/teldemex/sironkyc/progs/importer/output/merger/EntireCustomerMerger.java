/*
 * Applies one ValueMap to one customer by running six mergers in a fixed order: CustomerMerger,
 * the non-historized and historized extension mergers, then KycData1Merger, KycData2Merger and
 * KycData3Merger. Each merger is created fresh on every call and receives the same map and
 * customer. The customer and extension mergers each skip keys they do not know, so one map can
 * carry values for all of them.
 */
package com.teldemex.sironkyc.progs.importer.output.merger;

import com.teldemex.sironkyc.core.jpa.model.GwgKunde;
import com.teldemex.sironkyc.progs.importer.input.ValueMap;

public class EntireCustomerMerger implements InputMergerForCustomer {
    @Override
    public void merge(GwgKunde gwgKunde, ValueMap valueMap) {
        {
            InputMergerForCustomer customerMerger = new CustomerMerger();
            // This merger runs first and does not check for null, so a null customer with a
            // non-empty map throws here before any later merger runs.
            customerMerger.merge(gwgKunde, valueMap);
        }
        {
            InputMergerForCustomer customerExtensionNotHistorizedMerger = new CustomerExtensionNotHistorizedMerger();
            customerExtensionNotHistorizedMerger.merge(gwgKunde, valueMap);
        }
        {
            InputMergerForCustomer customerExtensionHistorizedMerger = new CustomerExtensionHistorizedMerger();
            customerExtensionHistorizedMerger.merge(gwgKunde, valueMap);
        }
        {
            InputMergerForCustomer kycDataMerger = new KycData1Merger();
            kycDataMerger.merge(gwgKunde, valueMap);
        }
        {
            InputMergerForCustomer kycDataMerger = new KycData2Merger();
            kycDataMerger.merge(gwgKunde, valueMap);
        }
        {
            InputMergerForCustomer kycDataMerger = new KycData3Merger();
            kycDataMerger.merge(gwgKunde, valueMap);
        }
    }
}
