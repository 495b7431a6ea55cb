/*
 * Declares a flat set of public static final String constants and nothing else: no methods, no
 * instance fields and no logic, so there is no call order or mutable state to respect. Each
 * constant holds an upper-case field name that equals its own identifier after the FIELD_NAME_
 * prefix, with one exception near the end where the word order differs. Single named fields come
 * first, then numbered series with fixed upper bounds, then a BVD_ group and one final standalone
 * name. Every value is a compile-time constant, so referencing code gets the text copied in at
 * compile time rather than read from this class at run time.
 */
package com.teldemex.sironkyc.progs.importer.input.splitter;

/**
 * Collects fieldname's from data supply table
 */
public class DataSupplyFieldName {
  /**
   * Every constant here is a Java constant variable (static, final, String, initialized from a
   * literal), so the compiler copies its text into each class that uses it. After a value changes,
   * every class that references it must be recompiled, or it keeps the old string. The same
   * property lets these names serve as case labels in a switch over a String. No two values
   * repeat, so using them together in one switch causes no duplicate-label error.
   */
  public static final String FIELD_NAME_PROCESSFLAG = "PROCESSFLAG";
  /**
   * The values are exact upper-case tokens. String.equals is case-sensitive, so comparing CUSTNO
   * with custno gives false. Input in another case needs equalsIgnoreCase or normalizing before it
   * can match any of these names.
   */
  public static final String FIELD_NAME_CUSTNO = "CUSTNO";
  /**
   * FIRSTNAME and LASTNAME are single words, whereas the BVD_ group further down uses
   * BVD_FIRST_NAME and BVD_LAST_NAME. Stripping BVD_ from those names therefore gives FIRST_NAME,
   * which is not this value.
   */
  public static final String FIELD_NAME_FIRSTNAME = "FIRSTNAME";
  public static final String FIELD_NAME_LASTNAME = "LASTNAME";
  public static final String FIELD_NAME_CUSTCONTACT = "CUSTCONTACT";
  public static final String FIELD_NAME_ZIP = "ZIP";
  public static final String FIELD_NAME_TOWN = "TOWN";
  public static final String FIELD_NAME_STREET = "STREET";
  /**
   * Underscore placement follows no single rule. S_COUNTRYFLAG, NAT_COUNTRYFLAG and H_COUNTRYFLAG
   * join COUNTRY and FLAG into one word, while BIRTH_COUNTRY on the next line has no FLAG part.
   * BORROWERYN, DIRECT_DEBITYN and ASYLSYN attach YN with no underscore. New or edited values have
   * to be copied character for character, because none can be derived from a neighbour.
   */
  public static final String FIELD_NAME_S_COUNTRYFLAG = "S_COUNTRYFLAG";
  public static final String FIELD_NAME_BIRTH_COUNTRY = "BIRTH_COUNTRY";
  public static final String FIELD_NAME_NAT_COUNTRYFLAG = "NAT_COUNTRYFLAG";
  public static final String FIELD_NAME_BORROWERYN = "BORROWERYN";
  public static final String FIELD_NAME_DIRECT_DEBITYN = "DIRECT_DEBITYN";
  public static final String FIELD_NAME_INSTITUTE = "INSTITUTE";
  public static final String FIELD_NAME_BRANCH = "BRANCH";
  public static final String FIELD_NAME_CUSY = "CUSY";
  public static final String FIELD_NAME_EMPLNO = "EMPLNO";
  public static final String FIELD_NAME_BIRTH_PLACE = "BIRTH_PLACE";
  /**
   * BIRTHDATE is one word here, but the BVD_ group spells BVD_BIRTH_DATE. PASS_NO, by contrast,
   * keeps its underscore in BVD_PASS_NO, so only some names line up across the two sets.
   */
  public static final String FIELD_NAME_BIRTHDATE = "BIRTHDATE";
  public static final String FIELD_NAME_PROFESSION = "PROFESSION";
  public static final String FIELD_NAME_PASS_NO = "PASS_NO";
  public static final String FIELD_NAME_BRANCH_OFFICE = "BRANCH_OFFICE";
  public static final String FIELD_NAME_H_COUNTRYFLAG = "H_COUNTRYFLAG";
  public static final String FIELD_NAME_RISK_CLASS = "RISK_CLASS";
  public static final String FIELD_NAME_GENDER = "GENDER";
  public static final String FIELD_NAME_FK_CSMNO = "FK_CSMNO";
  public static final String FIELD_NAME_ASYLSYN = "ASYLSYN";
  public static final String FIELD_NAME_EXEMPTIONFLAG = "EXEMPTIONFLAG";
  public static final String FIELD_NAME_EXEMPTIONAMOUNT = "EXEMPTIONAMOUNT";
  /**
   * The six REL_ constants from here to REL_FLAG3 share one prefix. REL_FLAG1 to REL_FLAG3 are
   * numbered without zero padding, unlike the longer numbered series below, which pad to two
   * digits.
   */
  public static final String FIELD_NAME_REL_TYPE = "REL_TYPE";
  public static final String FIELD_NAME_REL_CUSTNO = "REL_CUSTNO";
  public static final String FIELD_NAME_REL_SHARE = "REL_SHARE";
  public static final String FIELD_NAME_REL_COMMENT = "REL_COMMENT";
  public static final String FIELD_NAME_REL_FLAG1 = "REL_FLAG1";
  public static final String FIELD_NAME_REL_FLAG2 = "REL_FLAG2";
  public static final String FIELD_NAME_REL_FLAG3 = "REL_FLAG3";

  /**
   * Starts the numbered series. Within each series the suffix starts at 01, is zero-padded to two
   * digits and has no gaps. KD_SP runs 01 to 48, so its seventh entry is KD_SP_07 and its last is
   * KD_SP_48. String.format("KD_SP_%02d", n) for n from 1 to 48 yields exactly these values.
   */
  public static final String FIELD_NAME_KD_SP_01 = "KD_SP_01";
  public static final String FIELD_NAME_KD_SP_02 = "KD_SP_02";
  public static final String FIELD_NAME_KD_SP_03 = "KD_SP_03";
  public static final String FIELD_NAME_KD_SP_04 = "KD_SP_04";
  public static final String FIELD_NAME_KD_SP_05 = "KD_SP_05";
  public static final String FIELD_NAME_KD_SP_06 = "KD_SP_06";
  public static final String FIELD_NAME_KD_SP_07 = "KD_SP_07";
  public static final String FIELD_NAME_KD_SP_08 = "KD_SP_08";
  public static final String FIELD_NAME_KD_SP_09 = "KD_SP_09";
  public static final String FIELD_NAME_KD_SP_10 = "KD_SP_10";
  public static final String FIELD_NAME_KD_SP_11 = "KD_SP_11";
  public static final String FIELD_NAME_KD_SP_12 = "KD_SP_12";
  public static final String FIELD_NAME_KD_SP_13 = "KD_SP_13";
  public static final String FIELD_NAME_KD_SP_14 = "KD_SP_14";
  public static final String FIELD_NAME_KD_SP_15 = "KD_SP_15";
  public static final String FIELD_NAME_KD_SP_16 = "KD_SP_16";
  public static final String FIELD_NAME_KD_SP_17 = "KD_SP_17";
  public static final String FIELD_NAME_KD_SP_18 = "KD_SP_18";
  public static final String FIELD_NAME_KD_SP_19 = "KD_SP_19";
  public static final String FIELD_NAME_KD_SP_20 = "KD_SP_20";
  public static final String FIELD_NAME_KD_SP_21 = "KD_SP_21";
  public static final String FIELD_NAME_KD_SP_22 = "KD_SP_22";
  public static final String FIELD_NAME_KD_SP_23 = "KD_SP_23";
  public static final String FIELD_NAME_KD_SP_24 = "KD_SP_24";
  public static final String FIELD_NAME_KD_SP_25 = "KD_SP_25";
  public static final String FIELD_NAME_KD_SP_26 = "KD_SP_26";
  public static final String FIELD_NAME_KD_SP_27 = "KD_SP_27";
  public static final String FIELD_NAME_KD_SP_28 = "KD_SP_28";
  public static final String FIELD_NAME_KD_SP_29 = "KD_SP_29";
  public static final String FIELD_NAME_KD_SP_30 = "KD_SP_30";
  public static final String FIELD_NAME_KD_SP_31 = "KD_SP_31";
  public static final String FIELD_NAME_KD_SP_32 = "KD_SP_32";
  public static final String FIELD_NAME_KD_SP_33 = "KD_SP_33";
  public static final String FIELD_NAME_KD_SP_34 = "KD_SP_34";
  public static final String FIELD_NAME_KD_SP_35 = "KD_SP_35";
  public static final String FIELD_NAME_KD_SP_36 = "KD_SP_36";
  public static final String FIELD_NAME_KD_SP_37 = "KD_SP_37";
  public static final String FIELD_NAME_KD_SP_38 = "KD_SP_38";
  public static final String FIELD_NAME_KD_SP_39 = "KD_SP_39";
  public static final String FIELD_NAME_KD_SP_40 = "KD_SP_40";
  public static final String FIELD_NAME_KD_SP_41 = "KD_SP_41";
  public static final String FIELD_NAME_KD_SP_42 = "KD_SP_42";
  public static final String FIELD_NAME_KD_SP_43 = "KD_SP_43";
  public static final String FIELD_NAME_KD_SP_44 = "KD_SP_44";
  public static final String FIELD_NAME_KD_SP_45 = "KD_SP_45";
  public static final String FIELD_NAME_KD_SP_46 = "KD_SP_46";
  public static final String FIELD_NAME_KD_SP_47 = "KD_SP_47";
  public static final String FIELD_NAME_KD_SP_48 = "KD_SP_48";
  /**
   * KD_SPH has the same index range as KD_SP, 01 to 48, and the extra H is the only textual
   * difference between matching entries, for example KD_SP_12 and KD_SPH_12.
   */
  public static final String FIELD_NAME_KD_SPH_01 = "KD_SPH_01";
  public static final String FIELD_NAME_KD_SPH_02 = "KD_SPH_02";
  public static final String FIELD_NAME_KD_SPH_03 = "KD_SPH_03";
  public static final String FIELD_NAME_KD_SPH_04 = "KD_SPH_04";
  public static final String FIELD_NAME_KD_SPH_05 = "KD_SPH_05";
  public static final String FIELD_NAME_KD_SPH_06 = "KD_SPH_06";
  public static final String FIELD_NAME_KD_SPH_07 = "KD_SPH_07";
  public static final String FIELD_NAME_KD_SPH_08 = "KD_SPH_08";
  public static final String FIELD_NAME_KD_SPH_09 = "KD_SPH_09";
  public static final String FIELD_NAME_KD_SPH_10 = "KD_SPH_10";
  public static final String FIELD_NAME_KD_SPH_11 = "KD_SPH_11";
  public static final String FIELD_NAME_KD_SPH_12 = "KD_SPH_12";
  public static final String FIELD_NAME_KD_SPH_13 = "KD_SPH_13";
  public static final String FIELD_NAME_KD_SPH_14 = "KD_SPH_14";
  public static final String FIELD_NAME_KD_SPH_15 = "KD_SPH_15";
  public static final String FIELD_NAME_KD_SPH_16 = "KD_SPH_16";
  public static final String FIELD_NAME_KD_SPH_17 = "KD_SPH_17";
  public static final String FIELD_NAME_KD_SPH_18 = "KD_SPH_18";
  public static final String FIELD_NAME_KD_SPH_19 = "KD_SPH_19";
  public static final String FIELD_NAME_KD_SPH_20 = "KD_SPH_20";
  public static final String FIELD_NAME_KD_SPH_21 = "KD_SPH_21";
  public static final String FIELD_NAME_KD_SPH_22 = "KD_SPH_22";
  public static final String FIELD_NAME_KD_SPH_23 = "KD_SPH_23";
  public static final String FIELD_NAME_KD_SPH_24 = "KD_SPH_24";
  public static final String FIELD_NAME_KD_SPH_25 = "KD_SPH_25";
  public static final String FIELD_NAME_KD_SPH_26 = "KD_SPH_26";
  public static final String FIELD_NAME_KD_SPH_27 = "KD_SPH_27";
  public static final String FIELD_NAME_KD_SPH_28 = "KD_SPH_28";
  public static final String FIELD_NAME_KD_SPH_29 = "KD_SPH_29";
  public static final String FIELD_NAME_KD_SPH_30 = "KD_SPH_30";
  public static final String FIELD_NAME_KD_SPH_31 = "KD_SPH_31";
  public static final String FIELD_NAME_KD_SPH_32 = "KD_SPH_32";
  public static final String FIELD_NAME_KD_SPH_33 = "KD_SPH_33";
  public static final String FIELD_NAME_KD_SPH_34 = "KD_SPH_34";
  public static final String FIELD_NAME_KD_SPH_35 = "KD_SPH_35";
  public static final String FIELD_NAME_KD_SPH_36 = "KD_SPH_36";
  public static final String FIELD_NAME_KD_SPH_37 = "KD_SPH_37";
  public static final String FIELD_NAME_KD_SPH_38 = "KD_SPH_38";
  public static final String FIELD_NAME_KD_SPH_39 = "KD_SPH_39";
  public static final String FIELD_NAME_KD_SPH_40 = "KD_SPH_40";
  public static final String FIELD_NAME_KD_SPH_41 = "KD_SPH_41";
  public static final String FIELD_NAME_KD_SPH_42 = "KD_SPH_42";
  public static final String FIELD_NAME_KD_SPH_43 = "KD_SPH_43";
  public static final String FIELD_NAME_KD_SPH_44 = "KD_SPH_44";
  public static final String FIELD_NAME_KD_SPH_45 = "KD_SPH_45";
  public static final String FIELD_NAME_KD_SPH_46 = "KD_SPH_46";
  public static final String FIELD_NAME_KD_SPH_47 = "KD_SPH_47";
  public static final String FIELD_NAME_KD_SPH_48 = "KD_SPH_48";
  /**
   * CUST_FLAG runs 01 to 24, half the length of the KD_SP series, with the same two-digit padding.
   * CUST_FLAG_24 is its last entry.
   */
  public static final String FIELD_NAME_CUST_FLAG_01 = "CUST_FLAG_01";
  public static final String FIELD_NAME_CUST_FLAG_02 = "CUST_FLAG_02";
  public static final String FIELD_NAME_CUST_FLAG_03 = "CUST_FLAG_03";
  public static final String FIELD_NAME_CUST_FLAG_04 = "CUST_FLAG_04";
  public static final String FIELD_NAME_CUST_FLAG_05 = "CUST_FLAG_05";
  public static final String FIELD_NAME_CUST_FLAG_06 = "CUST_FLAG_06";
  public static final String FIELD_NAME_CUST_FLAG_07 = "CUST_FLAG_07";
  public static final String FIELD_NAME_CUST_FLAG_08 = "CUST_FLAG_08";
  public static final String FIELD_NAME_CUST_FLAG_09 = "CUST_FLAG_09";
  public static final String FIELD_NAME_CUST_FLAG_10 = "CUST_FLAG_10";
  public static final String FIELD_NAME_CUST_FLAG_11 = "CUST_FLAG_11";
  public static final String FIELD_NAME_CUST_FLAG_12 = "CUST_FLAG_12";
  public static final String FIELD_NAME_CUST_FLAG_13 = "CUST_FLAG_13";
  public static final String FIELD_NAME_CUST_FLAG_14 = "CUST_FLAG_14";
  public static final String FIELD_NAME_CUST_FLAG_15 = "CUST_FLAG_15";
  public static final String FIELD_NAME_CUST_FLAG_16 = "CUST_FLAG_16";
  public static final String FIELD_NAME_CUST_FLAG_17 = "CUST_FLAG_17";
  public static final String FIELD_NAME_CUST_FLAG_18 = "CUST_FLAG_18";
  public static final String FIELD_NAME_CUST_FLAG_19 = "CUST_FLAG_19";
  public static final String FIELD_NAME_CUST_FLAG_20 = "CUST_FLAG_20";
  public static final String FIELD_NAME_CUST_FLAG_21 = "CUST_FLAG_21";
  public static final String FIELD_NAME_CUST_FLAG_22 = "CUST_FLAG_22";
  public static final String FIELD_NAME_CUST_FLAG_23 = "CUST_FLAG_23";
  public static final String FIELD_NAME_CUST_FLAG_24 = "CUST_FLAG_24";
  /**
   * PROP_WEALTH, TOT_WEALTH, SALARYDATE and SALARY sit between two numbered series and carry no
   * index. SALARYDATE is one word, unlike BIRTH_PLACE above, which is one more case where
   * underscore use has to be checked name by name.
   */
  public static final String FIELD_NAME_PROP_WEALTH = "PROP_WEALTH";
  public static final String FIELD_NAME_TOT_WEALTH = "TOT_WEALTH";
  public static final String FIELD_NAME_SALARYDATE = "SALARYDATE";
  public static final String FIELD_NAME_SALARY = "SALARY";
  /**
   * KYC_SP is the longest series, 144 constants from KYC_SP_01 to KYC_SP_144. Padding to two
   * digits only matters up to 99, and from 100 on the number simply has three digits.
   */
  public static final String FIELD_NAME_KYC_SP_01 = "KYC_SP_01";
  public static final String FIELD_NAME_KYC_SP_02 = "KYC_SP_02";
  public static final String FIELD_NAME_KYC_SP_03 = "KYC_SP_03";
  public static final String FIELD_NAME_KYC_SP_04 = "KYC_SP_04";
  public static final String FIELD_NAME_KYC_SP_05 = "KYC_SP_05";
  public static final String FIELD_NAME_KYC_SP_06 = "KYC_SP_06";
  public static final String FIELD_NAME_KYC_SP_07 = "KYC_SP_07";
  public static final String FIELD_NAME_KYC_SP_08 = "KYC_SP_08";
  public static final String FIELD_NAME_KYC_SP_09 = "KYC_SP_09";
  public static final String FIELD_NAME_KYC_SP_10 = "KYC_SP_10";
  public static final String FIELD_NAME_KYC_SP_11 = "KYC_SP_11";
  public static final String FIELD_NAME_KYC_SP_12 = "KYC_SP_12";
  public static final String FIELD_NAME_KYC_SP_13 = "KYC_SP_13";
  public static final String FIELD_NAME_KYC_SP_14 = "KYC_SP_14";
  public static final String FIELD_NAME_KYC_SP_15 = "KYC_SP_15";
  public static final String FIELD_NAME_KYC_SP_16 = "KYC_SP_16";
  public static final String FIELD_NAME_KYC_SP_17 = "KYC_SP_17";
  public static final String FIELD_NAME_KYC_SP_18 = "KYC_SP_18";
  public static final String FIELD_NAME_KYC_SP_19 = "KYC_SP_19";
  public static final String FIELD_NAME_KYC_SP_20 = "KYC_SP_20";
  public static final String FIELD_NAME_KYC_SP_21 = "KYC_SP_21";
  public static final String FIELD_NAME_KYC_SP_22 = "KYC_SP_22";
  public static final String FIELD_NAME_KYC_SP_23 = "KYC_SP_23";
  public static final String FIELD_NAME_KYC_SP_24 = "KYC_SP_24";
  public static final String FIELD_NAME_KYC_SP_25 = "KYC_SP_25";
  public static final String FIELD_NAME_KYC_SP_26 = "KYC_SP_26";
  public static final String FIELD_NAME_KYC_SP_27 = "KYC_SP_27";
  public static final String FIELD_NAME_KYC_SP_28 = "KYC_SP_28";
  public static final String FIELD_NAME_KYC_SP_29 = "KYC_SP_29";
  public static final String FIELD_NAME_KYC_SP_30 = "KYC_SP_30";
  public static final String FIELD_NAME_KYC_SP_31 = "KYC_SP_31";
  public static final String FIELD_NAME_KYC_SP_32 = "KYC_SP_32";
  public static final String FIELD_NAME_KYC_SP_33 = "KYC_SP_33";
  public static final String FIELD_NAME_KYC_SP_34 = "KYC_SP_34";
  public static final String FIELD_NAME_KYC_SP_35 = "KYC_SP_35";
  public static final String FIELD_NAME_KYC_SP_36 = "KYC_SP_36";
  public static final String FIELD_NAME_KYC_SP_37 = "KYC_SP_37";
  public static final String FIELD_NAME_KYC_SP_38 = "KYC_SP_38";
  public static final String FIELD_NAME_KYC_SP_39 = "KYC_SP_39";
  public static final String FIELD_NAME_KYC_SP_40 = "KYC_SP_40";
  public static final String FIELD_NAME_KYC_SP_41 = "KYC_SP_41";
  public static final String FIELD_NAME_KYC_SP_42 = "KYC_SP_42";
  public static final String FIELD_NAME_KYC_SP_43 = "KYC_SP_43";
  public static final String FIELD_NAME_KYC_SP_44 = "KYC_SP_44";
  public static final String FIELD_NAME_KYC_SP_45 = "KYC_SP_45";
  public static final String FIELD_NAME_KYC_SP_46 = "KYC_SP_46";
  public static final String FIELD_NAME_KYC_SP_47 = "KYC_SP_47";
  public static final String FIELD_NAME_KYC_SP_48 = "KYC_SP_48";
  public static final String FIELD_NAME_KYC_SP_49 = "KYC_SP_49";
  public static final String FIELD_NAME_KYC_SP_50 = "KYC_SP_50";
  public static final String FIELD_NAME_KYC_SP_51 = "KYC_SP_51";
  public static final String FIELD_NAME_KYC_SP_52 = "KYC_SP_52";
  public static final String FIELD_NAME_KYC_SP_53 = "KYC_SP_53";
  public static final String FIELD_NAME_KYC_SP_54 = "KYC_SP_54";
  public static final String FIELD_NAME_KYC_SP_55 = "KYC_SP_55";
  public static final String FIELD_NAME_KYC_SP_56 = "KYC_SP_56";
  public static final String FIELD_NAME_KYC_SP_57 = "KYC_SP_57";
  public static final String FIELD_NAME_KYC_SP_58 = "KYC_SP_58";
  public static final String FIELD_NAME_KYC_SP_59 = "KYC_SP_59";
  public static final String FIELD_NAME_KYC_SP_60 = "KYC_SP_60";
  public static final String FIELD_NAME_KYC_SP_61 = "KYC_SP_61";
  public static final String FIELD_NAME_KYC_SP_62 = "KYC_SP_62";
  public static final String FIELD_NAME_KYC_SP_63 = "KYC_SP_63";
  public static final String FIELD_NAME_KYC_SP_64 = "KYC_SP_64";
  public static final String FIELD_NAME_KYC_SP_65 = "KYC_SP_65";
  public static final String FIELD_NAME_KYC_SP_66 = "KYC_SP_66";
  public static final String FIELD_NAME_KYC_SP_67 = "KYC_SP_67";
  public static final String FIELD_NAME_KYC_SP_68 = "KYC_SP_68";
  public static final String FIELD_NAME_KYC_SP_69 = "KYC_SP_69";
  public static final String FIELD_NAME_KYC_SP_70 = "KYC_SP_70";
  public static final String FIELD_NAME_KYC_SP_71 = "KYC_SP_71";
  public static final String FIELD_NAME_KYC_SP_72 = "KYC_SP_72";
  public static final String FIELD_NAME_KYC_SP_73 = "KYC_SP_73";
  public static final String FIELD_NAME_KYC_SP_74 = "KYC_SP_74";
  public static final String FIELD_NAME_KYC_SP_75 = "KYC_SP_75";
  public static final String FIELD_NAME_KYC_SP_76 = "KYC_SP_76";
  public static final String FIELD_NAME_KYC_SP_77 = "KYC_SP_77";
  public static final String FIELD_NAME_KYC_SP_78 = "KYC_SP_78";
  public static final String FIELD_NAME_KYC_SP_79 = "KYC_SP_79";
  public static final String FIELD_NAME_KYC_SP_80 = "KYC_SP_80";
  public static final String FIELD_NAME_KYC_SP_81 = "KYC_SP_81";
  public static final String FIELD_NAME_KYC_SP_82 = "KYC_SP_82";
  public static final String FIELD_NAME_KYC_SP_83 = "KYC_SP_83";
  public static final String FIELD_NAME_KYC_SP_84 = "KYC_SP_84";
  public static final String FIELD_NAME_KYC_SP_85 = "KYC_SP_85";
  public static final String FIELD_NAME_KYC_SP_86 = "KYC_SP_86";
  public static final String FIELD_NAME_KYC_SP_87 = "KYC_SP_87";
  public static final String FIELD_NAME_KYC_SP_88 = "KYC_SP_88";
  public static final String FIELD_NAME_KYC_SP_89 = "KYC_SP_89";
  public static final String FIELD_NAME_KYC_SP_90 = "KYC_SP_90";
  public static final String FIELD_NAME_KYC_SP_91 = "KYC_SP_91";
  public static final String FIELD_NAME_KYC_SP_92 = "KYC_SP_92";
  public static final String FIELD_NAME_KYC_SP_93 = "KYC_SP_93";
  public static final String FIELD_NAME_KYC_SP_94 = "KYC_SP_94";
  public static final String FIELD_NAME_KYC_SP_95 = "KYC_SP_95";
  public static final String FIELD_NAME_KYC_SP_96 = "KYC_SP_96";
  public static final String FIELD_NAME_KYC_SP_97 = "KYC_SP_97";
  public static final String FIELD_NAME_KYC_SP_98 = "KYC_SP_98";
  public static final String FIELD_NAME_KYC_SP_99 = "KYC_SP_99";
  /**
   * From here the suffix has three digits and no leading zero. The %02d format still produces the
   * right text, because it sets only a minimum width: 100 formats as 100 and 9 as 09. A fixed
   * three-digit width such as %03d would instead give KYC_SP_009 and KYC_SP_099, neither of which
   * is a value here.
   */
  public static final String FIELD_NAME_KYC_SP_100 = "KYC_SP_100";
  public static final String FIELD_NAME_KYC_SP_101 = "KYC_SP_101";
  public static final String FIELD_NAME_KYC_SP_102 = "KYC_SP_102";
  public static final String FIELD_NAME_KYC_SP_103 = "KYC_SP_103";
  public static final String FIELD_NAME_KYC_SP_104 = "KYC_SP_104";
  public static final String FIELD_NAME_KYC_SP_105 = "KYC_SP_105";
  public static final String FIELD_NAME_KYC_SP_106 = "KYC_SP_106";
  public static final String FIELD_NAME_KYC_SP_107 = "KYC_SP_107";
  public static final String FIELD_NAME_KYC_SP_108 = "KYC_SP_108";
  public static final String FIELD_NAME_KYC_SP_109 = "KYC_SP_109";
  public static final String FIELD_NAME_KYC_SP_110 = "KYC_SP_110";
  public static final String FIELD_NAME_KYC_SP_111 = "KYC_SP_111";
  public static final String FIELD_NAME_KYC_SP_112 = "KYC_SP_112";
  public static final String FIELD_NAME_KYC_SP_113 = "KYC_SP_113";
  public static final String FIELD_NAME_KYC_SP_114 = "KYC_SP_114";
  public static final String FIELD_NAME_KYC_SP_115 = "KYC_SP_115";
  public static final String FIELD_NAME_KYC_SP_116 = "KYC_SP_116";
  public static final String FIELD_NAME_KYC_SP_117 = "KYC_SP_117";
  public static final String FIELD_NAME_KYC_SP_118 = "KYC_SP_118";
  public static final String FIELD_NAME_KYC_SP_119 = "KYC_SP_119";
  public static final String FIELD_NAME_KYC_SP_120 = "KYC_SP_120";
  public static final String FIELD_NAME_KYC_SP_121 = "KYC_SP_121";
  public static final String FIELD_NAME_KYC_SP_122 = "KYC_SP_122";
  public static final String FIELD_NAME_KYC_SP_123 = "KYC_SP_123";
  public static final String FIELD_NAME_KYC_SP_124 = "KYC_SP_124";
  public static final String FIELD_NAME_KYC_SP_125 = "KYC_SP_125";
  public static final String FIELD_NAME_KYC_SP_126 = "KYC_SP_126";
  public static final String FIELD_NAME_KYC_SP_127 = "KYC_SP_127";
  public static final String FIELD_NAME_KYC_SP_128 = "KYC_SP_128";
  public static final String FIELD_NAME_KYC_SP_129 = "KYC_SP_129";
  public static final String FIELD_NAME_KYC_SP_130 = "KYC_SP_130";
  public static final String FIELD_NAME_KYC_SP_131 = "KYC_SP_131";
  public static final String FIELD_NAME_KYC_SP_132 = "KYC_SP_132";
  public static final String FIELD_NAME_KYC_SP_133 = "KYC_SP_133";
  public static final String FIELD_NAME_KYC_SP_134 = "KYC_SP_134";
  public static final String FIELD_NAME_KYC_SP_135 = "KYC_SP_135";
  public static final String FIELD_NAME_KYC_SP_136 = "KYC_SP_136";
  public static final String FIELD_NAME_KYC_SP_137 = "KYC_SP_137";
  public static final String FIELD_NAME_KYC_SP_138 = "KYC_SP_138";
  public static final String FIELD_NAME_KYC_SP_139 = "KYC_SP_139";
  public static final String FIELD_NAME_KYC_SP_140 = "KYC_SP_140";
  public static final String FIELD_NAME_KYC_SP_141 = "KYC_SP_141";
  public static final String FIELD_NAME_KYC_SP_142 = "KYC_SP_142";
  public static final String FIELD_NAME_KYC_SP_143 = "KYC_SP_143";
  public static final String FIELD_NAME_KYC_SP_144 = "KYC_SP_144";
  /**
   * KD_NP runs 01 to 10 and ends exactly at two digits, so KD_NP_10 is its last entry and no
   * three-digit form occurs in it.
   */
  public static final String FIELD_NAME_KD_NP_01 = "KD_NP_01";
  public static final String FIELD_NAME_KD_NP_02 = "KD_NP_02";
  public static final String FIELD_NAME_KD_NP_03 = "KD_NP_03";
  public static final String FIELD_NAME_KD_NP_04 = "KD_NP_04";
  public static final String FIELD_NAME_KD_NP_05 = "KD_NP_05";
  public static final String FIELD_NAME_KD_NP_06 = "KD_NP_06";
  public static final String FIELD_NAME_KD_NP_07 = "KD_NP_07";
  public static final String FIELD_NAME_KD_NP_08 = "KD_NP_08";
  public static final String FIELD_NAME_KD_NP_09 = "KD_NP_09";
  public static final String FIELD_NAME_KD_NP_10 = "KD_NP_10";
  /**
   * KD_NPH has the same 01 to 10 range as KD_NP just above. It follows KD_NP the way KD_SPH
   * follows KD_SP, differing only by the extra H.
   */
  public static final String FIELD_NAME_KD_NPH_01 = "KD_NPH_01";
  public static final String FIELD_NAME_KD_NPH_02 = "KD_NPH_02";
  public static final String FIELD_NAME_KD_NPH_03 = "KD_NPH_03";
  public static final String FIELD_NAME_KD_NPH_04 = "KD_NPH_04";
  public static final String FIELD_NAME_KD_NPH_05 = "KD_NPH_05";
  public static final String FIELD_NAME_KD_NPH_06 = "KD_NPH_06";
  public static final String FIELD_NAME_KD_NPH_07 = "KD_NPH_07";
  public static final String FIELD_NAME_KD_NPH_08 = "KD_NPH_08";
  public static final String FIELD_NAME_KD_NPH_09 = "KD_NPH_09";
  public static final String FIELD_NAME_KD_NPH_10 = "KD_NPH_10";
  /**
   * KYC_NP runs 01 to 30 with two-digit padding, far shorter than the 144 entries of KYC_SP.
   */
  public static final String FIELD_NAME_KYC_NP_01 = "KYC_NP_01";
  public static final String FIELD_NAME_KYC_NP_02 = "KYC_NP_02";
  public static final String FIELD_NAME_KYC_NP_03 = "KYC_NP_03";
  public static final String FIELD_NAME_KYC_NP_04 = "KYC_NP_04";
  public static final String FIELD_NAME_KYC_NP_05 = "KYC_NP_05";
  public static final String FIELD_NAME_KYC_NP_06 = "KYC_NP_06";
  public static final String FIELD_NAME_KYC_NP_07 = "KYC_NP_07";
  public static final String FIELD_NAME_KYC_NP_08 = "KYC_NP_08";
  public static final String FIELD_NAME_KYC_NP_09 = "KYC_NP_09";
  public static final String FIELD_NAME_KYC_NP_10 = "KYC_NP_10";
  public static final String FIELD_NAME_KYC_NP_11 = "KYC_NP_11";
  public static final String FIELD_NAME_KYC_NP_12 = "KYC_NP_12";
  public static final String FIELD_NAME_KYC_NP_13 = "KYC_NP_13";
  public static final String FIELD_NAME_KYC_NP_14 = "KYC_NP_14";
  public static final String FIELD_NAME_KYC_NP_15 = "KYC_NP_15";
  public static final String FIELD_NAME_KYC_NP_16 = "KYC_NP_16";
  public static final String FIELD_NAME_KYC_NP_17 = "KYC_NP_17";
  public static final String FIELD_NAME_KYC_NP_18 = "KYC_NP_18";
  public static final String FIELD_NAME_KYC_NP_19 = "KYC_NP_19";
  public static final String FIELD_NAME_KYC_NP_20 = "KYC_NP_20";
  public static final String FIELD_NAME_KYC_NP_21 = "KYC_NP_21";
  public static final String FIELD_NAME_KYC_NP_22 = "KYC_NP_22";
  public static final String FIELD_NAME_KYC_NP_23 = "KYC_NP_23";
  public static final String FIELD_NAME_KYC_NP_24 = "KYC_NP_24";
  public static final String FIELD_NAME_KYC_NP_25 = "KYC_NP_25";
  public static final String FIELD_NAME_KYC_NP_26 = "KYC_NP_26";
  public static final String FIELD_NAME_KYC_NP_27 = "KYC_NP_27";
  public static final String FIELD_NAME_KYC_NP_28 = "KYC_NP_28";
  public static final String FIELD_NAME_KYC_NP_29 = "KYC_NP_29";
  public static final String FIELD_NAME_KYC_NP_30 = "KYC_NP_30";

  /**
   * The BVD_ group splits multiword parts with underscores, as in BVD_LAST_NAME and
   * BVD_BIRTH_DATE. BO_FROM_BVD on this line carries BVD at the end rather than as a prefix. A
   * test such as startsWith("BVD_") therefore matches the twelve names below but misses this one.
   */
  public static final String FIELD_NAME_BO_FROM_BVD = "BO_FROM_BVD";
  public static final String FIELD_NAME_BVD_LAST_NAME = "BVD_LAST_NAME";
  public static final String FIELD_NAME_BVD_FIRST_NAME = "BVD_FIRST_NAME";
  public static final String FIELD_NAME_BVD_STREET = "BVD_STREET";
  public static final String FIELD_NAME_BVD_ZIP = "BVD_ZIP";
  public static final String FIELD_NAME_BVD_TOWN = "BVD_TOWN";
  /**
   * BVD_HOME_COUNTRY and BVD_NAT_COUNTRY have no FLAG part, unlike H_COUNTRYFLAG and
   * NAT_COUNTRYFLAG above. The country names in this group cannot be produced by adding BVD_ to
   * the earlier values.
   */
  public static final String FIELD_NAME_BVD_HOME_COUNTRY = "BVD_HOME_COUNTRY";
  public static final String FIELD_NAME_BVD_NAT_COUNTRY = "BVD_NAT_COUNTRY";
  public static final String FIELD_NAME_BVD_BIRTH_DATE = "BVD_BIRTH_DATE";
  public static final String FIELD_NAME_BVD_PASS_NO = "BVD_PASS_NO";
  public static final String FIELD_NAME_BVD_SHARE = "BVD_SHARE";
  public static final String FIELD_NAME_BVD_ID = "BVD_ID";
  /**
   * This is the only constant whose value differs from its identifier after FIELD_NAME_. The
   * identifier reads BVD_GENERATED_CUST_NO, but the string is BVD_CUST_NO_GENERATED. Code that
   * derives a name from the identifier, for example through reflection on the field name, gets
   * different text than code that reads the constant.
   */
  public static final String FIELD_NAME_BVD_GENERATED_CUST_NO = "BVD_CUST_NO_GENERATED";

  /**
   * CUST_TYPE stands apart from every group above as the last constant. A startsWith("CUST") test
   * matches it along with CUSTNO, CUSTCONTACT and every CUST_FLAG_ name, but not CUSY, whose
   * fourth letter differs.
   */
  public static final String FIELD_NAME_CUST_TYPE = "CUST_TYPE";

}
