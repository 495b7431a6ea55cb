/*
 * Copies entries of a ValueMap onto setters of a GwgKunde by matching each entry's key against a
 * fixed set of names. The 48 keys KD_SPH_01 to KD_SPH_48 go to String setters and the 10 keys
 * KD_NPH_01 to KD_NPH_10 go to BigDecimal setters, all on the customer object itself. Entries with
 * any other key are skipped, so the same map can be handed to several mergers that each pick out
 * their own keys. The cast written for each key decides which value type that key accepts.
 */
package com.teldemex.sironkyc.progs.importer.output.merger;

import com.teldemex.sironkyc.core.jpa.model.GwgKunde;
import com.teldemex.sironkyc.progs.importer.input.ValueMap;

import java.math.BigDecimal;
import java.util.Map;

public class CustomerExtensionHistorizedMerger extends InputMergerHelper implements InputMergerForCustomer {
    /**
     * Works in place and returns nothing, so callers see the result only through the mutated
     * customer.
     */
    @Override
    public void merge(GwgKunde customer, ValueMap valueMap) {
        // Both guards return without touching anything, so an empty map or a null customer leaves
        // all state as it was and neither case throws.
        if (valueMap.isEmpty())
            return;
        if (customer == null)
            return;

        // Each entry is handled on its own, and every recognized key maps to a different setter,
        // so the iteration order of the map does not change the outcome.
        for (Map.Entry<String, Object> singleValue : valueMap.entrySet()) {
            // A null value passes the casts below unchanged and clears the matching field; for
            // example, ("KD_SPH_05", null) calls setKdSph05(null).
            Object value = singleValue.getValue();
            String name = singleValue.getKey();
            // historisierte KundendatenerweiterungInputs
            if ("KD_SPH_01".equals(name)) {
                // Matching uses equals on the literal, so it is exact and case-sensitive:
                // "kd_sph_01" or "KD_SPH_1" match nothing and are dropped. A non-String value
                // under a KD_SPH key throws ClassCastException and ends the loop, and fields
                // already set by earlier entries stay set.
                customer.setKdSph01((String) value);
            } else if ("KD_SPH_02".equals(name)) {
                customer.setKdSph02((String) value);
            } else if ("KD_SPH_03".equals(name)) {
                customer.setKdSph03((String) value);
            } else if ("KD_SPH_04".equals(name)) {
                customer.setKdSph04((String) value);
            } else if ("KD_SPH_05".equals(name)) {
                customer.setKdSph05((String) value);
            } else if ("KD_SPH_06".equals(name)) {
                customer.setKdSph06((String) value);
            } else if ("KD_SPH_07".equals(name)) {
                customer.setKdSph07((String) value);
            } else if ("KD_SPH_08".equals(name)) {
                customer.setKdSph08((String) value);
            } else if ("KD_SPH_09".equals(name)) {
                customer.setKdSph09((String) value);
            } else if ("KD_SPH_10".equals(name)) {
                customer.setKdSph10((String) value);
            } else if ("KD_SPH_11".equals(name)) {
                customer.setKdSph11((String) value);
            } else if ("KD_SPH_12".equals(name)) {
                customer.setKdSph12((String) value);
            } else if ("KD_SPH_13".equals(name)) {
                customer.setKdSph13((String) value);
            } else if ("KD_SPH_14".equals(name)) {
                customer.setKdSph14((String) value);
            } else if ("KD_SPH_15".equals(name)) {
                customer.setKdSph15((String) value);
            } else if ("KD_SPH_16".equals(name)) {
                customer.setKdSph16((String) value);
            } else if ("KD_SPH_17".equals(name)) {
                customer.setKdSph17((String) value);
            } else if ("KD_SPH_18".equals(name)) {
                customer.setKdSph18((String) value);
            } else if ("KD_SPH_19".equals(name)) {
                customer.setKdSph19((String) value);
            } else if ("KD_SPH_20".equals(name)) {
                customer.setKdSph20((String) value);
            } else if ("KD_SPH_21".equals(name)) {
                customer.setKdSph21((String) value);
            } else if ("KD_SPH_22".equals(name)) {
                customer.setKdSph22((String) value);
            } else if ("KD_SPH_23".equals(name)) {
                customer.setKdSph23((String) value);
            } else if ("KD_SPH_24".equals(name)) {
                customer.setKdSph24((String) value);
            } else if ("KD_SPH_25".equals(name)) {
                customer.setKdSph25((String) value);
            } else if ("KD_SPH_26".equals(name)) {
                customer.setKdSph26((String) value);
            } else if ("KD_SPH_27".equals(name)) {
                customer.setKdSph27((String) value);
            } else if ("KD_SPH_28".equals(name)) {
                customer.setKdSph28((String) value);
            } else if ("KD_SPH_29".equals(name)) {
                customer.setKdSph29((String) value);
            } else if ("KD_SPH_30".equals(name)) {
                customer.setKdSph30((String) value);
            } else if ("KD_SPH_31".equals(name)) {
                customer.setKdSph31((String) value);
            } else if ("KD_SPH_32".equals(name)) {
                customer.setKdSph32((String) value);
            } else if ("KD_SPH_33".equals(name)) {
                customer.setKdSph33((String) value);
            } else if ("KD_SPH_34".equals(name)) {
                customer.setKdSph34((String) value);
            } else if ("KD_SPH_35".equals(name)) {
                customer.setKdSph35((String) value);
            } else if ("KD_SPH_36".equals(name)) {
                customer.setKdSph36((String) value);
            } else if ("KD_SPH_37".equals(name)) {
                customer.setKdSph37((String) value);
            } else if ("KD_SPH_38".equals(name)) {
                customer.setKdSph38((String) value);
            } else if ("KD_SPH_39".equals(name)) {
                customer.setKdSph39((String) value);
            } else if ("KD_SPH_40".equals(name)) {
                customer.setKdSph40((String) value);
            } else if ("KD_SPH_41".equals(name)) {
                customer.setKdSph41((String) value);
            } else if ("KD_SPH_42".equals(name)) {
                customer.setKdSph42((String) value);
            } else if ("KD_SPH_43".equals(name)) {
                customer.setKdSph43((String) value);
            } else if ("KD_SPH_44".equals(name)) {
                customer.setKdSph44((String) value);
            } else if ("KD_SPH_45".equals(name)) {
                customer.setKdSph45((String) value);
            } else if ("KD_SPH_46".equals(name)) {
                customer.setKdSph46((String) value);
            } else if ("KD_SPH_47".equals(name)) {
                customer.setKdSph47((String) value);
            } else if ("KD_SPH_48".equals(name)) {
                customer.setKdSph48((String) value);
            } else if ("KD_NPH_01".equals(name)) {
                // From here on the values must already be BigDecimal. ("KD_NPH_01", new
                // BigDecimal("12.50")) sets 12.50, while an Integer, or the String "12.50", under
                // the same key throws ClassCastException instead of being converted.
                customer.setKdNph01((BigDecimal) value);
            } else if ("KD_NPH_02".equals(name)) {
                customer.setKdNph02((BigDecimal) value);
            } else if ("KD_NPH_03".equals(name)) {
                customer.setKdNph03((BigDecimal) value);
            } else if ("KD_NPH_04".equals(name)) {
                customer.setKdNph04((BigDecimal) value);
            } else if ("KD_NPH_05".equals(name)) {
                customer.setKdNph05((BigDecimal) value);
            } else if ("KD_NPH_06".equals(name)) {
                customer.setKdNph06((BigDecimal) value);
            } else if ("KD_NPH_07".equals(name)) {
                customer.setKdNph07((BigDecimal) value);
            } else if ("KD_NPH_08".equals(name)) {
                customer.setKdNph08((BigDecimal) value);
            } else if ("KD_NPH_09".equals(name)) {
                customer.setKdNph09((BigDecimal) value);
            } else if ("KD_NPH_10".equals(name)) {
                // No else branch follows, so unrecognized keys fall through silently. This
                // includes the KD_SP_ and KD_NP_ keys that CustomerExtensionNotHistorizedMerger
                // handles and the plain names that CustomerMerger handles.
                customer.setKdNph10((BigDecimal) value);
            }
        }
    }
}
