/*
 * Copies values into the questions of a FormRow from one of three sources and returns that same
 * form, changed in place. The first merge walks the questions, picks the GwgKunde field, or the
 * field of its attached KycCust, whose name matches the question's CompObj field name, converts it
 * to what the question type expects and stores it as the question's value. The second merge takes
 * answers and BeneficOwner lists from BvD answer entries, then reconciles those owners with the
 * ones saved in the customer's earlier answers through mergeBenficOwner and
 * getOldCustomerNrIfExist. The third merge copies stored answers from a source form into matching
 * questions of a main form; in workflow mode it also reloads owners from the database, disables
 * filled questions and flags them in the HTTP session.
 */
package com.teldemex.sironkyc.util;

import com.teldemex.sironkyc.bvd.BvDAnswerEntry;
import com.teldemex.sironkyc.bvd.BvDUtils;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.BOFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.ComboBoxFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.CompObj;
import com.teldemex.sironkyc.core.jpa.model.CountryFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormAnswer;
import com.teldemex.sironkyc.core.jpa.model.FormBeneficOwner;
import com.teldemex.sironkyc.core.jpa.model.FormOption;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.core.jpa.model.GwgKunde;
import com.teldemex.sironkyc.core.jpa.model.KycCust;
import com.teldemex.sironkyc.core.jpa.model.NumericFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.RadioBoxFormQuestion;
import com.teldemex.sironkyc.core.jpa.transaction.GetOptionByNameTransaction;
import com.teldemex.sironkyc.db.FormAnswersDAO;
import com.teldemex.sironkyc.db.FormBODAO;
import com.teldemex.sironkyc.util.country.CountryConverter;
import com.teldemex.wcf.controller.RequestContext;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Holds no instance state: every entry point is a static merge overload that works on the FormRow
 * objects the caller passes in. Concurrent calls therefore share only the logger and the constant
 * field names below, and nothing is cached between calls.
 */
public class MergeFormAction {
	private static Logger logger = Logger.getLogger(MergeFormAction.class);
	
	/**
	 * Field names compared, ignoring case, with CompObj.getFeldnameint() in the GwgKunde merge;
	 * each constant selects one GwgKunde getter in the if-else chain. The string values are
	 * compared, not the constant names, so GWG_H_LAND, GWG_V_LAND and GWG_NAT_LAND match field
	 * names ending in LANDKZ.
	 */
	private static String GWG_VORNAME = "VORNAME";
	private static String GWG_NACHNAME = "NACHNAME";
	private static String GWG_STRASSE = "STRASSE";
	private static String GWG_PLZ = "PLZ";
	private static String GWG_WOHNORT = "WOHNORT";
	private static String GWG_KUSY = "KUSY";
	private static String GWG_BERUF = "BERUF";
	private static String GWG_BRANCHE = "BRANCHE";
	private static String GWG_GEBDAT = "GEBDAT";
	private static String GWG_KDOEFF = "KDOEFF";
	private static String GWG_FREISTJN = "FREISTJN";
	private static String GWG_FREISTBETR = "FREISTBETR";
	private static String GWG_ASYLBJN = "ASYLBJN";
	private static String GWG_H_LAND = "H_LANDKZ";
	private static String GWG_V_LAND = "V_LANDKZ";
	private static String GWG_NAT_LAND = "NAT_LANDKZ";
	private static String GWG_FK_BETRNR = "FK_BETRNR";
	private static String GWG_BANKORG = "BANKORG";
	private static String GWG_KU_ART = "KU_ART";
	private static String GWG_KU_KZE_01 = "KU_KZE_01";
	private static String GWG_KU_KZE_02 = "KU_KZE_02";
	private static String GWG_KU_KZE_03 = "KU_KZE_03";
	private static String GWG_KU_KZE_04 = "KU_KZE_04";
	private static String GWG_KU_KZE_05 = "KU_KZE_05";
	
	private static String GWG_KU_KZE_06 = "KU_KZE_06";
	private static String GWG_KU_KZE_07 = "KU_KZE_07";
	private static String GWG_KU_KZE_08 = "KU_KZE_08";
	private static String GWG_KU_KZE_09 = "KU_KZE_09";
	
	private static String GWG_KU_KZE_10 = "KU_KZE_10";
	private static String GWG_KU_KZE_11 = "KU_KZE_11";
	private static String GWG_KU_KZE_12 = "KU_KZE_12";
	private static String GWG_KU_KZE_13 = "KU_KZE_13";
	private static String GWG_KU_KZE_14 = "KU_KZE_14";
	
	private static String GWG_KU_KZE_15 = "KU_KZE_15";
	private static String GWG_KU_KZE_16 = "KU_KZE_16";
	private static String GWG_KU_KZE_17 = "KU_KZE_17";
	private static String GWG_KU_KZE_18 = "KU_KZE_18";
	private static String GWG_KU_KZE_19 = "KU_KZE_19";
	
	private static String GWG_KU_KZE_20 = "KU_KZE_20";
	private static String GWG_KU_KZE_21 = "KU_KZE_21";
	private static String GWG_KU_KZE_22 = "KU_KZE_22";
	private static String GWG_KU_KZE_23 = "KU_KZE_23";
	private static String GWG_KU_KZE_24 = "KU_KZE_24";
	
	/**
	 * Matched in the same chain. GEB_LAND is one of the four country fields that are converted
	 * when the question is a CountryFormQuestion, and GES_VERM and GEH_MO are turned into text
	 * with String.valueOf rather than read as strings.
	 */
	private static String GWG_EMPLNO = "EMPLNO";
	private static String GWG_PASSNR = "PASSNR";
	private static String GWG_GEB_LAND = "GEB_LAND";
	private static String GWG_GEB_ORT = "GEB_ORT";
	private static String GWG_KD_ERFASSER = "KD_ERFASSER";
	private static String GWG_KD_ERFDATTIME = "KD_ERFDATTIME";
	private static String GWG_LOESCHER = "LOESCHER";
	private static String GWG_HIST_KZ = "HIST_KZ";
	private static String GWG_MANUELL = "MANUELL";
	private static String GWG_DARLNEHMJN = "DARLNEHMJN";
	private static String GWG_EINZERMJN = "EINZERMJN";
	private static String GWG_GESCHLECHT = "GESCHLECHT";
	private static String GWG_RISIKOKLASSE = "RISIKOKLASSE";
	private static String GWG_LOEDATTIME = "LOEDATTIME";
	private static String GWG_GEH_MO = "GEH_MO";
	private static String GWG_GES_VERM = "GES_VERM";
	
	/**
	 * Forty-eight names whose values come straight from the GwgKunde string getters getKdSph01
	 * through getKdSph48, with no conversion except the type-specific handling at the end of the
	 * loop.
	 */
	private static String GWG_KD_SPH_01 = "KD_SPH_01";
	private static String GWG_KD_SPH_02 = "KD_SPH_02";
	private static String GWG_KD_SPH_03 = "KD_SPH_03";
	private static String GWG_KD_SPH_04 = "KD_SPH_04";
	private static String GWG_KD_SPH_05 = "KD_SPH_05";
	private static String GWG_KD_SPH_06 = "KD_SPH_06";
	
	private static String GWG_KD_SPH_07 = "KD_SPH_07";
	private static String GWG_KD_SPH_08 = "KD_SPH_08";
	private static String GWG_KD_SPH_09 = "KD_SPH_09";
	private static String GWG_KD_SPH_10 = "KD_SPH_10";
	
	private static String GWG_KD_SPH_11 = "KD_SPH_11";
	private static String GWG_KD_SPH_12 = "KD_SPH_12";
	private static String GWG_KD_SPH_13 = "KD_SPH_13";
	private static String GWG_KD_SPH_14 = "KD_SPH_14";
	
	private static String GWG_KD_SPH_15 = "KD_SPH_15";
	private static String GWG_KD_SPH_16 = "KD_SPH_16";
	private static String GWG_KD_SPH_17 = "KD_SPH_17";
	private static String GWG_KD_SPH_18 = "KD_SPH_18";
	private static String GWG_KD_SPH_19 = "KD_SPH_19";
	
	private static String GWG_KD_SPH_20 = "KD_SPH_20";
	private static String GWG_KD_SPH_21 = "KD_SPH_21";
	private static String GWG_KD_SPH_22 = "KD_SPH_22";
	private static String GWG_KD_SPH_23 = "KD_SPH_23";
	private static String GWG_KD_SPH_24 = "KD_SPH_24";
	
	private static String GWG_KD_SPH_25 = "KD_SPH_25";
	private static String GWG_KD_SPH_26 = "KD_SPH_26";
	private static String GWG_KD_SPH_27 = "KD_SPH_27";
	private static String GWG_KD_SPH_28 = "KD_SPH_28";
	private static String GWG_KD_SPH_29 = "KD_SPH_29";
	
	private static String GWG_KD_SPH_30 = "KD_SPH_30";
	private static String GWG_KD_SPH_31 = "KD_SPH_31";
	private static String GWG_KD_SPH_32 = "KD_SPH_32";
	private static String GWG_KD_SPH_33 = "KD_SPH_33";
	private static String GWG_KD_SPH_34 = "KD_SPH_34";
	
	private static String GWG_KD_SPH_35 = "KD_SPH_35";
	private static String GWG_KD_SPH_36 = "KD_SPH_36";
	private static String GWG_KD_SPH_37 = "KD_SPH_37";
	private static String GWG_KD_SPH_38 = "KD_SPH_38";
	private static String GWG_KD_SPH_39 = "KD_SPH_39";
	
	private static String GWG_KD_SPH_40 = "KD_SPH_40";
	private static String GWG_KD_SPH_41 = "KD_SPH_41";
	private static String GWG_KD_SPH_42 = "KD_SPH_42";
	private static String GWG_KD_SPH_43 = "KD_SPH_43";
	private static String GWG_KD_SPH_44 = "KD_SPH_44";
	
	private static String GWG_KD_SPH_45 = "KD_SPH_45";
	private static String GWG_KD_SPH_46 = "KD_SPH_46";
	private static String GWG_KD_SPH_47 = "KD_SPH_47";
	private static String GWG_KD_SPH_48 = "KD_SPH_48";
	
	/**
	 * Ten names whose GwgKunde values go through String.valueOf. If a getter returns a null
	 * reference, that produces the text null; only a NumericFormQuestion turns that text back into
	 * a real null before storing it.
	 */
	private static String GWG_KD_NPH_01 = "KD_NPH_01";
	private static String GWG_KD_NPH_02 = "KD_NPH_02";
	private static String GWG_KD_NPH_03 = "KD_NPH_03";
	private static String GWG_KD_NPH_04 = "KD_NPH_04";
	
	private static String GWG_KD_NPH_05 = "KD_NPH_05";
	private static String GWG_KD_NPH_06 = "KD_NPH_06";
	private static String GWG_KD_NPH_07 = "KD_NPH_07";
	private static String GWG_KD_NPH_08 = "KD_NPH_08";
	
	private static String GWG_KD_NPH_09 = "KD_NPH_09";
	private static String GWG_KD_NPH_10 = "KD_NPH_10";
	
	/**
	 * Names read from the customer's KycCust rather than from GwgKunde. These thirty values are
	 * BigDecimal and go through getNpValue, so a missing value stays null instead of becoming the
	 * text null.
	 */
	private static String KYC_NP_01 = "KYC_NP_01";
	private static String KYC_NP_02 = "KYC_NP_02";
	private static String KYC_NP_03 = "KYC_NP_03";
	private static String KYC_NP_04 = "KYC_NP_04";
	
	private static String KYC_NP_05 = "KYC_NP_05";
	private static String KYC_NP_06 = "KYC_NP_06";
	private static String KYC_NP_07 = "KYC_NP_07";
	private static String KYC_NP_08 = "KYC_NP_08";
	private static String KYC_NP_09 = "KYC_NP_09";
	
	private static String KYC_NP_10 = "KYC_NP_10";
	private static String KYC_NP_11 = "KYC_NP_11";
	private static String KYC_NP_12 = "KYC_NP_12";
	private static String KYC_NP_13 = "KYC_NP_13";
	private static String KYC_NP_14 = "KYC_NP_14";
	
	private static String KYC_NP_15 = "KYC_NP_15";
	private static String KYC_NP_16 = "KYC_NP_16";
	private static String KYC_NP_17 = "KYC_NP_17";
	private static String KYC_NP_18 = "KYC_NP_18";
	private static String KYC_NP_19 = "KYC_NP_19";
	
	private static String KYC_NP_20 = "KYC_NP_20";
	private static String KYC_NP_21 = "KYC_NP_21";
	private static String KYC_NP_22 = "KYC_NP_22";
	private static String KYC_NP_23 = "KYC_NP_23";
	private static String KYC_NP_24 = "KYC_NP_24";
	
	private static String KYC_NP_25 = "KYC_NP_25";
	private static String KYC_NP_26 = "KYC_NP_26";
	private static String KYC_NP_27 = "KYC_NP_27";
	private static String KYC_NP_28 = "KYC_NP_28";
	private static String KYC_NP_29 = "KYC_NP_29";
	
	private static String KYC_NP_30 = "KYC_NP_30";
	/**
	 * The other 144 KycCust names, mapped to the string getters getKycSp01 through getKycSp144.
	 * None of these names is compared before every GwgKunde name has failed to match, and they are
	 * checked before the KYC_NP names.
	 */
	private static String KYC_SP_01 = "KYC_SP_01";
	private static String KYC_SP_02 = "KYC_SP_02";
	private static String KYC_SP_03 = "KYC_SP_03";
	private static String KYC_SP_04 = "KYC_SP_04";
	
	private static String KYC_SP_05 = "KYC_SP_05";
	private static String KYC_SP_06 = "KYC_SP_06";
	private static String KYC_SP_07 = "KYC_SP_07";
	private static String KYC_SP_08 = "KYC_SP_08";
	private static String KYC_SP_09 = "KYC_SP_09";
	
	private static String KYC_SP_10 = "KYC_SP_10";
	private static String KYC_SP_11 = "KYC_SP_11";
	private static String KYC_SP_12 = "KYC_SP_12";
	private static String KYC_SP_13 = "KYC_SP_13";
	private static String KYC_SP_14 = "KYC_SP_14";
	
	private static String KYC_SP_15 = "KYC_SP_15";
	private static String KYC_SP_16 = "KYC_SP_16";
	private static String KYC_SP_17 = "KYC_SP_17";
	private static String KYC_SP_18 = "KYC_SP_18";
	private static String KYC_SP_19 = "KYC_SP_19";
	
	private static String KYC_SP_20 = "KYC_SP_20";
	private static String KYC_SP_21 = "KYC_SP_21";
	private static String KYC_SP_22 = "KYC_SP_22";
	private static String KYC_SP_23 = "KYC_SP_23";
	private static String KYC_SP_24 = "KYC_SP_24";
	
	private static String KYC_SP_25 = "KYC_SP_25";
	private static String KYC_SP_26 = "KYC_SP_26";
	private static String KYC_SP_27 = "KYC_SP_27";
	private static String KYC_SP_28 = "KYC_SP_28";
	private static String KYC_SP_29 = "KYC_SP_29";
	
	private static String KYC_SP_30 = "KYC_SP_30";
	private static String KYC_SP_31 = "KYC_SP_31";
	private static String KYC_SP_32 = "KYC_SP_32";
	private static String KYC_SP_33 = "KYC_SP_33";
	private static String KYC_SP_34 = "KYC_SP_34";
	
	private static String KYC_SP_35 = "KYC_SP_35";
	private static String KYC_SP_36 = "KYC_SP_36";
	private static String KYC_SP_37 = "KYC_SP_37";
	private static String KYC_SP_38 = "KYC_SP_38";
	private static String KYC_SP_39 = "KYC_SP_39";
	
	private static String KYC_SP_40 = "KYC_SP_40";
	private static String KYC_SP_41 = "KYC_SP_41";
	private static String KYC_SP_42 = "KYC_SP_42";
	private static String KYC_SP_43 = "KYC_SP_43";
	private static String KYC_SP_44 = "KYC_SP_44";
	
	private static String KYC_SP_45 = "KYC_SP_45";
	private static String KYC_SP_46 = "KYC_SP_46";
	private static String KYC_SP_47 = "KYC_SP_47";
	private static String KYC_SP_48 = "KYC_SP_48";
	private static String KYC_SP_49 = "KYC_SP_49";
	
	private static String KYC_SP_50 = "KYC_SP_50";
	private static String KYC_SP_51 = "KYC_SP_51";
	private static String KYC_SP_52 = "KYC_SP_52";
	private static String KYC_SP_53 = "KYC_SP_53";
	private static String KYC_SP_54 = "KYC_SP_54";
	
	private static String KYC_SP_55 = "KYC_SP_55";
	private static String KYC_SP_56 = "KYC_SP_56";
	private static String KYC_SP_57 = "KYC_SP_57";
	private static String KYC_SP_58 = "KYC_SP_58";
	private static String KYC_SP_59 = "KYC_SP_59";
	
	private static String KYC_SP_60 = "KYC_SP_60";
	private static String KYC_SP_61 = "KYC_SP_61";
	private static String KYC_SP_62 = "KYC_SP_62";
	private static String KYC_SP_63 = "KYC_SP_63";
	private static String KYC_SP_64 = "KYC_SP_64";
	
	private static String KYC_SP_65 = "KYC_SP_65";
	private static String KYC_SP_66 = "KYC_SP_66";
	private static String KYC_SP_67 = "KYC_SP_67";
	private static String KYC_SP_68 = "KYC_SP_68";
	private static String KYC_SP_69 = "KYC_SP_69";
	
	private static String KYC_SP_70 = "KYC_SP_70";
	private static String KYC_SP_71 = "KYC_SP_71";
	private static String KYC_SP_72 = "KYC_SP_72";
	private static String KYC_SP_73 = "KYC_SP_73";
	private static String KYC_SP_74 = "KYC_SP_74";
	
	private static String KYC_SP_75 = "KYC_SP_75";
	private static String KYC_SP_76 = "KYC_SP_76";
	private static String KYC_SP_77 = "KYC_SP_77";
	private static String KYC_SP_78 = "KYC_SP_78";
	private static String KYC_SP_79 = "KYC_SP_79";
	
	private static String KYC_SP_80 = "KYC_SP_80";
	private static String KYC_SP_81 = "KYC_SP_81";
	private static String KYC_SP_82 = "KYC_SP_82";
	private static String KYC_SP_83 = "KYC_SP_83";
	private static String KYC_SP_84 = "KYC_SP_84";
	
	private static String KYC_SP_85 = "KYC_SP_85";
	private static String KYC_SP_86 = "KYC_SP_86";
	private static String KYC_SP_87 = "KYC_SP_87";
	private static String KYC_SP_88 = "KYC_SP_88";
	private static String KYC_SP_89 = "KYC_SP_89";
	
	private static String KYC_SP_90 = "KYC_SP_90";
	private static String KYC_SP_91 = "KYC_SP_91";
	private static String KYC_SP_92 = "KYC_SP_92";
	private static String KYC_SP_93 = "KYC_SP_93";
	private static String KYC_SP_94 = "KYC_SP_94";
	
	private static String KYC_SP_95 = "KYC_SP_95";
	private static String KYC_SP_96 = "KYC_SP_96";
	private static String KYC_SP_97 = "KYC_SP_97";
	private static String KYC_SP_98 = "KYC_SP_98";
	private static String KYC_SP_99 = "KYC_SP_99";
	
	private static String KYC_SP_100 = "KYC_SP_100";
	private static String KYC_SP_101 = "KYC_SP_101";
	private static String KYC_SP_102 = "KYC_SP_102";
	private static String KYC_SP_103 = "KYC_SP_103";
	private static String KYC_SP_104 = "KYC_SP_104";
	
	private static String KYC_SP_105 = "KYC_SP_105";
	private static String KYC_SP_106 = "KYC_SP_106";
	private static String KYC_SP_107 = "KYC_SP_107";
	private static String KYC_SP_108 = "KYC_SP_108";
	private static String KYC_SP_109 = "KYC_SP_109";
	
	private static String KYC_SP_110 = "KYC_SP_110";
	private static String KYC_SP_111 = "KYC_SP_111";
	private static String KYC_SP_112 = "KYC_SP_112";
	private static String KYC_SP_113 = "KYC_SP_113";
	private static String KYC_SP_114 = "KYC_SP_114";
	
	private static String KYC_SP_115 = "KYC_SP_115";
	private static String KYC_SP_116 = "KYC_SP_116";
	private static String KYC_SP_117 = "KYC_SP_117";
	private static String KYC_SP_118 = "KYC_SP_118";
	private static String KYC_SP_119 = "KYC_SP_119";
	
	private static String KYC_SP_120 = "KYC_SP_120";
	private static String KYC_SP_121 = "KYC_SP_121";
	private static String KYC_SP_122 = "KYC_SP_122";
	private static String KYC_SP_123 = "KYC_SP_123";
	private static String KYC_SP_124 = "KYC_SP_124";
	
	private static String KYC_SP_125 = "KYC_SP_125";
	private static String KYC_SP_126 = "KYC_SP_126";
	private static String KYC_SP_127 = "KYC_SP_127";
	private static String KYC_SP_128 = "KYC_SP_128";
	private static String KYC_SP_129 = "KYC_SP_129";
	
	private static String KYC_SP_130 = "KYC_SP_130";
	private static String KYC_SP_131 = "KYC_SP_131";
	private static String KYC_SP_132 = "KYC_SP_132";
	private static String KYC_SP_133 = "KYC_SP_133";
	private static String KYC_SP_134 = "KYC_SP_134";
	
	private static String KYC_SP_135 = "KYC_SP_135";
	private static String KYC_SP_136 = "KYC_SP_136";
	private static String KYC_SP_137 = "KYC_SP_137";
	private static String KYC_SP_138 = "KYC_SP_138";
	private static String KYC_SP_139 = "KYC_SP_139";
	
	private static String KYC_SP_140 = "KYC_SP_140";
	private static String KYC_SP_141 = "KYC_SP_141";
	private static String KYC_SP_142 = "KYC_SP_142";
	private static String KYC_SP_143 = "KYC_SP_143";
	private static String KYC_SP_144 = "KYC_SP_144";
	
	/**
	 * Writes a value into each question of targetForm that has a CompObj and returns targetForm
	 * itself. The value is found in two stages: a GwgKunde or KycCust field is picked by the
	 * CompObj field name, then it is adapted to the question type, becoming an option number for
	 * combo and radio boxes or a locale-formatted number for numeric questions, before setValue
	 * stores it.
	 */
	public static FormRow merge(FormRow targetForm, GwgKunde customerData){
		if(targetForm == null){
			logger.info("mainForm is null");
			
			return null;
		}
		
		// Both null checks only log at info level and return null, so from the result alone a
		// caller cannot tell which argument was missing.
		if(customerData == null){
			logger.info("gwgkunde is null");
			
			return null;
		}
		
		// One converter serves the whole call and is reused by the four country fields. It is
		// consulted only when the question is a CountryFormQuestion; other question types keep the
		// country value exactly as GwgKunde returns it.
		CountryConverter countryConverter = new CountryConverter();
		
		// Questions are updated in the order the form lists them. Each is handled on its own;
		// nothing carries over between iterations except the shared converter.
		for(FormQuestion question : targetForm.getFormQuestions()){
			CompObj compObj = question.getCompObj();
			
			// A question without a CompObj has no field name to match, so it keeps its current
			// value untouched.
			if(compObj == null) {
				continue;
			}
			
			String compObjName = compObj.getFeldnameint();
			// The empty default matters. A field name that matches no GwgKunde branch and no
			// KycCust branch leaves gwgValue as an empty string, which is written into the
			// question at the end of the loop and replaces what it held. For a combo or radio
			// question, that empty text also fails the number test and is looked up as an option
			// name.
			String gwgValue = "";
			// The comparison ignores case, so a field name stored as vorname or Vorname selects
			// the same getter. The chain stops at the first match, but every name is distinct, so
			// the order only affects how many comparisons run.
			if(compObjName.equalsIgnoreCase(GWG_VORNAME)){
				gwgValue = customerData.getVorname();
			}
			else if(compObjName.equalsIgnoreCase(GWG_NACHNAME)){
				gwgValue = customerData.getNachname();
			}
			else if(compObjName.equalsIgnoreCase(GWG_STRASSE)){
				gwgValue = customerData.getStrasse();
			}
			else if(compObjName.equalsIgnoreCase(GWG_PLZ)){
				gwgValue = customerData.getPlz();
			}
			else if(compObjName.equalsIgnoreCase(GWG_WOHNORT)){
				gwgValue = customerData.getWohnort();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KUSY)){
				gwgValue = customerData.getKusy();
			}
			else if(compObjName.equalsIgnoreCase(GWG_BERUF)){
				gwgValue = customerData.getBeruf();
			}
			else if(compObjName.equalsIgnoreCase(GWG_BRANCHE)){
				gwgValue = customerData.getBranche();
			}
			else if(compObjName.equalsIgnoreCase(GWG_GEBDAT)){
				gwgValue = customerData.getGebdat();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KDOEFF)){
				gwgValue = customerData.getKdoeff();
			}
			else if(compObjName.equalsIgnoreCase(GWG_FREISTJN)){
				gwgValue = customerData.getFreistjn();
			}
			else if(compObjName.equalsIgnoreCase(GWG_FREISTBETR)){
				// Unlike the plain string getters, String.valueOf turns a null reference into the
				// text null; the numeric branch after the chain deals with that text.
				gwgValue = String.valueOf(customerData.getFreistbetr());
			}
			else if(compObjName.equalsIgnoreCase(GWG_ASYLBJN)){
				gwgValue = customerData.getAsylbjn();
			}
			else if(compObjName.equalsIgnoreCase(GWG_H_LAND)){
				gwgValue = customerData.getHLand();
				
				// The conversion applies only to a CountryFormQuestion. The same field mapped onto
				// a text or combo question keeps the value GwgKunde holds.
				if(question instanceof CountryFormQuestion){
					gwgValue = countryConverter.getCountryNumberFromIsoCode(gwgValue);
				}
			}
			else if(compObjName.equalsIgnoreCase(GWG_V_LAND)){
				gwgValue = customerData.getVLand();
				
				if(question instanceof CountryFormQuestion){
					gwgValue = countryConverter.getCountryNumberFromIsoCode(gwgValue);
				}
			}
			else if(compObjName.equalsIgnoreCase(GWG_NAT_LAND)){
				gwgValue = customerData.getNatLand();
				
				if(question instanceof CountryFormQuestion){
					gwgValue = countryConverter.getCountryNumberFromIsoCode(gwgValue);
				}
			}
			else if(compObjName.equalsIgnoreCase(GWG_FK_BETRNR)){
				gwgValue = customerData.getFkBetrnr();
			}
			else if(compObjName.equalsIgnoreCase(GWG_BANKORG)){
				gwgValue = customerData.getBankorg();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KU_ART)){
				gwgValue = customerData.getKuArt();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KU_KZE_01)){
				gwgValue = customerData.getKuKze01();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KU_KZE_02)){
				gwgValue = customerData.getKuKze02();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KU_KZE_03)){
				gwgValue = customerData.getKuKze03();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KU_KZE_04)){
				gwgValue = customerData.getKuKze04();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KU_KZE_05)){
				gwgValue = customerData.getKuKze05();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KU_KZE_06)){
				gwgValue = customerData.getKuKze06();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KU_KZE_07)){
				gwgValue = customerData.getKuKze07();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KU_KZE_08)){
				gwgValue = customerData.getKuKze08();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KU_KZE_09)){
				gwgValue = customerData.getKuKze09();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KU_KZE_10)){
				gwgValue = customerData.getKuKze10();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KU_KZE_11)){
				gwgValue = customerData.getKuKze11();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KU_KZE_12)){
				gwgValue = customerData.getKuKze12();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KU_KZE_13)){
				gwgValue = customerData.getKuKze13();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KU_KZE_14)){
				gwgValue = customerData.getKuKze14();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KU_KZE_15)){
				gwgValue = customerData.getKuKze15();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KU_KZE_16)){
				gwgValue = customerData.getKuKze16();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KU_KZE_17)){
				gwgValue = customerData.getKuKze17();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KU_KZE_18)){
				gwgValue = customerData.getKuKze18();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KU_KZE_19)){
				gwgValue = customerData.getKuKze19();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KU_KZE_20)){
				gwgValue = customerData.getKuKze20();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KU_KZE_21)){
				gwgValue = customerData.getKuKze21();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KU_KZE_22)){
				gwgValue = customerData.getKuKze22();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KU_KZE_23)){
				gwgValue = customerData.getKuKze23();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KU_KZE_24)){
				gwgValue = customerData.getKuKze24();
			}
			else if(compObjName.equalsIgnoreCase(GWG_EMPLNO)){
				gwgValue = customerData.getEmplno();
			}
			else if(compObjName.equalsIgnoreCase(GWG_PASSNR)){
				gwgValue = customerData.getPassnr();
			}
			else if(compObjName.equalsIgnoreCase(GWG_GEB_LAND)){
				gwgValue = customerData.getGebLand();
				
				if(question instanceof CountryFormQuestion){
					gwgValue = countryConverter.getCountryNumberFromIsoCode(gwgValue);
				}
			}
			else if(compObjName.equalsIgnoreCase(GWG_GEB_ORT)){
				gwgValue = customerData.getGebOrt();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_ERFASSER)){
				gwgValue = customerData.getKdErfasser();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_ERFDATTIME)){
				gwgValue = customerData.getKdErfdattime();
			}
			else if(compObjName.equalsIgnoreCase(GWG_LOESCHER)){
				gwgValue = customerData.getLoescher();
			}
			else if(compObjName.equalsIgnoreCase(GWG_HIST_KZ)){
				gwgValue = customerData.getHistKz();
			}
			else if(compObjName.equalsIgnoreCase(GWG_MANUELL)){
				gwgValue = customerData.getManuell();
			}
			else if(compObjName.equalsIgnoreCase(GWG_DARLNEHMJN)){
				gwgValue = customerData.getDarlnehmjn();
			}
			else if(compObjName.equalsIgnoreCase(GWG_EINZERMJN)){
				gwgValue = customerData.getEinzermjn();
			}
			else if(compObjName.equalsIgnoreCase(GWG_GESCHLECHT)){
				gwgValue = customerData.getGeschlecht();
			}
			else if(compObjName.equalsIgnoreCase(GWG_RISIKOKLASSE)){
				gwgValue = customerData.getRisikoklasse();
			}
			else if(compObjName.equalsIgnoreCase(GWG_LOEDATTIME)){
				gwgValue = customerData.getLoedattime();
			}
			else if(compObjName.equalsIgnoreCase(GWG_GES_VERM)){
				gwgValue = String.valueOf(customerData.getGesVerm());
			}
			else if(compObjName.equalsIgnoreCase(GWG_GEH_MO)){
				gwgValue = String.valueOf(customerData.getGehMo());
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_01)){
				gwgValue = customerData.getKdSph01();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_02)){
				gwgValue = customerData.getKdSph02();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_03)){
				gwgValue = customerData.getKdSph03();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_04)){
				gwgValue = customerData.getKdSph04();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_05)){
				gwgValue = customerData.getKdSph05();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_06)){
				gwgValue = customerData.getKdSph06();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_07)){
				gwgValue = customerData.getKdSph07();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_08)){
				gwgValue = customerData.getKdSph08();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_09)){
				gwgValue = customerData.getKdSph09();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_10)){
				gwgValue = customerData.getKdSph10();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_11)){
				gwgValue = customerData.getKdSph11();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_12)){
				gwgValue = customerData.getKdSph12();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_13)){
				gwgValue = customerData.getKdSph13();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_14)){
				gwgValue = customerData.getKdSph14();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_15)){
				gwgValue = customerData.getKdSph15();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_16)){
				gwgValue = customerData.getKdSph16();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_17)){
				gwgValue = customerData.getKdSph17();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_18)){
				gwgValue = customerData.getKdSph18();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_19)){
				gwgValue = customerData.getKdSph19();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_20)){
				gwgValue = customerData.getKdSph20();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_21)){
				gwgValue = customerData.getKdSph21();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_22)){
				gwgValue = customerData.getKdSph22();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_23)){
				gwgValue = customerData.getKdSph23();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_24)){
				gwgValue = customerData.getKdSph24();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_25)){
				gwgValue = customerData.getKdSph25();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_26)){
				gwgValue = customerData.getKdSph26();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_27)){
				gwgValue = customerData.getKdSph27();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_28)){
				gwgValue = customerData.getKdSph28();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_29)){
				gwgValue = customerData.getKdSph29();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_30)){
				gwgValue = customerData.getKdSph30();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_31)){
				gwgValue = customerData.getKdSph31();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_32)){
				gwgValue = customerData.getKdSph32();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_33)){
				gwgValue = customerData.getKdSph33();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_34)){
				gwgValue = customerData.getKdSph34();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_35)){
				gwgValue = customerData.getKdSph35();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_36)){
				gwgValue = customerData.getKdSph36();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_37)){
				gwgValue = customerData.getKdSph37();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_38)){
				gwgValue = customerData.getKdSph38();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_39)){
				gwgValue = customerData.getKdSph39();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_40)){
				gwgValue = customerData.getKdSph40();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_41)){
				gwgValue = customerData.getKdSph41();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_42)){
				gwgValue = customerData.getKdSph42();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_43)){
				gwgValue = customerData.getKdSph43();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_44)){
				gwgValue = customerData.getKdSph44();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_45)){
				gwgValue = customerData.getKdSph45();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_46)){
				gwgValue = customerData.getKdSph46();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_47)){
				gwgValue = customerData.getKdSph47();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_SPH_48)){
				gwgValue = customerData.getKdSph48();
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_NPH_01)){
				gwgValue = String.valueOf(customerData.getKdNph01());
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_NPH_02)){
				gwgValue = String.valueOf(customerData.getKdNph02());
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_NPH_03)){
				gwgValue = String.valueOf(customerData.getKdNph03());
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_NPH_04)){
				gwgValue = String.valueOf(customerData.getKdNph04());
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_NPH_05)){
				gwgValue = String.valueOf(customerData.getKdNph05());
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_NPH_06)){
				gwgValue = String.valueOf(customerData.getKdNph06());
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_NPH_07)){
				gwgValue = String.valueOf(customerData.getKdNph07());
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_NPH_08)){
				gwgValue = String.valueOf(customerData.getKdNph08());
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_NPH_09)){
				gwgValue = String.valueOf(customerData.getKdNph09());
			}
			else if(compObjName.equalsIgnoreCase(GWG_KD_NPH_10)){
				gwgValue = String.valueOf(customerData.getKdNph10());
			}
			else{
				// Reached only for names that matched no GwgKunde field. When the customer has no
				// KycCust, the question is skipped entirely and keeps its earlier value, whereas
				// an unmatched name with a KycCust present clears it to the empty default.
				KycCust kycCust = customerData.getKycCust();
				if(kycCust == null){
					continue;
				}
				// Still case-insensitive. The KYC_SP names are tested first and then the KYC_NP
				// names; a name matching neither leaves gwgValue empty.
				if(compObjName.equalsIgnoreCase(KYC_SP_01)){
					gwgValue = kycCust.getKycSp01();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_02)){
					gwgValue = kycCust.getKycSp02();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_03)){
					gwgValue = kycCust.getKycSp03();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_04)){
					gwgValue = kycCust.getKycSp04();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_05)){
					gwgValue = kycCust.getKycSp05();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_06)){
					gwgValue = kycCust.getKycSp06();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_07)){
					gwgValue = kycCust.getKycSp07();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_08)){
					gwgValue = kycCust.getKycSp08();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_09)){
					gwgValue = kycCust.getKycSp09();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_10)){
					gwgValue = kycCust.getKycSp10();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_11)){
					gwgValue = kycCust.getKycSp11();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_12)){
					gwgValue = kycCust.getKycSp12();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_13)){
					gwgValue = kycCust.getKycSp13();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_14)){
					gwgValue = kycCust.getKycSp14();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_15)){
					gwgValue = kycCust.getKycSp15();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_16)){
					gwgValue = kycCust.getKycSp16();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_17)){
					gwgValue = kycCust.getKycSp17();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_18)){
					gwgValue = kycCust.getKycSp18();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_19)){
					gwgValue = kycCust.getKycSp19();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_20)){
					gwgValue = kycCust.getKycSp20();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_21)){
					gwgValue = kycCust.getKycSp21();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_22)){
					gwgValue = kycCust.getKycSp22();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_23)){
					gwgValue = kycCust.getKycSp23();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_24)){
					gwgValue = kycCust.getKycSp24();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_25)){
					gwgValue = kycCust.getKycSp25();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_26)){
					gwgValue = kycCust.getKycSp26();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_27)){
					gwgValue = kycCust.getKycSp27();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_28)){
					gwgValue = kycCust.getKycSp28();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_29)){
					gwgValue = kycCust.getKycSp29();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_30)){
					gwgValue = kycCust.getKycSp30();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_31)){
					gwgValue = kycCust.getKycSp31();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_32)){
					gwgValue = kycCust.getKycSp32();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_33)){
					gwgValue = kycCust.getKycSp33();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_34)){
					gwgValue = kycCust.getKycSp34();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_35)){
					gwgValue = kycCust.getKycSp35();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_36)){
					gwgValue = kycCust.getKycSp36();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_37)){
					gwgValue = kycCust.getKycSp37();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_38)){
					gwgValue = kycCust.getKycSp38();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_39)){
					gwgValue = kycCust.getKycSp39();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_40)){
					gwgValue = kycCust.getKycSp40();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_41)){
					gwgValue = kycCust.getKycSp41();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_42)){
					gwgValue = kycCust.getKycSp42();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_43)){
					gwgValue = kycCust.getKycSp43();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_44)){
					gwgValue = kycCust.getKycSp44();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_45)){
					gwgValue = kycCust.getKycSp45();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_46)){
					gwgValue = kycCust.getKycSp46();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_47)){
					gwgValue = kycCust.getKycSp47();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_48)){
					gwgValue = kycCust.getKycSp48();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_49)){
					gwgValue = kycCust.getKycSp49();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_50)){
					gwgValue = kycCust.getKycSp50();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_51)){
					gwgValue = kycCust.getKycSp51();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_52)){
					gwgValue = kycCust.getKycSp52();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_53)){
					gwgValue = kycCust.getKycSp53();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_54)){
					gwgValue = kycCust.getKycSp54();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_55)){
					gwgValue = kycCust.getKycSp55();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_56)){
					gwgValue = kycCust.getKycSp56();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_57)){
					gwgValue = kycCust.getKycSp57();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_58)){
					gwgValue = kycCust.getKycSp58();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_59)){
					gwgValue = kycCust.getKycSp59();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_60)){
					gwgValue = kycCust.getKycSp60();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_61)){
					gwgValue = kycCust.getKycSp61();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_62)){
					gwgValue = kycCust.getKycSp62();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_63)){
					gwgValue = kycCust.getKycSp63();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_64)){
					gwgValue = kycCust.getKycSp64();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_65)){
					gwgValue = kycCust.getKycSp65();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_66)){
					gwgValue = kycCust.getKycSp66();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_67)){
					gwgValue = kycCust.getKycSp67();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_68)){
					gwgValue = kycCust.getKycSp68();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_69)){
					gwgValue = kycCust.getKycSp69();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_70)){
					gwgValue = kycCust.getKycSp70();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_71)){
					gwgValue = kycCust.getKycSp71();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_72)){
					gwgValue = kycCust.getKycSp72();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_73)){
					gwgValue = kycCust.getKycSp73();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_74)){
					gwgValue = kycCust.getKycSp74();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_75)){
					gwgValue = kycCust.getKycSp75();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_76)){
					gwgValue = kycCust.getKycSp76();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_77)){
					gwgValue = kycCust.getKycSp77();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_78)){
					gwgValue = kycCust.getKycSp78();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_79)){
					gwgValue = kycCust.getKycSp79();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_80)){
					gwgValue = kycCust.getKycSp80();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_81)){
					gwgValue = kycCust.getKycSp81();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_82)){
					gwgValue = kycCust.getKycSp82();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_83)){
					gwgValue = kycCust.getKycSp83();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_84)){
					gwgValue = kycCust.getKycSp84();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_85)){
					gwgValue = kycCust.getKycSp85();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_86)){
					gwgValue = kycCust.getKycSp86();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_87)){
					gwgValue = kycCust.getKycSp87();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_88)){
					gwgValue = kycCust.getKycSp88();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_89)){
					gwgValue = kycCust.getKycSp89();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_90)){
					gwgValue = kycCust.getKycSp90();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_91)){
					gwgValue = kycCust.getKycSp91();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_92)){
					gwgValue = kycCust.getKycSp92();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_93)){
					gwgValue = kycCust.getKycSp93();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_94)){
					gwgValue = kycCust.getKycSp94();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_95)){
					gwgValue = kycCust.getKycSp95();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_96)){
					gwgValue = kycCust.getKycSp96();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_97)){
					gwgValue = kycCust.getKycSp97();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_98)){
					gwgValue = kycCust.getKycSp98();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_99)){
					gwgValue = kycCust.getKycSp99();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_100)){
					gwgValue = kycCust.getKycSp100();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_101)){
					gwgValue = kycCust.getKycSp101();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_102)){
					gwgValue = kycCust.getKycSp102();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_103)){
					gwgValue = kycCust.getKycSp103();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_104)){
					gwgValue = kycCust.getKycSp104();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_105)){
					gwgValue = kycCust.getKycSp105();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_106)){
					gwgValue = kycCust.getKycSp106();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_107)){
					gwgValue = kycCust.getKycSp107();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_108)){
					gwgValue = kycCust.getKycSp108();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_109)){
					gwgValue = kycCust.getKycSp109();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_110)){
					gwgValue = kycCust.getKycSp110();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_111)){
					gwgValue = kycCust.getKycSp111();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_112)){
					gwgValue = kycCust.getKycSp112();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_113)){
					gwgValue = kycCust.getKycSp113();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_114)){
					gwgValue = kycCust.getKycSp114();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_115)){
					gwgValue = kycCust.getKycSp115();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_116)){
					gwgValue = kycCust.getKycSp116();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_117)){
					gwgValue = kycCust.getKycSp117();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_118)){
					gwgValue = kycCust.getKycSp118();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_119)){
					gwgValue = kycCust.getKycSp119();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_120)){
					gwgValue = kycCust.getKycSp120();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_121)){
					gwgValue = kycCust.getKycSp121();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_122)){
					gwgValue = kycCust.getKycSp122();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_123)){
					gwgValue = kycCust.getKycSp123();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_124)){
					gwgValue = kycCust.getKycSp124();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_125)){
					gwgValue = kycCust.getKycSp125();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_126)){
					gwgValue = kycCust.getKycSp126();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_127)){
					gwgValue = kycCust.getKycSp127();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_128)){
					gwgValue = kycCust.getKycSp128();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_129)){
					gwgValue = kycCust.getKycSp129();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_130)){
					gwgValue = kycCust.getKycSp130();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_131)){
					gwgValue = kycCust.getKycSp131();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_132)){
					gwgValue = kycCust.getKycSp132();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_133)){
					gwgValue = kycCust.getKycSp133();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_134)){
					gwgValue = kycCust.getKycSp134();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_135)){
					gwgValue = kycCust.getKycSp135();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_136)){
					gwgValue = kycCust.getKycSp136();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_137)){
					gwgValue = kycCust.getKycSp137();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_138)){
					gwgValue = kycCust.getKycSp138();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_139)){
					gwgValue = kycCust.getKycSp139();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_140)){
					gwgValue = kycCust.getKycSp140();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_141)){
					gwgValue = kycCust.getKycSp141();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_142)){
					gwgValue = kycCust.getKycSp142();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_143)){
					gwgValue = kycCust.getKycSp143();
				}
				else if(compObjName.equalsIgnoreCase(KYC_SP_144)){
					gwgValue = kycCust.getKycSp144();
				}
				else if(compObjName.equalsIgnoreCase(KYC_NP_01)){
					// The BigDecimal passes through getNpValue, so null stays null. A value such
					// as 12.50 becomes the text 12.50 with its scale kept, which the numeric
					// formatting below may then reshape.
					gwgValue = getNpValue(kycCust.getKycNp01());
				}
				else if(compObjName.equalsIgnoreCase(KYC_NP_02)){
					gwgValue = getNpValue(kycCust.getKycNp02());
				}
				else if(compObjName.equalsIgnoreCase(KYC_NP_03)){
					gwgValue = getNpValue(kycCust.getKycNp03());
				}
				else if(compObjName.equalsIgnoreCase(KYC_NP_04)){
					gwgValue = getNpValue(kycCust.getKycNp04());
				}
				else if(compObjName.equalsIgnoreCase(KYC_NP_05)){
					gwgValue = getNpValue(kycCust.getKycNp05());
				}
				else if(compObjName.equalsIgnoreCase(KYC_NP_06)){
					gwgValue = getNpValue(kycCust.getKycNp06());
				}
				else if(compObjName.equalsIgnoreCase(KYC_NP_07)){
					gwgValue = getNpValue(kycCust.getKycNp07());
				}
				else if(compObjName.equalsIgnoreCase(KYC_NP_08)){
					gwgValue = getNpValue(kycCust.getKycNp08());
				}
				else if(compObjName.equalsIgnoreCase(KYC_NP_09)){
					gwgValue = getNpValue(kycCust.getKycNp09());
				}
				else if(compObjName.equalsIgnoreCase(KYC_NP_10)){
					gwgValue = getNpValue(kycCust.getKycNp10());
				}
				else if(compObjName.equalsIgnoreCase(KYC_NP_11)){
					gwgValue = getNpValue(kycCust.getKycNp11());
				}
				else if(compObjName.equalsIgnoreCase(KYC_NP_12)){
					gwgValue = getNpValue(kycCust.getKycNp12());
				}
				else if(compObjName.equalsIgnoreCase(KYC_NP_13)){
					gwgValue = getNpValue(kycCust.getKycNp13());
				}
				else if(compObjName.equalsIgnoreCase(KYC_NP_14)){
					gwgValue = getNpValue(kycCust.getKycNp14());
				}
				else if(compObjName.equalsIgnoreCase(KYC_NP_15)){
					gwgValue = getNpValue(kycCust.getKycNp15());
				}
				else if(compObjName.equalsIgnoreCase(KYC_NP_16)){
					gwgValue = getNpValue(kycCust.getKycNp16());
				}
				else if(compObjName.equalsIgnoreCase(KYC_NP_17)){
					gwgValue = getNpValue(kycCust.getKycNp17());
				}
				else if(compObjName.equalsIgnoreCase(KYC_NP_18)){
					gwgValue = getNpValue(kycCust.getKycNp18());
				}
				else if(compObjName.equalsIgnoreCase(KYC_NP_19)){
					gwgValue = getNpValue(kycCust.getKycNp19());
				}
				else if(compObjName.equalsIgnoreCase(KYC_NP_20)){
					gwgValue = getNpValue(kycCust.getKycNp20());
				}
				else if(compObjName.equalsIgnoreCase(KYC_NP_21)){
					gwgValue = getNpValue(kycCust.getKycNp21());
				}
				else if(compObjName.equalsIgnoreCase(KYC_NP_22)){
					gwgValue = getNpValue(kycCust.getKycNp22());
				}
				else if(compObjName.equalsIgnoreCase(KYC_NP_23)){
					gwgValue = getNpValue(kycCust.getKycNp23());
				}
				else if(compObjName.equalsIgnoreCase(KYC_NP_24)){
					gwgValue = getNpValue(kycCust.getKycNp24());
				}
				else if(compObjName.equalsIgnoreCase(KYC_NP_25)){
					gwgValue = getNpValue(kycCust.getKycNp25());
				}
				else if(compObjName.equalsIgnoreCase(KYC_NP_26)){
					gwgValue = getNpValue(kycCust.getKycNp26());
				}
				else if(compObjName.equalsIgnoreCase(KYC_NP_27)){
					gwgValue = getNpValue(kycCust.getKycNp27());
				}
				else if(compObjName.equalsIgnoreCase(KYC_NP_28)){
					gwgValue = getNpValue(kycCust.getKycNp28());
				}
				else if(compObjName.equalsIgnoreCase(KYC_NP_29)){
					gwgValue = getNpValue(kycCust.getKycNp29());
				}
				else if(compObjName.equalsIgnoreCase(KYC_NP_30)){
					gwgValue = getNpValue(kycCust.getKycNp30());
				}
			}
			
			// Combo and radio boxes store an option number, so non-null values are checked here,
			// and a null value passes through unchanged. A value that already parses as an int,
			// for example 3, is kept as it is. Anything else, including digits with surrounding
			// spaces such as " 3" or an empty string, is treated as an option name and looked up.
			if(gwgValue != null && (question instanceof ComboBoxFormQuestion ||
					question instanceof RadioBoxFormQuestion)){
				// The manager is fetched for targetForm.getId().getInstitutsnr() before the parse
				// test, so one is obtained for every non-null combo or radio value, even when no
				// lookup follows.
				TransactionManager mgr = TransactionManager.getInstance(
						targetForm.getId().getInstitutsnr());
				// The parsed number is discarded; the call only decides which path to take. Text
				// outside the int range, such as 99999999999, also throws here and is then looked
				// up by name.
				try {
					//gwgValue is number
					Integer.valueOf(gwgValue);
				} catch (NumberFormatException e) {
					//gwgValue is string so search id by name
					FormOption option = null;
					// The search hands both the text and the CompObj's rlkurzel to
					// GetOptionByNameTransaction and runs it through the form's
					// TransactionManager. A null rlkurzel is passed on as null.
					try {
						//Value from gwgkunde is text value so
						//we need to get ID by name. 
						String rlkurzel = question.getCompObj() != null ? 
								question.getCompObj().getRlkurzel() : null;
						
						option = mgr.execute(
								new GetOptionByNameTransaction<>(gwgValue, rlkurzel));
						// A found option replaces the text with its lfdNr, so text matching an
						// option whose lfdNr is 4 becomes "4". When no option matches, the
						// original text is written unchanged.
						if(option != null){
							gwgValue = String.valueOf(option.getLfdNr());
						}
					} catch (BusinessException e1) {
						// A failed lookup is only logged. The question still receives the
						// unconverted text, and the loop goes on with the next question.
						logger.error("error getting formoption", e1);					}
				}
			} else if (gwgValue != null && (!gwgValue.trim().isEmpty()) 
					&& question instanceof NumericFormQuestion) {
				// Only non-blank values for a NumericFormQuestion reach this point. The literal
				// text null, which String.valueOf produces for a null reference in the branches
				// above, is turned back into a real null, so Double.valueOf is never asked to
				// parse it.
				if (gwgValue.equals("null")) {
					gwgValue = null;
				} else {
					//format the value according to the number format of the question
					NumericFormQuestion numericFormQuestion = (NumericFormQuestion) question;
					// The start of the question's number format picks the locale: a format
					// beginning with "1." gives German grouping and decimal signs, and any other
					// gives US ones. getNumberFormat() has to return a non-null string here, since
					// startsWith is called on it directly.
					NumberFormat nbf = NumberFormat.getInstance(
							numericFormQuestion.getNumberFormat().startsWith("1.") ? 
									Locale.GERMAN : Locale.US);
					// Double.valueOf expects a plain number with a dot. Source text 1234.5678
					// prints as 1.234,568 in German or 1,234.568 in US format, because
					// NumberFormat.getInstance keeps at most three fraction digits and rounds
					// half-even. Text that is not a plain number, such as 1,5, throws
					// NumberFormatException out of merge.
					gwgValue = nbf.format(Double.valueOf(gwgValue));
				}
			}
			
			
			// Every question with a CompObj that reaches this line is written, even when gwgValue
			// is null or empty. This merge therefore overrides earlier values instead of only
			// filling gaps.
			question.setValue(gwgValue);
		}
		
		// The same instance that was passed in is returned, now modified.
		return targetForm;
	}
	
	/**
	 * Keeps null as null instead of letting String.valueOf produce the text null. Any other value
	 * is rendered by BigDecimal.toString, so 12.50 keeps its trailing zero.
	 */
	private static String getNpValue(BigDecimal kycNp){
		return kycNp != null ? String.valueOf(kycNp) : null;
	}

	/**
	 * Applies BvD answer entries to mainForm in place, then reconciles BeneficOwner lists with the
	 * customer's stored answers. Returns null when either argument is null, and also when
	 * mergeBenficOwner fails, because its result replaces mainForm before the return.
	 */
	public static FormRow merge(FormRow mainForm, List<BvDAnswerEntry> bvdEntries){
		if(mainForm == null || bvdEntries == null){
			return null;
		}

		// Each question is handled according to its type: a BOFormQuestion may receive a
		// BeneficOwner list, and any other question may receive a single text answer.
		List<FormQuestion> mainFormQuestions = mainForm.getFormQuestions();
	
		for(FormQuestion formQuestion: mainFormQuestions){
			 if(formQuestion instanceof BOFormQuestion){
				 // For a BOFormQuestion, getBvdIntname is not a field name but a switch. The text
				 // true, in any case, makes the question's whole BeneficOwner list be replaced by
				 // the owners BvDUtils builds from the entries, using that question's own date
				 // format. Any other value leaves the BO question alone.
				 boolean linkedBoToFields = "true".equalsIgnoreCase(formQuestion.getBvdIntname());
			   if(linkedBoToFields){
				   BOFormQuestion boQuestion = (BOFormQuestion) formQuestion;
				   List<BeneficOwner> bos = BvDUtils.getBeneficOwner(bvdEntries, boQuestion.getDateFormat());
				   boQuestion.setBeneficOwner(bos);
			   }
			 }else{
				// Other questions are linked by a non-blank getBvdIntname; a blank or null name
				// means the question takes nothing from BvD.
				String bvdIntName = formQuestion.getBvdIntname();
				if(bvdIntName != null && bvdIntName.trim().length() > 0){
				   // The answer is fetched by that name. A missing or blank answer keeps the
				   // existing value, so BvD data only overwrites with real content, unlike the
				   // GwgKunde merge, which writes empty values too.
				   String bvdAnswer = BvDUtils.getBvDAnswer(bvdEntries, bvdIntName);
					//Overwrite only if not empty
				   if(bvdAnswer != null && bvdAnswer.trim().length() > 0){
					 formQuestion.setValue(bvdAnswer);
				   }
				}
			 }
		}
		
		//merge old benefic owners and new ones recieved from BvD
		mainForm = mergeBenficOwner(mainForm);
		
		// mainForm now holds whatever mergeBenficOwner returned, which is null after a database
		// error.
		return mainForm;
	}
	
	
	/**
	 * Merges the stored benefic owners of the customer into the benefic owner questions of the given form.
	 * 
	 * @param mergedForm
	 * @return the merged form, or null on error
	 */
	private static FormRow mergeBenficOwner(FormRow mergedForm){
		if(mergedForm == null){
			logger.error("Can't merge benfic owner because mergedForm is null");
			return null;
		}
		// The customer number and form id together select the earlier saved answers. Both come
		// from the form itself, so the form must already carry its id and customer number.
		String custNr = mergedForm.getCustNr();
		int formId = mergedForm.getId().getFormid();

		// The DAO comes from the global Kyc instance, so the stored answers are read from the
		// database on every BvD merge.
		FormAnswersDAO answerDao = Kyc.instance().getDaoFactory().getFormAnswersDAO();
		try{
			String dateFormat = "";
			// When nothing was stored before, the BvD owners stay as they are: no old customer
			// numbers are carried over and nothing is marked for deletion.
			List<FormAnswer> oldCustomerAnswer = answerDao.getCustomerAnswer(formId, custNr);
			if(oldCustomerAnswer == null || oldCustomerAnswer.isEmpty()){
				return mergedForm;
			}
			List<FormQuestion> formQuestions = mergedForm.getFormQuestions();
			//stores the direkt benefic owner that cames from bvd
			List<BeneficOwner> addCandidate = new ArrayList<BeneficOwner>();
			// First pass: walk the BO questions and collect every new owner into addCandidate. The
			// second pass uses that list to tell which stored owners still exist.
			for(FormQuestion formQuestion: formQuestions){
				if(formQuestion instanceof BOFormQuestion){
					BOFormQuestion boQuestion = (BOFormQuestion)formQuestion;
					List<BeneficOwner> bos = boQuestion.getBeneficOwner();
					// dateFormat is overwritten for every BO question, including one with a null
					// list. The second pass therefore parses stored owners with the format of the
					// last BO question in form order; with no BO question it stays the empty
					// string.
					dateFormat = boQuestion.getDateFormat();
					if(bos == null) continue;
					for(BeneficOwner bo: bos){
						String firstName = bo.getFirstName();
						String lastName = bo.getLastName();
						// The empty-string defaults only feed the name comparison; the owner
						// object itself keeps its null names.
						if(lastName == null){
							lastName = "";
						}
						if(firstName == null){
							firstName = "";
						}
						String oldCustomer = getOldCustomerNrIfExist(firstName, lastName, oldCustomerAnswer);
						//the current bo is in the old and in the new list
						//so we insert the old customer nr
						if(oldCustomer != null && oldCustomer.trim().length() > 0){
							// A match copies the stored customer number onto the new owner and
							// sets disableBoCustNr, so an owner known from an earlier save keeps
							// its number. A null or blank stored number leaves the owner as BvD
							// delivered it.
							bo.setBoCustNr(oldCustomer);
							//disable the boCustNr for editing
							bo.setDisableBoCustNr(true);
						}
						// Every owner becomes a candidate, matched or not, because membership in
						// this list is what keeps a stored BvD owner from being marked for
						// deletion below.
						addCandidate.add(bo);
					}
				}
			}
			if(oldCustomerAnswer != null && !oldCustomerAnswer.isEmpty()){
				//go through the answer of the old customer
				for(FormAnswer oldAnswer: oldCustomerAnswer){
					List<FormBeneficOwner> oldBoList = oldAnswer.getFormBeneficOwner();
					for(FormBeneficOwner oldBo:oldBoList){
						// addToList starts false for every stored owner, so a stored Y owner equal
						// to a candidate is not added again.
						boolean addToList = false;
						// Each stored owner is converted to a BeneficOwner with the date format
						// found above. That lets contains compare it with the new candidates,
						// which relies on BeneficOwner.equals.
						BeneficOwner parsedBo = Utils.parsBeneficOwnerFromFromBeneficOwner(oldBo, dateFormat);
						//formbenficower is indirekt so we must take it into view
						if(oldBo.getIsBoBvd() != 'Y'){
							addToList = true;
						}
						//the old benef owner that is direct not exist in the new list so we add it
						//mark this BeneficOwner for deletion
						else if(oldBo.getIsBoBvd() == 'Y' && !addCandidate.contains(parsedBo)){
							// A stored Y owner that no longer equals any new candidate is added
							// back with status flag D rather than dropped, so it stays visible in
							// the form.
							parsedBo.setStatusFlag('D');
							addToList = true;
						}
						if(addToList){
							// Each added owner goes through Utils.addBenficOwnToQuestion with the
							// full question list rather than a single question.
							Utils.addBenficOwnToQuestion(parsedBo, formQuestions);
						}
					}
				}
			}
			
		}catch(BusinessException e){
			// A database error ends the merge with null, so the BvD merge also returns null, even
			// though the questions were already changed in place.
			logger.error(e);
			return null;
		}
		return mergedForm;
	}
	
	/**
	 * Returns the old customer nr of the FormBeneficOwner if the given firstName and lastName is 
	 * among the member.
	 * 
	 * @param firstName
	 * @param lastName
	 * @param customerAnswer
	 * @return the old customer nr, or null if none matches
	 */
	private static String getOldCustomerNrIfExist(String firstName, String lastName, List<FormAnswer> customerAnswer){
		if(customerAnswer == null || customerAnswer.isEmpty()){
			return null;
		}
		// Answers are scanned in list order, and the first matching owner across all answers
		// decides the result.
		for(FormAnswer formAnswer: customerAnswer){
			List<FormBeneficOwner> oldBoList = formAnswer.getFormBeneficOwner();
			
			// An answer without stored owners cannot match and is skipped.
			if(oldBoList == null || oldBoList.isEmpty()){
				continue;
			}
			
			for(FormBeneficOwner oldBenficOwner: oldBoList){
				//take only the direkt batchBenficOwner
				if(oldBenficOwner.getIsBoBvd() == 'Y'){
					String oldFirstName = oldBenficOwner.getFirstName();
					String oldLastName = oldBenficOwner.getLastName();
					// A stored owner lacking either name is skipped. Both parts are compared
					// ignoring case, so a new x Y matches a stored X y.
					if(oldFirstName != null && oldLastName != null){
						boolean isEquals = (oldFirstName.equalsIgnoreCase(firstName) &&
								oldLastName.equalsIgnoreCase(lastName));
						if(isEquals){
							//take the old customer nummer
							return oldBenficOwner.getId().getBoCustNr();
						}
					}
				}
			}
		}
		// null when nothing matched; the caller treats null and blank alike and leaves the owner
		// unchanged.
		return null;
	}
	
	
	
	/**
	 * Merges a source form to a target form. The target form is merged if 
	 * is equals to source form. This method is used for the workflow.
	 * 
	 * @param mainForm
	 * @param sourceForm
	 * @param srcAnswers
	 * @param isWorkflow
	 * @param customerNr
	 * @return the merged main form, or null if an input is missing
	 */
	public static FormRow merge(
			FormRow mainForm, 
			FormRow sourceForm, 
			List<FormAnswer> srcAnswers,
			boolean isWorkflow,
			String customerNr){
		// A missing form or an empty answer list returns null, while a source form without
		// questions returns mainForm unchanged, so callers must handle both results.
		if(mainForm == null || sourceForm == null || srcAnswers == null || srcAnswers.isEmpty()){
			return null;
		}
		
		// Main questions are changed in place; the source form and its answers are only read.
		List<FormQuestion> mainFormQuestions = mainForm.getFormQuestions();
		
		List<FormQuestion> srcFormQuestions = sourceForm.getFormQuestions();
		if(srcFormQuestions == null || srcFormQuestions.isEmpty()){
			logger.info("Source form has no questions");
			return mainForm;
		}
		// For each main question, all source questions and all answers are scanned, so the work
		// grows with main questions times source questions times answers.
		for(FormQuestion mFQ : mainFormQuestions){
			
			CompObj mFCompObj = mFQ.getCompObj();
			
			// The main form's id is used both to load owners and to build the session key below.
			int formid = mainForm.getId().getFormid();
			
			//we have to set the benefic owner
			if(mFQ instanceof BOFormQuestion && isWorkflow){
				// In workflow mode, every BOFormQuestion has its owners reloaded from the stored
				// records of customerNr for this form, replacing any list it had. This happens
				// before the CompObj check, so BO questions without a CompObj are filled too.
				try {
					// The stored owners are parsed with a null date format, unlike the BvD path,
					// which uses the question's own format.
					FormBODAO formBODAO = Kyc.instance().getDaoFactory().getFormBODAO();
					List<FormBeneficOwner> formBoFromCustomer = 
							formBODAO.getFormBoFromCustomer(customerNr, formid);
					List<BeneficOwner> beneficOwner = 
							Utils.parseFormBeneficOwnerToBeneficOwner(formBoFromCustomer, null);
					
					((BOFormQuestion)mFQ).setBeneficOwner(beneficOwner);
					
					
				} catch (BusinessException e) {
					// A load failure is only logged. The question keeps its previous owners and
					// value copying still runs for it.
					logger.error(e);
				}
			}
			
			// A main question without a CompObj cannot be matched to any source question.
			if(mFCompObj == null){
				continue;
			}
			
			for(FormQuestion sFQ: srcFormQuestions){
				
				// Source questions without a CompObj are skipped for the same reason.
				CompObj sFCompObj = sFQ.getCompObj();
				
				if(sFCompObj == null){
					continue;
				}
				
				// The source question id ties an answer to this exact source question, not just to
				// any question with the same CompObj.
				int srcQuestId = sFQ.getId().getQuestionid();
				
				for(FormAnswer sAnswer: srcAnswers){
					
					FormQuestion sAFQ = sAnswer.getFormQuestion();
					
					CompObj sAFQCompObj = null;
					
					// An answer whose FormQuestion is missing leaves sAFQCompObj null and never
					// matches.
					if(sAFQ != null){
						sAFQCompObj = sAFQ.getCompObj();
					}
					
					//in this case we copy source question value to main question;
					//in the workflow the question is also disabled and marked as external.
					if(sAFQCompObj != null && sAFQCompObj.equals(sFCompObj) &&
							sFCompObj.equals(mFCompObj) && 
							sAnswer.getId().getQuestionid() == srcQuestId){
						
						// A match needs all three CompObj objects to be equal by CompObj.equals
						// and the answer's question id to equal the source question's. For
						// example, if the main and source questions share one CompObj and an
						// answer belongs to source question 12, that answer's text is copied.
						mFQ.setValue(sAnswer.getAnswer());
						
						// In workflow mode, a copied value is disabled for editing and recorded in
						// the current HTTP session with the value external.
						if(isWorkflow){
							mFQ.setDisable(true);
							
							
							// RequestContext must supply a session for the current request,
							// because setAttribute is called on it directly. This happens only
							// when a value was actually copied.
							HttpSession session = RequestContext.instance().getSession();
							
							// The key combines the main form id and the main question id, so form
							// 7 and question 12 give form7_question12.
							String qID = "form" + formid + "_" + "question" + mFQ.getId().getQuestionid();
							
							session.setAttribute(qID, "external");
						}
						// The break ends only the answer loop; later source questions are still
						// checked. When several match, the last one copied wins and the session
						// key is set again.
						break;
					}
				}
			}
		}
		
		// mainForm is returned modified, or unchanged when nothing matched.
		return mainForm;
	}
}
