/*
 * Turns one incoming PersonData request into a SearchData for the embargo search. fillSearchData
 * copies the plain fields directly and sends multi-part values through helpers. Long first name,
 * last name and street keep their first 32 characters, and the overflow goes to additional fields
 * whose names the DAO supplies. For nationality, passport and birth date, the first value fills
 * the main field and further values go to DAO-supplied additional fields. Custom fields come last
 * and are matched by name against a fixed table of numeric ids. Any input that does not fit
 * (unknown names, too many values, text too long) ends in an IllegalStateException.
 */
package com.teldemex.old.embargo.webservice.person.server;

import com.teldemex.old.embargo.newsearcher.NewEmbargoDAO;
import com.teldemex.old.embargo.newsearcher.SearchData;
import com.teldemex.old.embargo.webservice.commons.WebserviceUtils;
import com.teldemex.sironkyc.ws.db.DbUtils;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

public class PersonServerSearchUtils {
  
  private static final Logger logger = Logger.getLogger(PersonServerSearchUtils.class);
  
  /**
   * The main text field holds at most 32 characters, and each overflow piece written to an
   * additional field holds at most 64.
   */
  private static final int MAX_TXT_LENGTH = 32;
  private static final int MAX_ADDTXT_LENGTH = 64;
  
  /**
   * Adds the custom fields to the mask.
   */
  protected static void fillCustomFields(SearchData sd, PersonData pd) throws ParseException {

    CustomField[] cust = pd.getCustomFields();
    if (cust == null)
      return;
    
    // The table is rebuilt on every call and accepts either the German or the English name of a
    // field, so both spellings select the same id.
    Map allowedFields = getAllowedFields();
    
    for (CustomField field : cust) {
      if (field == null)
        continue;
      if (!allowedFields.containsKey(field.getIntName()))
        throw new IllegalStateException("You have specified a custom field which is not contained in the Data-Supply-Sheet: "+field.getIntName());
      // Ids 1–11 and 37–39 have their own typed setters. Numeric values go through Double.valueOf
      // or Integer.valueOf, and date values are parsed with the pattern yyyyMMdd. A malformed
      // value therefore ends the whole fill with NumberFormatException or ParseException.
      int intFieldName = ((Integer) allowedFields.get(field.getIntName())).intValue(); 
      SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
      switch (intFieldName) {
      case 1:
        sd.setV_land(field.getValue());
        break;
      case 2:
        sd.setBeruf(field.getValue());
        break;
      case 3:
        sd.setKdoeff(sdf.parse(field.getValue()));
        break;
      case 4:
        sd.setFreistjn(field.getValue());
        break;
      case 5:
        sd.setFreistbetr(Double.valueOf(field.getValue()));
        break;
      case 6:
        sd.setAsylbjn(field.getValue());
        break;
      case 7:
        sd.setGehmo(Double.valueOf(field.getValue()));
        break;
      case 8:
        sd.setDatgeh(sdf.parse(field.getValue()));
        break;
      case 9:
        sd.setGes_verm(Double.valueOf(field.getValue()));
        break;
      case 10:
        sd.setAnt_verm(Integer.valueOf(field.getValue()));
        break;
      case 11:
        sd.setBankorg(field.getValue());
        break;
      case 37:
        sd.setEmplno(field.getValue());
        break;
      case 38:
        sd.setDarnehmJN(field.getValue());
        break;
      case 39:
        sd.setEinzermJN(field.getValue());
        break;
      // All remaining ids are the customer-flag and additional-field ranges, which are stored
      // under the name exactly as the caller gave it.
      default: 
        fillCustomOtherField(sd, field, intFieldName);
      }
    }
  }

  private static void fillCustomOtherField(SearchData sd, CustomField field, int intFieldName) {
    // Ids 12 to 36 are customer flags and 40 to 87 are additional fields; any other id throws.
    if (intFieldName > 11 && intFieldName < 37)
      sd.addKuKzeFeld(field.getIntName(), field.getValue());
    else if (intFieldName > 39 && intFieldName < 88)
      sd.addZusatzFeld(field.getIntName(), field.getValue());
    else
      throw new IllegalStateException("Wrong ID for other custom fields: "+intFieldName+" "+field);
  }

  /**
   * Builds the name-to-id table. The key for both name variants is the same Integer id.
   */
  private static Map getAllowedFields() {
    Map ret = new HashMap();
    addField(ret, "V_LAND", "S_COUNTRY", 1);
    addField(ret, "BERUF", "PROFESSION", 2);
    addField(ret, "KDOEFF", "CUSTCONTACT", 3);
    addField(ret, "FREISTJN", "EXEMPTIONFLAG", 4);
    addField(ret, "FREISTBETR", "EXEMPTIONAMOUNT", 5);
    addField(ret, "ASYLBJN", "ASYLSYN", 6);
    addField(ret, "GEHMO", "SALARY", 7);
    addField(ret, "DATGEH", "SALARYDATE", 8);
    addField(ret, "GES_VERM", "TOT_WEALTH", 9);
    addField(ret, "ANT_VERM", "PROP_WEALTH", 10);
    addField(ret, "BANKORG", "BRANCH_OFFICE", 11);
    // Runs i from 1 to 24 with a two-digit suffix. For example, i=1 gives CUST_FLAG_01/KU_KZE_01
    // as id 12, and i=24 gives CUST_FLAG_24 as id 35.
    for (int i = 1; i < 25; i++) {
      String key = null;
      if (i < 10)
        key = "0"+i;
      else
        key = String.valueOf(i);
      addField(ret, "CUST_FLAG_"+key, "KU_KZE_"+key, 11+i);
    }
    addField(ret, "EMPLNO", "EMPLNO", 37);
    addField(ret, "DARLNEHMJN", "DARLNEHMJN", 38);
    addField(ret, "EINZERMJN", "EINZERMJN", 39);
    // Runs i from 1 to 48, giving two names per id. For example, KD_SP_01 and KD_SPH_01 both map
    // to id 40, and KD_SP_48/KD_SPH_48 map to id 87.
    for (int i = 1; i < 49; i++) {
      String key = null;
      if (i < 10)
        key = "0"+i;
      else
        key = String.valueOf(i);
      addField(ret, "KD_SP_"+key,"KD_SP_"+key,39+i);
      addField(ret, "KD_SPH_"+key,"KD_SPH_"+key,39+i);
    }
    return ret;
  }

  /**
   * When both names are equal, as for EMPLNO, the second put just replaces the first, leaving one
   * entry.
   */
  private static void addField(Map ret, String deKey, String enKey, int value) {
    ret.put(enKey, Integer.valueOf(value));
    ret.put(deKey, Integer.valueOf(value));
  }
  
  /**
   * The last name is filled first, so a request without one fails before any other field is
   * touched. Custom fields run last, after every fixed field has been set.
   */
  protected static void fillSearchData(SearchData sd, PersonData pd, DbUtils dbAccess) throws SQLException, ClassNotFoundException, ParseException {
    
    NewEmbargoDAO dao = new NewEmbargoDAO(dbAccess);
    
    sd.setKundnr(pd.getPersonID());
    sd.setNachname(fillNachname(sd, pd, dao));
    sd.setVorname(fillVorname(sd, pd, dao));
    sd.setStrasse(fillStreet(sd, pd, dao));
    sd.setPlz(pd.getZipCode());
    sd.setWohnort(pd.getCity());
    sd.setH_land(pd.getHCountry());
    sd.setRisikoKlasse(pd.getRiskClass());
    fillNatLand(sd, pd.getNatCountry(), dao);
    sd.setBranche(pd.getBranch());
    sd.setKusy(pd.getCusy());
    sd.setFk_betrnr(String.valueOf(pd.getcsMNo()));
    fillGebDat(sd, pd.getBirthDate(), dao);
    sd.setKu_art(pd.getCustType());
    fillPassNr(sd, pd.getPassNo(), dao);
    sd.setGeb_land(pd.getBirthCountry());
    sd.setGeb_ort(pd.getBirthCity());
    sd.setGender(pd.getGender());
    fillCustomFields(sd, pd);
  }

  /**
   * Example: a 100-character text keeps characters 0–31 as the return value, and the remaining 68
   * are cut by splitText with a limit of 64. The DAO map for the field kind gives the
   * additional-field names, and pieces are assigned in the map's key iteration order.
   */
  private static String fillZusatzFelder(SearchData sd, String text, String gwgfeldKz, int maxTxtLength, int maxAddLength, NewEmbargoDAO dao) throws SQLException, ClassNotFoundException {
    String ret;
    if (text.length() > maxTxtLength) {
      ret = text.substring(0,maxTxtLength);
      String rest = text.substring(maxTxtLength);
      String[] restTexts = WebserviceUtils.splitText(rest, maxAddLength);
      Map zusFelder = dao.findAdditionalGWNKUNDEEntries(gwgfeldKz);
      int size = restTexts.length;
      // Capacity check: with one additional field available, the allowed total is 1*64+32 = 96. If
      // splitText yields more pieces than there are fields, the message reports that limit against
      // the actual text length.
      if (zusFelder.size() < size) {
        int maxTotalLength = zusFelder.size() * maxAddLength + maxTxtLength;
        int actualLength = text.length();
        String string = "Value for "+gwgfeldKz+" is too long: "+actualLength+" (allowed: "+maxTotalLength+")";
        logger.error(string);
        throw new IllegalStateException(string);
      }
      Iterator it = zusFelder.keySet().iterator();
      for (int i = 0; i < size; i++) {
        // A blank piece is skipped without advancing the iterator, so the next non-blank piece
        // takes that field name.
        if (restTexts[i] == null || restTexts[i].trim().equals(""))
          continue;
        String key = (String) zusFelder.get(it.next());
        sd.addZusatzFeld(key, restTexts[i]);
      }
    } else
      ret = text;
    return ret;
  }

  private static String fillVorname(SearchData sd, PersonData pd, NewEmbargoDAO dao) throws SQLException, ClassNotFoundException {
    String ret = null;
    // A missing first name yields null. A missing last name, by contrast, throws.
    if (pd.getFirstName() == null)
      return ret;
    String firstName = pd.getFirstName().trim();
    ret = fillZusatzFelder(sd, firstName, "firstname", MAX_TXT_LENGTH, MAX_ADDTXT_LENGTH, dao);
    return ret;
  }

  private static String fillNachname(SearchData sd, PersonData pd, NewEmbargoDAO dao) throws SQLException, ClassNotFoundException {
    String ret = null;
    if (pd.getLastName() == null)
      throw new IllegalStateException("The lastname must be set!");
    String lastName = pd.getLastName().trim();
    ret = fillZusatzFelder(sd, lastName, "lastname", MAX_TXT_LENGTH, MAX_ADDTXT_LENGTH, dao);
    return ret;
  }
  
  private static String fillStreet(SearchData sd, PersonData pd, NewEmbargoDAO dao) throws SQLException, ClassNotFoundException {
    String ret = null;
    if (pd.getStreet() == null)
      return ret;
    String street = pd.getStreet().trim();
    ret = fillZusatzFelder(sd, street, "street", MAX_TXT_LENGTH, MAX_ADDTXT_LENGTH, dao);
    return ret;
  }
  
  /**
   * Fills the main nationality from the first entry and any later entries into DAO-supplied
   * fields. Null entries are skipped without using up a field name.
   */
  private static void fillNatLand(SearchData sd, String[] natLand, NewEmbargoDAO dao) throws SQLException, ClassNotFoundException {
    if (natLand == null)
      return;
    sd.setNat_land(natLand[0]);
    Map zusFelder = dao.findAdditionalGWNKUNDEEntries("nat");
    int size = natLand.length-1;
    // Example: three nationalities with one available field gives 1 < 2, so this throws with the
    // message "2 < 3", where both counts include the main field.
    if (zusFelder.size() < size) {
      String string = "More nat-countries found then params: "+(zusFelder.size()+1)+" < "+(size+1);
      logger.error(string);
      throw new IllegalStateException(string);
    }
    Iterator it = zusFelder.keySet().iterator();
    for (int i = 1; i < natLand.length; i++) {
      if (natLand[i] == null)
        continue;
      String key = (String) zusFelder.get(it.next());
      sd.addZusatzFeld(key, natLand[i]);
    }
  }
  
  private static void fillPassNr(SearchData sd, String[] passNo, NewEmbargoDAO dao) throws SQLException, ClassNotFoundException {
    // Unlike nationality and birth date, an empty array is also treated as absent here.
    if (passNo == null || passNo.length == 0)
      return;
    sd.setPassnr(passNo[0]);
    Map zusFelder = dao.findAdditionalGWNKUNDEEntries("passport");
    int size = passNo.length-1;
    if (zusFelder.size() < size) {
      String string = "More passports found then params: "+(zusFelder.size()+1)+" < "+(size+1);
      logger.error(string);
      throw new IllegalStateException(string);
    }
    Iterator it = zusFelder.keySet().iterator();
    for (int i = 1; i < passNo.length; i++) {
      if (passNo[i] == null)
        continue;
      String key = (String) zusFelder.get(it.next());
      sd.addZusatzFeld(key, passNo[i]);
    }
  }
  
  private static void fillGebDat(SearchData sd, Calendar[] birthDate, NewEmbargoDAO dao) throws SQLException, ClassNotFoundException {
    if (birthDate == null)
      return;
    // The first date goes through Calendar.getTime into the main birth date field.
    sd.setGebdat(birthDate[0].getTime());
    Map zusFelder = dao.findAdditionalGWNKUNDEEntries("dob");
    int size = birthDate.length-1;
    if (zusFelder.size() < size) {
      String string = "More birthdates found then params: "+(zusFelder.size()+1)+" < "+(size+1);
      logger.error(string);
      throw new IllegalStateException(string);
    }
    Iterator it = zusFelder.keySet().iterator();
    for (int i = 1; i < birthDate.length; i++) {
      if (birthDate[i] == null)
        continue;
      String key = (String) zusFelder.get(it.next());
      // Extra dates are stored in the search data's date format, as the first one.
      sd.addZusatzFeld(key, sd.getDateFormat().format(birthDate[i].getTime()));
    }
  }

}
