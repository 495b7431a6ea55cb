/*
 * Turns one already split input line into a map of cleaned field values and applies it to a
 * customer object. Each public entry point uses one of five fixed column layouts: indexes 2 to 49
 * become 48 SP-style entries, and indexes 50 to 59 become 10 NP-style entries that may be absent.
 * For the three KYC layouts, the map is first copied onto the customer's KycCust, which is created
 * when missing, and then handed with the customer to ExtendedCompObj. The two KD layouts skip the
 * KycCust step and go straight to ExtendedCompObj. The three KYC layouts fill disjoint key ranges,
 * so sending all three lines for one customer, each time passing back the returned customer,
 * builds up a single KycCust.
 */
package com.teldemex.sironkyc.progs.loadcustomerdata;

import com.teldemex.sironkyc.core.field.InvalidKycSpFieldException;
import com.teldemex.sironkyc.core.jpa.model.CompObj;
import com.teldemex.sironkyc.core.jpa.model.GwgKunde;
import com.teldemex.sironkyc.core.jpa.model.KycCust;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * Holds only static methods and no fields, so it keeps no state between calls. The split line, the
 * component object list and the customer all belong to the caller and are passed through each
 * call. The one shared resource is the log4j logger, which isNpFieldAvailable looks up by this
 * class.
 */
public class BulkLoaderMapper {

	/**
	 * Handles a line in the first KYC layout, whose map holds KYC_SP_01..48 and KYC_NP_01..10. The
	 * order matters: KycCust is filled before ExtendedCompObj runs, so that step gets a customer
	 * whose KycCust is attached and populated. A line with fewer than 50 elements stops during
	 * extraction with an ArrayIndexOutOfBoundsException, which is not caught in this class, so the
	 * customer is left as it was. Callers must use the returned reference, because it is whatever
	 * determinateExtendedCompObj hands back.
	 */
	public static GwgKunde addInKYC1ToCustomer(GwgKunde customer, String[] splitedLine, List<CompObj> compObj) throws InvalidKycSpFieldException, MissingFieldExtensionException {
		// here memory should get reserved for map and populated with values 
		Map<String, String> extendedFields = BulkLoaderMapper.extractInKYC1FromLine(splitedLine);
		// package fields into gwg kunde 
		customer = BulkLoaderMapper.mapKYCCustFieldsToGwgKunde(extendedFields, customer);
		// add extended standard fields to component object list
		customer = new ExtendedCompObj().determinateExtendedCompObj(compObj, extendedFields, customer);
		// The customer returned here is ExtendedCompObj's result, not necessarily the object that
		// was passed in.
		return customer;
	}

	/**
	 * Same flow as the first KYC layout, but the same column positions now fill KYC_SP_49..96 and
	 * KYC_NP_11..20. These keys do not overlap the first layout's keys. So mapping this line onto
	 * a customer that already went through addInKYC1ToCustomer keeps the earlier values and adds
	 * new ones. Only a non-blank value for the same key could overwrite one.
	 */
	public static GwgKunde addInKYC2ToCustomer(GwgKunde customer, String[] splitedLine, List<CompObj> compObj) throws InvalidKycSpFieldException, MissingFieldExtensionException {
		// here memory should get reserved for map and populated with values 
		Map<String, String> extendedFields = BulkLoaderMapper.extractInKYC2FromLine(splitedLine);
		// package fields into gwg kunde 
		customer = BulkLoaderMapper.mapKYCCustFieldsToGwgKunde(extendedFields, customer);
		// add extended standard fields to component object list
		customer = new ExtendedCompObj().determinateExtendedCompObj(compObj, extendedFields, customer);
		// As in the other entry points, the map is discarded after this call; only the customer
		// and whatever ExtendedCompObj recorded keep its values.
		return customer;
	}

	/**
	 * Third KYC layout. Indexes 2..49 become KYC_SP_97..144 and indexes 50..59 become
	 * KYC_NP_21..30. These are the highest keys mapKYCCustFieldsToGwgKunde looks up. Together the
	 * three layouts cover 144 SP keys and 30 NP keys, and each key is produced by exactly one
	 * layout.
	 */
	public static GwgKunde addInKYC3ToCustomer(GwgKunde customer, String[] splitedLine, List<CompObj> compObj) throws InvalidKycSpFieldException, MissingFieldExtensionException {
		// here memory should get reserved for map and populated with values 
		Map<String, String> extendedFields = BulkLoaderMapper.extractInKYC3FromLine(splitedLine);
		// package fields into gwg kunde 
		customer = BulkLoaderMapper.mapKYCCustFieldsToGwgKunde(extendedFields, customer);
		// add extended standard fields to component object list
		customer = new ExtendedCompObj().determinateExtendedCompObj(compObj, extendedFields, customer);
		// Returning the ExtendedCompObj result lets a caller chain the three KYC entry points on
		// one customer by passing each result into the next call.
		return customer;
	}

	/**
	 * Handles the KD layout without the H suffix. Unlike the KYC entry points, it never calls the
	 * KycCust mapping: the KD_SP_xx and KD_NP_xx values reach the customer only through
	 * ExtendedCompObj. mapKYCCustFieldsToGwgKunde looks up only KYC_ keys. Routing this map
	 * through it would set no KycCust value, though it would still attach an empty KycCust when
	 * the customer has none.
	 */
	public static GwgKunde addInCustomerExtensionNoHistToCustomer(GwgKunde customer, String[] splitedLine, List<CompObj> compObj) throws InvalidKycSpFieldException, MissingFieldExtensionException {
		// here memory should get reserved for map and populated with values 
		Map<String, String> extendedFields = BulkLoaderMapper.extractInCustomerExtensionNoHistFromLine(splitedLine);
		// add extended standard fields to component object list
		customer = new ExtendedCompObj().determinateExtendedCompObj(compObj, extendedFields, customer);
		// The KycCust of the customer is not read or changed anywhere on this path within this
		// class.
		return customer;
	}

	/**
	 * Handles the Hist layout, keyed KD_SPH_xx and KD_NPH_xx. The flow matches the KD layout; the
	 * two entry points differ only in the key names the map carries into ExtendedCompObj. A line
	 * sent to the wrong entry point would therefore produce values under the other set of names,
	 * and nothing in this class would detect it.
	 */
	public static GwgKunde addInCustomerExtensionHistToCustomer(GwgKunde customer, String[] splitedLine, List<CompObj> compObj) throws InvalidKycSpFieldException, MissingFieldExtensionException {
		// here memory should get reserved for map and populated with values 
		Map<String, String> extendedFields = BulkLoaderMapper.extractInCustomerExtensionHistFromLine(splitedLine);
		// add extended standard fields to component object list
		customer = new ExtendedCompObj().determinateExtendedCompObj(compObj, extendedFields, customer);
		// Like the other four entry points, this returns the reference produced by
		// determinateExtendedCompObj.
		return customer;
	}

	/**
	 * this method returns extended KYC fields
	 * @param splitedLine
	 */
	private static Map<String, String> extractInKYC1FromLine(String[] splitedLine) {
		// Uses a TreeMap, so any consumer iterating it sees keys in String order, not insertion or
		// numeric order. KYC_NP_xx keys come before KYC_SP_xx keys, and KYC_SP_01..48 sort
		// numerically only because every number is padded to two digits. TreeMap accepts null
		// values, should cleanInputLine return one.
		Map<String, String> fields = new TreeMap<String, String>();
		// No layout in this class reads indexes 0 and 1 of the split line; data starts at index 2.
		// Here, line index i goes to KYC_SP_(i-1), so index 2 gives 01 and index 49 gives 48.
		// Indexes 2..49 are read directly, so a line with fewer than 50 elements throws before the
		// method returns, and no partial map is produced.
		fields.put("KYC_SP_01", BulkLoaderUtils.cleanInputLine(splitedLine[2]));
		fields.put("KYC_SP_02", BulkLoaderUtils.cleanInputLine(splitedLine[3]));
		fields.put("KYC_SP_03", BulkLoaderUtils.cleanInputLine(splitedLine[4]));
		fields.put("KYC_SP_04", BulkLoaderUtils.cleanInputLine(splitedLine[5]));
		fields.put("KYC_SP_05", BulkLoaderUtils.cleanInputLine(splitedLine[6]));
		fields.put("KYC_SP_06", BulkLoaderUtils.cleanInputLine(splitedLine[7]));
		fields.put("KYC_SP_07", BulkLoaderUtils.cleanInputLine(splitedLine[8]));
		fields.put("KYC_SP_08", BulkLoaderUtils.cleanInputLine(splitedLine[9]));
		fields.put("KYC_SP_09", BulkLoaderUtils.cleanInputLine(splitedLine[10]));
		fields.put("KYC_SP_10", BulkLoaderUtils.cleanInputLine(splitedLine[11]));
		fields.put("KYC_SP_11", BulkLoaderUtils.cleanInputLine(splitedLine[12]));
		fields.put("KYC_SP_12", BulkLoaderUtils.cleanInputLine(splitedLine[13]));
		fields.put("KYC_SP_13", BulkLoaderUtils.cleanInputLine(splitedLine[14]));
		fields.put("KYC_SP_14", BulkLoaderUtils.cleanInputLine(splitedLine[15]));
		fields.put("KYC_SP_15", BulkLoaderUtils.cleanInputLine(splitedLine[16]));
		fields.put("KYC_SP_16", BulkLoaderUtils.cleanInputLine(splitedLine[17]));
		fields.put("KYC_SP_17", BulkLoaderUtils.cleanInputLine(splitedLine[18]));
		fields.put("KYC_SP_18", BulkLoaderUtils.cleanInputLine(splitedLine[19]));
		fields.put("KYC_SP_19", BulkLoaderUtils.cleanInputLine(splitedLine[20]));
		fields.put("KYC_SP_20", BulkLoaderUtils.cleanInputLine(splitedLine[21]));
		fields.put("KYC_SP_21", BulkLoaderUtils.cleanInputLine(splitedLine[22]));
		fields.put("KYC_SP_22", BulkLoaderUtils.cleanInputLine(splitedLine[23]));
		fields.put("KYC_SP_23", BulkLoaderUtils.cleanInputLine(splitedLine[24]));
		fields.put("KYC_SP_24", BulkLoaderUtils.cleanInputLine(splitedLine[25]));
		fields.put("KYC_SP_25", BulkLoaderUtils.cleanInputLine(splitedLine[26]));
		fields.put("KYC_SP_26", BulkLoaderUtils.cleanInputLine(splitedLine[27]));
		fields.put("KYC_SP_27", BulkLoaderUtils.cleanInputLine(splitedLine[28]));
		fields.put("KYC_SP_28", BulkLoaderUtils.cleanInputLine(splitedLine[29]));
		fields.put("KYC_SP_29", BulkLoaderUtils.cleanInputLine(splitedLine[30]));
		fields.put("KYC_SP_30", BulkLoaderUtils.cleanInputLine(splitedLine[31]));
		fields.put("KYC_SP_31", BulkLoaderUtils.cleanInputLine(splitedLine[32]));
		fields.put("KYC_SP_32", BulkLoaderUtils.cleanInputLine(splitedLine[33]));
		fields.put("KYC_SP_33", BulkLoaderUtils.cleanInputLine(splitedLine[34]));
		fields.put("KYC_SP_34", BulkLoaderUtils.cleanInputLine(splitedLine[35]));
		fields.put("KYC_SP_35", BulkLoaderUtils.cleanInputLine(splitedLine[36]));
		fields.put("KYC_SP_36", BulkLoaderUtils.cleanInputLine(splitedLine[37]));
		fields.put("KYC_SP_37", BulkLoaderUtils.cleanInputLine(splitedLine[38]));
		fields.put("KYC_SP_38", BulkLoaderUtils.cleanInputLine(splitedLine[39]));
		fields.put("KYC_SP_39", BulkLoaderUtils.cleanInputLine(splitedLine[40]));
		fields.put("KYC_SP_40", BulkLoaderUtils.cleanInputLine(splitedLine[41]));
		fields.put("KYC_SP_41", BulkLoaderUtils.cleanInputLine(splitedLine[42]));
		fields.put("KYC_SP_42", BulkLoaderUtils.cleanInputLine(splitedLine[43]));
		fields.put("KYC_SP_43", BulkLoaderUtils.cleanInputLine(splitedLine[44]));
		fields.put("KYC_SP_44", BulkLoaderUtils.cleanInputLine(splitedLine[45]));
		fields.put("KYC_SP_45", BulkLoaderUtils.cleanInputLine(splitedLine[46]));
		fields.put("KYC_SP_46", BulkLoaderUtils.cleanInputLine(splitedLine[47]));
		fields.put("KYC_SP_47", BulkLoaderUtils.cleanInputLine(splitedLine[48]));
		fields.put("KYC_SP_48", BulkLoaderUtils.cleanInputLine(splitedLine[49]));
		// From index 50 on, reads go through isNpFieldAvailable, so a line of exactly 50 elements
		// still yields a full map, with null passed to cleanInputLine for each of the ten NP
		// slots. Index j maps to KYC_NP_(j-49): 50 gives 01 and 59 gives 10.
		fields.put("KYC_NP_01", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 50)));
		fields.put("KYC_NP_02", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 51)));
		fields.put("KYC_NP_03", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 52)));
		fields.put("KYC_NP_04", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 53)));
		fields.put("KYC_NP_05", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 54)));
		fields.put("KYC_NP_06", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 55)));
		fields.put("KYC_NP_07", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 56)));
		// Elements past index 59 are ignored. Whenever this method returns, the map holds 58
		// entries, 48 SP plus 10 NP, however long the line is.
		fields.put("KYC_NP_08", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 57)));		
		fields.put("KYC_NP_09", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 58)));
		fields.put("KYC_NP_10", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 59)));
		return fields;
	}

	private static Map<String, String> extractInKYC2FromLine(String[] splitedLine) {
		// KYC_SP_49..96 all have two digits, so String order still matches numeric order for this
		// map's SP keys.
		Map<String, String> fields = new TreeMap<String, String>();
		// Same column positions as the first layout, shifted in key space: index i gives
		// KYC_SP_(i+47), so index 2 gives 49 and index 49 gives 96. This is why the second KYC
		// line adds new fields instead of replacing the first line's fields.
		fields.put("KYC_SP_49", BulkLoaderUtils.cleanInputLine(splitedLine[2]));
		fields.put("KYC_SP_50", BulkLoaderUtils.cleanInputLine(splitedLine[3]));
		fields.put("KYC_SP_51", BulkLoaderUtils.cleanInputLine(splitedLine[4]));
		fields.put("KYC_SP_52", BulkLoaderUtils.cleanInputLine(splitedLine[5]));
		fields.put("KYC_SP_53", BulkLoaderUtils.cleanInputLine(splitedLine[6]));
		fields.put("KYC_SP_54", BulkLoaderUtils.cleanInputLine(splitedLine[7]));
		fields.put("KYC_SP_55", BulkLoaderUtils.cleanInputLine(splitedLine[8]));
		fields.put("KYC_SP_56", BulkLoaderUtils.cleanInputLine(splitedLine[9]));
		fields.put("KYC_SP_57", BulkLoaderUtils.cleanInputLine(splitedLine[10]));
		fields.put("KYC_SP_58", BulkLoaderUtils.cleanInputLine(splitedLine[11]));
		fields.put("KYC_SP_59", BulkLoaderUtils.cleanInputLine(splitedLine[12]));
		fields.put("KYC_SP_60", BulkLoaderUtils.cleanInputLine(splitedLine[13]));
		fields.put("KYC_SP_61", BulkLoaderUtils.cleanInputLine(splitedLine[14]));
		fields.put("KYC_SP_62", BulkLoaderUtils.cleanInputLine(splitedLine[15]));
		fields.put("KYC_SP_63", BulkLoaderUtils.cleanInputLine(splitedLine[16]));
		fields.put("KYC_SP_64", BulkLoaderUtils.cleanInputLine(splitedLine[17]));
		fields.put("KYC_SP_65", BulkLoaderUtils.cleanInputLine(splitedLine[18]));
		fields.put("KYC_SP_66", BulkLoaderUtils.cleanInputLine(splitedLine[19]));
		fields.put("KYC_SP_67", BulkLoaderUtils.cleanInputLine(splitedLine[20]));
		fields.put("KYC_SP_68", BulkLoaderUtils.cleanInputLine(splitedLine[21]));
		fields.put("KYC_SP_69", BulkLoaderUtils.cleanInputLine(splitedLine[22]));
		fields.put("KYC_SP_70", BulkLoaderUtils.cleanInputLine(splitedLine[23]));
		fields.put("KYC_SP_71", BulkLoaderUtils.cleanInputLine(splitedLine[24]));
		fields.put("KYC_SP_72", BulkLoaderUtils.cleanInputLine(splitedLine[25]));
		fields.put("KYC_SP_73", BulkLoaderUtils.cleanInputLine(splitedLine[26]));
		fields.put("KYC_SP_74", BulkLoaderUtils.cleanInputLine(splitedLine[27]));
		fields.put("KYC_SP_75", BulkLoaderUtils.cleanInputLine(splitedLine[28]));
		fields.put("KYC_SP_76", BulkLoaderUtils.cleanInputLine(splitedLine[29]));
		fields.put("KYC_SP_77", BulkLoaderUtils.cleanInputLine(splitedLine[30]));
		fields.put("KYC_SP_78", BulkLoaderUtils.cleanInputLine(splitedLine[31]));
		fields.put("KYC_SP_79", BulkLoaderUtils.cleanInputLine(splitedLine[32]));
		fields.put("KYC_SP_80", BulkLoaderUtils.cleanInputLine(splitedLine[33]));
		fields.put("KYC_SP_81", BulkLoaderUtils.cleanInputLine(splitedLine[34]));
		fields.put("KYC_SP_82", BulkLoaderUtils.cleanInputLine(splitedLine[35]));
		fields.put("KYC_SP_83", BulkLoaderUtils.cleanInputLine(splitedLine[36]));
		fields.put("KYC_SP_84", BulkLoaderUtils.cleanInputLine(splitedLine[37]));
		fields.put("KYC_SP_85", BulkLoaderUtils.cleanInputLine(splitedLine[38]));
		fields.put("KYC_SP_86", BulkLoaderUtils.cleanInputLine(splitedLine[39]));
		fields.put("KYC_SP_87", BulkLoaderUtils.cleanInputLine(splitedLine[40]));
		fields.put("KYC_SP_88", BulkLoaderUtils.cleanInputLine(splitedLine[41]));
		fields.put("KYC_SP_89", BulkLoaderUtils.cleanInputLine(splitedLine[42]));
		fields.put("KYC_SP_90", BulkLoaderUtils.cleanInputLine(splitedLine[43]));
		fields.put("KYC_SP_91", BulkLoaderUtils.cleanInputLine(splitedLine[44]));
		fields.put("KYC_SP_92", BulkLoaderUtils.cleanInputLine(splitedLine[45]));
		fields.put("KYC_SP_93", BulkLoaderUtils.cleanInputLine(splitedLine[46]));
		fields.put("KYC_SP_94", BulkLoaderUtils.cleanInputLine(splitedLine[47]));
		fields.put("KYC_SP_95", BulkLoaderUtils.cleanInputLine(splitedLine[48]));
		fields.put("KYC_SP_96", BulkLoaderUtils.cleanInputLine(splitedLine[49]));
		// NP slot j gives KYC_NP_(j-39): index 50 gives 11 and index 59 gives 20. These keys are
		// passed through convertToDecimal later, while the SP keys are stored as text.
		fields.put("KYC_NP_11", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 50)));
		fields.put("KYC_NP_12", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 51)));
		fields.put("KYC_NP_13", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 52)));
		fields.put("KYC_NP_14", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 53)));
		fields.put("KYC_NP_15", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 54)));
		fields.put("KYC_NP_16", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 55)));
		fields.put("KYC_NP_17", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 56)));
		fields.put("KYC_NP_18", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 57)));		
		fields.put("KYC_NP_19", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 58)));
		fields.put("KYC_NP_20", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 59)));
		// As with the first layout, the result always holds 58 entries once the direct reads of
		// indexes 2..49 succeed.
		return fields;
	}

	private static Map<String, String> extractInKYC3FromLine(String[] splitedLine) {
		// Here String order and numeric order diverge. The keys sort as KYC_SP_100..144 first,
		// then KYC_SP_97, 98 and 99, because the character '1' sorts before '9'. The NP keys
		// 21..30 still sort numerically.
		Map<String, String> fields = new TreeMap<String, String>();
		// Index i gives KYC_SP_(i+95): index 2 gives 97, index 5 gives 100 and index 49 gives 144.
		fields.put("KYC_SP_97", BulkLoaderUtils.cleanInputLine(splitedLine[2]));
		fields.put("KYC_SP_98", BulkLoaderUtils.cleanInputLine(splitedLine[3]));
		fields.put("KYC_SP_99", BulkLoaderUtils.cleanInputLine(splitedLine[4]));
		// From here the keys have three digits with no extra padding. mapKYCCustFieldsToGwgKunde
		// looks them up with the identical spelling, so any change to the key format must be made
		// in both places, or the field is simply left unset.
		fields.put("KYC_SP_100", BulkLoaderUtils.cleanInputLine(splitedLine[5]));
		fields.put("KYC_SP_101", BulkLoaderUtils.cleanInputLine(splitedLine[6]));
		fields.put("KYC_SP_102", BulkLoaderUtils.cleanInputLine(splitedLine[7]));
		fields.put("KYC_SP_103", BulkLoaderUtils.cleanInputLine(splitedLine[8]));
		fields.put("KYC_SP_104", BulkLoaderUtils.cleanInputLine(splitedLine[9]));
		fields.put("KYC_SP_105", BulkLoaderUtils.cleanInputLine(splitedLine[10]));
		fields.put("KYC_SP_106", BulkLoaderUtils.cleanInputLine(splitedLine[11]));
		fields.put("KYC_SP_107", BulkLoaderUtils.cleanInputLine(splitedLine[12]));
		fields.put("KYC_SP_108", BulkLoaderUtils.cleanInputLine(splitedLine[13]));
		fields.put("KYC_SP_109", BulkLoaderUtils.cleanInputLine(splitedLine[14]));
		fields.put("KYC_SP_110", BulkLoaderUtils.cleanInputLine(splitedLine[15]));
		fields.put("KYC_SP_111", BulkLoaderUtils.cleanInputLine(splitedLine[16]));
		fields.put("KYC_SP_112", BulkLoaderUtils.cleanInputLine(splitedLine[17]));
		fields.put("KYC_SP_113", BulkLoaderUtils.cleanInputLine(splitedLine[18]));
		fields.put("KYC_SP_114", BulkLoaderUtils.cleanInputLine(splitedLine[19]));
		fields.put("KYC_SP_115", BulkLoaderUtils.cleanInputLine(splitedLine[20]));
		fields.put("KYC_SP_116", BulkLoaderUtils.cleanInputLine(splitedLine[21]));
		fields.put("KYC_SP_117", BulkLoaderUtils.cleanInputLine(splitedLine[22]));
		fields.put("KYC_SP_118", BulkLoaderUtils.cleanInputLine(splitedLine[23]));
		fields.put("KYC_SP_119", BulkLoaderUtils.cleanInputLine(splitedLine[24]));
		fields.put("KYC_SP_120", BulkLoaderUtils.cleanInputLine(splitedLine[25]));
		fields.put("KYC_SP_121", BulkLoaderUtils.cleanInputLine(splitedLine[26]));
		fields.put("KYC_SP_122", BulkLoaderUtils.cleanInputLine(splitedLine[27]));
		fields.put("KYC_SP_123", BulkLoaderUtils.cleanInputLine(splitedLine[28]));
		fields.put("KYC_SP_124", BulkLoaderUtils.cleanInputLine(splitedLine[29]));
		fields.put("KYC_SP_125", BulkLoaderUtils.cleanInputLine(splitedLine[30]));
		fields.put("KYC_SP_126", BulkLoaderUtils.cleanInputLine(splitedLine[31]));
		fields.put("KYC_SP_127", BulkLoaderUtils.cleanInputLine(splitedLine[32]));
		fields.put("KYC_SP_128", BulkLoaderUtils.cleanInputLine(splitedLine[33]));
		fields.put("KYC_SP_129", BulkLoaderUtils.cleanInputLine(splitedLine[34]));
		fields.put("KYC_SP_130", BulkLoaderUtils.cleanInputLine(splitedLine[35]));
		fields.put("KYC_SP_131", BulkLoaderUtils.cleanInputLine(splitedLine[36]));
		fields.put("KYC_SP_132", BulkLoaderUtils.cleanInputLine(splitedLine[37]));
		fields.put("KYC_SP_133", BulkLoaderUtils.cleanInputLine(splitedLine[38]));
		fields.put("KYC_SP_134", BulkLoaderUtils.cleanInputLine(splitedLine[39]));
		fields.put("KYC_SP_135", BulkLoaderUtils.cleanInputLine(splitedLine[40]));
		fields.put("KYC_SP_136", BulkLoaderUtils.cleanInputLine(splitedLine[41]));
		fields.put("KYC_SP_137", BulkLoaderUtils.cleanInputLine(splitedLine[42]));
		fields.put("KYC_SP_138", BulkLoaderUtils.cleanInputLine(splitedLine[43]));
		fields.put("KYC_SP_139", BulkLoaderUtils.cleanInputLine(splitedLine[44]));
		fields.put("KYC_SP_140", BulkLoaderUtils.cleanInputLine(splitedLine[45]));
		fields.put("KYC_SP_141", BulkLoaderUtils.cleanInputLine(splitedLine[46]));
		fields.put("KYC_SP_142", BulkLoaderUtils.cleanInputLine(splitedLine[47]));
		fields.put("KYC_SP_143", BulkLoaderUtils.cleanInputLine(splitedLine[48]));
		fields.put("KYC_SP_144", BulkLoaderUtils.cleanInputLine(splitedLine[49]));
		// NP slot j gives KYC_NP_(j-29): index 50 gives 21 and index 59 gives 30.
		fields.put("KYC_NP_21", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 50)));
		fields.put("KYC_NP_22", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 51)));
		fields.put("KYC_NP_23", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 52)));
		fields.put("KYC_NP_24", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 53)));
		fields.put("KYC_NP_25", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 54)));
		fields.put("KYC_NP_26", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 55)));
		fields.put("KYC_NP_27", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 56)));
		fields.put("KYC_NP_28", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 57)));		
		fields.put("KYC_NP_29", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 58)));
		fields.put("KYC_NP_30", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 59)));
		return fields;
	}

	private static Map<String, String> extractInCustomerExtensionNoHistFromLine(String[] splitedLine) {
		// Nothing in this class reads these KD_ keys; only ExtendedCompObj receives them.
		Map<String, String> fields = new TreeMap<String, String>();
		// Same offsets as the first KYC layout with a different prefix: index i gives KD_SP_(i-1),
		// so index 2 gives 01 and index 49 gives 48. Indexes 2..49 are again read directly, so
		// lines shorter than 50 elements throw here.
		fields.put("KD_SP_01", BulkLoaderUtils.cleanInputLine(splitedLine[2]));
		fields.put("KD_SP_02", BulkLoaderUtils.cleanInputLine(splitedLine[3]));
		fields.put("KD_SP_03", BulkLoaderUtils.cleanInputLine(splitedLine[4]));
		fields.put("KD_SP_04", BulkLoaderUtils.cleanInputLine(splitedLine[5]));
		fields.put("KD_SP_05", BulkLoaderUtils.cleanInputLine(splitedLine[6]));
		fields.put("KD_SP_06", BulkLoaderUtils.cleanInputLine(splitedLine[7]));
		fields.put("KD_SP_07", BulkLoaderUtils.cleanInputLine(splitedLine[8]));
		fields.put("KD_SP_08", BulkLoaderUtils.cleanInputLine(splitedLine[9]));
		fields.put("KD_SP_09", BulkLoaderUtils.cleanInputLine(splitedLine[10]));
		fields.put("KD_SP_10", BulkLoaderUtils.cleanInputLine(splitedLine[11]));
		fields.put("KD_SP_11", BulkLoaderUtils.cleanInputLine(splitedLine[12]));
		fields.put("KD_SP_12", BulkLoaderUtils.cleanInputLine(splitedLine[13]));
		fields.put("KD_SP_13", BulkLoaderUtils.cleanInputLine(splitedLine[14]));
		fields.put("KD_SP_14", BulkLoaderUtils.cleanInputLine(splitedLine[15]));
		fields.put("KD_SP_15", BulkLoaderUtils.cleanInputLine(splitedLine[16]));
		fields.put("KD_SP_16", BulkLoaderUtils.cleanInputLine(splitedLine[17]));
		fields.put("KD_SP_17", BulkLoaderUtils.cleanInputLine(splitedLine[18]));
		fields.put("KD_SP_18", BulkLoaderUtils.cleanInputLine(splitedLine[19]));
		fields.put("KD_SP_19", BulkLoaderUtils.cleanInputLine(splitedLine[20]));
		fields.put("KD_SP_20", BulkLoaderUtils.cleanInputLine(splitedLine[21]));
		fields.put("KD_SP_21", BulkLoaderUtils.cleanInputLine(splitedLine[22]));
		fields.put("KD_SP_22", BulkLoaderUtils.cleanInputLine(splitedLine[23]));
		fields.put("KD_SP_23", BulkLoaderUtils.cleanInputLine(splitedLine[24]));
		fields.put("KD_SP_24", BulkLoaderUtils.cleanInputLine(splitedLine[25]));
		fields.put("KD_SP_25", BulkLoaderUtils.cleanInputLine(splitedLine[26]));
		fields.put("KD_SP_26", BulkLoaderUtils.cleanInputLine(splitedLine[27]));
		fields.put("KD_SP_27", BulkLoaderUtils.cleanInputLine(splitedLine[28]));
		fields.put("KD_SP_28", BulkLoaderUtils.cleanInputLine(splitedLine[29]));
		fields.put("KD_SP_29", BulkLoaderUtils.cleanInputLine(splitedLine[30]));
		fields.put("KD_SP_30", BulkLoaderUtils.cleanInputLine(splitedLine[31]));
		fields.put("KD_SP_31", BulkLoaderUtils.cleanInputLine(splitedLine[32]));
		fields.put("KD_SP_32", BulkLoaderUtils.cleanInputLine(splitedLine[33]));
		fields.put("KD_SP_33", BulkLoaderUtils.cleanInputLine(splitedLine[34]));
		fields.put("KD_SP_34", BulkLoaderUtils.cleanInputLine(splitedLine[35]));
		fields.put("KD_SP_35", BulkLoaderUtils.cleanInputLine(splitedLine[36]));
		fields.put("KD_SP_36", BulkLoaderUtils.cleanInputLine(splitedLine[37]));
		fields.put("KD_SP_37", BulkLoaderUtils.cleanInputLine(splitedLine[38]));
		fields.put("KD_SP_38", BulkLoaderUtils.cleanInputLine(splitedLine[39]));
		fields.put("KD_SP_39", BulkLoaderUtils.cleanInputLine(splitedLine[40]));
		fields.put("KD_SP_40", BulkLoaderUtils.cleanInputLine(splitedLine[41]));
		fields.put("KD_SP_41", BulkLoaderUtils.cleanInputLine(splitedLine[42]));
		fields.put("KD_SP_42", BulkLoaderUtils.cleanInputLine(splitedLine[43]));
		fields.put("KD_SP_43", BulkLoaderUtils.cleanInputLine(splitedLine[44]));
		fields.put("KD_SP_44", BulkLoaderUtils.cleanInputLine(splitedLine[45]));
		fields.put("KD_SP_45", BulkLoaderUtils.cleanInputLine(splitedLine[46]));
		fields.put("KD_SP_46", BulkLoaderUtils.cleanInputLine(splitedLine[47]));
		fields.put("KD_SP_47", BulkLoaderUtils.cleanInputLine(splitedLine[48]));
		fields.put("KD_SP_48", BulkLoaderUtils.cleanInputLine(splitedLine[49]));
		// The NP slots also go through isNpFieldAvailable, so KD lines of 50 to 59 elements are
		// accepted, with one error log for each absent slot. Index j gives KD_NP_(j-49).
		fields.put("KD_NP_01", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 50)));
		fields.put("KD_NP_02", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 51)));
		fields.put("KD_NP_03", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 52)));
		fields.put("KD_NP_04", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 53)));
		fields.put("KD_NP_05", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 54)));
		fields.put("KD_NP_06", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 55)));
		fields.put("KD_NP_07", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 56)));
		fields.put("KD_NP_08", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 57)));		
		fields.put("KD_NP_09", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 58)));
		fields.put("KD_NP_10", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 59)));
		return fields;
	}

	private static Map<String, String> extractInCustomerExtensionHistFromLine(String[] splitedLine) {
		// Builds the same shape as the KD map, 48 SP plus 10 NP entries in a TreeMap, but under
		// the Hist key names.
		Map<String, String> fields = new TreeMap<String, String>();
		// Index i gives KD_SPH_(i-1), so index 2 gives 01 and index 49 gives 48.
		fields.put("KD_SPH_01", BulkLoaderUtils.cleanInputLine(splitedLine[2]));
		fields.put("KD_SPH_02", BulkLoaderUtils.cleanInputLine(splitedLine[3]));
		fields.put("KD_SPH_03", BulkLoaderUtils.cleanInputLine(splitedLine[4]));
		fields.put("KD_SPH_04", BulkLoaderUtils.cleanInputLine(splitedLine[5]));
		fields.put("KD_SPH_05", BulkLoaderUtils.cleanInputLine(splitedLine[6]));
		fields.put("KD_SPH_06", BulkLoaderUtils.cleanInputLine(splitedLine[7]));
		fields.put("KD_SPH_07", BulkLoaderUtils.cleanInputLine(splitedLine[8]));
		fields.put("KD_SPH_08", BulkLoaderUtils.cleanInputLine(splitedLine[9]));
		fields.put("KD_SPH_09", BulkLoaderUtils.cleanInputLine(splitedLine[10]));
		fields.put("KD_SPH_10", BulkLoaderUtils.cleanInputLine(splitedLine[11]));
		fields.put("KD_SPH_11", BulkLoaderUtils.cleanInputLine(splitedLine[12]));
		fields.put("KD_SPH_12", BulkLoaderUtils.cleanInputLine(splitedLine[13]));
		fields.put("KD_SPH_13", BulkLoaderUtils.cleanInputLine(splitedLine[14]));
		fields.put("KD_SPH_14", BulkLoaderUtils.cleanInputLine(splitedLine[15]));
		fields.put("KD_SPH_15", BulkLoaderUtils.cleanInputLine(splitedLine[16]));
		fields.put("KD_SPH_16", BulkLoaderUtils.cleanInputLine(splitedLine[17]));
		fields.put("KD_SPH_17", BulkLoaderUtils.cleanInputLine(splitedLine[18]));
		fields.put("KD_SPH_18", BulkLoaderUtils.cleanInputLine(splitedLine[19]));
		fields.put("KD_SPH_19", BulkLoaderUtils.cleanInputLine(splitedLine[20]));
		fields.put("KD_SPH_20", BulkLoaderUtils.cleanInputLine(splitedLine[21]));
		fields.put("KD_SPH_21", BulkLoaderUtils.cleanInputLine(splitedLine[22]));
		fields.put("KD_SPH_22", BulkLoaderUtils.cleanInputLine(splitedLine[23]));
		fields.put("KD_SPH_23", BulkLoaderUtils.cleanInputLine(splitedLine[24]));
		fields.put("KD_SPH_24", BulkLoaderUtils.cleanInputLine(splitedLine[25]));
		fields.put("KD_SPH_25", BulkLoaderUtils.cleanInputLine(splitedLine[26]));
		fields.put("KD_SPH_26", BulkLoaderUtils.cleanInputLine(splitedLine[27]));
		fields.put("KD_SPH_27", BulkLoaderUtils.cleanInputLine(splitedLine[28]));
		fields.put("KD_SPH_28", BulkLoaderUtils.cleanInputLine(splitedLine[29]));
		fields.put("KD_SPH_29", BulkLoaderUtils.cleanInputLine(splitedLine[30]));
		fields.put("KD_SPH_30", BulkLoaderUtils.cleanInputLine(splitedLine[31]));
		fields.put("KD_SPH_31", BulkLoaderUtils.cleanInputLine(splitedLine[32]));
		fields.put("KD_SPH_32", BulkLoaderUtils.cleanInputLine(splitedLine[33]));
		fields.put("KD_SPH_33", BulkLoaderUtils.cleanInputLine(splitedLine[34]));
		fields.put("KD_SPH_34", BulkLoaderUtils.cleanInputLine(splitedLine[35]));
		fields.put("KD_SPH_35", BulkLoaderUtils.cleanInputLine(splitedLine[36]));
		fields.put("KD_SPH_36", BulkLoaderUtils.cleanInputLine(splitedLine[37]));
		fields.put("KD_SPH_37", BulkLoaderUtils.cleanInputLine(splitedLine[38]));
		fields.put("KD_SPH_38", BulkLoaderUtils.cleanInputLine(splitedLine[39]));
		fields.put("KD_SPH_39", BulkLoaderUtils.cleanInputLine(splitedLine[40]));
		fields.put("KD_SPH_40", BulkLoaderUtils.cleanInputLine(splitedLine[41]));
		fields.put("KD_SPH_41", BulkLoaderUtils.cleanInputLine(splitedLine[42]));
		fields.put("KD_SPH_42", BulkLoaderUtils.cleanInputLine(splitedLine[43]));
		fields.put("KD_SPH_43", BulkLoaderUtils.cleanInputLine(splitedLine[44]));
		fields.put("KD_SPH_44", BulkLoaderUtils.cleanInputLine(splitedLine[45]));
		fields.put("KD_SPH_45", BulkLoaderUtils.cleanInputLine(splitedLine[46]));
		fields.put("KD_SPH_46", BulkLoaderUtils.cleanInputLine(splitedLine[47]));
		fields.put("KD_SPH_47", BulkLoaderUtils.cleanInputLine(splitedLine[48]));
		fields.put("KD_SPH_48", BulkLoaderUtils.cleanInputLine(splitedLine[49]));
		// Index j gives KD_NPH_(j-49), so index 50 gives 01 and index 59 gives 10; missing tail
		// elements become null as in the other layouts.
		fields.put("KD_NPH_01", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 50)));
		fields.put("KD_NPH_02", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 51)));
		fields.put("KD_NPH_03", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 52)));
		fields.put("KD_NPH_04", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 53)));
		fields.put("KD_NPH_05", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 54)));
		fields.put("KD_NPH_06", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 55)));
		fields.put("KD_NPH_07", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 56)));
		fields.put("KD_NPH_08", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 57)));		
		fields.put("KD_NPH_09", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 58)));
		fields.put("KD_NPH_10", BulkLoaderUtils.cleanInputLine(isNpFieldAvailable(splitedLine, 59)));
		return fields;
	}

	/**
	 * Returns the element at fieldNumber, or null when the array is too short, which makes the NP
	 * columns at the end of a line optional. Example: for a line of 53 elements, indexes 50..52
	 * return their text, while 53..59 return null and log seven errors. A null element inside the
	 * array is returned as it is. Callers in this class pass only 50..59.
	 */
	private static String isNpFieldAvailable(String[] splitedLine, int fieldNumber) {
		try {
			// Array access throws ArrayIndexOutOfBoundsException for any index at or beyond the
			// length. That exception is the only signal used for a missing column; there is no
			// explicit length check.
			return splitedLine[fieldNumber];
		} catch (ArrayIndexOutOfBoundsException e) {
			// Logs at error level with the stack trace, once per missing slot. The message text is
			// the same for every slot and line, so a 50-element line writes ten identical entries.
			Logger.getLogger(BulkLoaderMapper.class).error("customer got no np field", e);
		}
		// Reached only after the exception is caught. The caller gets null and passes it straight
		// to cleanInputLine.
		return null;
	}
	
	/**
	 * Copies the KYC_ entries of the map onto the customer's KycCust. Every known key is looked
	 * up, whichever layout built the map; keys missing from the map give null from get and are
	 * skipped, which is how one method serves all three KYC layouts. The changes are made in
	 * place, and the same customer instance is returned.
	 */
	private static GwgKunde mapKYCCustFieldsToGwgKunde(Map<String, String> fieldValues, GwgKunde customer) {
		// If either argument is null, nothing happens at all: no KycCust is created, nothing is
		// logged, and the customer is returned as given.
		if(fieldValues != null && customer != null) { 
			KycCust kycCust = customer.getKycCust();
			// Creating KycCust only when it is absent means the first KYC line for a customer
			// attaches it, and later lines reuse that instance, adding their values to it.
			if(kycCust == null) {
				kycCust = new KycCust();
				customer.setKycCust(kycCust);
			}
			// Each SP key follows one rule: it is set only when the value is non-null and not
			// blank after trim, and the untrimmed value is stored. So a blank column never clears
			// a value already on KycCust. For example, "   " leaves the old value in place, while
			// " A " is stored with its spaces, unless cleanInputLine already removed them.
			String value = fieldValues.get("KYC_SP_01");
			// The trim is used only for the blank test; its result is not kept.
			if(value != null && !value.trim().isEmpty()) {
				// No length or format check happens in this method before the setter is called.
				kycCust.setKycSp01(value);
			}
			value = fieldValues.get("KYC_SP_02");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp02(value);
			}
			value = fieldValues.get("KYC_SP_03");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp03(value);
			}
			value = fieldValues.get("KYC_SP_04");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp04(value);
			}
			value = fieldValues.get("KYC_SP_05");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp05(value);
			}
			value = fieldValues.get("KYC_SP_06");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp06(value);
			}
			value = fieldValues.get("KYC_SP_07");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp07(value);
			}
			value = fieldValues.get("KYC_SP_08");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp08(value);
			}
			value = fieldValues.get("KYC_SP_09");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp09(value);
			}
			value = fieldValues.get("KYC_SP_10");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp10(value);
			}
			value = fieldValues.get("KYC_SP_11");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp11(value);
			}
			value = fieldValues.get("KYC_SP_12");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp12(value);
			}
			value = fieldValues.get("KYC_SP_13");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp13(value);
			}
			value = fieldValues.get("KYC_SP_14");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp14(value);
			}
			value = fieldValues.get("KYC_SP_15");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp15(value);
			}
			value = fieldValues.get("KYC_SP_16");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp16(value);
			}
			value = fieldValues.get("KYC_SP_17");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp17(value);
			}
			value = fieldValues.get("KYC_SP_18");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp18(value);
			}
			value = fieldValues.get("KYC_SP_19");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp19(value);
			}
			value = fieldValues.get("KYC_SP_20");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp20(value);
			}
			value = fieldValues.get("KYC_SP_21");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp21(value);
			}
			value = fieldValues.get("KYC_SP_22");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp22(value);
			}
			value = fieldValues.get("KYC_SP_23");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp23(value);
			}
			value = fieldValues.get("KYC_SP_24");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp24(value);
			}
			value = fieldValues.get("KYC_SP_25");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp25(value);
			}
			value = fieldValues.get("KYC_SP_26");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp26(value);
			}
			value = fieldValues.get("KYC_SP_27");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp27(value);
			}
			value = fieldValues.get("KYC_SP_28");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp28(value);
			}
			value = fieldValues.get("KYC_SP_29");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp29(value);
			}
			value = fieldValues.get("KYC_SP_30");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp30(value);
			}
			value = fieldValues.get("KYC_SP_31");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp31(value);
			}
			value = fieldValues.get("KYC_SP_32");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp32(value);
			}
			value = fieldValues.get("KYC_SP_33");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp33(value);
			}
			value = fieldValues.get("KYC_SP_34");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp34(value);
			}
			value = fieldValues.get("KYC_SP_35");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp35(value);
			}
			value = fieldValues.get("KYC_SP_36");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp36(value);
			}
			value = fieldValues.get("KYC_SP_37");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp37(value);
			}
			value = fieldValues.get("KYC_SP_38");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp38(value);
			}
			value = fieldValues.get("KYC_SP_39");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp39(value);
			}
			value = fieldValues.get("KYC_SP_40");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp40(value);
			}
			value = fieldValues.get("KYC_SP_41");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp41(value);
			}
			value = fieldValues.get("KYC_SP_42");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp42(value);
			}
			value = fieldValues.get("KYC_SP_43");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp43(value);
			}
			value = fieldValues.get("KYC_SP_44");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp44(value);
			}
			value = fieldValues.get("KYC_SP_45");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp45(value);
			}
			value = fieldValues.get("KYC_SP_46");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp46(value);
			}
			value = fieldValues.get("KYC_SP_47");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp47(value);
			}
			value = fieldValues.get("KYC_SP_48");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp48(value);
			}
			// Values from KYC_SP_49 on come only from maps built by extractInKYC2FromLine. For a
			// first-layout map these lookups all return null and are skipped, so the first line
			// cannot touch them.
			value = fieldValues.get("KYC_SP_49");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp49(value);
			}
			value = fieldValues.get("KYC_SP_50");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp50(value);
			}
			value = fieldValues.get("KYC_SP_51");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp51(value);
			}
			value = fieldValues.get("KYC_SP_52");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp52(value);
			}
			value = fieldValues.get("KYC_SP_53");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp53(value);
			}
			value = fieldValues.get("KYC_SP_54");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp54(value);
			}
			value = fieldValues.get("KYC_SP_55");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp55(value);
			}
			value = fieldValues.get("KYC_SP_56");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp56(value);
			}
			value = fieldValues.get("KYC_SP_57");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp57(value);
			}
			value = fieldValues.get("KYC_SP_58");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp58(value);
			}
			value = fieldValues.get("KYC_SP_59");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp59(value);
			}
			value = fieldValues.get("KYC_SP_60");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp60(value);
			}
			value = fieldValues.get("KYC_SP_61");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp61(value);
			}
			value = fieldValues.get("KYC_SP_62");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp62(value);
			}
			value = fieldValues.get("KYC_SP_63");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp63(value);
			}
			value = fieldValues.get("KYC_SP_64");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp64(value);
			}
			value = fieldValues.get("KYC_SP_65");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp65(value);
			}
			value = fieldValues.get("KYC_SP_66");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp66(value);
			}
			value = fieldValues.get("KYC_SP_67");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp67(value);
			}
			value = fieldValues.get("KYC_SP_68");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp68(value);
			}
			value = fieldValues.get("KYC_SP_69");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp69(value);
			}
			value = fieldValues.get("KYC_SP_70");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp70(value);
			}
			value = fieldValues.get("KYC_SP_71");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp71(value);
			}
			value = fieldValues.get("KYC_SP_72");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp72(value);
			}
			value = fieldValues.get("KYC_SP_73");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp73(value);
			}
			value = fieldValues.get("KYC_SP_74");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp74(value);
			}
			value = fieldValues.get("KYC_SP_75");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp75(value);
			}
			value = fieldValues.get("KYC_SP_76");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp76(value);
			}
			value = fieldValues.get("KYC_SP_77");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp77(value);
			}
			value = fieldValues.get("KYC_SP_78");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp78(value);
			}
			value = fieldValues.get("KYC_SP_79");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp79(value);
			}
			value = fieldValues.get("KYC_SP_80");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp80(value);
			}
			value = fieldValues.get("KYC_SP_81");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp81(value);
			}
			value = fieldValues.get("KYC_SP_82");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp82(value);
			}
			value = fieldValues.get("KYC_SP_83");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp83(value);
			}
			value = fieldValues.get("KYC_SP_84");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp84(value);
			}
			value = fieldValues.get("KYC_SP_85");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp85(value);
			}
			value = fieldValues.get("KYC_SP_86");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp86(value);
			}
			value = fieldValues.get("KYC_SP_87");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp87(value);
			}
			value = fieldValues.get("KYC_SP_88");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp88(value);
			}
			value = fieldValues.get("KYC_SP_89");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp89(value);
			}
			value = fieldValues.get("KYC_SP_90");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp90(value);
			}
			value = fieldValues.get("KYC_SP_91");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp91(value);
			}
			value = fieldValues.get("KYC_SP_92");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp92(value);
			}
			value = fieldValues.get("KYC_SP_93");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp93(value);
			}
			value = fieldValues.get("KYC_SP_94");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp94(value);
			}
			value = fieldValues.get("KYC_SP_95");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp95(value);
			}
			value = fieldValues.get("KYC_SP_96");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp96(value);
			}
			// KYC_SP_97..144 are filled only from maps built by extractInKYC3FromLine.
			value = fieldValues.get("KYC_SP_97");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp97(value);
			}
			value = fieldValues.get("KYC_SP_98");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp98(value);
			}
			value = fieldValues.get("KYC_SP_99");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp99(value);
			}
			// The key must match extractInKYC3FromLine character for character. A mismatch raises
			// no error; it just leaves the field unset.
			value = fieldValues.get("KYC_SP_100");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp100(value);
			}
			value = fieldValues.get("KYC_SP_101");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp101(value);
			}
			value = fieldValues.get("KYC_SP_102");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp102(value);
			}
			value = fieldValues.get("KYC_SP_103");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp103(value);
			}
			value = fieldValues.get("KYC_SP_104");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp104(value);
			}
			value = fieldValues.get("KYC_SP_105");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp105(value);
			}
			value = fieldValues.get("KYC_SP_106");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp106(value);
			}
			value = fieldValues.get("KYC_SP_107");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp107(value);
			}
			value = fieldValues.get("KYC_SP_108");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp108(value);
			}
			value = fieldValues.get("KYC_SP_109");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp109(value);
			}
			value = fieldValues.get("KYC_SP_110");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp110(value);
			}
			value = fieldValues.get("KYC_SP_111");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp111(value);
			}
			value = fieldValues.get("KYC_SP_112");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp112(value);
			}
			value = fieldValues.get("KYC_SP_113");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp113(value);
			}
			value = fieldValues.get("KYC_SP_114");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp114(value);
			}
			value = fieldValues.get("KYC_SP_115");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp115(value);
			}
			value = fieldValues.get("KYC_SP_116");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp116(value);
			}
			value = fieldValues.get("KYC_SP_117");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp117(value);
			}
			value = fieldValues.get("KYC_SP_118");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp118(value);
			}
			value = fieldValues.get("KYC_SP_119");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp119(value);
			}
			value = fieldValues.get("KYC_SP_120");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp120(value);
			}
			value = fieldValues.get("KYC_SP_121");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp121(value);
			}
			value = fieldValues.get("KYC_SP_122");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp122(value);
			}
			value = fieldValues.get("KYC_SP_123");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp123(value);
			}
			value = fieldValues.get("KYC_SP_124");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp124(value);
			}
			value = fieldValues.get("KYC_SP_125");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp125(value);
			}
			value = fieldValues.get("KYC_SP_126");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp126(value);
			}
			value = fieldValues.get("KYC_SP_127");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp127(value);
			}
			value = fieldValues.get("KYC_SP_128");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp128(value);
			}
			value = fieldValues.get("KYC_SP_129");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp129(value);
			}
			value = fieldValues.get("KYC_SP_130");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp130(value);
			}
			value = fieldValues.get("KYC_SP_131");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp131(value);
			}
			value = fieldValues.get("KYC_SP_132");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp132(value);
			}
			value = fieldValues.get("KYC_SP_133");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp133(value);
			}
			value = fieldValues.get("KYC_SP_134");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp134(value);
			}
			value = fieldValues.get("KYC_SP_135");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp135(value);
			}
			value = fieldValues.get("KYC_SP_136");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp136(value);
			}
			value = fieldValues.get("KYC_SP_137");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp137(value);
			}
			value = fieldValues.get("KYC_SP_138");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp138(value);
			}
			value = fieldValues.get("KYC_SP_139");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp139(value);
			}
			value = fieldValues.get("KYC_SP_140");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp140(value);
			}
			value = fieldValues.get("KYC_SP_141");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp141(value);
			}
			value = fieldValues.get("KYC_SP_142");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp142(value);
			}
			value = fieldValues.get("KYC_SP_143");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp143(value);
			}
			// This is the last SP key. A KYC_SP_ key above 144 in the map would be ignored here.
			value = fieldValues.get("KYC_SP_144");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycSp144(value);
			}
			// now convert np fields
			value = fieldValues.get("KYC_NP_01");
			// NP values pass the same non-blank check, then go through
			// BulkLoaderUtils.convertToDecimal before the setter. Whatever happens on text that is
			// not a number is decided inside convertToDecimal. Nothing here catches an exception
			// from it, so it would leave this method and the calling entry point with KycCust
			// partly filled, since the SP fields were already set.
			if(value != null && !value.trim().isEmpty()) {
				// Only the NP keys are converted; every SP key is stored as a String.
				kycCust.setKycNp01(BulkLoaderUtils.convertToDecimal(value));
			}
			value = fieldValues.get("KYC_NP_02");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycNp02(BulkLoaderUtils.convertToDecimal(value));
			}
			value = fieldValues.get("KYC_NP_03");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycNp03(BulkLoaderUtils.convertToDecimal(value));
			}
			value = fieldValues.get("KYC_NP_04");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycNp04(BulkLoaderUtils.convertToDecimal(value));
			}
			value = fieldValues.get("KYC_NP_05");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycNp05(BulkLoaderUtils.convertToDecimal(value));
			}
			value = fieldValues.get("KYC_NP_06");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycNp06(BulkLoaderUtils.convertToDecimal(value));
			}
			value = fieldValues.get("KYC_NP_07");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycNp07(BulkLoaderUtils.convertToDecimal(value));
			}
			value = fieldValues.get("KYC_NP_08");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycNp08(BulkLoaderUtils.convertToDecimal(value));
			}
			value = fieldValues.get("KYC_NP_09");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycNp09(BulkLoaderUtils.convertToDecimal(value));
			}
			value = fieldValues.get("KYC_NP_10");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycNp10(BulkLoaderUtils.convertToDecimal(value));
			}
			// KYC_NP_11..20 appear only in maps from the second KYC layout.
			value = fieldValues.get("KYC_NP_11");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycNp11(BulkLoaderUtils.convertToDecimal(value));
			}
			value = fieldValues.get("KYC_NP_12");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycNp12(BulkLoaderUtils.convertToDecimal(value));
			}
			value = fieldValues.get("KYC_NP_13");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycNp13(BulkLoaderUtils.convertToDecimal(value));
			}
			value = fieldValues.get("KYC_NP_14");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycNp14(BulkLoaderUtils.convertToDecimal(value));
			}
			value = fieldValues.get("KYC_NP_15");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycNp15(BulkLoaderUtils.convertToDecimal(value));
			}
			value = fieldValues.get("KYC_NP_16");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycNp16(BulkLoaderUtils.convertToDecimal(value));
			}
			value = fieldValues.get("KYC_NP_17");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycNp17(BulkLoaderUtils.convertToDecimal(value));
			}
			value = fieldValues.get("KYC_NP_18");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycNp18(BulkLoaderUtils.convertToDecimal(value));
			}
			value = fieldValues.get("KYC_NP_19");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycNp19(BulkLoaderUtils.convertToDecimal(value));
			}
			value = fieldValues.get("KYC_NP_20");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycNp20(BulkLoaderUtils.convertToDecimal(value));
			}
			// KYC_NP_21..30 appear only in maps from the third KYC layout.
			value = fieldValues.get("KYC_NP_21");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycNp21(BulkLoaderUtils.convertToDecimal(value));
			}
			value = fieldValues.get("KYC_NP_22");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycNp22(BulkLoaderUtils.convertToDecimal(value));
			}
			value = fieldValues.get("KYC_NP_23");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycNp23(BulkLoaderUtils.convertToDecimal(value));
			}
			value = fieldValues.get("KYC_NP_24");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycNp24(BulkLoaderUtils.convertToDecimal(value));
			}
			value = fieldValues.get("KYC_NP_25");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycNp25(BulkLoaderUtils.convertToDecimal(value));
			}
			value = fieldValues.get("KYC_NP_26");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycNp26(BulkLoaderUtils.convertToDecimal(value));
			}
			value = fieldValues.get("KYC_NP_27");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycNp27(BulkLoaderUtils.convertToDecimal(value));
			}
			value = fieldValues.get("KYC_NP_28");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycNp28(BulkLoaderUtils.convertToDecimal(value));
			}
			value = fieldValues.get("KYC_NP_29");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycNp29(BulkLoaderUtils.convertToDecimal(value));
			}
			// This is the last NP key. Together the three KYC layouts supply KYC_NP_01..30, ten
			// per layout.
			value = fieldValues.get("KYC_NP_30");
			if(value != null && !value.trim().isEmpty()) {
				kycCust.setKycNp30(BulkLoaderUtils.convertToDecimal(value));
			}
			// Returns the instance it received; all changes were made on its KycCust in place.
			return customer;
		}
		// Reached when the map or the customer is null; the argument is returned unchanged, and it
		// may itself be null.
		return customer;
	}
}
