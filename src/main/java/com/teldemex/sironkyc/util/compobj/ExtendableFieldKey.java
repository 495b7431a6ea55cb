/*
 * Lists the extendable fields, each with the short feldprs code that links extension comparison
 * objects to it.
 */
package com.teldemex.sironkyc.util.compobj;

import java.util.ArrayList;
import java.util.List;

public enum ExtendableFieldKey {
    FIRSTNAME("firstname"),
    LASTNAME("lastname"),
    NATIONALITY("nat"),
    STREET("street"),
    CITY("por"),
    BIRTHDATE("dob"),
    PASSNO("passport"),
    BIRTHCITY("pob"),
    ZIP("zip");

    private String feldPrs;

    private ExtendableFieldKey(String feldPrs) {
        this.feldPrs = feldPrs;
    }

    public String getFeldPrs() {
        return feldPrs;
    }

    /**
     * Returns a new list of every code in declaration order, starting with firstname.
     */
    public static List<String> getAllFeldPrs() {
        List<String> feldPrs = new ArrayList<String>();

        for(ExtendableFieldKey fieldKey : ExtendableFieldKey.values()){
            feldPrs.add(fieldKey.getFeldPrs());
        }

        return feldPrs;
    }
}
