/*
 * Maps a fixed list of key names from a ValueMap onto setters of a GwgKunde. The list covers
 * names, address, country flags, amounts and the flags CUST_FLAG_01 to CUST_FLAG_24. Most keys
 * expect String values; EXEMPTIONAMOUNT, SALARY and TOT_WEALTH expect BigDecimal, and PROP_WEALTH
 * expects Integer. Keys outside the list are skipped, so the same map can also feed the extension
 * mergers. The customer is not checked for null here, so a non-empty map with a null customer
 * throws NullPointerException at the first recognized key.
 */
package com.teldemex.sironkyc.progs.importer.output.merger;

import com.teldemex.sironkyc.core.jpa.model.GwgKunde;
import com.teldemex.sironkyc.progs.importer.input.ValueMap;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Merger for values of a customer
 */
public class CustomerMerger extends InputMergerHelper implements InputMergerForCustomer {

    /**
     * Writes in place and returns nothing; the empty map is the only case that returns early.
     */
    @Override
    public void merge(GwgKunde customer, ValueMap valueMap) {
        // An empty map returns before any dereference, which makes it the one input where a null
        // customer does no harm.
        if (valueMap.isEmpty())
            return;

        // multiple entries for single customer!
        for (Map.Entry<String, Object> singleValue : valueMap.entrySet()) {
            // A null value is accepted by every cast and clears the field; for example, ("STREET",
            // null) calls setStrasse(null).
            Object value = singleValue.getValue();
            String name = singleValue.getKey();

            // Matching uses equals on the literal, so it is exact and case-sensitive: "Firstname",
            // or "FIRSTNAME " with a trailing space, sets nothing.
            if ("FIRSTNAME".equals(name)) {
                customer.setVorname((String) value);
            } else if ("LASTNAME".equals(name)) {
                customer.setNachname((String) value);
            } else if ("STREET".equals(name)) {
                customer.setStrasse((String) value);
            } else if ("ZIP".equals(name)) {
                customer.setPlz((String) value);
            } else if ("TOWN".equals(name)) {
                customer.setWohnort((String) value);
            } else if ("H_COUNTRYFLAG".equals(name)) {
                customer.setHLand((String) value);
            } else if ("S_COUNTRYFLAG".equals(name)) {
                customer.setVLand((String) value);
            } else if ("CUSY".equals(name)) {
                customer.setKusy((String) value);
            } else if ("FK_CSMNO".equals(name)) {
                customer.setFkBetrnr((String) value);
            } else if ("PROFESSION".equals(name)) {
                customer.setBeruf((String) value);
            } else if ("BIRTHDATE".equals(name)) {
                // BIRTHDATE and SALARYDATE are stored as String with no parsing, so whatever text
                // the map holds is kept unchanged.
                customer.setGebdat((String) value);
            } else if ("BRANCH".equals(name)) {
                customer.setBranche((String) value);
            } else if ("CUSTCONTACT".equals(name)) {
                customer.setKdoeff((String) value);
            } else if ("EXEMPTIONFLAG".equals(name)) {
                customer.setFreistjn((String) value);
            } else if ("EXEMPTIONAMOUNT".equals(name)) {
                // An amount must already be a BigDecimal. ("EXEMPTIONAMOUNT", new
                // BigDecimal("500.00")) sets 500.00, while the String "500.00" throws
                // ClassCastException and ends the loop, leaving earlier entries applied.
                customer.setFreistbetr((BigDecimal) value);
            } else if ("ASYLSYN".equals(name)) {
                customer.setAsylbjn((String) value);
            } else if ("SALARY".equals(name)) {
                customer.setGehMo((BigDecimal) value);
            } else if ("SALARYDATE".equals(name)) {
                customer.setDatGeh((String) value);
            } else if ("NAT_COUNTRYFLAG".equals(name)) {
                customer.setNatLand((String) value);
            } else if ("TOT_WEALTH".equals(name)) {
                customer.setGesVerm((BigDecimal) value);
            } else if ("PROP_WEALTH".equals(name)) {
                // PROP_WEALTH is the only key cast to Integer, so a BigDecimal under this key
                // throws ClassCastException, even though TOT_WEALTH just above requires
                // BigDecimal.
                customer.setAntVerm((Integer) value);
            } else if ("BRANCH_OFFICE".equals(name)) {
                customer.setBankorg((String) value);
            } else if ("CUST_TYPE".equals(name)) {
                customer.setKuArt((String) value);
            } else if ("CUST_FLAG_01".equals(name)) {
                // The flags map one to one by number: CUST_FLAG_01 to CUST_FLAG_24 go to
                // setKuKze01 to setKuKze24, so CUST_FLAG_07 goes to setKuKze07.
                customer.setKuKze01((String) value);
            } else if ("CUST_FLAG_02".equals(name)) {
                customer.setKuKze02((String) value);
            } else if ("CUST_FLAG_03".equals(name)) {
                customer.setKuKze03((String) value);
            } else if ("CUST_FLAG_04".equals(name)) {
                customer.setKuKze04((String) value);
            } else if ("CUST_FLAG_05".equals(name)) {
                customer.setKuKze05((String) value);
            } else if ("CUST_FLAG_06".equals(name)) {
                customer.setKuKze06((String) value);
            } else if ("CUST_FLAG_07".equals(name)) {
                customer.setKuKze07((String) value);
            } else if ("CUST_FLAG_08".equals(name)) {
                customer.setKuKze08((String) value);
            } else if ("CUST_FLAG_09".equals(name)) {
                customer.setKuKze09((String) value);
            } else if ("CUST_FLAG_10".equals(name)) {
                customer.setKuKze10((String) value);
            } else if ("CUST_FLAG_11".equals(name)) {
                customer.setKuKze11((String) value);
            } else if ("CUST_FLAG_12".equals(name)) {
                customer.setKuKze12((String) value);
            } else if ("CUST_FLAG_13".equals(name)) {
                customer.setKuKze13((String) value);
            } else if ("CUST_FLAG_14".equals(name)) {
                customer.setKuKze14((String) value);
            } else if ("CUST_FLAG_15".equals(name)) {
                customer.setKuKze15((String) value);
            } else if ("CUST_FLAG_16".equals(name)) {
                customer.setKuKze16((String) value);
            } else if ("CUST_FLAG_17".equals(name)) {
                customer.setKuKze17((String) value);
            } else if ("CUST_FLAG_18".equals(name)) {
                customer.setKuKze18((String) value);
            } else if ("CUST_FLAG_19".equals(name)) {
                customer.setKuKze19((String) value);
            } else if ("CUST_FLAG_20".equals(name)) {
                customer.setKuKze20((String) value);
            } else if ("CUST_FLAG_21".equals(name)) {
                customer.setKuKze21((String) value);
            } else if ("CUST_FLAG_22".equals(name)) {
                customer.setKuKze22((String) value);
            } else if ("CUST_FLAG_23".equals(name)) {
                customer.setKuKze23((String) value);
            } else if ("CUST_FLAG_24".equals(name)) {
                customer.setKuKze24((String) value);
            } else if ("EMPLNO".equals(name)) {
                customer.setEmplno((String) value);
            } else if ("PASS_NO".equals(name)) {
                customer.setPassnr((String) value);
            } else if ("BIRTH_COUNTRY".equals(name)) {
                customer.setGebLand((String) value);
            } else if ("BIRTH_PLACE".equals(name)) {
                customer.setGebOrt((String) value);
            } else if ("BORROWERYN".equals(name)) {
                customer.setDarlnehmjn((String) value);
            } else if ("DIRECT_DEBITYN".equals(name)) {
                customer.setEinzermjn((String) value);
            } else if ("GENDER".equals(name)) {
                customer.setGeschlecht((String) value);
            } else if ("RISK_CLASS".equals(name)) {
                // No else branch follows, so any other key, such as KD_SP_01 or KD_SPH_01, is left
                // for the extension mergers.
                customer.setRisikoklasse((String) value);
            }
        }
    }
}
