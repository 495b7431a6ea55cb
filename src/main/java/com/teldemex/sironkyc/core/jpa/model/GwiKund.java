/*
 * Maps each row of the GWIKUND table to an entity keyed by the pair INSTITUTSNR and KUNDNR, which
 * the nested ID class holds. Both key columns are mapped twice, once inside ID and once as plain
 * fields. The rest of the row goes into int, String and BigDecimal fields, including numbered
 * series of BigDecimal and String columns. Because the mapping annotations sit on fields, the
 * persistence provider fills the fields directly. The accessors expose only the key, the plain key
 * fields and the numbered series to other code.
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

@Entity
@ReadOnly
@Table(name = "GWIKUND")
public class GwiKund implements Serializable {
    /**
     * This is a composite key: two rows count as the same entity only when both INSTITUTSNR and
     * KUNDNR match, which is why ID overrides equals and hashCode together.
     */
    @EmbeddedId
    private ID id;

    /**
     * JPA requires a key class to be Serializable and to compare by value so the persistence
     * context can find entities by it. Both fields must be non-null before equals or hashCode
     * runs.
     */
    @Embeddable
    public static class ID implements Serializable {
        private static final long serialVersionUID = -4996680161927477413L;

        @Column(name = "INSTITUTSNR")
        private String institutsnr;
        @Column(name = "KUNDNR")
        private String kundnr;

        public ID() {
        }
        
        /**
         * The first argument becomes institutsnr and the second kundnr. Both are Strings, so
         * swapping them still compiles but builds a different key.
         */
        public ID(String client, String custNr) {
            this.institutsnr = client;
            this.kundnr = custNr;
        }

        public void setInstitutsnr(String institutsnr) {
            this.institutsnr = institutsnr;
        }

        public String getInstitutsnr() {
            return institutsnr;
        }

        public void setKundnr(String kundnr) {
            this.kundnr = kundnr;
        }

        public String getKundnr() {
            return kundnr;
        }

        /**
         * Combines the two parts with 17 and 31. For institutsnr "1" (hash 49) and kundnr "2"
         * (hash 50): 17*31+49 = 576, then 576*31+50 = 17906. A null part throws
         * NullPointerException.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int hash = 17;
            hash = hash * prime + this.institutsnr.hashCode();
            hash = hash * prime + this.kundnr.hashCode();
            return hash;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // instanceof is also false for null, so equals(null) returns false without a separate
            // check. The two fields compared are the same ones hashCode uses, so equal keys always
            // hash alike.
            if (!(object instanceof ID)) {
                return false;
            }
            ID that = (ID) object;
            return this.institutsnr.equals(that.institutsnr) && this.kundnr.equals(that.kundnr);
        }
    }

    /**
     * This and the other int fields below, such as kdAlter, kuTrefferProz and pepRisiko, are
     * primitives. They read 0 on a new object and cannot hold a missing value.
     */
    @Column(name = "ANT_VERM")
    private int antVerm;

    @Column(name = "ANZ_TAGE_KD_EROEFF")
    private int anzTageKdEroeff;

    @Column(name = "ANZKTO")
    private int anzKto;

    @Column(name = "ANZKTO_EIGENE")
    private int anzKtoEigene;

    @Column(name = "ANZKTO_VFB")
    private int anzKtoVfb;

    /**
     * Kept as the raw column String and never parsed or checked in this class; the same holds for
     * datGeh, lieferDat and pepPepDatum.
     */
    @Column(name = "CLOSEDATTIME")
    private String closedDateTime;

    @Column(name = "DATGEH")
    private String datGeh;

    @Column(name = "GEB_NCCT_LAND")
    private String gebNcctLand;

    /**
     * BigDecimal keeps the exact decimal value of the column and, unlike the int fields, can be
     * null.
     */
    @Column(name = "GEHMO")
    private BigDecimal gehMo;

    @Column(name = "GES_VERM")
    private String gesVerm;

    @Column(name = "H_NCCT_LAND")
    private String hNcctLand;

    /**
     * INSTITUTSNR is mapped a second time here, besides inside id. Loading a row fills both from
     * the same column, but setting this field leaves the key in id untouched. kundnr below works
     * the same way.
     */
    @Column(name = "INSTITUTSNR")
    private String institutsnr;

    /**
     * First of ten numbered BigDecimal slots, KD_NP_01 to KD_NP_10. Each field's suffix matches
     * its column, and each slot has its own getter and setter further down.
     */
    @Column(name = "KD_NP_01")
    private BigDecimal kdNp01;

    @Column(name = "KD_NP_02")
    private BigDecimal kdNp02;

    @Column(name = "KD_NP_03")
    private BigDecimal kdNp03;

    @Column(name = "KD_NP_04")
    private BigDecimal kdNp04;

    @Column(name = "KD_NP_05")
    private BigDecimal kdNp05;

    @Column(name = "KD_NP_06")
    private BigDecimal kdNp06;

    @Column(name = "KD_NP_07")
    private BigDecimal kdNp07;

    @Column(name = "KD_NP_08")
    private BigDecimal kdNp08;

    @Column(name = "KD_NP_09")
    private BigDecimal kdNp09;

    @Column(name = "KD_NP_10")
    private BigDecimal kdNp10;

    /**
     * First of 48 numbered String slots, KD_SP_01 to KD_SP_48, mapped one field per column in the
     * same way as the KD_NP series.
     */
    @Column(name = "KD_SP_01")
    private String kdSp01;

    @Column(name = "KD_SP_02")
    private String kdSp02;

    @Column(name = "KD_SP_03")
    private String kdSp03;

    @Column(name = "KD_SP_04")
    private String kdSp04;

    @Column(name = "KD_SP_05")
    private String kdSp05;

    @Column(name = "KD_SP_06")
    private String kdSp06;

    @Column(name = "KD_SP_07")
    private String kdSp07;

    @Column(name = "KD_SP_08")
    private String kdSp08;

    @Column(name = "KD_SP_09")
    private String kdSp09;

    @Column(name = "KD_SP_10")
    private String kdSp10;

    @Column(name = "KD_SP_11")
    private String kdSp11;

    @Column(name = "KD_SP_12")
    private String kdSp12;

    @Column(name = "KD_SP_13")
    private String kdSp13;

    @Column(name = "KD_SP_14")
    private String kdSp14;

    @Column(name = "KD_SP_15")
    private String kdSp15;

    @Column(name = "KD_SP_16")
    private String kdSp16;

    @Column(name = "KD_SP_17")
    private String kdSp17;

    @Column(name = "KD_SP_18")
    private String kdSp18;

    @Column(name = "KD_SP_19")
    private String kdSp19;

    @Column(name = "KD_SP_20")
    private String kdSp20;

    @Column(name = "KD_SP_21")
    private String kdSp21;

    @Column(name = "KD_SP_22")
    private String kdSp22;

    @Column(name = "KD_SP_23")
    private String kdSp23;

    @Column(name = "KD_SP_24")
    private String kdSp24;

    @Column(name = "KD_SP_25")
    private String kdSp25;

    @Column(name = "KD_SP_26")
    private String kdSp26;

    @Column(name = "KD_SP_27")
    private String kdSp27;

    @Column(name = "KD_SP_28")
    private String kdSp28;

    @Column(name = "KD_SP_29")
    private String kdSp29;

    @Column(name = "KD_SP_30")
    private String kdSp30;

    @Column(name = "KD_SP_31")
    private String kdSp31;

    @Column(name = "KD_SP_32")
    private String kdSp32;

    @Column(name = "KD_SP_33")
    private String kdSp33;

    @Column(name = "KD_SP_34")
    private String kdSp34;

    @Column(name = "KD_SP_35")
    private String kdSp35;

    @Column(name = "KD_SP_36")
    private String kdSp36;

    @Column(name = "KD_SP_37")
    private String kdSp37;

    @Column(name = "KD_SP_38")
    private String kdSp38;

    @Column(name = "KD_SP_39")
    private String kdSp39;

    @Column(name = "KD_SP_40")
    private String kdSp40;

    @Column(name = "KD_SP_41")
    private String kdSp41;

    @Column(name = "KD_SP_42")
    private String kdSp42;

    @Column(name = "KD_SP_43")
    private String kdSp43;

    @Column(name = "KD_SP_44")
    private String kdSp44;

    @Column(name = "KD_SP_45")
    private String kdSp45;

    @Column(name = "KD_SP_46")
    private String kdSp46;

    @Column(name = "KD_SP_47")
    private String kdSp47;

    @Column(name = "KD_SP_48")
    private String kdSp48;

    @Column(name = "KDALTER")
    private int kdAlter;

    @Column(name = "KU_ALIAS")
    private String kuAlias;

    @Column(name = "KU_FUNDSTELLE")
    private String kuFundstelle;

    @Column(name = "KU_NCCT_LAND")
    private String kuNcctLand;

    @Column(name = "KU_TREFFERPROZ")
    private int kuTrefferProz;

    @Column(name = "KUNDNR")
    private String kundnr;

    @Column(name = "LIEFERDAT")
    private String lieferDat;

    @Column(name = "NAT_NCCT_LAND")
    private String natNcctLand;

    @Column(name = "PEP_FUNDSTELLE")
    private String pepFundstelle;

    @Column(name = "PEP_PEPDATUM")
    private String pepPepDatum;

    @Column(name = "PEP_PROVIDER")
    private String pepProvider;

    @Column(name = "PEP_PSTATUSERBE")
    private String pepPStatusErbe;

    @Column(name = "PEP_RISIKO")
    private int pepRisiko;

    @Column(name = "PEP_RISIKOERBE")
    private int pepRisikoErbe;

    @Column(name = "PEP_STATUS")
    private String pepStatus;

    @Column(name = "PEP_STATUS_DET")
    private String pepStatusDet;

    @Column(name = "PEP_TREFFERPROZ")
    private int pepTrefferProz;

    @Column(name = "PEP_TYP")
    private String pepTyp;

    @Column(name = "SEGNR")
    private String segNr;

    @Column(name = "SL_ID")
    private String slId;

    @Column(name = "SL_LISTNAME")
    private String slListName;

    @Column(name = "V_NCCT_LAND")
    private String vNcctLand;

    /**
     * JPA needs this no-arg constructor to build instances when it reads rows; every field starts
     * as null or 0.
     */
    public GwiKund() {
        super();
    }
    /**
     * Sets only the key. The plain institutsnr and kundnr fields stay null, so getInstitutsnr and
     * getKundnr return null on such an object even though id holds both values.
     */
    public GwiKund(ID custId) {
        this.id = custId;
    }

    public ID getId() {
        return id;
    }
    /**
     * Replacing the id does not update the plain institutsnr and kundnr fields.
     */
    public void setId(ID id) {
        this.id = id;
    }
    
    /**
     * Returns the plain field, not id.getInstitutsnr(). The two hold the same value on objects
     * loaded from a row, but can differ on objects built with the ID constructor or changed
     * through setters.
     */
    public String getInstitutsnr() {
        return institutsnr;
    }

    /**
     * Changes only the in-memory field; id keeps its value, and the read-only mapping keeps the
     * change out of the database.
     */
    public void setInstitutsnr(String institutsnr) {
        this.institutsnr = institutsnr;
    }

    /**
     * The KD_SP accessors all follow one pattern per slot, a plain return and a plain assignment.
     * They do not convert, trim or check the values they pass.
     */
    public String getKdSp01() {
        return kdSp01;
    }

    public void setKdSp01(String kdSp01) {
        this.kdSp01 = kdSp01;
    }

    public String getKdSp02() {
        return kdSp02;
    }

    public void setKdSp02(String kdSp02) {
        this.kdSp02 = kdSp02;
    }

    public String getKdSp03() {
        return kdSp03;
    }

    public void setKdSp03(String kdSp03) {
        this.kdSp03 = kdSp03;
    }

    public String getKdSp04() {
        return kdSp04;
    }

    public void setKdSp04(String kdSp04) {
        this.kdSp04 = kdSp04;
    }

    public String getKdSp05() {
        return kdSp05;
    }

    public void setKdSp05(String kdSp05) {
        this.kdSp05 = kdSp05;
    }

    public String getKdSp06() {
        return kdSp06;
    }

    public void setKdSp06(String kdSp06) {
        this.kdSp06 = kdSp06;
    }

    public String getKdSp07() {
        return kdSp07;
    }

    public void setKdSp07(String kdSp07) {
        this.kdSp07 = kdSp07;
    }

    public String getKdSp08() {
        return kdSp08;
    }

    public void setKdSp08(String kdSp08) {
        this.kdSp08 = kdSp08;
    }

    public String getKdSp09() {
        return kdSp09;
    }

    public void setKdSp09(String kdSp09) {
        this.kdSp09 = kdSp09;
    }

    public String getKdSp10() {
        return kdSp10;
    }

    public void setKdSp10(String kdSp10) {
        this.kdSp10 = kdSp10;
    }

    public String getKdSp11() {
        return kdSp11;
    }

    public void setKdSp11(String kdSp11) {
        this.kdSp11 = kdSp11;
    }

    public String getKdSp12() {
        return kdSp12;
    }

    public void setKdSp12(String kdSp12) {
        this.kdSp12 = kdSp12;
    }

    public String getKdSp13() {
        return kdSp13;
    }

    public void setKdSp13(String kdSp13) {
        this.kdSp13 = kdSp13;
    }

    public String getKdSp14() {
        return kdSp14;
    }

    public void setKdSp14(String kdSp14) {
        this.kdSp14 = kdSp14;
    }

    public String getKdSp15() {
        return kdSp15;
    }

    public void setKdSp15(String kdSp15) {
        this.kdSp15 = kdSp15;
    }

    public String getKdSp16() {
        return kdSp16;
    }

    public void setKdSp16(String kdSp16) {
        this.kdSp16 = kdSp16;
    }

    public String getKdSp17() {
        return kdSp17;
    }

    public void setKdSp17(String kdSp17) {
        this.kdSp17 = kdSp17;
    }

    public String getKdSp18() {
        return kdSp18;
    }

    public void setKdSp18(String kdSp18) {
        this.kdSp18 = kdSp18;
    }

    public String getKdSp19() {
        return kdSp19;
    }

    public void setKdSp19(String kdSp19) {
        this.kdSp19 = kdSp19;
    }

    public String getKdSp20() {
        return kdSp20;
    }

    public void setKdSp20(String kdSp20) {
        this.kdSp20 = kdSp20;
    }

    public String getKdSp21() {
        return kdSp21;
    }

    public void setKdSp21(String kdSp21) {
        this.kdSp21 = kdSp21;
    }

    public String getKdSp22() {
        return kdSp22;
    }

    public void setKdSp22(String kdSp22) {
        this.kdSp22 = kdSp22;
    }

    public String getKdSp23() {
        return kdSp23;
    }

    public void setKdSp23(String kdSp23) {
        this.kdSp23 = kdSp23;
    }

    public String getKdSp24() {
        return kdSp24;
    }

    public void setKdSp24(String kdSp24) {
        this.kdSp24 = kdSp24;
    }

    public String getKdSp25() {
        return kdSp25;
    }

    public void setKdSp25(String kdSp25) {
        this.kdSp25 = kdSp25;
    }

    public String getKdSp26() {
        return kdSp26;
    }

    public void setKdSp26(String kdSp26) {
        this.kdSp26 = kdSp26;
    }

    public String getKdSp27() {
        return kdSp27;
    }

    public void setKdSp27(String kdSp27) {
        this.kdSp27 = kdSp27;
    }

    public String getKdSp28() {
        return kdSp28;
    }

    public void setKdSp28(String kdSp28) {
        this.kdSp28 = kdSp28;
    }

    public String getKdSp29() {
        return kdSp29;
    }

    public void setKdSp29(String kdSp29) {
        this.kdSp29 = kdSp29;
    }

    public String getKdSp30() {
        return kdSp30;
    }

    public void setKdSp30(String kdSp30) {
        this.kdSp30 = kdSp30;
    }

    public String getKdSp31() {
        return kdSp31;
    }

    public void setKdSp31(String kdSp31) {
        this.kdSp31 = kdSp31;
    }

    public String getKdSp32() {
        return kdSp32;
    }

    public void setKdSp32(String kdSp32) {
        this.kdSp32 = kdSp32;
    }

    public String getKdSp33() {
        return kdSp33;
    }

    public void setKdSp33(String kdSp33) {
        this.kdSp33 = kdSp33;
    }

    public String getKdSp34() {
        return kdSp34;
    }

    public void setKdSp34(String kdSp34) {
        this.kdSp34 = kdSp34;
    }

    public String getKdSp35() {
        return kdSp35;
    }

    public void setKdSp35(String kdSp35) {
        this.kdSp35 = kdSp35;
    }

    public String getKdSp36() {
        return kdSp36;
    }

    public void setKdSp36(String kdSp36) {
        this.kdSp36 = kdSp36;
    }

    public String getKdSp37() {
        return kdSp37;
    }

    public void setKdSp37(String kdSp37) {
        this.kdSp37 = kdSp37;
    }

    public String getKdSp38() {
        return kdSp38;
    }

    public void setKdSp38(String kdSp38) {
        this.kdSp38 = kdSp38;
    }

    public String getKdSp39() {
        return kdSp39;
    }

    public void setKdSp39(String kdSp39) {
        this.kdSp39 = kdSp39;
    }

    public String getKdSp40() {
        return kdSp40;
    }

    public void setKdSp40(String kdSp40) {
        this.kdSp40 = kdSp40;
    }

    public String getKdSp41() {
        return kdSp41;
    }

    public void setKdSp41(String kdSp41) {
        this.kdSp41 = kdSp41;
    }

    public String getKdSp42() {
        return kdSp42;
    }

    public void setKdSp42(String kdSp42) {
        this.kdSp42 = kdSp42;
    }

    public String getKdSp43() {
        return kdSp43;
    }

    public void setKdSp43(String kdSp43) {
        this.kdSp43 = kdSp43;
    }

    public String getKdSp44() {
        return kdSp44;
    }

    public void setKdSp44(String kdSp44) {
        this.kdSp44 = kdSp44;
    }

    public String getKdSp45() {
        return kdSp45;
    }

    public void setKdSp45(String kdSp45) {
        this.kdSp45 = kdSp45;
    }

    public String getKdSp46() {
        return kdSp46;
    }

    public void setKdSp46(String kdSp46) {
        this.kdSp46 = kdSp46;
    }

    public String getKdSp47() {
        return kdSp47;
    }

    public void setKdSp47(String kdSp47) {
        this.kdSp47 = kdSp47;
    }

    public String getKdSp48() {
        return kdSp48;
    }

    public void setKdSp48(String kdSp48) {
        this.kdSp48 = kdSp48;
    }

    /**
     * Same split as getInstitutsnr: this reads the plain kundnr field, not id.getKundnr().
     */
    public String getKundnr() {
        return kundnr;
    }

    public void setKundnr(String kundnr) {
        this.kundnr = kundnr;
    }

    /**
     * The KD_NP getters hand out the stored BigDecimal itself. BigDecimal is immutable, so callers
     * cannot alter the value through it, but they may receive null.
     */
    public BigDecimal getKdNp01() {
        return kdNp01;
    }

    public void setKdNp01(BigDecimal kdNp01) {
        this.kdNp01 = kdNp01;
    }

    public BigDecimal getKdNp02() {
        return kdNp02;
    }

    public void setKdNp02(BigDecimal kdNp02) {
        this.kdNp02 = kdNp02;
    }

    public BigDecimal getKdNp03() {
        return kdNp03;
    }

    public void setKdNp03(BigDecimal kdNp03) {
        this.kdNp03 = kdNp03;
    }

    public BigDecimal getKdNp04() {
        return kdNp04;
    }

    public void setKdNp04(BigDecimal kdNp04) {
        this.kdNp04 = kdNp04;
    }

    public BigDecimal getKdNp05() {
        return kdNp05;
    }

    public void setKdNp05(BigDecimal kdNp05) {
        this.kdNp05 = kdNp05;
    }

    public BigDecimal getKdNp06() {
        return kdNp06;
    }

    public void setKdNp06(BigDecimal kdNp06) {
        this.kdNp06 = kdNp06;
    }

    public BigDecimal getKdNp07() {
        return kdNp07;
    }

    public void setKdNp07(BigDecimal kdNp07) {
        this.kdNp07 = kdNp07;
    }

    public BigDecimal getKdNp08() {
        return kdNp08;
    }

    public void setKdNp08(BigDecimal kdNp08) {
        this.kdNp08 = kdNp08;
    }

    public BigDecimal getKdNp09() {
        return kdNp09;
    }

    public void setKdNp09(BigDecimal kdNp09) {
        this.kdNp09 = kdNp09;
    }

    public BigDecimal getKdNp10() {
        return kdNp10;
    }

    /**
     * Last of the numbered setters; as with the others, the change stays local to the object
     * because the entity is read-only.
     */
    public void setKdNp10(BigDecimal kdNp10) {
        this.kdNp10 = kdNp10;
    }

}
