/*
 * Public constant strings that name request parameters, plus one negative integer code named for
 * duplicate key errors. Because they are compile-time constants, their values are inlined into
 * every class that uses them, so changing a value requires recompiling those classes as well.
 */
package com.teldemex.sironkyc;

/**
 * Only static members, so instances carry no state.
 */
public class WebServiceConstants {

    // Parameter names
    public static final String PARACUSTNO = "custno";
    /**
     * All parameter values are lower-case and pairwise distinct, so each constant stands for
     * exactly one parameter string, and a spelling that differs only in case is a different
     * string.
     */
    public static final String PARACUSTNR = "custnr";
    public static final String PARAKUNDENNR = "kundnr";
    public static final String PARAFIRSTNAME = "firstname";
    public static final String PARAVORNAME = "vorname";
    public static final String PARALASTNAME = "lastname";
    public static final String PARANACHNAME = "nachname";
    public static final String PARASTREET = "street";
    public static final String PARASTRASSE = "strasse";
    public static final String PARAZIP = "zip";
    public static final String PARAPLZ = "plz";
    public static final String PARATOWN = "town";
    public static final String PARAWOHNORT = "wohnort";
    /**
     * The h_ and s_ prefixes are part of the value, so h_country and s_country are two separate
     * parameters.
     */
    public static final String PARAHCOUNTRY = "h_country";
    public static final String PARAHLANDKZ = "h_landkz";
    public static final String PARASCOUNTRY = "s_country";
    public static final String PARAVLAND = "v_landkz";
    public static final String PARACUSY = "cusy";
    public static final String PARAKUSY = "kusy";
    public static final String PARAFKCSMNO = "fk_csmno";
    public static final String PARAFKBETNR = "fk_betrnr";
    public static final String PARAPROFESSION = "profession";
    public static final String PARABERUF = "beruf";
    public static final String PARABRANCH = "branch";
    public static final String PARABRANCHE = "branche";
    public static final String PARABIRTHDATE = "birthdate";
    public static final String PARAGEBDAT = "gebdat";
    public static final String PARACUSTCONTACT = "custcontact";
    public static final String PARAKDOEFF = "kdoeff";
    public static final String PARAEXEMPTIONFLAG = "exemptionflag";
    public static final String PARAFREISTJN = "freistjn";
    public static final String PARAEXEMPTIONAMOUNT = "exemptionamount";
    public static final String PARAFREISTBETR = "freistbetr";
    public static final String PARAASYLSYN = "asylsyn";
    public static final String PARAASYLBJN = "asylbjn";
    public static final String PARASALARY = "salary";
    public static final String PARAGEHMO = "gehmo";
    public static final String PARASALARYDATE = "salarydate";
    public static final String PARASDATGEH = "datgeh";
    /**
     * nat_country, nat_landkz, nat_land and nat all begin with nat, so only an exact string
     * comparison, not a prefix match, tells them apart.
     */
    public static final String PARANATCOUNTRY = "nat_country";
    public static final String PARANATLANDKZ = "nat_landkz";
    public static final String PARATOTWEALTH = "tot_wealth";
    public static final String PARAGESVERM = "ges_verm";
    public static final String PARAPROPWEALTH = "prop_wealth";
    public static final String PARAANTVERM = "ant_verm";
    /**
     * branch_office begins with branch, the value of PARABRANCH, so the same caution about prefix
     * matching applies here.
     */
    public static final String PARABRANCHOFFICE = "branch_office";
    public static final String PARABANKORG = "bankorg";
    public static final String PARACUSTTYPE = "cust_type";
    public static final String PARAKUART = "ku_art";
    public static final String PARAEMPLNO = "emplno";
    public static final String PARAPASSNO = "pass_no";
    public static final String PARAPASSNR = "passnr";
    public static final String PARABIRTHCOUNTRY = "birth_country";
    public static final String PARAGEBLAND = "geb_land";
    public static final String PARABIRTHPLACE = "birth_place";
    public static final String PARAGEBORT = "geb_ort";
    public static final String PARABORROWERYN = "borroweryn";
    public static final String PARADARLNEHMJN = "darlnehmjn";
    public static final String PARADIRECTDEBITYN = "direct_debityn";
    public static final String PARAEINZERMJN = "einzermjn";
    public static final String PARAGENDER = "gender";
    public static final String PARAGESCHLECHT = "geschlecht";
    public static final String PARARISKCLASS = "risk_class";
    public static final String PARARISIKOKLASSE = "risikoklasse";
    /**
     * These last six values are short forms and are matched only by the exact spelling given here.
     */
    public static final String PARADOB = "dob";
    public static final String PARANATLAND = "nat_land";
    public static final String PARANAT = "nat";
    public static final String PARAPASSPORT = "passport";
    public static final String PARAPOR = "por";
    public static final String PARAPOB = "pob";

    // Nr. for Duplicate Key errors
    public static final int DUPLICATEKEYERROR = -105;

}
