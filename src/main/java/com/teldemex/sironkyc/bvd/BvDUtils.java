/*
 * Static helpers that sit between BvD query results and the KYC model. Answers arrive as lists of
 * BvDAnswerEntry, each holding a field's internal name and its text. These are matched against the
 * constants here to fill CustomerEntry rows for search hits, and BeneficOwner records grouped by
 * owner index. Field definitions (TBQBStruct) are filtered, sorted and turned into line ids, which
 * prepareBvDSelectQuery writes into a query's aliases. Login data comes from the resource
 * properties, and a test helper loads a request file from a root folder. No state is kept apart
 * from the logger.
 */
package com.teldemex.sironkyc.bvd;

import com.teldemex.sironkyc.bvd.rest.BvdInvalidDateException;
import com.teldemex.sironkyc.core.jpa.model.TBQBReq;
import com.teldemex.sironkyc.core.jpa.model.TBQBStruct;
import com.teldemex.sironkyc.manager.CustomerEntry;
import com.teldemex.sironkyc.manager.CustomerNumberGenerator;
import com.teldemex.sironkyc.util.BeneficOwner;
import com.teldemex.sironkyc.util.Utils;
import com.teldemex.sironkyc.util.country.CountryConverter;
import com.teldemex.tbutils.crypt.EncryptedString;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.tbutils.siron.SironDateTime;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class BvDUtils
{

   public static final String MAINLISTNAME = "KYC_BVD_MAIN";
   public static final String SEARCHLISTNAME = "KYC_BVD_SEARCH";

   /**
    * Beneficial-owner field names start with this prefix, which isBeneficialOwnerField checks with
    * startsWith.
    */
   public static final String BO_PRAEFIX = "BENEFICIALOWNERS.";
   public static final String BO_CHILDITEM_INDEX = "index";
   public static final String BO_TOTALPERCENT_CHILD_INDEX = "index1";
   public static final String BO_NAME = BO_PRAEFIX + "BO_NAME";
   public static final String BO_FIRST_NAME = BO_PRAEFIX + "BO_FIRSTNAME";
   public static final String BO_LAST_NAME = BO_PRAEFIX + "BO_LASTNAME";
   public static final String BO_ADDRESS = BO_PRAEFIX + "BO_ADDRESS";
   public static final String BO_CITY = BO_PRAEFIX + "BO_CITY";
   public static final String BO_POSTCODE = BO_PRAEFIX + "BO_POSTCODE";
   public static final String BO_COUNTRYCODE = BO_PRAEFIX + "BO_COUNTRYCODE";
   public static final String BO_BIRTHDATE = BO_PRAEFIX + "BO_BIRTHDATE";
   
   /**
    * The four share names carry no BO_PRAEFIX, so isBoShare lists them one by one and
    * assignFieldInBeneficialOwner matches them by exact name.
    */
   public static final String BO_BOLINKS_TOTALPERCENT="BOLINKS_TOTALPERCENT";
   public static final String BO_OUBLINKS_TOTALPERCENT="OUBLINKS_TOTALPERCENT";
   public static final String BO_BOLINKS_PERCENT="BOLINKS_PERCENT";
   public static final String BO_OUBLINKS_PERCENT="OUBLINKS_PERCENT";
   
   public static final String BVD_LINE_ID_COMPANY_NAME = "GENERAL_INFO.NAME";
   public static final String BVD_GENKEY_NAME = "BVDKEY";
   public static final String BVD_REPORT_GENKEY_NAME = "BVDREP";
   public static final String BVD_ID_NAME = "IDENT_CODE.BVDID";

   public static final int ANSWER_MAX_LENGTH = 255;
   /**
    * Separator between last and first name in a combined BvD name, as splitBvDName reads it.
    */
   public static final String NAME_DELIMER = ",";

   private static Logger logger = Logger.getLogger(BvDUtils.class);
   
   private static final String KYC_ROOT_ENVIRONMENT = "KYC_ROOT";
   private static final String KYC_ROOT_PROPERTY = "kyc.root";   
   private static final String KYC_TESTFILE_ENCODING_PROPERTY = "kyc.testfile.charset";
   
   /**
    * True only when user, password and URL are all non-blank. A key missing from the properties
    * comes back as null from getOptionalParameterFromResources and so makes the result false.
    */
   public static boolean existBvdLoginData()
   {
      String psw = getPsw();
      String url = getUrl();
      String user = getUser();
      if (StringUtils.isBlank(user) || StringUtils.isBlank(psw)
         || StringUtils.isBlank(url))
      {
         return false;
      }
      else
      {
         return true;
      }
   }
   
   public static String getUser()
   {
      return getOptionalParameterFromResources("bvd.user");
   }

   public static String getPsw()
   {
      // The password is not returned as stored: the property text is wrapped in an EncryptedString
      // and that object's content is returned.
      EncryptedString encStr = EncryptedString.createInstance(getOptionalParameterFromResources("bvd.password"));
      return encStr.getContent(false);
   }

   public static String getUrl()
   {     
      return getOptionalParameterFromResources("bvd.url");
   }
   
   /**
    * A missing key is not treated as an error here: the lookup failure is logged at info level and
    * null is returned, which callers read as absent.
    */
   private static String getOptionalParameterFromResources(String key)
   {
      try
      {
         return Resources.instance(BvDUtils.class).getString(key);
      } catch (MissingResourceException e)
      {
         logger.info("BvD parameter '" + key + "'does not exist in sironkyc.properties file.");
         return null;
      }
   }

   /**
    * Builds one CustomerEntry per inner list. Field names are compared, ignoring case, with the
    * BvDSearchEntries names. NAME fills the last name and COUNTRY the nationality, and names that
    * match nothing are skipped. If a name occurs twice in one list, the later answer wins.
    */
   public static List<CustomerEntry> convertBvDEntriesToCustomEntry(List<List<BvDAnswerEntry>> bvdEntries)
   {
      List<CustomerEntry> customerEntries = new ArrayList<CustomerEntry>();
      // An empty outer list gives an empty result after a warning.
      if (bvdEntries.isEmpty())
      {
         logger.warn("BvD entries are empty ...");
         return customerEntries;
      }
      for (List<BvDAnswerEntry> bvDAnswerEntries : bvdEntries)
      {
         CustomerEntry customerEntry = new CustomerEntry();
         // Every converted hit starts with a score of 100.
         customerEntry.setBvdScore(100); // as default value
         for (BvDAnswerEntry bvDAnswerEntry : bvDAnswerEntries)
         {
            String bvdIntName = bvDAnswerEntry.getBvdIntName();
            String answer = bvDAnswerEntry.getAnswer();
            if (bvdIntName.equalsIgnoreCase(BvDSearchEntries.NAME.toString()))
            {
               customerEntry.setLastName(answer);
            }
            else if (bvdIntName.equalsIgnoreCase(BvDSearchEntries.ADDR.toString()))
            {
               customerEntry.setAddr(answer);
            }
            else if (bvdIntName.equalsIgnoreCase(BvDSearchEntries.COUNTRY.toString()))
            {
               customerEntry.setNat(answer);           
            }
            else if (bvdIntName.equalsIgnoreCase(BvDSearchEntries.CITY.toString()))
            {
               customerEntry.setCity(answer);
            }
            else if (bvdIntName.equalsIgnoreCase(BvDSearchEntries.POSTCODE.toString()))
            {
               customerEntry.setPostCode(answer);
            }
            else if (bvdIntName.equalsIgnoreCase(BvDSearchEntries.BVDID.toString()))
            {
               customerEntry.setBvdId(answer);
            }
         }
         customerEntries.add(customerEntry);
      }
      return customerEntries;
   }

   /**
    * Returns the answer of the first entry whose internal name equals bvdIntName exactly, with
    * case mattering, unlike the conversion above. Gives null when the list or name is null or
    * empty, or when nothing matches.
    */
   public static String getBvDAnswer(List<BvDAnswerEntry> bvdEntries, String bvdIntName)
   {
      if (bvdEntries != null && bvdEntries.size() > 0 && bvdIntName != null
         && bvdIntName.length() > 0)
      {
         for (BvDAnswerEntry bvDAnswerEntry : bvdEntries)
         {
            if (bvdIntName.equals(bvDAnswerEntry.getBvdIntName()))
            {
               return bvDAnswerEntry.getAnswer();
            }
         }
         return null;
      }
      else
      {
         return null;
      }
   }
   
   /**
    * Collects each field's internal name, keeping the input order.
    */
   public static List<String> getLineIdsFormTBQBStruct(List<TBQBStruct> bvdFields)
   {
      List<String> bvdIntNames = new ArrayList<String>();
      for (TBQBStruct tbqbStruct : bvdFields)
         bvdIntNames.add(tbqbStruct.getId().getBvdIntName());
      return bvdIntNames;
   }

   /**
    * Renames the alias of each selected line to the line id itself. For each id it finds "LINE
    * <id>", skips past the following " AS " to the alias, and ends the alias at the next comma.
    * Example: in "LINE GENERAL_INFO.NAME AS N1, LINE X AS X1 FROM t", id GENERAL_INFO.NAME yields
    * " N1,", which becomes " GENERAL_INFO.NAME, ". Ids not found in the query are logged and
    * skipped.
    */
   public static String prepareBvDSelectQuery(String queryFromListFormat, List<String> bvdLineIds)
   {
      String praefix = "LINE ";
      String alias = " AS";
      String delimer = ",";
      for (String lineId : bvdLineIds)
      {
         String search = praefix + lineId;
         int lineIdOffset = queryFromListFormat.indexOf(search);
         if (lineIdOffset < 0)
         {
            logger.info("Line Id " + lineId + " is not in search query");
            continue;
         }
         int aliasOffset = queryFromListFormat.indexOf(alias, lineIdOffset);
         if (aliasOffset >= 0)
         {
            // Adding 4 moves from the space before AS past " AS " to the first character of the
            // alias.
            aliasOffset = aliasOffset + 4;
         }
         int delimerOffset = queryFromListFormat.indexOf(delimer, aliasOffset);
         String wordToReplace = "";
         // With no later comma, the alias runs to the next space and is matched with a space on
         // each side. In the example, X1 is found as " X1 " and becomes " X ".
         if (delimerOffset < 0)
         {
            delimerOffset = queryFromListFormat.indexOf(" ", aliasOffset);
            wordToReplace = " " + queryFromListFormat.subSequence(aliasOffset, delimerOffset).toString() + " ";
            // replaceFirst reads the search text as a regular expression and changes only its
            // first match in the whole query.
            queryFromListFormat =
               queryFromListFormat.replaceFirst(wordToReplace, " " + lineId + " ");
         }
         else
         {
            wordToReplace =
               " " + queryFromListFormat.subSequence(aliasOffset, delimerOffset).toString() + ",";
            queryFromListFormat =
               queryFromListFormat.replaceFirst(wordToReplace, " " + lineId + ", ");
         }
      }
      return queryFromListFormat;
   }


   /**
    * Liefert Liste von Bo zurück
    */
   public static List<BeneficOwner> getBeneficOwner(List<BvDAnswerEntry> bvdEntries, String dateFormat)
   {
      if(bvdEntries.isEmpty())
      {
         return new ArrayList<BeneficOwner>();
      }
      // BO entries are grouped by boIndex, and the TreeMap returns the owners in ascending index
      // order. Customer numbers, by contrast, are handed out in order of first appearance.
      // Example: BO entries with indices 2, 2, 1 give index 2 the number from counter 1 and index
      // 1 the number from counter 2. The list still returns index 1 first.
      Map<Integer, BeneficOwner> tmpBos = new TreeMap<Integer, BeneficOwner>();
      List<BeneficOwner> bos = new ArrayList<BeneficOwner>();
      CountryConverter countryConverter = new CountryConverter();    
      int counterForBo = 1;
      for (BvDAnswerEntry bvdAnswer : bvdEntries)
      {
         if (bvdAnswer.isBo())
         {
            int index = bvdAnswer.getBoIndex();
            BeneficOwner boEntry = null;
            // Later entries for a known index only add fields to the owner already created for it.
            if (tmpBos.containsKey(index))
            {
               boEntry = tmpBos.get(index);
               boEntry = assignFieldInBeneficialOwner(countryConverter, boEntry, bvdAnswer, dateFormat);
            }
            else
            {
               // A new owner gets the next beneficial-owner number, is marked as coming from BvD
               // and gets relation type BO before its first field is set.
               boEntry = new BeneficOwner();
               boEntry.setBoCustNr(new CustomerNumberGenerator().generateBeneficialOwnerNumber(counterForBo++));
               boEntry.setIsBoBvD(true);
               boEntry.setRelType("BO");
               boEntry = assignFieldInBeneficialOwner(countryConverter, boEntry, bvdAnswer, dateFormat);
               tmpBos.put(index, boEntry);
            }
         }
      }
      for (Integer key : tmpBos.keySet())
      {
         bos.add(tmpBos.get(key));
      }
      return bos;
   }
   
   /**
    * Sets the one field of bo that the entry's internal name selects and returns the same object.
    * Blank answers change nothing, and unknown names are only logged, at debug level.
    */
   private static BeneficOwner assignFieldInBeneficialOwner(CountryConverter countryConverter, 
         BeneficOwner bo, BvDAnswerEntry bvdAnswer, String dateFormat)
   {
      String value = bvdAnswer.getAnswer();
      if (StringUtils.isBlank(value))
      {
         return bo;
      }
      String currentIntName = bvdAnswer.getBvdIntName();
      // Order matters: BO_NAME is split into last and first name only while no last name is set,
      // so an earlier BO_LAST_NAME wins. A BO_LAST_NAME or BO_FIRST_NAME arriving later still
      // overwrites the split parts.
      if (BO_NAME.equals(currentIntName))
      {
         if(bo.getLastName() != null)
         {
            // dont overwrite lastname. Always use lastname if it exists
            return bo;
         }
         String[] names = splitBvDName(value);
         bo.setLastName(names[0]);
         bo.setFirstName(names[1]);
      } 
      else if (BO_FIRST_NAME.equals(currentIntName))
      {
         bo.setFirstName(value);
      } 
      else if (BO_LAST_NAME.equals(currentIntName))
      {
         bo.setLastName(value);
      } 
      else if (BO_ADDRESS.equals(currentIntName))
      {
         bo.setStreet(value);
      } 
      else if (BO_CITY.equals(currentIntName))
      {
         bo.setTown(value);
      } 
      else if (BO_POSTCODE.equals(currentIntName))
      {
         bo.setZipCode(value);
      } 
      else if (BO_COUNTRYCODE.equals(currentIntName))
      {
         // The ISO code is turned into both a country name and a country number. A null name
         // leaves the owner's country unset and logs a warning.
         String countryBez = countryConverter.getCountryNameFromIsoCode(value);
         String countryInt = countryConverter.getCountryNumberFromIsoCode(value);
         if (countryBez != null && countryBez.trim().length() >= 0)
         {
            bo.setHomeCountryIntVal(countryInt);
            bo.setHomeCountry(countryBez);
         }
         else
         {
            logger.warn("Can't parse bvd country: " + value + " to gwgland");
         }
      } 
      else if (BO_BIRTHDATE.equals(currentIntName))
      {
         // Keeps both the birth date converted to dateFormat and the answer exactly as delivered.
         String formatedValue = Utils.convertToCorrectDateFormat(value, dateFormat);
         bo.setBirthDate(formatedValue);
         bo.setUnformattedBirthDate(value);
      }
      else if (BO_BOLINKS_TOTALPERCENT.equals(currentIntName))
      {
         bo.setTotalShareOfNaturalPerson(value);
      }
      else if (BO_OUBLINKS_TOTALPERCENT.equals(currentIntName))
      {
         bo.setTotalShareOfLegalPerson(value);
      }
      else if (BO_BOLINKS_PERCENT.equals(currentIntName))
      {
         bo.setDirectShareOfNaturalPerson(value);
      }
      else if (BO_OUBLINKS_PERCENT.equals(currentIntName))
      {
         bo.setDirectShareOfLegalPerson(value);
      } 
      else if (logger.isDebugEnabled())
      {
         logger.debug(String.format("Ignore value (%s) of unknown field %s.", value, currentIntName));
      }
      return bo;
   }

   /**
    * Splits "last, first" at the comma and trims both parts; parts after the second are dropped.
    * "Doe, John" gives {Doe, John}. "Doe" gives {Doe, ""}, with the text left untrimmed. The
    * result always has exactly two elements.
    */
   public static String[] splitBvDName(String value)
   {
      String[] names = value.split(NAME_DELIMER);
      String firstName = "";
      String lastName = "";
      if (names.length > 1)
      {
         lastName = names[0].trim();
         firstName = names[1].trim();
      }
      else
      {
         lastName = value;
      }
      return new String[] { lastName, firstName };
   }

   /**
    * Loads a stored request file for a test case, joining its lines with no separator between
    * them. The charset comes from kyc.testfile.charset, defaulting to UTF-8. A missing file or a
    * read error is logged and gives null. The reader is closed in the finally block either way.
    */
   public static String readRequestFromFileForTestPurposeOnly(String testCaseName)
   {
      String xmlFileName = getXmlTestFileName(testCaseName);
      BufferedReader reader = null;
      try
      {
         String encoding = Resources.instance(BvDUtils.class).getOptionalString(KYC_TESTFILE_ENCODING_PROPERTY, "UTF-8");
         StringBuilder xmlRequest = new StringBuilder();
         reader = new BufferedReader(new InputStreamReader(new FileInputStream(xmlFileName), encoding));
         String line = reader.readLine();
         while (line != null) 
         {
            xmlRequest.append(line);
            line = reader.readLine();
         }
         return xmlRequest.toString();
      } catch (FileNotFoundException e)
      {
         logger.error("could not read from " + xmlFileName, e);
         return null;
      } catch (IOException e)
      {
         logger.error("io error", e);
         return null;
      } finally
      {
         if (reader != null)
         {
            try
            {
               reader.close();
            } catch (IOException e)
            {
               logger.error("unbale to close " + xmlFileName, e);
            }
         }
      }
   }
   
   private static String getXmlTestFileName(String testCase)
   {
      // The root folder is looked up in the KYC_ROOT environment variable, then the kyc.root
      // system property, then a built-in default. The file name is built as
      // root/system/tool/bvd/testCase.xml.
      String path = System.getenv(KYC_ROOT_ENVIRONMENT);
      if (path == null)
      {
         path = System.getProperty(KYC_ROOT_PROPERTY);
      }
      if (path == null)
      {
         path = "C:/ExampleVendor/SironKYC";
      }
      String xmlFileName = String.format("%s/system/tool/bvd/%s.xml", path, testCase);
      return xmlFileName;
   }

   /**
    * Orders fields by external name. The names are first sorted in String's natural,
    * case-sensitive order. Then, for each name, every field whose external name matches it
    * ignoring case is appended.
    */
   public static List<TBQBStruct> sortExtNames(List<TBQBStruct> bvdFields)
   {
      List<TBQBStruct> sortedList = new ArrayList<TBQBStruct>();
      List<String> toSortList = new ArrayList<String>();
      for (TBQBStruct tbqbStruct : bvdFields)
      {
         String extName = tbqbStruct.getBvdExtname();
         toSortList.add(extName);
      }
      Collections.sort(toSortList);
      for (String extName : toSortList)
      {
         TBQBStruct struct = null;
         for (TBQBStruct tbqbStruct : bvdFields)
         {
            if(extName.equalsIgnoreCase(tbqbStruct.getBvdExtname()))
            {
               struct = tbqbStruct;
               sortedList.add(struct);
            }
         }
      }
      return sortedList;
   }

   /**
    * Returns the first IDENT_CODE.BVDID answer, or null when the list has none.
    */
   public static String getBvDId(ArrayList<BvDAnswerEntry> bvdEntries)
   {
      for (BvDAnswerEntry bvDAnswerEntry : bvdEntries)
      {
         if (BVD_ID_NAME.equals(bvDAnswerEntry.getBvdIntName()))
         {
            return bvDAnswerEntry.getAnswer();
         }
      }
      return null;
   }

   /**
    * Keeps, in input order, only fields that are not beneficial-owner fields, that is, neither
    * prefixed with BO_PRAEFIX nor one of the share names.
    */
   public static List<TBQBStruct> deleteBoFields(List<TBQBStruct> bvdFields)
   {
      List<TBQBStruct> bvdFieldsWithOutBOS = new ArrayList<TBQBStruct>();
      for (TBQBStruct entry : bvdFields)
      {
         String bvdIntName = entry.getId().getBvdIntName();
         if(!isBeneficialOwnerField(bvdIntName))
         {
            bvdFieldsWithOutBOS.add(entry);
         }
      }
      return bvdFieldsWithOutBOS;
   }

   /**
    * Maps stored report requests to customer rows holding detection time, report key, user name
    * and BvD id. A timestamp that cannot be parsed aborts the whole conversion with a
    * BvdInvalidDateException wrapping the ParseException. Rows already built are not returned.
    */
   public static List<CustomerEntry> convertTBQBReqEntriesToCustomerEntry(List<TBQBReq> tbqbReqList) throws BvdInvalidDateException
   {
      List<CustomerEntry> customerList = new ArrayList<CustomerEntry>();
      SimpleDateFormat parser = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

      for (TBQBReq tbqbReqEntry : tbqbReqList)
      {
         CustomerEntry customerEntry = new CustomerEntry();
         Date date;
         try
         {
            String toConvertDate = tbqbReqEntry.getErfdattime();
            date = SironDateTime.convertSironTimestampToDate(toConvertDate);
         } catch (ParseException e)
         {
            throw new BvdInvalidDateException(e);
         }
         // The parsed Siron timestamp is rewritten in the year.month.day hour:minute:second
         // pattern set up above.
         String formatedDate = parser.format(date);
         customerEntry.setBvdReportDetectionDate(formatedDate);
         customerEntry.setBvdReportGenKey(tbqbReqEntry.getId().getGenKey());
         customerEntry.setBvdReportUserName(tbqbReqEntry.getBenutzerName());
         customerEntry.setBvdId(tbqbReqEntry.getId().getBvdId());
         customerList.add(customerEntry);
      }
      return customerList;
   }

   /**
    * Appends spaces only to strings whose length is at most stringLength; longer strings are
    * returned unchanged.
    */
   public static String stringFiller(String stringToFill, int stringLength)
   {
      int stringLen = stringToFill.length();
      if(stringLen <= stringLength)
      {
         for(int i=stringLen;i<=stringLength;i++)
         {
            stringToFill = stringToFill + " ";
         }
      }
      return stringToFill;
   }
   
   public static boolean isBeneficialOwnerField(String internalName)
   {
      // True for names starting with BO_PRAEFIX and for the four share names. The name must not be
      // null, since startsWith is called on it.
      return internalName.startsWith(BO_PRAEFIX) || isBoShare(internalName);
   }
   
   public static boolean isBoShare(String internalName)
   {
      return BO_OUBLINKS_TOTALPERCENT.equals(internalName) || BO_BOLINKS_TOTALPERCENT.equals(internalName)
             || BO_OUBLINKS_PERCENT.equals(internalName) || BO_BOLINKS_PERCENT.equals(internalName);
   }

   public static boolean isSampleEnvironment()
   {
      // True only when the system property kyc.sample.environment is exactly "consultant"; an
      // unset property or any other value gives false.
      return "consultant".equals(System.getProperty("kyc.sample.environment"));
   }
}
