/*
 * Converts between the display names, ISO codes and numbers of the countries held in the Kyc
 * singleton's map, and sorts or joins those countries for display. Each lookup walks the map's
 * values in order and stops at the first match, so when names or codes repeat the entry met first
 * wins. Display names come from getName or getEnglishName, chosen by the language flag captured at
 * construction.
 */
package com.teldemex.sironkyc.util.country;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.jpa.model.Gwgland;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class CountryConverter {
    private static final Logger logger = Logger.getLogger(CountryConverter.class);

    /**
     * Country map taken from Kyc; only its values are read here, and the Integer key is never used
     * for lookup.
     */
    Map<Integer, Gwgland> countries;

    /**
     * Read once from Kyc in the constructor, so later language changes in Kyc are not seen unless
     * setUserLanguageForTestReasonOnly overrides it.
     */
    boolean isGerman;

    public CountryConverter() {
        Kyc instance = Kyc.instance();
        this.countries = instance.getCountries();
        this.isGerman = instance.isGerman();
    }

    public String getCountryNumberFromName(String countryName) {
        // Looks up the country by its name in the user's language
        String countryNumber = null;
        if (StringUtils.isBlank(countryName)) {
            return null;
        }

        // Only the input is trimmed; stored labels are compared as stored, ignoring case, so a
        // label kept with surrounding spaces never matches.
        countryName = countryName.trim();

        for (Gwgland country : countries.values()) {
            String gwglandCountryLabel = getCountryName(country);
            if (gwglandCountryLabel.equalsIgnoreCase(countryName)) {
                countryNumber = String.valueOf(country.getNumber());
                break;
            }
        }

        return countryNumber;
    }

    private String getCountryName(Gwgland country) {
        if (isGerman) {
            return country.getName();
        }

        return country.getEnglishName();
    }

    public String getCountryNumberFromIsoCode(String isoCountry) {
        String countryNumber = null;
        if (StringUtils.isBlank(isoCountry)) {
            return null;
        }

        isoCountry = isoCountry.trim();

        for (Gwgland country : countries.values()) {
            // Stored codes are trimmed before the case-insensitive compare, so a stored ' de '
            // matches the input 'DE'.
            String landExt = country.getIsoCode().trim();
            if (landExt.equalsIgnoreCase(isoCountry)) {
                countryNumber = String.valueOf(country.getNumber());
                break;
            }
        }

        return countryNumber;
    }

    public String getCountryNameFromIsoCode(String isoCountry) {

        if (StringUtils.isBlank(isoCountry)) {
            return null;
        }

        isoCountry = isoCountry.trim();

        for (Gwgland country : countries.values()) {
            String landExt = country.getIsoCode().trim();
            if (landExt.equalsIgnoreCase(isoCountry)) {
                return getCountryName(country);
            }
        }

        return null;
    }

    public String getCountryNameFromNumber(String countryNumber) {
        if (StringUtils.isBlank(countryNumber)) {
            // Unlike the other lookups, blank input and a missing number both yield an empty
            // string rather than null.
            return "";
        }

        for (Gwgland country : countries.values()) {
            // A non-numeric value throws NumberFormatException here, while an empty map returns ""
            // without ever parsing.
            int lfdNr = Integer.parseInt(countryNumber);
            if (country.getNumber() == lfdNr) {
                return getUserLanguageDependentCountryName(country.getName(), country.getEnglishName());
            }
        }
        return "";
    }

    public String getCountryIsoCodeFromNumber(String number2) {

        if (StringUtils.isBlank(number2)) {
            return null;
        }

        int number;

        try {
            // The value is not trimmed first, so ' 5' fails to parse, is logged and gives null.
            number = Integer.parseInt(number2);
        } catch (NumberFormatException e) {
            logger.error("Can not parse LANDINT number into integer. Current number: " + number2, e);
            return null;
        }

        for (Gwgland country : countries.values()) {
            if (country.getNumber() == number) {
                return country.getIsoCode();
            }
        }

        return null;
    }

    public String getUserLanguageDependentCountryName(final String countryName, final String englishCountryName) {
        if (isGerman) {
            return countryName;
        }

        return englishCountryName;
    }

    public List<Gwgland> sortCountries(List<Gwgland> countries) {
        // Keys are display names, so countries with exactly the same name collapse and the later
        // one in the input replaces the earlier; the result lists what remains in the comparator's
        // order.
        TreeMap<String, Gwgland> map = new TreeMap<String, Gwgland>(new GermanStringComperator());

        for (Gwgland next : countries) {

            if (isGerman) {
                map.put(next.getName(), next);
            } else {
                map.put(next.getEnglishName(), next);
            }
        }

        List<Gwgland> sortedCountries = new ArrayList<Gwgland>();

        for (Gwgland land : map.values()) {
            sortedCountries.add(land);
        }

        return sortedCountries;
    }

    /**
     * Orders strings ignoring case, with umlauts and sharp s folded to plain letters, e.g.
     * 'Österreich' compares as 'osterreich' and sorts after 'oman'. Only when folded forms are
     * equal does it fall back to plain String order, so 'A' and 'a' stay distinct keys ('A'
     * first).
     */
    static class GermanStringComperator implements Serializable, Comparator<Object> {
        private static final long serialVersionUID = -5343281816608845181L;

        @Override
        public int compare(Object o1, Object o2) {
            int i = prepairForCompare(o1).compareTo(prepairForCompare(o2));
            return (0 != i) ? i : ((String) o1).compareTo((String) o2);
        }

        private String prepairForCompare(Object o) {
            // Each character is replaced singly, so 'ß' folds to one 's', not 'ss'.
            return ((String) o).toLowerCase().replace('\u00e4', 'a').replace('\u00f6', 'o').replace('\u00fc', 'u').replace('\u00df', 's');
        }
    }

    // Returns the value itself if it is a country number, otherwise looks it up as ISO code
    public String getCountryNumberFromIsoCodeOrNumber(String isoCountryOrNumber) {
        if (isCountryNumber(isoCountryOrNumber)) {
            return isoCountryOrNumber; // This is already a CountryNumber
        }

        return getCountryNumberFromIsoCode(isoCountryOrNumber);
    }

    /**
     * Blank input counts as a number, so getCountryNumberFromIsoCodeOrNumber hands it back
     * unchanged; ' 7 ' also passes because the parse is trimmed, and is returned untrimmed.
     */
    protected boolean isCountryNumber(String isoCountryOrNumber) {
        if (StringUtils.isBlank(isoCountryOrNumber)) {
            return true; // No IsoCode or Number inserted
        }

        try {
            Integer.parseInt(isoCountryOrNumber.trim());
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    public String getCountryListForBOS() {

        StringBuilder builder = new StringBuilder();
        Collection<Gwgland> allCountries = countries.values();
        int numberOfCountries = allCountries.size();
        int counter = 0;

        for (Gwgland gwgland : allCountries) {
            builder.append(getUserLanguageDependentCountryName(gwgland.getName(), gwgland.getEnglishName()));
            // A separator follows every name but the last, e.g. three countries give 'A|B|C'; an
            // empty map gives an empty string.
            if (counter < numberOfCountries - 1) {
                builder.append("|");
            }
            counter++;
        }

        return builder.toString();
    }

    public Collection<Gwgland> getCountries() {
        // Returns the map's values view rather than a copy.
        return countries.values();
    }

    protected void setUserLanguageForTestReasonOnly(boolean isGerman) {
        this.isGerman = isGerman;
    }

}
