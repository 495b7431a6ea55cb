/*
 * Turns a list of countries into form options that pair each country's number with its getName
 * value, keeping list order; the list is held by reference, so changes made to it before
 * convertToFormOptions show up in the result.
 */
package com.teldemex.sironkyc.util.country;

import com.teldemex.sironkyc.core.jpa.model.CountryFormOption;
import com.teldemex.sironkyc.core.jpa.model.Gwgland;

import java.util.ArrayList;
import java.util.List;

public class CountryFormOptionProvider {
    private List<Gwgland> countries;

    public CountryFormOptionProvider(List<Gwgland> countries) {
        this.countries = countries;
    }

    public List<CountryFormOption> convertToFormOptions() {
        List<CountryFormOption> list = new ArrayList<CountryFormOption>();
        for (Gwgland country : countries) {
            list.add(new CountryFormOption(country.getNumber(), country.getName()));
        }
        return list;
    }
}
