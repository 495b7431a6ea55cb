/*
 * Copies the entries of one input value map onto the KYC record attached to a customer, matching
 * each entry key exactly against a fixed list of column names. Keys KYC_SP_97 through KYC_SP_144
 * go to text setters on the KycCust, and keys KYC_NP_21 through KYC_NP_30 go to numeric setters.
 * The inherited ensureKycCustomerExist call runs before the record is fetched. The map is applied
 * in whatever order its entrySet yields. Keys outside these lists are skipped without any error.
 */
package com.teldemex.sironkyc.progs.importer.output.merger;

import com.teldemex.sironkyc.core.jpa.model.GwgKunde;
import com.teldemex.sironkyc.core.jpa.model.KycCust;
import com.teldemex.sironkyc.progs.importer.input.ValueMap;

import java.math.BigDecimal;
import java.util.Map;

/**
 * 
 * Merges the KYC data 3 values into a GwgKunde instance.
 * 
 */
public class KycData3Merger extends InputMergerHelper implements InputMergerForCustomer {

    /**
     * Merges the map into the customer.
     * @param gwgKunde The customer to be merged into.
     * @param valueMap  The input / map to merge into the customer.
     */
    @Override
    public void merge(GwgKunde gwgKunde, ValueMap valueMap) {
        // An empty map returns before ensureKycCustomerExist is reached, so a customer with no KYC
        // data 3 input is left exactly as it was.
        if (valueMap.isEmpty()) {
            return;
        }
        
        // This call must come before getKycCust below, because the loop uses kycCust for every
        // matched key without a null check.
        ensureKycCustomerExist(gwgKunde);
        
        KycCust kycCust = gwgKunde.getKycCust();
        
        
        // Each key occurs once in the entry set, so each setter runs at most once per merge, and
        // the order of entries does not change the result.
        for(Map.Entry<String, Object> entry : valueMap.entrySet()) {
            Object value = entry.getValue();
            String key = entry.getKey();
                
            // The comparison is exact and case sensitive: "KYC_SP_97" matches, but "kyc_sp_97" or
            // " KYC_SP_97" falls through every branch and is dropped.
            if ("KYC_SP_97".equals(key)) {
                // The cast assumes the input side produced a String for this column. A value of
                // another type throws ClassCastException and stops the merge partway, with earlier
                // entries already set. A null value passes the cast and clears the column.
                kycCust.setKycSp97((String) value);
            }
            else if ("KYC_SP_98".equals(key)) {
                kycCust.setKycSp98((String) value);
            }
            else if ("KYC_SP_99".equals(key)) {
                kycCust.setKycSp99((String) value);
            }
            else if ("KYC_SP_100".equals(key)) {
                // Columns 97 to 144 form one unbroken run with one branch per column, so a new
                // text column needs its own branch with a matching key and setter.
                kycCust.setKycSp100((String) value);
            }
            else if ("KYC_SP_101".equals(key)) {
                kycCust.setKycSp101((String) value);
            }
            else if ("KYC_SP_102".equals(key)) {
                kycCust.setKycSp102((String) value);
            }
            else if ("KYC_SP_103".equals(key)) {
                kycCust.setKycSp103((String) value);
            }
            else if ("KYC_SP_104".equals(key)) {
                kycCust.setKycSp104((String) value);
            }
            else if ("KYC_SP_105".equals(key)) {
                kycCust.setKycSp105((String) value);
            }
            else if ("KYC_SP_106".equals(key)) {
                kycCust.setKycSp106((String) value);
            }
            else if ("KYC_SP_107".equals(key)) {
                kycCust.setKycSp107((String) value);
            }
            else if ("KYC_SP_108".equals(key)) {
                kycCust.setKycSp108((String) value);
            }
            else if ("KYC_SP_109".equals(key)) {
                kycCust.setKycSp109((String) value);
            }
            else if ("KYC_SP_110".equals(key)) {
                kycCust.setKycSp110((String) value);
            }
            else if ("KYC_SP_111".equals(key)) {
                kycCust.setKycSp111((String) value);
            }
            else if ("KYC_SP_112".equals(key)) {
                kycCust.setKycSp112((String) value);
            }
            else if ("KYC_SP_113".equals(key)) {
                kycCust.setKycSp113((String) value);
            }
            else if ("KYC_SP_114".equals(key)) {
                kycCust.setKycSp114((String) value);
            }
            else if ("KYC_SP_115".equals(key)) {
                kycCust.setKycSp115((String) value);
            }
            else if ("KYC_SP_116".equals(key)) {
                kycCust.setKycSp116((String) value);
            }
            else if ("KYC_SP_117".equals(key)) {
                kycCust.setKycSp117((String) value);
            }
            else if ("KYC_SP_118".equals(key)) {
                kycCust.setKycSp118((String) value);
            }
            else if ("KYC_SP_119".equals(key)) {
                kycCust.setKycSp119((String) value);
            }
            else if ("KYC_SP_120".equals(key)) {
                kycCust.setKycSp120((String) value);
            }
            else if ("KYC_SP_121".equals(key)) {
                kycCust.setKycSp121((String) value);
            }
            else if ("KYC_SP_122".equals(key)) {
                kycCust.setKycSp122((String) value);
            }
            else if ("KYC_SP_123".equals(key)) {
                kycCust.setKycSp123((String) value);
            }
            else if ("KYC_SP_124".equals(key)) {
                kycCust.setKycSp124((String) value);
            }
            else if ("KYC_SP_125".equals(key)) {
                kycCust.setKycSp125((String) value);
            }
            else if ("KYC_SP_126".equals(key)) {
                kycCust.setKycSp126((String) value);
            }
            else if ("KYC_SP_127".equals(key)) {
                kycCust.setKycSp127((String) value);
            }
            else if ("KYC_SP_128".equals(key)) {
                kycCust.setKycSp128((String) value);
            }
            else if ("KYC_SP_129".equals(key)) {
                kycCust.setKycSp129((String) value);
            }
            else if ("KYC_SP_130".equals(key)) {
                kycCust.setKycSp130((String) value);
            }
            else if ("KYC_SP_131".equals(key)) {
                kycCust.setKycSp131((String) value);
            }
            else if ("KYC_SP_132".equals(key)) {
                kycCust.setKycSp132((String) value);
            }
            else if ("KYC_SP_133".equals(key)) {
                kycCust.setKycSp133((String) value);
            }
            else if ("KYC_SP_134".equals(key)) {
                kycCust.setKycSp134((String) value);
            }
            else if ("KYC_SP_135".equals(key)) {
                kycCust.setKycSp135((String) value);
            }
            else if ("KYC_SP_136".equals(key)) {
                kycCust.setKycSp136((String) value);
            }
            else if ("KYC_SP_137".equals(key)) {
                kycCust.setKycSp137((String) value);
            }
            else if ("KYC_SP_138".equals(key)) {
                kycCust.setKycSp138((String) value);
            }
            else if ("KYC_SP_139".equals(key)) {
                kycCust.setKycSp139((String) value);
            }
            else if ("KYC_SP_140".equals(key)) {
                kycCust.setKycSp140((String) value);
            }
            else if ("KYC_SP_141".equals(key)) {
                kycCust.setKycSp141((String) value);
            }
            else if ("KYC_SP_142".equals(key)) {
                kycCust.setKycSp142((String) value);
            }
            else if ("KYC_SP_143".equals(key)) {
                kycCust.setKycSp143((String) value);
            }
            else if ("KYC_SP_144".equals(key)) {
                kycCust.setKycSp144((String) value);
            }
            else if ("KYC_NP_21".equals(key)) {
                // Numeric columns are cast to BigDecimal, so the value map must already hold
                // parsed numbers here, not text. For example, ("KYC_NP_21", new
                // BigDecimal("12.50")) is stored as 12.50, whereas the String "12.50" would throw
                // ClassCastException.
                kycCust.setKycNp21((BigDecimal) value);
            }
            else if ("KYC_NP_22".equals(key)) {
                kycCust.setKycNp22((BigDecimal) value);
            }
            else if ("KYC_NP_23".equals(key)) {
                kycCust.setKycNp23((BigDecimal) value);
            }
            else if ("KYC_NP_24".equals(key)) {
                kycCust.setKycNp24((BigDecimal) value);
            }
            else if ("KYC_NP_25".equals(key)) {
                kycCust.setKycNp25((BigDecimal) value);
            }
            else if ("KYC_NP_26".equals(key)) {
                kycCust.setKycNp26((BigDecimal) value);
            }
            else if ("KYC_NP_27".equals(key)) {
                kycCust.setKycNp27((BigDecimal) value);
            }
            else if ("KYC_NP_28".equals(key)) {
                kycCust.setKycNp28((BigDecimal) value);
            }
            else if ("KYC_NP_29".equals(key)) {
                kycCust.setKycNp29((BigDecimal) value);
            }
            else if ("KYC_NP_30".equals(key)) {
                // KYC_NP_30 is the last recognised key. Any other key, such as KYC_SP_96 or
                // KYC_NP_31, matches no branch and leaves the record unchanged.
                kycCust.setKycNp30((BigDecimal) value);
            }
        }
    }
}
