/*
 * Names the fields a BvD search can use; getSearchEntries returns their constant names in
 * declaration order, NAME through BVDID.
 */
package com.teldemex.sironkyc.bvd;

import java.util.ArrayList;
import java.util.List;

public enum BvDSearchEntries
{
   NAME, COUNTRY, CITY, POSTCODE, ADDR, BVDID;

   public static List<String> getSearchEntries()
   {
      List<String> entries = new ArrayList<String>();
      for (BvDSearchEntries entry : values())
         entries.add(entry.toString());
      return entries;
   }
}
