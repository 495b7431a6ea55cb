/*
 * Completes beneficial-owner relation rows with personal data read from the customer input files.
 * The list is sorted by related customer number, and each entry is looked up through a fresh
 * ImporterEnricherReader. Selected name, birth, address, passport and TIN fields are then copied
 * onto the row. Rows whose customer is not found, or whose lookup fails, are left out of the
 * result.
 */
package com.teldemex.sironkyc.progs.importer.input.enricher;

import com.teldemex.sironkyc.progs.importer.AnswerImporterContext;
import com.teldemex.sironkyc.progs.importer.input.ValueMap;
import com.teldemex.sironkyc.tax.TinFieldMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.log4j.Logger;

public class BeneficialOwnerEnricher {
    private static final Logger logger = Logger.getLogger(BeneficialOwnerEnricher.class);
    
    /**
     * Supplies the input directory and settings from which each ImporterEnricherReader is built.
     */
    AnswerImporterContext context;
    
    public BeneficialOwnerEnricher(AnswerImporterContext inputContext) {
        context = inputContext;
    }

    /**
     * Sorts the caller's list in place by REL_CUSTNO, which every entry must have. A BO whose
     * customer is unknown is skipped and not returned.
     */
    public List<ValueMap> enrich(List<ValueMap> relationBos) {
        sortByRelationCustomerNumber(relationBos);
        
        List<ValueMap> enrichedBos = new ArrayList<ValueMap>();
        
        for (ValueMap bo : relationBos) {
            String customerNumber = (String) bo.get("REL_CUSTNO");
            
            logger.debug("Enriching BO customer " + customerNumber + "...");

            // A new reader is built for each entry and closed in the finally block, whether the
            // lookup succeeds, finds nothing or throws.
            ImporterEnricherReader reader = null;
            try {
                reader = new ImporterEnricherReader(context);
                ValueMap customer = reader.getCustomer(customerNumber);
                if (customer.isEmpty()) {
                    continue;
                }
                enrichedBos.add(enrich(bo, customer));
            } catch (Exception e) {
                logger.error("Unable to enrich customer data of beneficial owner " + customerNumber + ". Ignoring this BO. Error details: " + e.getMessage());
            } finally {
                if (reader != null) {
                    reader.close();
                }
            }
        }
        
        return enrichedBos;
    }

    /**
     * Copies onto the relation row itself and returns that same map, so the caller's entry is
     * modified.
     */
    private ValueMap enrich(ValueMap bo, ValueMap customer) {

        add(bo, customer, "BIRTH_PLACE");
        add(bo, customer, "BIRTHDATE");
        add(bo, customer, "FIRSTNAME");
        add(bo, customer, "H_COUNTRYFLAG");
        add(bo, customer, "LASTNAME");
        add(bo, customer, "NAT_COUNTRYFLAG");
        add(bo, customer, "PASS_NO");
        add(bo, customer, "STREET");
        add(bo, customer, "TOWN");
        add(bo, customer, "ZIP");
        
        addTinFields(bo, customer);
        
        return bo;
    }

    private void addTinFields(ValueMap bo, ValueMap customer) {

        TinFieldMapper tinMapper = new TinFieldMapper();
        for (int i=0; i<tinMapper.getTinCount(); i++) {
            add(bo, customer, tinMapper.getTinField(i).getTinFieldName());
            add(bo, customer, tinMapper.getTinField(i).getCountryFieldName());
        }
    }

    /**
     * Only non-null customer values are copied, and a copied value overwrites any value the row
     * already holds under that key.
     */
    private void add(ValueMap bo, ValueMap customer, String key) {
        Object value = customer.get(key);
        if (value != null) {
            bo.put(key, value);
        }
    }
    
    void sortByRelationCustomerNumber(List<ValueMap> bos) {
        Collections.sort(bos, new Comparator<ValueMap>() {
            @Override
            public int compare(ValueMap map1, ValueMap map2) {
                String boCustNo1 = (String) map1.get("REL_CUSTNO");
                String boCustNo2 = (String) map2.get("REL_CUSTNO");
                // Plain string order, so "10" sorts before "9".
                return boCustNo1.compareTo(boCustNo2);
            }
        });
    }
}
