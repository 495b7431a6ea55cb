/*
 * Decides which cached comparison objects this software handles by normalising each object's
 * internal field name and testing it against a fixed allow-list of German and English names plus
 * two name prefixes. One name set in the configuration is excluded even when it is on the list.
 * getAll applies this test to every cached object.
 */
package com.teldemex.sironkyc.util.compobj;

import com.teldemex.sironkyc.core.cache.CachedComparisonObjects;
import com.teldemex.sironkyc.core.jpa.model.CompObj;
import com.teldemex.tbutils.res.Resources;

import java.util.ArrayList;
import java.util.List;

public class SupportedCompObj {

    /**
     * Get all supported comparison objects for this software
     * @return
     */
    public List<CompObj> getAll(){
        
        // A new list is built on each call, in the cache's order.
        List<CompObj> supportedCompObj = new ArrayList<CompObj>();
        
        // Each cached object is tested on its own, and the configuration is read again for every
        // object.
        for(CompObj compObj : CachedComparisonObjects.getInstance().getAll()){
            if(isCompObjSupported(compObj))
                supportedCompObj.add(compObj);
        }

        return supportedCompObj;
    }

    /**
     * Returns false for a null object, so callers need no null check.
     */
    public boolean isCompObjSupported(CompObj compObj){

        if(compObj == null)
            return false;

        // Trimming matters here: a name of " Vorname " becomes vorname and matches, while a null
        // name stays null and ends in false.
        String intName = compObj.getFeldnameint() == null ? null : compObj.getFeldnameint().toLowerCase().trim();

        // Reads an optional setting naming one internal field to exclude; when it is absent the
        // value is null and nothing is excluded.
        String formIdCompObj = Resources.instance().getOptionalString( "kyc.formid.compobj", null );

        // The excluded name is compared ignoring case, so a setting of KUSY rejects an object
        // named kusy even though kusy is on the list below.
        if( intName != null && (formIdCompObj == null || !formIdCompObj.equalsIgnoreCase( intName )))
        {

            // Most entries come in pairs of a German and an English name for the same field, so
            // either naming scheme is accepted; emplno has only one spelling.
            if(//name
                    "vorname".equalsIgnoreCase(intName) || "firstname".equalsIgnoreCase(intName) ||
                            "nachname".equalsIgnoreCase(intName) || "lastname".equalsIgnoreCase(intName) ||
                            //street
                            "strasse".equalsIgnoreCase(intName) || "street".equalsIgnoreCase(intName) ||
                            //zip
                            "plz".equalsIgnoreCase(intName) || "zip".equalsIgnoreCase(intName) ||
                            //town
                            "wohnort".equalsIgnoreCase(intName) || "town".equalsIgnoreCase(intName) ||
                            //country of residence
                            "h_landkz".equalsIgnoreCase(intName) || "h_country".equalsIgnoreCase(intName) ||
                            //country of domicile
                            "v_landkz".equalsIgnoreCase(intName) || "s_country".equalsIgnoreCase(intName) ||
                            //customer id
                            "kusy".equalsIgnoreCase(intName) || "cusy".equalsIgnoreCase(intName) ||
                            //id number
                            "fk_betrnr".equalsIgnoreCase(intName) || "fk_csmno".equalsIgnoreCase(intName) ||
                            //profession
                            "beruf".equalsIgnoreCase(intName) || "profession".equalsIgnoreCase(intName) ||
                            //branch
                            "branche".equalsIgnoreCase(intName) || "branch".equalsIgnoreCase(intName) ||
                            //birthday
                            "gebdat".equalsIgnoreCase(intName) || "birthdate".equalsIgnoreCase(intName) ||
                            //customer contact
                            "kdoeff".equalsIgnoreCase(intName) || "custcontact".equalsIgnoreCase(intName) ||
                            //tax exemption
                            "freistjn".equalsIgnoreCase(intName) || "exemptionflag".equalsIgnoreCase(intName) ||
                            "freistbetr".equalsIgnoreCase(intName) || "exemptionamount".equalsIgnoreCase(intName) ||
                            //asylum
                            "asylbjn".equalsIgnoreCase(intName) || "asylsyn".equalsIgnoreCase(intName) ||
                            //income
                            "gehmo".equalsIgnoreCase(intName) || "salary".equalsIgnoreCase(intName) ||
                            "datgeh".equalsIgnoreCase(intName) || "salarydate".equalsIgnoreCase(intName) ||
                            //nationality
                            "nat_landkz".equalsIgnoreCase(intName) || "nat_country".equalsIgnoreCase(intName) ||
                            //wealth
                            "ges_verm".equalsIgnoreCase(intName) || "tot_wealth".equalsIgnoreCase(intName) ||
                            "ant_verm".equalsIgnoreCase(intName) || "prop_wealth".equalsIgnoreCase(intName) ||
                            //branch
                            "bankorg".equalsIgnoreCase(intName) || "branch_office".equalsIgnoreCase(intName) ||
                            //custtype
                            "ku_art".equalsIgnoreCase(intName) || "cust_type".equalsIgnoreCase(intName) ||
                            //employer
                            "emplno".equalsIgnoreCase(intName) ||
                            //passport
                            "passnr".equalsIgnoreCase(intName) || "pass_no".equalsIgnoreCase(intName) ||
                            //birthplace
                            "geb_land".equalsIgnoreCase(intName) || "birth_country".equalsIgnoreCase(intName) ||
                            "geb_ort".equalsIgnoreCase(intName) || "birth_place".equalsIgnoreCase(intName) ||
                            //is borrower
                            "darlnehmjn".equalsIgnoreCase(intName) || "borroweryn".equalsIgnoreCase(intName) ||
                            //direct debit
                            "einzermjn".equalsIgnoreCase(intName) || "direct_debityn".equalsIgnoreCase(intName) ||
                            //gender
                            "geschlecht".equalsIgnoreCase(intName) || "gender".equalsIgnoreCase(intName) ||
                            //risk class
                            "risikoklasse".equalsIgnoreCase(intName) || "risk_class".equalsIgnoreCase(intName)
                            //selektionskritieren
                            || intName.trim().toUpperCase().startsWith("KYC_SP")
                            //not key values for this
                            || intName.trim().toUpperCase().startsWith("KYC_NP"))
            {
                // Reached for a listed name or for any name starting with KYC_SP or KYC_NP in any
                // case, for example kyc_sp_region.
                return true;
            }
            // A name that is neither listed nor carries one of the prefixes is unsupported.
            return false;
        }
        // Reached for a null internal name or for the name excluded by configuration.
        return false;
    }
}
