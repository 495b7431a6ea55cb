/*
 * Copies ValueMap entries onto a GwiKund extension object reached through the customer's
 * getGwiKund, rather than onto the GwgKunde itself. Keys KD_SP_01 to KD_SP_48 feed String setters,
 * KD_NP_01 to KD_NP_10 feed BigDecimal setters, and every other key is ignored. The inherited
 * ensureExtensionCustomerExist is called on the customer before the extension is fetched, and it
 * must run first. These key names differ from the historized merger's keys only by the missing H,
 * so the two mergers never react to the same key.
 */
package com.teldemex.sironkyc.progs.importer.output.merger;

import com.teldemex.sironkyc.core.jpa.model.GwgKunde;
import com.teldemex.sironkyc.core.jpa.model.GwiKund;
import com.teldemex.sironkyc.progs.importer.input.ValueMap;

import java.math.BigDecimal;
import java.util.Map;

public class CustomerExtensionNotHistorizedMerger extends InputMergerHelper implements InputMergerForCustomer {

    /**
     * Returns nothing; the results are visible only through the extension object held by the
     * customer.
     */
    @Override
    public void merge(GwgKunde customer, ValueMap valueMap) {
        // These guards return before ensureExtensionCustomerExist runs, so an empty map or a null
        // customer causes no change at all, not even to the customer's extension link.
        if (valueMap.isEmpty())
            return;
        if (customer == null)
            return;

        // This call runs whenever the map is non-empty, even if the map holds no KD_SP or KD_NP
        // key; a map containing only FIRSTNAME still reaches it. It has to precede getGwiKund
        // below, because the loop dereferences extensionCustomer for every recognized key.
        ensureExtensionCustomerExist(customer);
        // The extension is fetched once and reused for every entry, so all writes in this call go
        // to the same GwiKund instance. The loop assumes this reference is non-null.
        GwiKund extensionCustomer = customer.getGwiKund();
        // Entry order does not affect the result, since each recognized key has its own setter. An
        // unrecognized key runs through all 58 comparisons and then does nothing.
        for (Map.Entry<String, Object> singleValue : valueMap.entrySet()) {
            // A null value clears the matching field; for instance, ("KD_SP_12", null) calls
            // setKdSp12(null).
            Object value = singleValue.getValue();
            String name = singleValue.getKey();
            //nicht historisierte Kundendatenerweiterung Inputs
            if ("KD_SP_01".equals(name)) {
                // Matching is exact and case-sensitive. A non-String value under a KD_SP key
                // raises ClassCastException, and fields written by earlier entries of the same map
                // stay written.
                extensionCustomer.setKdSp01((String) value);
            } else if ("KD_SP_02".equals(name)) {
                extensionCustomer.setKdSp02((String) value);
            } else if ("KD_SP_03".equals(name)) {
                extensionCustomer.setKdSp03((String) value);
            } else if ("KD_SP_04".equals(name)) {
                extensionCustomer.setKdSp04((String) value);
            } else if ("KD_SP_05".equals(name)) {
                extensionCustomer.setKdSp05((String) value);
            } else if ("KD_SP_06".equals(name)) {
                extensionCustomer.setKdSp06((String) value);
            } else if ("KD_SP_07".equals(name)) {
                extensionCustomer.setKdSp07((String) value);
            } else if ("KD_SP_08".equals(name)) {
                extensionCustomer.setKdSp08((String) value);
            } else if ("KD_SP_09".equals(name)) {
                extensionCustomer.setKdSp09((String) value);
            } else if ("KD_SP_10".equals(name)) {
                extensionCustomer.setKdSp10((String) value);
            } else if ("KD_SP_11".equals(name)) {
                extensionCustomer.setKdSp11((String) value);
            } else if ("KD_SP_12".equals(name)) {
                extensionCustomer.setKdSp12((String) value);
            } else if ("KD_SP_13".equals(name)) {
                extensionCustomer.setKdSp13((String) value);
            } else if ("KD_SP_14".equals(name)) {
                extensionCustomer.setKdSp14((String) value);
            } else if ("KD_SP_15".equals(name)) {
                extensionCustomer.setKdSp15((String) value);
            } else if ("KD_SP_16".equals(name)) {
                extensionCustomer.setKdSp16((String) value);
            } else if ("KD_SP_17".equals(name)) {
                extensionCustomer.setKdSp17((String) value);
            } else if ("KD_SP_18".equals(name)) {
                extensionCustomer.setKdSp18((String) value);
            } else if ("KD_SP_19".equals(name)) {
                extensionCustomer.setKdSp19((String) value);
            } else if ("KD_SP_20".equals(name)) {
                extensionCustomer.setKdSp20((String) value);
            } else if ("KD_SP_21".equals(name)) {
                extensionCustomer.setKdSp21((String) value);
            } else if ("KD_SP_22".equals(name)) {
                extensionCustomer.setKdSp22((String) value);
            } else if ("KD_SP_23".equals(name)) {
                extensionCustomer.setKdSp23((String) value);
            } else if ("KD_SP_24".equals(name)) {
                extensionCustomer.setKdSp24((String) value);
            } else if ("KD_SP_25".equals(name)) {
                extensionCustomer.setKdSp25((String) value);
            } else if ("KD_SP_26".equals(name)) {
                extensionCustomer.setKdSp26((String) value);
            } else if ("KD_SP_27".equals(name)) {
                extensionCustomer.setKdSp27((String) value);
            } else if ("KD_SP_28".equals(name)) {
                extensionCustomer.setKdSp28((String) value);
            } else if ("KD_SP_29".equals(name)) {
                extensionCustomer.setKdSp29((String) value);
            } else if ("KD_SP_30".equals(name)) {
                extensionCustomer.setKdSp30((String) value);
            } else if ("KD_SP_31".equals(name)) {
                extensionCustomer.setKdSp31((String) value);
            } else if ("KD_SP_32".equals(name)) {
                extensionCustomer.setKdSp32((String) value);
            } else if ("KD_SP_33".equals(name)) {
                extensionCustomer.setKdSp33((String) value);
            } else if ("KD_SP_34".equals(name)) {
                extensionCustomer.setKdSp34((String) value);
            } else if ("KD_SP_35".equals(name)) {
                extensionCustomer.setKdSp35((String) value);
            } else if ("KD_SP_36".equals(name)) {
                extensionCustomer.setKdSp36((String) value);
            } else if ("KD_SP_37".equals(name)) {
                extensionCustomer.setKdSp37((String) value);
            } else if ("KD_SP_38".equals(name)) {
                extensionCustomer.setKdSp38((String) value);
            } else if ("KD_SP_39".equals(name)) {
                extensionCustomer.setKdSp39((String) value);
            } else if ("KD_SP_40".equals(name)) {
                extensionCustomer.setKdSp40((String) value);
            } else if ("KD_SP_41".equals(name)) {
                extensionCustomer.setKdSp41((String) value);
            } else if ("KD_SP_42".equals(name)) {
                extensionCustomer.setKdSp42((String) value);
            } else if ("KD_SP_43".equals(name)) {
                extensionCustomer.setKdSp43((String) value);
            } else if ("KD_SP_44".equals(name)) {
                extensionCustomer.setKdSp44((String) value);
            } else if ("KD_SP_45".equals(name)) {
                extensionCustomer.setKdSp45((String) value);
            } else if ("KD_SP_46".equals(name)) {
                extensionCustomer.setKdSp46((String) value);
            } else if ("KD_SP_47".equals(name)) {
                extensionCustomer.setKdSp47((String) value);
            } else if ("KD_SP_48".equals(name)) {
                extensionCustomer.setKdSp48((String) value);
            } else if ("KD_NP_01".equals(name)) {
                // KD_NP keys require BigDecimal. ("KD_NP_02", new BigDecimal("3")) sets 3, whereas
                // ("KD_NP_02", 3) with an Integer throws ClassCastException, because no conversion
                // is attempted.
                extensionCustomer.setKdNp01((BigDecimal) value);
            } else if ("KD_NP_02".equals(name)) {
                extensionCustomer.setKdNp02((BigDecimal) value);
            } else if ("KD_NP_03".equals(name)) {
                extensionCustomer.setKdNp03((BigDecimal) value);
            } else if ("KD_NP_04".equals(name)) {
                extensionCustomer.setKdNp04((BigDecimal) value);
            } else if ("KD_NP_05".equals(name)) {
                extensionCustomer.setKdNp05((BigDecimal) value);
            } else if ("KD_NP_06".equals(name)) {
                extensionCustomer.setKdNp06((BigDecimal) value);
            } else if ("KD_NP_07".equals(name)) {
                extensionCustomer.setKdNp07((BigDecimal) value);
            } else if ("KD_NP_08".equals(name)) {
                extensionCustomer.setKdNp08((BigDecimal) value);
            } else if ("KD_NP_09".equals(name)) {
                extensionCustomer.setKdNp09((BigDecimal) value);
            } else if ("KD_NP_10".equals(name)) {
                // Keys handled by the other mergers, such as KD_SPH_01 or LASTNAME, reach the end
                // of this chain and are dropped.
                extensionCustomer.setKdNp10((BigDecimal) value);
            }
        }
    }
}
