/*
 * Copies the entries of one ValueMap into the KycCust of a GwgKunde, covering keys KYC_SP_01 to
 * KYC_SP_48 (String) and KYC_NP_01 to KYC_NP_10 (BigDecimal). The inherited helper creates the
 * KycCust first if the customer has none. The merge then sets fields one by one on that object, so
 * KycCust fields outside this key range keep their values. Keys the chain does not know are
 * skipped.
 */
package com.teldemex.sironkyc.progs.importer.output.merger;

import com.teldemex.sironkyc.core.jpa.model.GwgKunde;
import com.teldemex.sironkyc.core.jpa.model.KycCust;
import com.teldemex.sironkyc.progs.importer.input.ValueMap;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Daten sind KYC_SP_01 bis KYC_SP_48 und KYC_NP_01 bis KYC_NP_10.
 */
public class KycData1Merger extends InputMergerHelper implements InputMergerForCustomer {

    /**
     * Works only by side effect on destination: each matching entry overwrites exactly one KycCust
     * field.
     */
    @Override
    public void merge(GwgKunde destination, ValueMap source) {
        // An empty map returns before any KycCust is created, so a customer without such data
        // keeps a null KycCust instead of an empty one.
        if(source.isEmpty()){
            return;
        }
        // Must run before getKycCust below; otherwise a customer without KycCust would leave
        // kycCust null and the first setter would throw NullPointerException.
        ensureKycCustomerExist(destination);
        final KycCust kycCust = destination.getKycCust();
        // Every key sets its own field, so the map's iteration order does not change the result.
        for (Map.Entry<String, Object> entry : source.entrySet()) {
            // A null value passes any cast and clears the field. A value of the wrong type, for
            // example an Integer under KYC_SP_05, throws ClassCastException. The merge then stops,
            // and entries handled before it stay written.
            final Object value = entry.getValue();
            // Matching uses exact, case-sensitive equals called on the literal. A key such as
            // "kyc_sp_01" or one with spaces matches nothing and is dropped without error, and a
            // null key cannot throw here.
            final String key = entry.getKey();
            // The branches are tested top to bottom. A key unknown to this merger goes through all
            // 58 comparisons (48 SP plus 10 NP) and is ignored. Each known key goes to the setter
            // with the same two-digit number, e.g. KYC_SP_17 to setKycSp17.
            if("KYC_SP_01".equals(key)){
                kycCust.setKycSp01((String) value);
            } else if("KYC_SP_02".equals(key)){
                kycCust.setKycSp02((String) value);
            } else if("KYC_SP_03".equals(key)){
                kycCust.setKycSp03((String) value);
            } else if("KYC_SP_04".equals(key)){
                kycCust.setKycSp04((String) value);
            } else if("KYC_SP_05".equals(key)){
                kycCust.setKycSp05((String) value);
            } else if("KYC_SP_06".equals(key)){
                kycCust.setKycSp06((String) value);
            } else if("KYC_SP_07".equals(key)){
                kycCust.setKycSp07((String) value);
            } else if("KYC_SP_08".equals(key)){
                kycCust.setKycSp08((String) value);
            } else if("KYC_SP_09".equals(key)){
                kycCust.setKycSp09((String) value);
            } else if("KYC_SP_10".equals(key)){
                kycCust.setKycSp10((String) value);
            } else if("KYC_SP_11".equals(key)){
                kycCust.setKycSp11((String) value);
            } else if("KYC_SP_12".equals(key)){
                kycCust.setKycSp12((String) value);
            } else if("KYC_SP_13".equals(key)){
                kycCust.setKycSp13((String) value);
            } else if("KYC_SP_14".equals(key)){
                kycCust.setKycSp14((String) value);
            } else if("KYC_SP_15".equals(key)){
                kycCust.setKycSp15((String) value);
            } else if("KYC_SP_16".equals(key)){
                kycCust.setKycSp16((String) value);
            } else if("KYC_SP_17".equals(key)){
                kycCust.setKycSp17((String) value);
            } else if("KYC_SP_18".equals(key)){
                kycCust.setKycSp18((String) value);
            } else if("KYC_SP_19".equals(key)){
                kycCust.setKycSp19((String) value);
            } else if("KYC_SP_20".equals(key)){
                kycCust.setKycSp20((String) value);
            } else if("KYC_SP_21".equals(key)){
                kycCust.setKycSp21((String) value);
            } else if("KYC_SP_22".equals(key)){
                kycCust.setKycSp22((String) value);
            } else if("KYC_SP_23".equals(key)){
                kycCust.setKycSp23((String) value);
            } else if("KYC_SP_24".equals(key)){
                kycCust.setKycSp24((String) value);
            } else if("KYC_SP_25".equals(key)){
                kycCust.setKycSp25((String) value);
            } else if("KYC_SP_26".equals(key)){
                kycCust.setKycSp26((String) value);
            } else if("KYC_SP_27".equals(key)){
                kycCust.setKycSp27((String) value);
            } else if("KYC_SP_28".equals(key)){
                kycCust.setKycSp28((String) value);
            } else if("KYC_SP_29".equals(key)){
                kycCust.setKycSp29((String) value);
            } else if("KYC_SP_30".equals(key)){
                kycCust.setKycSp30((String) value);
            } else if("KYC_SP_31".equals(key)){
                kycCust.setKycSp31((String) value);
            } else if("KYC_SP_32".equals(key)){
                kycCust.setKycSp32((String) value);
            } else if("KYC_SP_33".equals(key)){
                kycCust.setKycSp33((String) value);
            } else if("KYC_SP_34".equals(key)){
                kycCust.setKycSp34((String) value);
            } else if("KYC_SP_35".equals(key)){
                kycCust.setKycSp35((String) value);
            } else if("KYC_SP_36".equals(key)){
                kycCust.setKycSp36((String) value);
            } else if("KYC_SP_37".equals(key)){
                kycCust.setKycSp37((String) value);
            } else if("KYC_SP_38".equals(key)){
                kycCust.setKycSp38((String) value);
            } else if("KYC_SP_39".equals(key)){
                kycCust.setKycSp39((String) value);
            } else if("KYC_SP_40".equals(key)){
                kycCust.setKycSp40((String) value);
            } else if("KYC_SP_41".equals(key)){
                kycCust.setKycSp41((String) value);
            } else if("KYC_SP_42".equals(key)){
                kycCust.setKycSp42((String) value);
            } else if("KYC_SP_43".equals(key)){
                kycCust.setKycSp43((String) value);
            } else if("KYC_SP_44".equals(key)){
                kycCust.setKycSp44((String) value);
            } else if("KYC_SP_45".equals(key)){
                kycCust.setKycSp45((String) value);
            } else if("KYC_SP_46".equals(key)){
                kycCust.setKycSp46((String) value);
            } else if("KYC_SP_47".equals(key)){
                kycCust.setKycSp47((String) value);
            } else if("KYC_SP_48".equals(key)){
                kycCust.setKycSp48((String) value);
            } else if("KYC_NP_01".equals(key)){
                kycCust.setKycNp01((BigDecimal) value);
            } else if("KYC_NP_02".equals(key)){
                kycCust.setKycNp02((BigDecimal) value);
            } else if("KYC_NP_03".equals(key)){
                kycCust.setKycNp03((BigDecimal) value);
            } else if("KYC_NP_04".equals(key)){
                kycCust.setKycNp04((BigDecimal) value);
            } else if("KYC_NP_05".equals(key)){
                kycCust.setKycNp05((BigDecimal) value);
            } else if("KYC_NP_06".equals(key)){
                kycCust.setKycNp06((BigDecimal) value);
            } else if("KYC_NP_07".equals(key)){
                kycCust.setKycNp07((BigDecimal) value);
            } else if("KYC_NP_08".equals(key)){
                kycCust.setKycNp08((BigDecimal) value);
            } else if("KYC_NP_09".equals(key)){
                kycCust.setKycNp09((BigDecimal) value);
            } else if("KYC_NP_10".equals(key)){
                // Last branch: KYC_NP_11 and higher keys fall through without any effect in this
                // merger.
                kycCust.setKycNp10((BigDecimal) value);
            }
        }

    }
}
