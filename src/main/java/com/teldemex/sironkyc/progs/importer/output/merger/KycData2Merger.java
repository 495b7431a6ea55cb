/*
 * Copies the entries of one ValueMap into a GwgKunde's KycCust for keys KYC_SP_49 to KYC_SP_96
 * (String) and KYC_NP_11 to KYC_NP_20 (BigDecimal). It has the same structure as KycData1Merger,
 * and the two key ranges do not overlap. So both can merge into the same customer in either order:
 * the shared helper reuses an existing KycCust rather than replacing it, and each merger sets only
 * its own fields.
 */
package com.teldemex.sironkyc.progs.importer.output.merger;

import com.teldemex.sironkyc.core.jpa.model.GwgKunde;
import com.teldemex.sironkyc.core.jpa.model.KycCust;
import com.teldemex.sironkyc.progs.importer.input.ValueMap;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Daten sind KYC_SP_49 bis KYC_SP_96 und KYC_NP_11 bis KYC_NP_20.
 */
public class KycData2Merger extends InputMergerHelper implements InputMergerForCustomer {

    /**
     * Returns nothing; the result is the changed KycCust reachable from destination.
     */
    @Override
    public void merge(GwgKunde destination, ValueMap source) {
        // With no entries the method leaves destination as it was and does not attach an empty
        // KycCust.
        if(source.isEmpty()){
            return;
        }
        // Creates the KycCust only if missing, so fields set earlier by another merger survive.
        // Without this call, kycCust could be null in the loop.
        ensureKycCustomerExist(destination);
        final KycCust kycCust = destination.getKycCust();
        // The map holds each key at most once, and every key targets a distinct field, so no entry
        // can overwrite another entry's result.
        for (Map.Entry<String, Object> entry : source.entrySet()) {
            // The value is cast inside the matching branch. A null value clears the field. A
            // wrongly typed value, e.g. a String under KYC_NP_12, throws ClassCastException after
            // earlier entries have already been applied.
            final Object value = entry.getValue();
            final String key = entry.getKey();
            // Keys are compared case-sensitively. A key from the other merger's range, such as
            // KYC_SP_01, runs through all 58 comparisons (48 SP plus 10 NP) and changes nothing.
            // Numbering carries over directly, e.g. KYC_SP_73 sets setKycSp73.
            if("KYC_SP_49".equals(key)){
                kycCust.setKycSp49((String) value);
            } else if("KYC_SP_50".equals(key)){
                kycCust.setKycSp50((String) value);
            } else if("KYC_SP_51".equals(key)){
                kycCust.setKycSp51((String) value);
            } else if("KYC_SP_52".equals(key)){
                kycCust.setKycSp52((String) value);
            } else if("KYC_SP_53".equals(key)){
                kycCust.setKycSp53((String) value);
            } else if("KYC_SP_54".equals(key)){
                kycCust.setKycSp54((String) value);
            } else if("KYC_SP_55".equals(key)){
                kycCust.setKycSp55((String) value);
            } else if("KYC_SP_56".equals(key)){
                kycCust.setKycSp56((String) value);
            } else if("KYC_SP_57".equals(key)){
                kycCust.setKycSp57((String) value);
            } else if("KYC_SP_58".equals(key)){
                kycCust.setKycSp58((String) value);
            } else if("KYC_SP_59".equals(key)){
                kycCust.setKycSp59((String) value);
            } else if("KYC_SP_60".equals(key)){
                kycCust.setKycSp60((String) value);
            } else if("KYC_SP_61".equals(key)){
                kycCust.setKycSp61((String) value);
            } else if("KYC_SP_62".equals(key)){
                kycCust.setKycSp62((String) value);
            } else if("KYC_SP_63".equals(key)){
                kycCust.setKycSp63((String) value);
            } else if("KYC_SP_64".equals(key)){
                kycCust.setKycSp64((String) value);
            } else if("KYC_SP_65".equals(key)){
                kycCust.setKycSp65((String) value);
            } else if("KYC_SP_66".equals(key)){
                kycCust.setKycSp66((String) value);
            } else if("KYC_SP_67".equals(key)){
                kycCust.setKycSp67((String) value);
            } else if("KYC_SP_68".equals(key)){
                kycCust.setKycSp68((String) value);
            } else if("KYC_SP_69".equals(key)){
                kycCust.setKycSp69((String) value);
            } else if("KYC_SP_70".equals(key)){
                kycCust.setKycSp70((String) value);
            } else if("KYC_SP_71".equals(key)){
                kycCust.setKycSp71((String) value);
            } else if("KYC_SP_72".equals(key)){
                kycCust.setKycSp72((String) value);
            } else if("KYC_SP_73".equals(key)){
                kycCust.setKycSp73((String) value);
            } else if("KYC_SP_74".equals(key)){
                kycCust.setKycSp74((String) value);
            } else if("KYC_SP_75".equals(key)){
                kycCust.setKycSp75((String) value);
            } else if("KYC_SP_76".equals(key)){
                kycCust.setKycSp76((String) value);
            } else if("KYC_SP_77".equals(key)){
                kycCust.setKycSp77((String) value);
            } else if("KYC_SP_78".equals(key)){
                kycCust.setKycSp78((String) value);
            } else if("KYC_SP_79".equals(key)){
                kycCust.setKycSp79((String) value);
            } else if("KYC_SP_80".equals(key)){
                kycCust.setKycSp80((String) value);
            } else if("KYC_SP_81".equals(key)){
                kycCust.setKycSp81((String) value);
            } else if("KYC_SP_82".equals(key)){
                kycCust.setKycSp82((String) value);
            } else if("KYC_SP_83".equals(key)){
                kycCust.setKycSp83((String) value);
            } else if("KYC_SP_84".equals(key)){
                kycCust.setKycSp84((String) value);
            } else if("KYC_SP_85".equals(key)){
                kycCust.setKycSp85((String) value);
            } else if("KYC_SP_86".equals(key)){
                kycCust.setKycSp86((String) value);
            } else if("KYC_SP_87".equals(key)){
                kycCust.setKycSp87((String) value);
            } else if("KYC_SP_88".equals(key)){
                kycCust.setKycSp88((String) value);
            } else if("KYC_SP_89".equals(key)){
                kycCust.setKycSp89((String) value);
            } else if("KYC_SP_90".equals(key)){
                kycCust.setKycSp90((String) value);
            } else if("KYC_SP_91".equals(key)){
                kycCust.setKycSp91((String) value);
            } else if("KYC_SP_92".equals(key)){
                kycCust.setKycSp92((String) value);
            } else if("KYC_SP_93".equals(key)){
                kycCust.setKycSp93((String) value);
            } else if("KYC_SP_94".equals(key)){
                kycCust.setKycSp94((String) value);
            } else if("KYC_SP_95".equals(key)){
                kycCust.setKycSp95((String) value);
            } else if("KYC_SP_96".equals(key)){
                kycCust.setKycSp96((String) value);
            } else if("KYC_NP_11".equals(key)){
                kycCust.setKycNp11((BigDecimal) value);
            } else if("KYC_NP_12".equals(key)){
                kycCust.setKycNp12((BigDecimal) value);
            } else if("KYC_NP_13".equals(key)){
                kycCust.setKycNp13((BigDecimal) value);
            } else if("KYC_NP_14".equals(key)){
                kycCust.setKycNp14((BigDecimal) value);
            } else if("KYC_NP_15".equals(key)){
                kycCust.setKycNp15((BigDecimal) value);
            } else if("KYC_NP_16".equals(key)){
                kycCust.setKycNp16((BigDecimal) value);
            } else if("KYC_NP_17".equals(key)){
                kycCust.setKycNp17((BigDecimal) value);
            } else if("KYC_NP_18".equals(key)){
                kycCust.setKycNp18((BigDecimal) value);
            } else if("KYC_NP_19".equals(key)){
                kycCust.setKycNp19((BigDecimal) value);
            } else if("KYC_NP_20".equals(key)){
                // Final branch; keys matching no literal above leave kycCust untouched.
                kycCust.setKycNp20((BigDecimal) value);
            }

        }

    }
}
