/*
 * Turns the application's country records into pairs of ISO code and display name for BvD.
 * convertGwgLandCountries ignores the map keys and walks the map's values in the map's own
 * iteration order. For each value it takes the ISO code as the short name. The full name is the
 * German name when the running Kyc instance reports German, and the English name otherwise.
 */
package com.teldemex.sironkyc.bvd;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.jpa.model.Gwgland;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BvDIsoCountries
{
   private String countryFullName;
   private String countryShortName;

   public BvDIsoCountries(String shortName, String fullName)
   {
      this.countryFullName = fullName;
      this.countryShortName = shortName;
   }

   public String getCountryFullName()
   {
      return countryFullName;
   }

   public String getCountryShortName()
   {
      return countryShortName;
   }

   public static List<BvDIsoCountries> convertGwgLandCountries(Map<Integer, Gwgland> gwgCountries)
   {
      List<BvDIsoCountries> countries = new ArrayList<BvDIsoCountries>();
      for (Gwgland land : gwgCountries.values())
         countries.add(new BvDIsoCountries(BvDIsoCountries.getShortName(land), BvDIsoCountries.getFullName(land)));
      return countries;
   }

   private static String getShortName(Gwgland land)
   {
      return land.getIsoCode();
   }

   private static String getFullName(Gwgland land)
   {
      if (Kyc.instance().isGerman())
      {
         return land.getName();
      } else
      {
         return land.getEnglishName();
      }
   }
}
