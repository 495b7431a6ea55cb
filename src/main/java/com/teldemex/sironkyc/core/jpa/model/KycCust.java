/*
 * Maps rows of the KYCCUST table to objects for reading through JPA, with EclipseLink's @ReadOnly
 * so the provider does not write changes to these objects back to the database. Each row is
 * identified by the nested ID, a composite key of INSTITUTSNR, HISTBIS and KUNDNR whose equals and
 * hashCode let the provider match loaded instances to keys. The provider fills the key and every
 * other column straight into the private fields, because the mapping annotations sit on fields;
 * the getters and setters only read or replace one field each and hold no other logic. Column
 * values keep a plain form: most are String, the NP series and KYC_FREISTBETR are BigDecimal, and
 * KYC_RIK_RISIKOSTUFE is an int. The one ordering rule is that an ID needs all three parts set
 * before it is hashed or compared.
 */
package com.teldemex.sironkyc.core.jpa.model;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.ReadOnly;

/**
 * The persistent class for the KYCCUST database table.
 * 
 */
@Entity
@ReadOnly
@Table(name="KYCCUST")
public class KycCust implements Serializable {

	/**
	 * Fixes the Java serialization stream version of the entity; a serialized instance can only be
	 * read back while this value matches, and a mismatch fails with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	@Embeddable
	public static class ID implements Serializable {

		/**
		 * Serialization version of the key class, separate from the outer class's value; the key
		 * is serialized as part of every entity, so a change here also stops previously serialized
		 * entities from being read back.
		 */
		private static final long serialVersionUID = -4996680161927477413L;

		/**
		 * Used by the provider, which then sets the three fields from the row. All fields start
		 * null here, so hashCode on an instance built this way throws NullPointerException until
		 * every field is set, and equals does too unless it is handed the same instance.
		 */
		public ID() {
			super();
		}

		/**
		 * Parameter order is client, histbis, custNr, while hashing and comparison run in the
		 * order institutsnr, kundnr, histbis. All three are String, so swapped arguments still
		 * compile and quietly give a different key: ID(a, b, c) has histbis b and kundnr c, and
		 * ID(a, c, b) is not equal to it unless b equals c.
		 */
		public ID(String client, String histbis, String custNr) {
			this.institutsnr = client;
			this.histbis = histbis;
			this.kundnr = custNr;
		}

		/**
		 * Key parts are mapped on fields, so the provider reads and writes them directly; the
		 * setters and getters below take no part in loading a row.
		 */
		@Column(name="INSTITUTSNR")
		private String institutsnr;

		/**
		 * Part of the key, so rows with the same INSTITUTSNR and KUNDNR but different HISTBIS
		 * values are distinct entities to the provider.
		 */
		@Column(name="HISTBIS")
		private String histbis;

		/**
		 * Third column of the key; in both hashCode and equals it comes second, between
		 * institutsnr and histbis.
		 */
		@Column(name="KUNDNR")
		private String kundnr;

		/**
		 * Key setters change a part in place. An ID already stored in a HashMap or HashSet changes
		 * its hash with the part and can then no longer be found under the bucket it was filed in,
		 * so all three parts need to be set before the key is used for lookups.
		 */
		public void setInstitutsnr(String institutsnr) {
			this.institutsnr = institutsnr;
		}

		/**
		 * Returns the stored reference unchanged; it is null when the part has not been set yet or
		 * was set to null.
		 */
		public String getInstitutsnr() {
			return this.institutsnr;
		}

		/**
		 * Accepts null without a check; a null part only shows up later, as a NullPointerException
		 * inside hashCode or equals.
		 */
		public void setHistbis(String histbis) {
			this.histbis = histbis;
		}

		public String getHistbis() {
			return this.histbis;
		}

		/**
		 * Same in-place change as the other key setters; on an ID already held by a loaded entity,
		 * the entity's identity changes with it.
		 */
		public void setKundnr(String kundnr) {
			this.kundnr = kundnr;
		}

		public String getKundnr() {
			return this.kundnr;
		}

	    /**
	     * Combines the three String hashes in the fixed order institutsnr, kundnr, histbis using
	     * the usual multiply-by-31 scheme, so the position of a value matters as well as the
	     * value. With part hashes 1, 2 and 3 the steps are 17, then 17*31+1 = 528, then 528*31+2 =
	     * 16370, then 16370*31+3 = 507473. int overflow wraps around without an error, which only
	     * shifts where values land. Equal keys get equal hashes because the same fields are
	     * compared in equals.
	     */
	    @Override
	    public int hashCode() {
	        // Odd prime multiplier; each step spreads the running hash before the next part is
	        // added.
	        final int prime = 31;
	        // Seed of the running hash; the first step turns it into 527 plus the institutsnr
	        // hash.
	        int hash = 17;
	        // Dereferences institutsnr without a null check, so a null part throws
	        // NullPointerException here instead of giving a default hash.
	        hash = hash * prime + this.institutsnr.hashCode();
	        hash = hash * prime + this.kundnr.hashCode();
	        // histbis enters last, so two keys that share institutsnr and kundnr differ only in
	        // this final term.
	        hash = hash * prime + this.histbis.hashCode();
	        return hash;
	    }   

	    /**
	     * Compares all three parts with String.equals, so a match is exact and case-sensitive and
	     * whitespace counts: "A1" and "A1 " make different keys.
	     */
	    @Override
	    public boolean equals(Object object) {
	        // Same-instance shortcut; it also makes an ID with null parts equal to itself without
	        // touching any field.
	        if (this == object) {
	            return true;
	        }
	        // instanceof is false for null, so equals(null) returns false instead of throwing; it
	        // is true for subclasses of ID as well.
	        if (!(object instanceof ID)) {
	            return false;
	        }
	        ID that = (ID) object;
	        // Only this side's fields are dereferenced: a null part here throws
	        // NullPointerException, while a null part on the other side only makes String.equals
	        // return false. The && chain stops at the first part that differs, in the order
	        // institutsnr, kundnr, histbis.
	        return this.institutsnr.equals(that.institutsnr) && this.kundnr.equals(that.kundnr)&& this.histbis.equals(that.histbis);
	    }
	}

	/**
	 * Entity key. Because the mapping annotations sit on fields, JPA uses field access for the
	 * whole class, setting this and every column field directly without calling the setters. The
	 * key is assigned through the one-argument constructor or by the provider when it loads a row.
	 */
	@EmbeddedId
	private ID id;

	/**
	 * Not part of the key, unlike HISTBIS: the provider treats rows with the same INSTITUTSNR,
	 * HISTBIS and KUNDNR as one entity whatever this value holds.
	 */
	@Column(name="HISTVON")
	private String histvon;

	@Column(name="KYC_ASYLBJN")
	private String kycAsylbjn;

	@Column(name="KYC_BANKORG")
	private String kycBankorg;

	@Column(name="KYC_BERUF")
	private String kycBeruf;

	@Column(name="KYC_BRANCHE")
	private String kycBranche;

	@Column(name="KYC_DARLNEHMJN")
	private String kycDarlnehmjn;

	@Column(name="KYC_EINZERMJN")
	private String kycEinzermjn;

	@Column(name="KYC_EMPLNO")
	private String kycEmplno;

	@Column(name="KYC_FK_BETRNR")
	private String kycFkBetrnr;

	/**
	 * BigDecimal keeps the scale read from the column. equals on BigDecimal counts scale, so 1.0
	 * and 1.00 are not equal while compareTo returns 0 for them; comparisons of amounts need
	 * compareTo.
	 */
	@Column(name="KYC_FREISTBETR")
	private BigDecimal kycFreistbetr;

	@Column(name="KYC_FREISTJN")
	private String kycFreistjn;

	@Column(name="KYC_GEB_LAND")
	private String kycGebLand;

	@Column(name="KYC_GEB_ORT")
	private String kycGebOrt;

	/**
	 * Mapped as plain String, so no date parsing or conversion happens in this class; sorting or
	 * comparing values from it is textual, not by calendar.
	 */
	@Column(name="KYC_GEBDAT")
	private String kycGebdat;

	@Column(name="KYC_GESCHLECHT")
	private String kycGeschlecht;

	@Column(name="KYC_H_LAND")
	private String kycHLand;

	@Column(name="KYC_KDOEFF")
	private String kycKdoeff;

	@Column(name="KYC_KU_ART")
	private String kycKuArt;

	@Column(name="KYC_KU_KZE_01")
	private String kycKuKze01;

	@Column(name="KYC_KU_KZE_02")
	private String kycKuKze02;

	@Column(name="KYC_KU_KZE_03")
	private String kycKuKze03;

	@Column(name="KYC_KU_KZE_04")
	private String kycKuKze04;

	@Column(name="KYC_KU_KZE_05")
	private String kycKuKze05;

	@Column(name="KYC_KU_KZE_06")
	private String kycKuKze06;

	@Column(name="KYC_KU_KZE_07")
	private String kycKuKze07;

	@Column(name="KYC_KU_KZE_08")
	private String kycKuKze08;

	@Column(name="KYC_KU_KZE_09")
	private String kycKuKze09;

	@Column(name="KYC_KU_KZE_10")
	private String kycKuKze10;

	@Column(name="KYC_KU_KZE_11")
	private String kycKuKze11;

	@Column(name="KYC_KU_KZE_12")
	private String kycKuKze12;

	@Column(name="KYC_KU_KZE_13")
	private String kycKuKze13;

	@Column(name="KYC_KU_KZE_14")
	private String kycKuKze14;

	@Column(name="KYC_KU_KZE_15")
	private String kycKuKze15;

	@Column(name="KYC_KU_KZE_16")
	private String kycKuKze16;

	@Column(name="KYC_KU_KZE_17")
	private String kycKuKze17;

	@Column(name="KYC_KU_KZE_18")
	private String kycKuKze18;

	@Column(name="KYC_KU_KZE_19")
	private String kycKuKze19;

	@Column(name="KYC_KU_KZE_20")
	private String kycKuKze20;

	@Column(name="KYC_KU_KZE_21")
	private String kycKuKze21;

	@Column(name="KYC_KU_KZE_22")
	private String kycKuKze22;

	@Column(name="KYC_KU_KZE_23")
	private String kycKuKze23;

	@Column(name="KYC_KU_KZE_24")
	private String kycKuKze24;

	@Column(name="KYC_KUSY")
	private String kycKusy;

	@Column(name="KYC_NACHNAME")
	private String kycNachname;

	@Column(name="KYC_NAT_LAND")
	private String kycNatLand;

	/**
	 * First of the numbered BigDecimal columns; this block covers KYC_NP_01 to KYC_NP_20, and the
	 * series carries on with KYC_NP_21 to KYC_NP_30 further down, 30 fields in all.
	 */
	@Column(name="KYC_NP_01")
	private BigDecimal kycNp01;

	@Column(name="KYC_NP_02")
	private BigDecimal kycNp02;

	@Column(name="KYC_NP_03")
	private BigDecimal kycNp03;

	@Column(name="KYC_NP_04")
	private BigDecimal kycNp04;

	@Column(name="KYC_NP_05")
	private BigDecimal kycNp05;

	@Column(name="KYC_NP_06")
	private BigDecimal kycNp06;

	@Column(name="KYC_NP_07")
	private BigDecimal kycNp07;

	@Column(name="KYC_NP_08")
	private BigDecimal kycNp08;

	@Column(name="KYC_NP_09")
	private BigDecimal kycNp09;

	@Column(name="KYC_NP_10")
	private BigDecimal kycNp10;

	@Column(name="KYC_NP_11")
	private BigDecimal kycNp11;

	@Column(name="KYC_NP_12")
	private BigDecimal kycNp12;

	@Column(name="KYC_NP_13")
	private BigDecimal kycNp13;

	@Column(name="KYC_NP_14")
	private BigDecimal kycNp14;

	@Column(name="KYC_NP_15")
	private BigDecimal kycNp15;

	@Column(name="KYC_NP_16")
	private BigDecimal kycNp16;

	@Column(name="KYC_NP_17")
	private BigDecimal kycNp17;

	@Column(name="KYC_NP_18")
	private BigDecimal kycNp18;

	@Column(name="KYC_NP_19")
	private BigDecimal kycNp19;

	@Column(name="KYC_NP_20")
	private BigDecimal kycNp20;

	@Column(name="KYC_PASSNR")
	private String kycPassnr;

	@Column(name="KYC_PLZ")
	private String kycPlz;

	@Column(name="KYC_RIK_BEZ")
	private String kycRikBez;

	@Column(name="KYC_RIK_KUERZEL")
	private String kycRikKuerzel;

	/**
	 * The one primitive column field; it cannot hold null in Java and reads 0 on an instance made
	 * with either constructor until it is set.
	 */
	@Column(name="KYC_RIK_RISIKOSTUFE")
	private int kycRikRisikostufe;

	@Column(name="KYC_RISIKOKLASSE")
	private String kycRisikoklasse;

	/**
	 * First of the numbered String columns KYC_SP_01 to KYC_SP_96; the series carries on after the
	 * second NP block with KYC_SP_97 to KYC_SP_144, 144 fields in all.
	 */
	@Column(name="KYC_SP_01")
	private String kycSp01;

	@Column(name="KYC_SP_02")
	private String kycSp02;

	@Column(name="KYC_SP_03")
	private String kycSp03;

	@Column(name="KYC_SP_04")
	private String kycSp04;

	@Column(name="KYC_SP_05")
	private String kycSp05;

	@Column(name="KYC_SP_06")
	private String kycSp06;

	@Column(name="KYC_SP_07")
	private String kycSp07;

	@Column(name="KYC_SP_08")
	private String kycSp08;

	@Column(name="KYC_SP_09")
	private String kycSp09;

	@Column(name="KYC_SP_10")
	private String kycSp10;

	@Column(name="KYC_SP_11")
	private String kycSp11;

	@Column(name="KYC_SP_12")
	private String kycSp12;

	@Column(name="KYC_SP_13")
	private String kycSp13;

	@Column(name="KYC_SP_14")
	private String kycSp14;

	@Column(name="KYC_SP_15")
	private String kycSp15;

	@Column(name="KYC_SP_16")
	private String kycSp16;

	@Column(name="KYC_SP_17")
	private String kycSp17;

	@Column(name="KYC_SP_18")
	private String kycSp18;

	@Column(name="KYC_SP_19")
	private String kycSp19;

	@Column(name="KYC_SP_20")
	private String kycSp20;

	@Column(name="KYC_SP_21")
	private String kycSp21;

	@Column(name="KYC_SP_22")
	private String kycSp22;

	@Column(name="KYC_SP_23")
	private String kycSp23;

	@Column(name="KYC_SP_24")
	private String kycSp24;

	@Column(name="KYC_SP_25")
	private String kycSp25;

	@Column(name="KYC_SP_26")
	private String kycSp26;

	@Column(name="KYC_SP_27")
	private String kycSp27;

	@Column(name="KYC_SP_28")
	private String kycSp28;

	@Column(name="KYC_SP_29")
	private String kycSp29;

	@Column(name="KYC_SP_30")
	private String kycSp30;

	@Column(name="KYC_SP_31")
	private String kycSp31;

	@Column(name="KYC_SP_32")
	private String kycSp32;

	@Column(name="KYC_SP_33")
	private String kycSp33;

	@Column(name="KYC_SP_34")
	private String kycSp34;

	@Column(name="KYC_SP_35")
	private String kycSp35;

	@Column(name="KYC_SP_36")
	private String kycSp36;

	@Column(name="KYC_SP_37")
	private String kycSp37;

	@Column(name="KYC_SP_38")
	private String kycSp38;

	@Column(name="KYC_SP_39")
	private String kycSp39;

	@Column(name="KYC_SP_40")
	private String kycSp40;

	@Column(name="KYC_SP_41")
	private String kycSp41;

	@Column(name="KYC_SP_42")
	private String kycSp42;

	@Column(name="KYC_SP_43")
	private String kycSp43;

	@Column(name="KYC_SP_44")
	private String kycSp44;

	@Column(name="KYC_SP_45")
	private String kycSp45;

	@Column(name="KYC_SP_46")
	private String kycSp46;

	@Column(name="KYC_SP_47")
	private String kycSp47;

	@Column(name="KYC_SP_48")
	private String kycSp48;

	@Column(name="KYC_SP_49")
	private String kycSp49;

	@Column(name="KYC_SP_50")
	private String kycSp50;

	@Column(name="KYC_SP_51")
	private String kycSp51;

	@Column(name="KYC_SP_52")
	private String kycSp52;

	@Column(name="KYC_SP_53")
	private String kycSp53;

	@Column(name="KYC_SP_54")
	private String kycSp54;

	@Column(name="KYC_SP_55")
	private String kycSp55;

	@Column(name="KYC_SP_56")
	private String kycSp56;

	@Column(name="KYC_SP_57")
	private String kycSp57;

	@Column(name="KYC_SP_58")
	private String kycSp58;

	@Column(name="KYC_SP_59")
	private String kycSp59;

	@Column(name="KYC_SP_60")
	private String kycSp60;

	@Column(name="KYC_SP_61")
	private String kycSp61;

	@Column(name="KYC_SP_62")
	private String kycSp62;

	@Column(name="KYC_SP_63")
	private String kycSp63;

	@Column(name="KYC_SP_64")
	private String kycSp64;

	@Column(name="KYC_SP_65")
	private String kycSp65;

	@Column(name="KYC_SP_66")
	private String kycSp66;

	@Column(name="KYC_SP_67")
	private String kycSp67;

	@Column(name="KYC_SP_68")
	private String kycSp68;

	@Column(name="KYC_SP_69")
	private String kycSp69;

	@Column(name="KYC_SP_70")
	private String kycSp70;

	@Column(name="KYC_SP_71")
	private String kycSp71;

	@Column(name="KYC_SP_72")
	private String kycSp72;

	@Column(name="KYC_SP_73")
	private String kycSp73;

	@Column(name="KYC_SP_74")
	private String kycSp74;

	@Column(name="KYC_SP_75")
	private String kycSp75;

	@Column(name="KYC_SP_76")
	private String kycSp76;

	@Column(name="KYC_SP_77")
	private String kycSp77;

	@Column(name="KYC_SP_78")
	private String kycSp78;

	@Column(name="KYC_SP_79")
	private String kycSp79;

	@Column(name="KYC_SP_80")
	private String kycSp80;

	@Column(name="KYC_SP_81")
	private String kycSp81;

	@Column(name="KYC_SP_82")
	private String kycSp82;

	@Column(name="KYC_SP_83")
	private String kycSp83;

	@Column(name="KYC_SP_84")
	private String kycSp84;

	@Column(name="KYC_SP_85")
	private String kycSp85;

	@Column(name="KYC_SP_86")
	private String kycSp86;

	@Column(name="KYC_SP_87")
	private String kycSp87;

	@Column(name="KYC_SP_88")
	private String kycSp88;

	@Column(name="KYC_SP_89")
	private String kycSp89;

	@Column(name="KYC_SP_90")
	private String kycSp90;

	@Column(name="KYC_SP_91")
	private String kycSp91;

	@Column(name="KYC_SP_92")
	private String kycSp92;

	@Column(name="KYC_SP_93")
	private String kycSp93;

	@Column(name="KYC_SP_94")
	private String kycSp94;

	@Column(name="KYC_SP_95")
	private String kycSp95;

	@Column(name="KYC_SP_96")
	private String kycSp96;

	/**
	 * Continuation of the NP series, declared after KYC_SP_96 rather than next to KYC_NP_20.
	 * Declaration order has no effect on the mapping, since each field names its column
	 * explicitly.
	 */
	@Column(name="KYC_NP_21")
	private BigDecimal kycNp21;

	@Column(name="KYC_NP_22")
	private BigDecimal kycNp22;

	@Column(name="KYC_NP_23")
	private BigDecimal kycNp23;

	@Column(name="KYC_NP_24")
	private BigDecimal kycNp24;

	@Column(name="KYC_NP_25")
	private BigDecimal kycNp25;

	@Column(name="KYC_NP_26")
	private BigDecimal kycNp26;

	@Column(name="KYC_NP_27")
	private BigDecimal kycNp27;

	@Column(name="KYC_NP_28")
	private BigDecimal kycNp28;

	@Column(name="KYC_NP_29")
	private BigDecimal kycNp29;

	@Column(name="KYC_NP_30")
	private BigDecimal kycNp30;

	/**
	 * Continuation of the SP series, KYC_SP_97 to KYC_SP_144, with the same String mapping as the
	 * first 96.
	 */
	@Column(name="KYC_SP_97")
	private String kycSp97;

	@Column(name="KYC_SP_98")
	private String kycSp98;

	@Column(name="KYC_SP_99")
	private String kycSp99;

	@Column(name="KYC_SP_100")
	private String kycSp100;

	@Column(name="KYC_SP_101")
	private String kycSp101;

	@Column(name="KYC_SP_102")
	private String kycSp102;

	@Column(name="KYC_SP_103")
	private String kycSp103;

	@Column(name="KYC_SP_104")
	private String kycSp104;

	@Column(name="KYC_SP_105")
	private String kycSp105;

	@Column(name="KYC_SP_106")
	private String kycSp106;

	@Column(name="KYC_SP_107")
	private String kycSp107;

	@Column(name="KYC_SP_108")
	private String kycSp108;

	@Column(name="KYC_SP_109")
	private String kycSp109;

	@Column(name="KYC_SP_110")
	private String kycSp110;

	@Column(name="KYC_SP_111")
	private String kycSp111;

	@Column(name="KYC_SP_112")
	private String kycSp112;

	@Column(name="KYC_SP_113")
	private String kycSp113;

	@Column(name="KYC_SP_114")
	private String kycSp114;

	@Column(name="KYC_SP_115")
	private String kycSp115;

	@Column(name="KYC_SP_116")
	private String kycSp116;

	@Column(name="KYC_SP_117")
	private String kycSp117;

	@Column(name="KYC_SP_118")
	private String kycSp118;

	@Column(name="KYC_SP_119")
	private String kycSp119;

	@Column(name="KYC_SP_120")
	private String kycSp120;

	@Column(name="KYC_SP_121")
	private String kycSp121;

	@Column(name="KYC_SP_122")
	private String kycSp122;

	@Column(name="KYC_SP_123")
	private String kycSp123;

	@Column(name="KYC_SP_124")
	private String kycSp124;

	@Column(name="KYC_SP_125")
	private String kycSp125;

	@Column(name="KYC_SP_126")
	private String kycSp126;

	@Column(name="KYC_SP_127")
	private String kycSp127;

	@Column(name="KYC_SP_128")
	private String kycSp128;

	@Column(name="KYC_SP_129")
	private String kycSp129;

	@Column(name="KYC_SP_130")
	private String kycSp130;

	@Column(name="KYC_SP_131")
	private String kycSp131;

	@Column(name="KYC_SP_132")
	private String kycSp132;

	@Column(name="KYC_SP_133")
	private String kycSp133;

	@Column(name="KYC_SP_134")
	private String kycSp134;

	@Column(name="KYC_SP_135")
	private String kycSp135;

	@Column(name="KYC_SP_136")
	private String kycSp136;

	@Column(name="KYC_SP_137")
	private String kycSp137;

	@Column(name="KYC_SP_138")
	private String kycSp138;

	@Column(name="KYC_SP_139")
	private String kycSp139;

	@Column(name="KYC_SP_140")
	private String kycSp140;

	@Column(name="KYC_SP_141")
	private String kycSp141;

	@Column(name="KYC_SP_142")
	private String kycSp142;

	@Column(name="KYC_SP_143")
	private String kycSp143;

	@Column(name="KYC_SP_144")
	private String kycSp144;

	@Column(name="KYC_STRASSE")
	private String kycStrasse;

	@Column(name="KYC_V_LAND")
	private String kycVLand;

	@Column(name="KYC_VORNAME")
	private String kycVorname;

	@Column(name="KYC_WOHNORT")
	private String kycWohnort;

    /**
     * No-argument constructor that JPA requires for instantiating the entity during loading; it
     * leaves the key null and every other field at its default.
     */
    public KycCust() {
    }

    /**
     * Stores the given ID reference rather than a copy, so later setter calls on that ID object
     * change this entity's key as well.
     */
    public KycCust(ID id) {
    		this.id = id;
    }


	/**
	 * Getters return the field exactly as loaded; a NULL column arrives as null for every String
	 * and BigDecimal field.
	 */
	public String getHistvon() {
		return this.histvon;
	}

	public void setHistvon(String histvon) {
		this.histvon = histvon;
	}

	public String getKycAsylbjn() {
		return this.kycAsylbjn;
	}

	public void setKycAsylbjn(String kycAsylbjn) {
		this.kycAsylbjn = kycAsylbjn;
	}

	public String getKycBankorg() {
		return this.kycBankorg;
	}

	public void setKycBankorg(String kycBankorg) {
		this.kycBankorg = kycBankorg;
	}

	public String getKycBeruf() {
		return this.kycBeruf;
	}

	public void setKycBeruf(String kycBeruf) {
		this.kycBeruf = kycBeruf;
	}

	public String getKycBranche() {
		return this.kycBranche;
	}

	public void setKycBranche(String kycBranche) {
		this.kycBranche = kycBranche;
	}

	public String getKycDarlnehmjn() {
		return this.kycDarlnehmjn;
	}

	public void setKycDarlnehmjn(String kycDarlnehmjn) {
		this.kycDarlnehmjn = kycDarlnehmjn;
	}

	public String getKycEinzermjn() {
		return this.kycEinzermjn;
	}

	public void setKycEinzermjn(String kycEinzermjn) {
		this.kycEinzermjn = kycEinzermjn;
	}

	public String getKycEmplno() {
		return this.kycEmplno;
	}

	public void setKycEmplno(String kycEmplno) {
		this.kycEmplno = kycEmplno;
	}

	public String getKycFkBetrnr() {
		return this.kycFkBetrnr;
	}

	public void setKycFkBetrnr(String kycFkBetrnr) {
		this.kycFkBetrnr = kycFkBetrnr;
	}

	/**
	 * BigDecimal is immutable, so the returned object cannot be used to alter this field; only the
	 * setter replaces it.
	 */
	public BigDecimal getKycFreistbetr() {
		return this.kycFreistbetr;
	}

	/**
	 * Takes any BigDecimal, including null, with no check on sign, scale or precision.
	 */
	public void setKycFreistbetr(BigDecimal kycFreistbetr) {
		this.kycFreistbetr = kycFreistbetr;
	}

	public String getKycFreistjn() {
		return this.kycFreistjn;
	}

	public void setKycFreistjn(String kycFreistjn) {
		this.kycFreistjn = kycFreistjn;
	}

	public String getKycGebLand() {
		return this.kycGebLand;
	}

	public void setKycGebLand(String kycGebLand) {
		this.kycGebLand = kycGebLand;
	}

	public String getKycGebOrt() {
		return this.kycGebOrt;
	}

	public void setKycGebOrt(String kycGebOrt) {
		this.kycGebOrt = kycGebOrt;
	}

	public String getKycGebdat() {
		return this.kycGebdat;
	}

	public void setKycGebdat(String kycGebdat) {
		this.kycGebdat = kycGebdat;
	}

	public String getKycGeschlecht() {
		return this.kycGeschlecht;
	}

	public void setKycGeschlecht(String kycGeschlecht) {
		this.kycGeschlecht = kycGeschlecht;
	}

	public String getKycHLand() {
		return this.kycHLand;
	}

	public void setKycHLand(String kycHLand) {
		this.kycHLand = kycHLand;
	}

	public String getKycKdoeff() {
		return this.kycKdoeff;
	}

	public void setKycKdoeff(String kycKdoeff) {
		this.kycKdoeff = kycKdoeff;
	}

	public String getKycKuArt() {
		return this.kycKuArt;
	}

	public void setKycKuArt(String kycKuArt) {
		this.kycKuArt = kycKuArt;
	}

	/**
	 * Each numbered getter reads exactly the field with the same number. The class has no indexed
	 * accessor, so code that walks the KZE series must call each method by name.
	 */
	public String getKycKuKze01() {
		return this.kycKuKze01;
	}

	/**
	 * Numbered setters write only their own field; there is no link between neighbouring numbers
	 * and no validation of the value.
	 */
	public void setKycKuKze01(String kycKuKze01) {
		this.kycKuKze01 = kycKuKze01;
	}

	public String getKycKuKze02() {
		return this.kycKuKze02;
	}

	public void setKycKuKze02(String kycKuKze02) {
		this.kycKuKze02 = kycKuKze02;
	}

	public String getKycKuKze03() {
		return this.kycKuKze03;
	}

	public void setKycKuKze03(String kycKuKze03) {
		this.kycKuKze03 = kycKuKze03;
	}

	public String getKycKuKze04() {
		return this.kycKuKze04;
	}

	public void setKycKuKze04(String kycKuKze04) {
		this.kycKuKze04 = kycKuKze04;
	}

	public String getKycKuKze05() {
		return this.kycKuKze05;
	}

	public void setKycKuKze05(String kycKuKze05) {
		this.kycKuKze05 = kycKuKze05;
	}

	public String getKycKuKze06() {
		return this.kycKuKze06;
	}

	public void setKycKuKze06(String kycKuKze06) {
		this.kycKuKze06 = kycKuKze06;
	}

	public String getKycKuKze07() {
		return this.kycKuKze07;
	}

	public void setKycKuKze07(String kycKuKze07) {
		this.kycKuKze07 = kycKuKze07;
	}

	public String getKycKuKze08() {
		return this.kycKuKze08;
	}

	public void setKycKuKze08(String kycKuKze08) {
		this.kycKuKze08 = kycKuKze08;
	}

	public String getKycKuKze09() {
		return this.kycKuKze09;
	}

	public void setKycKuKze09(String kycKuKze09) {
		this.kycKuKze09 = kycKuKze09;
	}

	public String getKycKuKze10() {
		return this.kycKuKze10;
	}

	public void setKycKuKze10(String kycKuKze10) {
		this.kycKuKze10 = kycKuKze10;
	}

	public String getKycKuKze11() {
		return this.kycKuKze11;
	}

	public void setKycKuKze11(String kycKuKze11) {
		this.kycKuKze11 = kycKuKze11;
	}

	public String getKycKuKze12() {
		return this.kycKuKze12;
	}

	public void setKycKuKze12(String kycKuKze12) {
		this.kycKuKze12 = kycKuKze12;
	}

	public String getKycKuKze13() {
		return this.kycKuKze13;
	}

	public void setKycKuKze13(String kycKuKze13) {
		this.kycKuKze13 = kycKuKze13;
	}

	public String getKycKuKze14() {
		return this.kycKuKze14;
	}

	public void setKycKuKze14(String kycKuKze14) {
		this.kycKuKze14 = kycKuKze14;
	}

	public String getKycKuKze15() {
		return this.kycKuKze15;
	}

	public void setKycKuKze15(String kycKuKze15) {
		this.kycKuKze15 = kycKuKze15;
	}

	public String getKycKuKze16() {
		return this.kycKuKze16;
	}

	public void setKycKuKze16(String kycKuKze16) {
		this.kycKuKze16 = kycKuKze16;
	}

	public String getKycKuKze17() {
		return this.kycKuKze17;
	}

	public void setKycKuKze17(String kycKuKze17) {
		this.kycKuKze17 = kycKuKze17;
	}

	public String getKycKuKze18() {
		return this.kycKuKze18;
	}

	public void setKycKuKze18(String kycKuKze18) {
		this.kycKuKze18 = kycKuKze18;
	}

	public String getKycKuKze19() {
		return this.kycKuKze19;
	}

	public void setKycKuKze19(String kycKuKze19) {
		this.kycKuKze19 = kycKuKze19;
	}

	public String getKycKuKze20() {
		return this.kycKuKze20;
	}

	public void setKycKuKze20(String kycKuKze20) {
		this.kycKuKze20 = kycKuKze20;
	}

	public String getKycKuKze21() {
		return this.kycKuKze21;
	}

	public void setKycKuKze21(String kycKuKze21) {
		this.kycKuKze21 = kycKuKze21;
	}

	public String getKycKuKze22() {
		return this.kycKuKze22;
	}

	public void setKycKuKze22(String kycKuKze22) {
		this.kycKuKze22 = kycKuKze22;
	}

	public String getKycKuKze23() {
		return this.kycKuKze23;
	}

	public void setKycKuKze23(String kycKuKze23) {
		this.kycKuKze23 = kycKuKze23;
	}

	public String getKycKuKze24() {
		return this.kycKuKze24;
	}

	public void setKycKuKze24(String kycKuKze24) {
		this.kycKuKze24 = kycKuKze24;
	}

	public String getKycKusy() {
		return this.kycKusy;
	}

	public void setKycKusy(String kycKusy) {
		this.kycKusy = kycKusy;
	}

	public String getKycNachname() {
		return this.kycNachname;
	}

	public void setKycNachname(String kycNachname) {
		this.kycNachname = kycNachname;
	}

	public String getKycNatLand() {
		return this.kycNatLand;
	}

	public void setKycNatLand(String kycNatLand) {
		this.kycNatLand = kycNatLand;
	}

	/**
	 * Returns null when the column is NULL; arithmetic such as add or compareTo on the result
	 * throws NullPointerException unless that case is checked first.
	 */
	public BigDecimal getKycNp01() {
		return this.kycNp01;
	}

	/**
	 * Replaces the whole BigDecimal; passing null clears the value in memory only.
	 */
	public void setKycNp01(BigDecimal kycNp01) {
		this.kycNp01 = kycNp01;
	}

	public BigDecimal getKycNp02() {
		return this.kycNp02;
	}

	public void setKycNp02(BigDecimal kycNp02) {
		this.kycNp02 = kycNp02;
	}

	public BigDecimal getKycNp03() {
		return this.kycNp03;
	}

	public void setKycNp03(BigDecimal kycNp03) {
		this.kycNp03 = kycNp03;
	}

	public BigDecimal getKycNp04() {
		return this.kycNp04;
	}

	public void setKycNp04(BigDecimal kycNp04) {
		this.kycNp04 = kycNp04;
	}

	public BigDecimal getKycNp05() {
		return this.kycNp05;
	}

	public void setKycNp05(BigDecimal kycNp05) {
		this.kycNp05 = kycNp05;
	}

	public BigDecimal getKycNp06() {
		return this.kycNp06;
	}

	public void setKycNp06(BigDecimal kycNp06) {
		this.kycNp06 = kycNp06;
	}

	public BigDecimal getKycNp07() {
		return this.kycNp07;
	}

	public void setKycNp07(BigDecimal kycNp07) {
		this.kycNp07 = kycNp07;
	}

	public BigDecimal getKycNp08() {
		return this.kycNp08;
	}

	public void setKycNp08(BigDecimal kycNp08) {
		this.kycNp08 = kycNp08;
	}

	public BigDecimal getKycNp09() {
		return this.kycNp09;
	}

	public void setKycNp09(BigDecimal kycNp09) {
		this.kycNp09 = kycNp09;
	}

	public BigDecimal getKycNp10() {
		return this.kycNp10;
	}

	public void setKycNp10(BigDecimal kycNp10) {
		this.kycNp10 = kycNp10;
	}

	public BigDecimal getKycNp11() {
		return this.kycNp11;
	}

	public void setKycNp11(BigDecimal kycNp11) {
		this.kycNp11 = kycNp11;
	}

	public BigDecimal getKycNp12() {
		return this.kycNp12;
	}

	public void setKycNp12(BigDecimal kycNp12) {
		this.kycNp12 = kycNp12;
	}

	public BigDecimal getKycNp13() {
		return this.kycNp13;
	}

	public void setKycNp13(BigDecimal kycNp13) {
		this.kycNp13 = kycNp13;
	}

	public BigDecimal getKycNp14() {
		return this.kycNp14;
	}

	public void setKycNp14(BigDecimal kycNp14) {
		this.kycNp14 = kycNp14;
	}

	public BigDecimal getKycNp15() {
		return this.kycNp15;
	}

	public void setKycNp15(BigDecimal kycNp15) {
		this.kycNp15 = kycNp15;
	}

	public BigDecimal getKycNp16() {
		return this.kycNp16;
	}

	public void setKycNp16(BigDecimal kycNp16) {
		this.kycNp16 = kycNp16;
	}

	public BigDecimal getKycNp17() {
		return this.kycNp17;
	}

	public void setKycNp17(BigDecimal kycNp17) {
		this.kycNp17 = kycNp17;
	}

	public BigDecimal getKycNp18() {
		return this.kycNp18;
	}

	public void setKycNp18(BigDecimal kycNp18) {
		this.kycNp18 = kycNp18;
	}

	public BigDecimal getKycNp19() {
		return this.kycNp19;
	}

	public void setKycNp19(BigDecimal kycNp19) {
		this.kycNp19 = kycNp19;
	}

	public BigDecimal getKycNp20() {
		return this.kycNp20;
	}

	public void setKycNp20(BigDecimal kycNp20) {
		this.kycNp20 = kycNp20;
	}

	public String getKycPassnr() {
		return this.kycPassnr;
	}

	public void setKycPassnr(String kycPassnr) {
		this.kycPassnr = kycPassnr;
	}

	public String getKycPlz() {
		return this.kycPlz;
	}

	public void setKycPlz(String kycPlz) {
		this.kycPlz = kycPlz;
	}

	public String getKycRikBez() {
		return this.kycRikBez;
	}

	public void setKycRikBez(String kycRikBez) {
		this.kycRikBez = kycRikBez;
	}

	public String getKycRikKuerzel() {
		return this.kycRikKuerzel;
	}

	public void setKycRikKuerzel(String kycRikKuerzel) {
		this.kycRikKuerzel = kycRikKuerzel;
	}

	/**
	 * Returns the primitive value, so callers cannot tell a stored 0 from a value that was never
	 * set.
	 */
	public int getKycRikRisikostufe() {
		return this.kycRikRisikostufe;
	}

	/**
	 * Accepts any int, negative values and zero included; no range is enforced here.
	 */
	public void setKycRikRisikostufe(int kycRikRisikostufe) {
		this.kycRikRisikostufe = kycRikRisikostufe;
	}

	public String getKycRisikoklasse() {
		return this.kycRisikoklasse;
	}

	public void setKycRisikoklasse(String kycRisikoklasse) {
		this.kycRisikoklasse = kycRisikoklasse;
	}

	/**
	 * First getter of the SP series; like the KZE getters, each number maps to exactly one field
	 * and there is no indexed access.
	 */
	public String getKycSp01() {
		return this.kycSp01;
	}

	/**
	 * Stores the given String reference; since String is immutable, later changes by the caller
	 * cannot reach this field.
	 */
	public void setKycSp01(String kycSp01) {
		this.kycSp01 = kycSp01;
	}

	public String getKycSp02() {
		return this.kycSp02;
	}

	public void setKycSp02(String kycSp02) {
		this.kycSp02 = kycSp02;
	}

	public String getKycSp03() {
		return this.kycSp03;
	}

	public void setKycSp03(String kycSp03) {
		this.kycSp03 = kycSp03;
	}

	public String getKycSp04() {
		return this.kycSp04;
	}

	public void setKycSp04(String kycSp04) {
		this.kycSp04 = kycSp04;
	}

	public String getKycSp05() {
		return this.kycSp05;
	}

	public void setKycSp05(String kycSp05) {
		this.kycSp05 = kycSp05;
	}

	public String getKycSp06() {
		return this.kycSp06;
	}

	public void setKycSp06(String kycSp06) {
		this.kycSp06 = kycSp06;
	}

	public String getKycSp07() {
		return this.kycSp07;
	}

	public void setKycSp07(String kycSp07) {
		this.kycSp07 = kycSp07;
	}

	public String getKycSp08() {
		return this.kycSp08;
	}

	public void setKycSp08(String kycSp08) {
		this.kycSp08 = kycSp08;
	}

	public String getKycSp09() {
		return this.kycSp09;
	}

	public void setKycSp09(String kycSp09) {
		this.kycSp09 = kycSp09;
	}

	public String getKycSp10() {
		return this.kycSp10;
	}

	public void setKycSp10(String kycSp10) {
		this.kycSp10 = kycSp10;
	}

	public String getKycSp11() {
		return this.kycSp11;
	}

	public void setKycSp11(String kycSp11) {
		this.kycSp11 = kycSp11;
	}

	public String getKycSp12() {
		return this.kycSp12;
	}

	public void setKycSp12(String kycSp12) {
		this.kycSp12 = kycSp12;
	}

	public String getKycSp13() {
		return this.kycSp13;
	}

	public void setKycSp13(String kycSp13) {
		this.kycSp13 = kycSp13;
	}

	public String getKycSp14() {
		return this.kycSp14;
	}

	public void setKycSp14(String kycSp14) {
		this.kycSp14 = kycSp14;
	}

	public String getKycSp15() {
		return this.kycSp15;
	}

	public void setKycSp15(String kycSp15) {
		this.kycSp15 = kycSp15;
	}

	public String getKycSp16() {
		return this.kycSp16;
	}

	public void setKycSp16(String kycSp16) {
		this.kycSp16 = kycSp16;
	}

	public String getKycSp17() {
		return this.kycSp17;
	}

	public void setKycSp17(String kycSp17) {
		this.kycSp17 = kycSp17;
	}

	public String getKycSp18() {
		return this.kycSp18;
	}

	public void setKycSp18(String kycSp18) {
		this.kycSp18 = kycSp18;
	}

	public String getKycSp19() {
		return this.kycSp19;
	}

	public void setKycSp19(String kycSp19) {
		this.kycSp19 = kycSp19;
	}

	public String getKycSp20() {
		return this.kycSp20;
	}

	public void setKycSp20(String kycSp20) {
		this.kycSp20 = kycSp20;
	}

	public String getKycSp21() {
		return this.kycSp21;
	}

	public void setKycSp21(String kycSp21) {
		this.kycSp21 = kycSp21;
	}

	public String getKycSp22() {
		return this.kycSp22;
	}

	public void setKycSp22(String kycSp22) {
		this.kycSp22 = kycSp22;
	}

	public String getKycSp23() {
		return this.kycSp23;
	}

	public void setKycSp23(String kycSp23) {
		this.kycSp23 = kycSp23;
	}

	public String getKycSp24() {
		return this.kycSp24;
	}

	public void setKycSp24(String kycSp24) {
		this.kycSp24 = kycSp24;
	}

	public String getKycSp25() {
		return this.kycSp25;
	}

	public void setKycSp25(String kycSp25) {
		this.kycSp25 = kycSp25;
	}

	public String getKycSp26() {
		return this.kycSp26;
	}

	public void setKycSp26(String kycSp26) {
		this.kycSp26 = kycSp26;
	}

	public String getKycSp27() {
		return this.kycSp27;
	}

	public void setKycSp27(String kycSp27) {
		this.kycSp27 = kycSp27;
	}

	public String getKycSp28() {
		return this.kycSp28;
	}

	public void setKycSp28(String kycSp28) {
		this.kycSp28 = kycSp28;
	}

	public String getKycSp29() {
		return this.kycSp29;
	}

	public void setKycSp29(String kycSp29) {
		this.kycSp29 = kycSp29;
	}

	public String getKycSp30() {
		return this.kycSp30;
	}

	public void setKycSp30(String kycSp30) {
		this.kycSp30 = kycSp30;
	}

	public String getKycSp31() {
		return this.kycSp31;
	}

	public void setKycSp31(String kycSp31) {
		this.kycSp31 = kycSp31;
	}

	public String getKycSp32() {
		return this.kycSp32;
	}

	public void setKycSp32(String kycSp32) {
		this.kycSp32 = kycSp32;
	}

	public String getKycSp33() {
		return this.kycSp33;
	}

	public void setKycSp33(String kycSp33) {
		this.kycSp33 = kycSp33;
	}

	public String getKycSp34() {
		return this.kycSp34;
	}

	public void setKycSp34(String kycSp34) {
		this.kycSp34 = kycSp34;
	}

	public String getKycSp35() {
		return this.kycSp35;
	}

	public void setKycSp35(String kycSp35) {
		this.kycSp35 = kycSp35;
	}

	public String getKycSp36() {
		return this.kycSp36;
	}

	public void setKycSp36(String kycSp36) {
		this.kycSp36 = kycSp36;
	}

	public String getKycSp37() {
		return this.kycSp37;
	}

	public void setKycSp37(String kycSp37) {
		this.kycSp37 = kycSp37;
	}

	public String getKycSp38() {
		return this.kycSp38;
	}

	public void setKycSp38(String kycSp38) {
		this.kycSp38 = kycSp38;
	}

	public String getKycSp39() {
		return this.kycSp39;
	}

	public void setKycSp39(String kycSp39) {
		this.kycSp39 = kycSp39;
	}

	public String getKycSp40() {
		return this.kycSp40;
	}

	public void setKycSp40(String kycSp40) {
		this.kycSp40 = kycSp40;
	}

	public String getKycSp41() {
		return this.kycSp41;
	}

	public void setKycSp41(String kycSp41) {
		this.kycSp41 = kycSp41;
	}

	public String getKycSp42() {
		return this.kycSp42;
	}

	public void setKycSp42(String kycSp42) {
		this.kycSp42 = kycSp42;
	}

	public String getKycSp43() {
		return this.kycSp43;
	}

	public void setKycSp43(String kycSp43) {
		this.kycSp43 = kycSp43;
	}

	public String getKycSp44() {
		return this.kycSp44;
	}

	public void setKycSp44(String kycSp44) {
		this.kycSp44 = kycSp44;
	}

	public String getKycSp45() {
		return this.kycSp45;
	}

	public void setKycSp45(String kycSp45) {
		this.kycSp45 = kycSp45;
	}

	public String getKycSp46() {
		return this.kycSp46;
	}

	public void setKycSp46(String kycSp46) {
		this.kycSp46 = kycSp46;
	}

	public String getKycSp47() {
		return this.kycSp47;
	}

	public void setKycSp47(String kycSp47) {
		this.kycSp47 = kycSp47;
	}

	public String getKycSp48() {
		return this.kycSp48;
	}

	public void setKycSp48(String kycSp48) {
		this.kycSp48 = kycSp48;
	}

	public String getKycSp49() {
		return this.kycSp49;
	}

	public void setKycSp49(String kycSp49) {
		this.kycSp49 = kycSp49;
	}

	public String getKycSp50() {
		return this.kycSp50;
	}

	public void setKycSp50(String kycSp50) {
		this.kycSp50 = kycSp50;
	}
	
	/**
	 * From here on getters read their field without this.; the result is the same, since no
	 * parameter or local variable shadows the field in a getter.
	 */
	public String getKycSp51() {
		return kycSp51;
	}

	/**
	 * Same plain replacement as the earlier SP setters, field and parameter sharing one name and
	 * told apart by this.
	 */
	public void setKycSp51(String kycSp51) {
		this.kycSp51 = kycSp51;
	}

	public String getKycSp52() {
		return kycSp52;
	}

	public void setKycSp52(String kycSp52) {
		this.kycSp52 = kycSp52;
	}

	public String getKycSp53() {
		return kycSp53;
	}

	public void setKycSp53(String kycSp53) {
		this.kycSp53 = kycSp53;
	}

	public String getKycSp54() {
		return kycSp54;
	}

	public void setKycSp54(String kycSp54) {
		this.kycSp54 = kycSp54;
	}

	public String getKycSp55() {
		return kycSp55;
	}

	public void setKycSp55(String kycSp55) {
		this.kycSp55 = kycSp55;
	}

	public String getKycSp56() {
		return kycSp56;
	}

	public void setKycSp56(String kycSp56) {
		this.kycSp56 = kycSp56;
	}

	public String getKycSp57() {
		return kycSp57;
	}

	public void setKycSp57(String kycSp57) {
		this.kycSp57 = kycSp57;
	}

	public String getKycSp58() {
		return kycSp58;
	}

	public void setKycSp58(String kycSp58) {
		this.kycSp58 = kycSp58;
	}

	public String getKycSp59() {
		return kycSp59;
	}

	public void setKycSp59(String kycSp59) {
		this.kycSp59 = kycSp59;
	}

	public String getKycSp60() {
		return kycSp60;
	}

	public void setKycSp60(String kycSp60) {
		this.kycSp60 = kycSp60;
	}

	public String getKycSp61() {
		return kycSp61;
	}

	public void setKycSp61(String kycSp61) {
		this.kycSp61 = kycSp61;
	}

	public String getKycSp62() {
		return kycSp62;
	}

	public void setKycSp62(String kycSp62) {
		this.kycSp62 = kycSp62;
	}

	public String getKycSp63() {
		return kycSp63;
	}

	public void setKycSp63(String kycSp63) {
		this.kycSp63 = kycSp63;
	}

	public String getKycSp64() {
		return kycSp64;
	}

	public void setKycSp64(String kycSp64) {
		this.kycSp64 = kycSp64;
	}

	public String getKycSp65() {
		return kycSp65;
	}

	public void setKycSp65(String kycSp65) {
		this.kycSp65 = kycSp65;
	}

	public String getKycSp66() {
		return kycSp66;
	}

	public void setKycSp66(String kycSp66) {
		this.kycSp66 = kycSp66;
	}

	public String getKycSp67() {
		return kycSp67;
	}

	public void setKycSp67(String kycSp67) {
		this.kycSp67 = kycSp67;
	}

	public String getKycSp68() {
		return kycSp68;
	}

	public void setKycSp68(String kycSp68) {
		this.kycSp68 = kycSp68;
	}

	public String getKycSp69() {
		return kycSp69;
	}

	public void setKycSp69(String kycSp69) {
		this.kycSp69 = kycSp69;
	}

	public String getKycSp70() {
		return kycSp70;
	}

	public void setKycSp70(String kycSp70) {
		this.kycSp70 = kycSp70;
	}

	public String getKycSp71() {
		return kycSp71;
	}

	public void setKycSp71(String kycSp71) {
		this.kycSp71 = kycSp71;
	}

	public String getKycSp72() {
		return kycSp72;
	}

	public void setKycSp72(String kycSp72) {
		this.kycSp72 = kycSp72;
	}

	public String getKycSp73() {
		return kycSp73;
	}

	public void setKycSp73(String kycSp73) {
		this.kycSp73 = kycSp73;
	}

	public String getKycSp74() {
		return kycSp74;
	}

	public void setKycSp74(String kycSp74) {
		this.kycSp74 = kycSp74;
	}

	public String getKycSp75() {
		return kycSp75;
	}

	public void setKycSp75(String kycSp75) {
		this.kycSp75 = kycSp75;
	}

	public String getKycSp76() {
		return kycSp76;
	}

	public void setKycSp76(String kycSp76) {
		this.kycSp76 = kycSp76;
	}

	public String getKycSp77() {
		return kycSp77;
	}

	public void setKycSp77(String kycSp77) {
		this.kycSp77 = kycSp77;
	}

	public String getKycSp78() {
		return kycSp78;
	}

	public void setKycSp78(String kycSp78) {
		this.kycSp78 = kycSp78;
	}

	public String getKycSp79() {
		return kycSp79;
	}

	public void setKycSp79(String kycSp79) {
		this.kycSp79 = kycSp79;
	}

	public String getKycSp80() {
		return kycSp80;
	}

	public void setKycSp80(String kycSp80) {
		this.kycSp80 = kycSp80;
	}

	public String getKycSp81() {
		return kycSp81;
	}

	public void setKycSp81(String kycSp81) {
		this.kycSp81 = kycSp81;
	}

	public String getKycSp82() {
		return kycSp82;
	}

	public void setKycSp82(String kycSp82) {
		this.kycSp82 = kycSp82;
	}

	public String getKycSp83() {
		return kycSp83;
	}

	public void setKycSp83(String kycSp83) {
		this.kycSp83 = kycSp83;
	}

	public String getKycSp84() {
		return kycSp84;
	}

	public void setKycSp84(String kycSp84) {
		this.kycSp84 = kycSp84;
	}

	public String getKycSp85() {
		return kycSp85;
	}

	public void setKycSp85(String kycSp85) {
		this.kycSp85 = kycSp85;
	}

	public String getKycSp86() {
		return kycSp86;
	}

	public void setKycSp86(String kycSp86) {
		this.kycSp86 = kycSp86;
	}

	public String getKycSp87() {
		return kycSp87;
	}

	public void setKycSp87(String kycSp87) {
		this.kycSp87 = kycSp87;
	}

	public String getKycSp88() {
		return kycSp88;
	}

	public void setKycSp88(String kycSp88) {
		this.kycSp88 = kycSp88;
	}

	public String getKycSp89() {
		return kycSp89;
	}

	public void setKycSp89(String kycSp89) {
		this.kycSp89 = kycSp89;
	}

	public String getKycSp90() {
		return kycSp90;
	}

	public void setKycSp90(String kycSp90) {
		this.kycSp90 = kycSp90;
	}

	public String getKycSp91() {
		return kycSp91;
	}

	public void setKycSp91(String kycSp91) {
		this.kycSp91 = kycSp91;
	}

	public String getKycSp92() {
		return kycSp92;
	}

	public void setKycSp92(String kycSp92) {
		this.kycSp92 = kycSp92;
	}

	public String getKycSp93() {
		return kycSp93;
	}

	public void setKycSp93(String kycSp93) {
		this.kycSp93 = kycSp93;
	}

	public String getKycSp94() {
		return kycSp94;
	}

	public void setKycSp94(String kycSp94) {
		this.kycSp94 = kycSp94;
	}

	public String getKycSp95() {
		return kycSp95;
	}

	public void setKycSp95(String kycSp95) {
		this.kycSp95 = kycSp95;
	}

	public String getKycSp96() {
		return kycSp96;
	}

	public void setKycSp96(String kycSp96) {
		this.kycSp96 = kycSp96;
	}
	
	/**
	 * Getter for the first field of the second NP block; the same null and scale rules apply as
	 * for KYC_NP_01 to KYC_NP_20.
	 */
	public BigDecimal getKycNp21() {
		return kycNp21;
	}

	/**
	 * Writes only the in-memory field; the read-only marking keeps the value from reaching
	 * KYC_NP_21 in the database.
	 */
	public void setKycNp21(BigDecimal kycNp21) {
		this.kycNp21 = kycNp21;
	}

	public BigDecimal getKycNp22() {
		return kycNp22;
	}

	public void setKycNp22(BigDecimal kycNp22) {
		this.kycNp22 = kycNp22;
	}

	public BigDecimal getKycNp23() {
		return kycNp23;
	}

	public void setKycNp23(BigDecimal kycNp23) {
		this.kycNp23 = kycNp23;
	}

	public BigDecimal getKycNp24() {
		return kycNp24;
	}

	public void setKycNp24(BigDecimal kycNp24) {
		this.kycNp24 = kycNp24;
	}

	public BigDecimal getKycNp25() {
		return kycNp25;
	}

	public void setKycNp25(BigDecimal kycNp25) {
		this.kycNp25 = kycNp25;
	}

	public BigDecimal getKycNp26() {
		return kycNp26;
	}

	public void setKycNp26(BigDecimal kycNp26) {
		this.kycNp26 = kycNp26;
	}

	public BigDecimal getKycNp27() {
		return kycNp27;
	}

	public void setKycNp27(BigDecimal kycNp27) {
		this.kycNp27 = kycNp27;
	}

	public BigDecimal getKycNp28() {
		return kycNp28;
	}

	public void setKycNp28(BigDecimal kycNp28) {
		this.kycNp28 = kycNp28;
	}

	public BigDecimal getKycNp29() {
		return kycNp29;
	}

	public void setKycNp29(BigDecimal kycNp29) {
		this.kycNp29 = kycNp29;
	}

	/**
	 * Last field of the NP series, number 30.
	 */
	public BigDecimal getKycNp30() {
		return kycNp30;
	}

	public void setKycNp30(BigDecimal kycNp30) {
		this.kycNp30 = kycNp30;
	}

	public String getKycSp97() {
		return kycSp97;
	}

	public void setKycSp97(String kycSp97) {
		this.kycSp97 = kycSp97;
	}

	public String getKycSp98() {
		return kycSp98;
	}

	public void setKycSp98(String kycSp98) {
		this.kycSp98 = kycSp98;
	}

	public String getKycSp99() {
		return kycSp99;
	}

	public void setKycSp99(String kycSp99) {
		this.kycSp99 = kycSp99;
	}

	public String getKycSp100() {
		return kycSp100;
	}

	public void setKycSp100(String kycSp100) {
		this.kycSp100 = kycSp100;
	}

	public String getKycSp101() {
		return kycSp101;
	}

	public void setKycSp101(String kycSp101) {
		this.kycSp101 = kycSp101;
	}

	public String getKycSp102() {
		return kycSp102;
	}

	public void setKycSp102(String kycSp102) {
		this.kycSp102 = kycSp102;
	}

	public String getKycSp103() {
		return kycSp103;
	}

	public void setKycSp103(String kycSp103) {
		this.kycSp103 = kycSp103;
	}

	public String getKycSp104() {
		return kycSp104;
	}

	public void setKycSp104(String kycSp104) {
		this.kycSp104 = kycSp104;
	}

	public String getKycSp105() {
		return kycSp105;
	}

	public void setKycSp105(String kycSp105) {
		this.kycSp105 = kycSp105;
	}

	public String getKycSp106() {
		return kycSp106;
	}

	public void setKycSp106(String kycSp106) {
		this.kycSp106 = kycSp106;
	}

	public String getKycSp107() {
		return kycSp107;
	}

	public void setKycSp107(String kycSp107) {
		this.kycSp107 = kycSp107;
	}

	public String getKycSp108() {
		return kycSp108;
	}

	public void setKycSp108(String kycSp108) {
		this.kycSp108 = kycSp108;
	}

	public String getKycSp109() {
		return kycSp109;
	}

	public void setKycSp109(String kycSp109) {
		this.kycSp109 = kycSp109;
	}

	public String getKycSp110() {
		return kycSp110;
	}

	public void setKycSp110(String kycSp110) {
		this.kycSp110 = kycSp110;
	}

	public String getKycSp111() {
		return kycSp111;
	}

	public void setKycSp111(String kycSp111) {
		this.kycSp111 = kycSp111;
	}

	public String getKycSp112() {
		return kycSp112;
	}

	public void setKycSp112(String kycSp112) {
		this.kycSp112 = kycSp112;
	}

	public String getKycSp113() {
		return kycSp113;
	}

	public void setKycSp113(String kycSp113) {
		this.kycSp113 = kycSp113;
	}

	public String getKycSp114() {
		return kycSp114;
	}

	public void setKycSp114(String kycSp114) {
		this.kycSp114 = kycSp114;
	}

	public String getKycSp115() {
		return kycSp115;
	}

	public void setKycSp115(String kycSp115) {
		this.kycSp115 = kycSp115;
	}

	public String getKycSp116() {
		return kycSp116;
	}

	public void setKycSp116(String kycSp116) {
		this.kycSp116 = kycSp116;
	}

	public String getKycSp117() {
		return kycSp117;
	}

	public void setKycSp117(String kycSp117) {
		this.kycSp117 = kycSp117;
	}

	public String getKycSp118() {
		return kycSp118;
	}

	public void setKycSp118(String kycSp118) {
		this.kycSp118 = kycSp118;
	}

	public String getKycSp119() {
		return kycSp119;
	}

	public void setKycSp119(String kycSp119) {
		this.kycSp119 = kycSp119;
	}

	public String getKycSp120() {
		return kycSp120;
	}

	public void setKycSp120(String kycSp120) {
		this.kycSp120 = kycSp120;
	}

	public String getKycSp121() {
		return kycSp121;
	}

	public void setKycSp121(String kycSp121) {
		this.kycSp121 = kycSp121;
	}

	public String getKycSp122() {
		return kycSp122;
	}

	public void setKycSp122(String kycSp122) {
		this.kycSp122 = kycSp122;
	}

	public String getKycSp123() {
		return kycSp123;
	}

	public void setKycSp123(String kycSp123) {
		this.kycSp123 = kycSp123;
	}

	public String getKycSp124() {
		return kycSp124;
	}

	public void setKycSp124(String kycSp124) {
		this.kycSp124 = kycSp124;
	}

	public String getKycSp125() {
		return kycSp125;
	}

	public void setKycSp125(String kycSp125) {
		this.kycSp125 = kycSp125;
	}

	public String getKycSp126() {
		return kycSp126;
	}

	public void setKycSp126(String kycSp126) {
		this.kycSp126 = kycSp126;
	}

	public String getKycSp127() {
		return kycSp127;
	}

	public void setKycSp127(String kycSp127) {
		this.kycSp127 = kycSp127;
	}

	public String getKycSp128() {
		return kycSp128;
	}

	public void setKycSp128(String kycSp128) {
		this.kycSp128 = kycSp128;
	}

	public String getKycSp129() {
		return kycSp129;
	}

	public void setKycSp129(String kycSp129) {
		this.kycSp129 = kycSp129;
	}

	public String getKycSp130() {
		return kycSp130;
	}

	public void setKycSp130(String kycSp130) {
		this.kycSp130 = kycSp130;
	}

	public String getKycSp131() {
		return kycSp131;
	}

	public void setKycSp131(String kycSp131) {
		this.kycSp131 = kycSp131;
	}

	public String getKycSp132() {
		return kycSp132;
	}

	public void setKycSp132(String kycSp132) {
		this.kycSp132 = kycSp132;
	}

	public String getKycSp133() {
		return kycSp133;
	}

	public void setKycSp133(String kycSp133) {
		this.kycSp133 = kycSp133;
	}

	public String getKycSp134() {
		return kycSp134;
	}

	public void setKycSp134(String kycSp134) {
		this.kycSp134 = kycSp134;
	}

	public String getKycSp135() {
		return kycSp135;
	}

	public void setKycSp135(String kycSp135) {
		this.kycSp135 = kycSp135;
	}

	public String getKycSp136() {
		return kycSp136;
	}

	public void setKycSp136(String kycSp136) {
		this.kycSp136 = kycSp136;
	}

	public String getKycSp137() {
		return kycSp137;
	}

	public void setKycSp137(String kycSp137) {
		this.kycSp137 = kycSp137;
	}

	public String getKycSp138() {
		return kycSp138;
	}

	public void setKycSp138(String kycSp138) {
		this.kycSp138 = kycSp138;
	}

	public String getKycSp139() {
		return kycSp139;
	}

	public void setKycSp139(String kycSp139) {
		this.kycSp139 = kycSp139;
	}

	public String getKycSp140() {
		return kycSp140;
	}

	public void setKycSp140(String kycSp140) {
		this.kycSp140 = kycSp140;
	}

	public String getKycSp141() {
		return kycSp141;
	}

	public void setKycSp141(String kycSp141) {
		this.kycSp141 = kycSp141;
	}

	public String getKycSp142() {
		return kycSp142;
	}

	public void setKycSp142(String kycSp142) {
		this.kycSp142 = kycSp142;
	}

	public String getKycSp143() {
		return kycSp143;
	}

	public void setKycSp143(String kycSp143) {
		this.kycSp143 = kycSp143;
	}

	/**
	 * Last field of the SP series, number 144.
	 */
	public String getKycSp144() {
		return kycSp144;
	}

	public void setKycSp144(String kycSp144) {
		this.kycSp144 = kycSp144;
	}

	
	/**
	 * The remaining address and name getters read their field with this.; they return null when
	 * the column is NULL.
	 */
	public String getKycStrasse() {
		return this.kycStrasse;
	}

	public void setKycStrasse(String kycStrasse) {
		this.kycStrasse = kycStrasse;
	}

	public String getKycVLand() {
		return this.kycVLand;
	}

	public void setKycVLand(String kycVLand) {
		this.kycVLand = kycVLand;
	}

	public String getKycVorname() {
		return this.kycVorname;
	}

	public void setKycVorname(String kycVorname) {
		this.kycVorname = kycVorname;
	}

	public String getKycWohnort() {
		return this.kycWohnort;
	}

	/**
	 * Last setter; like all others it changes only this object, which the provider does not write
	 * back because of the read-only marking.
	 */
	public void setKycWohnort(String kycWohnort) {
		this.kycWohnort = kycWohnort;
	}

}
