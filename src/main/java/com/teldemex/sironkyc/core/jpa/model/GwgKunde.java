package com.teldemex.sironkyc.core.jpa.model;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.eclipse.persistence.annotations.ReadOnly;
import com.teldemex.sironkyc.util.KYCConstants;

@Entity
@ReadOnly
@Table(schema = "pep1", name = "GWGKUNDE")
@NamedQueries({
    // The "get" queries return only customer numbers, not entities. In every query :clientId and
    // :histBis must match the stored strings exactly, including any padding. The parameter names
    // clientId, histBis, custNr and lastName are bound by name, so callers must use exactly these
    // names.
    @NamedQuery(
        name = "gwgkunde.get.allAnswer", 
        query = "select gk.id.kundnr FROM GwgKunde gk WHERE gk.id.institutsnr=:clientId AND gk.id.histbis=:histBis group by gk.id.kundnr"),
    @NamedQuery(
        name = "gwgkunde.get.allAnswerByCustNr", 
        query = "select gk.id.kundnr FROM GwgKunde gk WHERE gk.id.institutsnr=:clientId AND gk.id.histbis=:histBis AND gk.id.kundnr=:custNr group by gk.id.kundnr"),
    @NamedQuery(
        name = "gwgkunde.get.allAnswerByName", 
        query = "select gk.id.kundnr FROM GwgKunde gk WHERE gk.id.institutsnr=:clientId AND gk.id.histbis=:histBis AND UPPER(gk.nachname) like UPPER(:lastName) group by gk.id.kundnr"),
    @NamedQuery(
        name = "gwgkunde.count.allAnswerByCustNr", 
        query = "select count(gk.id.kundnr) FROM GwgKunde gk WHERE gk.id.institutsnr=:clientId AND gk.id.histbis=:histBis AND gk.id.kundnr=:custNr"),
    @NamedQuery(
        name = "gwgkunde.count.allAnswer", 
        query = "select count(gk.id.kundnr) FROM GwgKunde gk WHERE gk.id.institutsnr=:clientId AND gk.id.histbis=:histBis"),
    @NamedQuery(
        name = "gwgkunde.count.allAnswerByName", 
        query = "select count(gk.id.kundnr) FROM GwgKunde gk WHERE gk.id.institutsnr=:clientId AND gk.id.histbis=:histBis AND UPPER(gk.nachname) like UPPER(:lastName)"),
    @NamedQuery(
        name = "gwgkunde.select",
        query = "select gk from GwgKunde gk WHERE gk.id.institutsnr=:clientId AND gk.id.kundnr=:custNr AND gk.id.histbis=:histBis")
        

})
public class GwgKunde implements Serializable {
    
    // Changing this value makes previously serialized GwgKunde objects fail to deserialize with
    // InvalidClassException.
    private static final long serialVersionUID = 1L;

    // Mapping annotations are placed on fields, so JPA uses field access for this entity. The
    // getters and setters play no part in loading, and renaming one of them does not change the
    // mapping.
    @EmbeddedId
    private ID id;
    
    @Column( name = "ASYLBJN")
    private String asylbjn;

    @Column( name = "BANKORG")
    private String bankorg;

    @Column( name = "BERUF")
    private String beruf;

    @Column( name = "BRANCHE")
    private String branche;

    @Column( name = "DARLNEHMJN")
    private String darlnehmjn;

    @Column( name = "EINZERMJN")
    private String einzermjn;

    @Column( name = "EMPLNO")
    private String emplno;

    @Column( name = "FK_BETRNR")
    private String fkBetrnr;

    // freistbetr is a BigDecimal. Compare values with compareTo rather than equals, because
    // BigDecimal.equals also compares scale, so 1.0 and 1.00 are not equal.
    @Column( name = "FREISTBETR")
    private BigDecimal freistbetr;

    @Column( name = "FREISTJN")
    private String freistjn;

    @Column( name = "GEB_LAND")
    private String gebLand;

    @Column( name = "GEB_ORT")
    private String gebOrt;

    // Date and time columns such as GEBDAT, HISTVON, KD_ERFDATTIME and LOEDATTIME are kept as
    // Strings. They are not parsed or checked here, so any comparison or sort on them is a plain
    // string comparison.
    @Column( name = "GEBDAT")
    private String gebdat;

    @Column( name = "GESCHLECHT")
    private String geschlecht;

    // The field name starts with one lower-case letter followed by an upper-case one. Under
    // JavaBeans introspection, getHLand therefore exposes a property named "HLand", not "hLand".
    // Expression languages or binders that resolve properties by name must use "HLand". JPA is
    // unaffected because it maps the field directly. The same applies to vLand.
    @Column( name = "H_LAND")
    private String hLand;

    @Column( name = "HIST_KZ")
    private String histKz;

    @Column( name = "HISTVON")
    private String histvon;

    @Column( name = "KD_ERFASSER")
    private String kdErfasser;

    @Column( name = "KD_ERFDATTIME")
    private String kdErfdattime;

    // The numbered KD_NPH columns map one-to-one onto BigDecimal fields, not onto an array or
    // list. Adding a column means adding a field, a @Column and accessors by hand.
    @Column( name = "KD_NPH_01")
    private BigDecimal kdNph01;

    @Column( name = "KD_NPH_02")
    private BigDecimal kdNph02;

    @Column( name = "KD_NPH_03")
    private BigDecimal kdNph03;

    @Column( name = "KD_NPH_04")
    private BigDecimal kdNph04;

    @Column( name = "KD_NPH_05")
    private BigDecimal kdNph05;

    @Column( name = "KD_NPH_06")
    private BigDecimal kdNph06;

    @Column( name = "KD_NPH_07")
    private BigDecimal kdNph07;

    @Column( name = "KD_NPH_08")
    private BigDecimal kdNph08;

    @Column( name = "KD_NPH_09")
    private BigDecimal kdNph09;

    @Column( name = "KD_NPH_10")
    private BigDecimal kdNph10;

    // The KD_SPH columns 01 to 48 are individual String fields. Code that handles all of them must
    // name each accessor, because there is no indexed access.
    @Column( name = "KD_SPH_01")
    private String kdSph01;

    @Column( name = "KD_SPH_02")
    private String kdSph02;

    @Column( name = "KD_SPH_03")
    private String kdSph03;

    @Column( name = "KD_SPH_04")
    private String kdSph04;

    @Column( name = "KD_SPH_05")
    private String kdSph05;

    @Column( name = "KD_SPH_06")
    private String kdSph06;

    @Column( name = "KD_SPH_07")
    private String kdSph07;

    @Column( name = "KD_SPH_08")
    private String kdSph08;

    @Column( name = "KD_SPH_09")
    private String kdSph09;

    @Column( name = "KD_SPH_10")
    private String kdSph10;

    @Column( name = "KD_SPH_11")
    private String kdSph11;

    @Column( name = "KD_SPH_12")
    private String kdSph12;

    @Column( name = "KD_SPH_13")
    private String kdSph13;

    @Column( name = "KD_SPH_14")
    private String kdSph14;

    @Column( name = "KD_SPH_15")
    private String kdSph15;

    @Column( name = "KD_SPH_16")
    private String kdSph16;

    @Column( name = "KD_SPH_17")
    private String kdSph17;

    @Column( name = "KD_SPH_18")
    private String kdSph18;

    @Column( name = "KD_SPH_19")
    private String kdSph19;

    @Column( name = "KD_SPH_20")
    private String kdSph20;

    @Column( name = "KD_SPH_21")
    private String kdSph21;

    @Column( name = "KD_SPH_22")
    private String kdSph22;

    @Column( name = "KD_SPH_23")
    private String kdSph23;

    @Column( name = "KD_SPH_24")
    private String kdSph24;

    @Column( name = "KD_SPH_25")
    private String kdSph25;

    @Column( name = "KD_SPH_26")
    private String kdSph26;

    @Column( name = "KD_SPH_27")
    private String kdSph27;

    @Column( name = "KD_SPH_28")
    private String kdSph28;

    @Column( name = "KD_SPH_29")
    private String kdSph29;

    @Column( name = "KD_SPH_30")
    private String kdSph30;

    @Column( name = "KD_SPH_31")
    private String kdSph31;

    @Column( name = "KD_SPH_32")
    private String kdSph32;

    @Column( name = "KD_SPH_33")
    private String kdSph33;

    @Column( name = "KD_SPH_34")
    private String kdSph34;

    @Column( name = "KD_SPH_35")
    private String kdSph35;

    @Column( name = "KD_SPH_36")
    private String kdSph36;

    @Column( name = "KD_SPH_37")
    private String kdSph37;

    @Column( name = "KD_SPH_38")
    private String kdSph38;

    @Column( name = "KD_SPH_39")
    private String kdSph39;

    @Column( name = "KD_SPH_40")
    private String kdSph40;

    @Column( name = "KD_SPH_41")
    private String kdSph41;

    @Column( name = "KD_SPH_42")
    private String kdSph42;

    @Column( name = "KD_SPH_43")
    private String kdSph43;

    @Column( name = "KD_SPH_44")
    private String kdSph44;

    @Column( name = "KD_SPH_45")
    private String kdSph45;

    @Column( name = "KD_SPH_46")
    private String kdSph46;

    @Column( name = "KD_SPH_47")
    private String kdSph47;

    @Column( name = "KD_SPH_48")
    private String kdSph48;

    @Column( name = "KDOEFF")
    private String kdoeff;

    @Column( name = "KU_ART")
    private String kuArt;

    // The KU_KZE columns 01 to 24 follow the same rule: each is its own String field with its own
    // accessors.
    @Column( name = "KU_KZE_01")
    private String kuKze01;

    @Column( name = "KU_KZE_02")
    private String kuKze02;

    @Column( name = "KU_KZE_03")
    private String kuKze03;

    @Column( name = "KU_KZE_04")
    private String kuKze04;

    @Column( name = "KU_KZE_05")
    private String kuKze05;

    @Column( name = "KU_KZE_06")
    private String kuKze06;

    @Column( name = "KU_KZE_07")
    private String kuKze07;

    @Column( name = "KU_KZE_08")
    private String kuKze08;

    @Column( name = "KU_KZE_09")
    private String kuKze09;

    @Column( name = "KU_KZE_10")
    private String kuKze10;

    @Column( name = "KU_KZE_11")
    private String kuKze11;

    @Column( name = "KU_KZE_12")
    private String kuKze12;

    @Column( name = "KU_KZE_13")
    private String kuKze13;

    @Column( name = "KU_KZE_14")
    private String kuKze14;

    @Column( name = "KU_KZE_15")
    private String kuKze15;

    @Column( name = "KU_KZE_16")
    private String kuKze16;

    @Column( name = "KU_KZE_17")
    private String kuKze17;

    @Column( name = "KU_KZE_18")
    private String kuKze18;

    @Column( name = "KU_KZE_19")
    private String kuKze19;

    @Column( name = "KU_KZE_20")
    private String kuKze20;

    @Column( name = "KU_KZE_21")
    private String kuKze21;

    @Column( name = "KU_KZE_22")
    private String kuKze22;

    @Column( name = "KU_KZE_23")
    private String kuKze23;

    @Column( name = "KU_KZE_24")
    private String kuKze24;

    @Column( name = "KUSY")
    private String kusy;

    @Column( name = "LOEDATTIME")
    private String loedattime;

    @Column( name = "LOESCHER")
    private String loescher;

    @Column( name = "MANUELL")
    private String manuell;

    // nachname is the column the by-name queries match case-insensitively with LIKE.
    @Column( name = "NACHNAME")
    private String nachname;

    @Column( name = "NAT_LAND")
    private String natLand;

    @Column( name = "PASSNR")
    private String passnr;

    @Column( name = "PLZ")
    private String plz;

    @Column( name = "RISIKOKLASSE")
    private String risikoklasse;

    @Column( name = "STRASSE")
    private String strasse;

    // As with hLand, getVLand gives the bean property name "VLand".
    @Column( name = "V_LAND")
    private String vLand;

    @Column( name = "VORNAME")
    private String vorname;

    @Column( name = "WOHNORT")
    private String wohnort;
    
    // The @Transient fields are not read from or written to the table. They stay null, or 0 for
    // antVerm, until a caller sets them. This is only the JPA annotation, not the Java transient
    // keyword, so Java serialization of this Serializable class still includes these fields.
    @Transient
    private BigDecimal gehMo;

    @Transient
    private String datGeh;
    
    @Transient
    private BigDecimal gesVerm;
    
    // As an int, antVerm defaults to 0, so "not set" and an actual zero look the same.
    @Transient
    private int antVerm;
    
    @Transient
    private GwiKund gwiKund;
    
    // This is a one-to-one join to KycCust on the same three columns that form the embedded id.
    // The join columns are marked insertable and updatable false because the id already maps those
    // columns, and JPA allows only one writable mapping per column. Only REFRESH cascades, so
    // refreshing this entity reloads its KycCust, while persist, merge and remove do not reach it.
    // No fetch type is given, so the JPA default for one-to-one applies and KycCust is loaded
    // eagerly with this row.
    @OneToOne(cascade = CascadeType.REFRESH)
    @JoinColumns({ 
        @JoinColumn(name = "INSTITUTSNR", referencedColumnName = "INSTITUTSNR", insertable = false, updatable = false, nullable = false, unique = false),
        @JoinColumn(name = "KUNDNR", referencedColumnName = "KUNDNR", insertable = false, updatable = false, nullable = false, unique = false),
        @JoinColumn(name = "HISTBIS", referencedColumnName = "HISTBIS", insertable = false, updatable = false, nullable = false, unique = false)})
    private KycCust kycCust;
    
    // This is the composite primary key (client, history key, customer number). JPA requires an
    // embedded id to be Serializable and to define equals and hashCode. It is also used as the
    // identity-map key in the persistence context.
    @Embeddable
    public static class ID implements Serializable {
        
        /**
         * Changing this value makes previously serialized keys fail to deserialize, including any
         * held inside a serialized GwgKunde.
         */
        private static final long serialVersionUID = -4996680161927477413L;

        @Column(name = "INSTITUTSNR")
        private String institutsnr;

        @Column(name = "HISTBIS")
        private String histbis;

        @Column(name = "KUNDNR")
        private String kundnr;

        
        /**
         * JPA needs this no-argument constructor to instantiate the key when reading rows. It
         * leaves all three fields null, which the hashCode precondition above forbids until they
         * are set.
         */
        public ID() {
        }
        
        /**
         * The arguments come in the order client, histbis, custNr. hashCode and equals use the
         * order institutsnr, kundnr, histbis. All three are Strings, so swapping two arguments
         * still compiles but builds a key that finds nothing.
         */
        public ID(String client, String histbis, String custNr) {
            this.institutsnr = client;
            this.histbis = histbis;
            this.kundnr = custNr;
        }

        /**
         * @param institutsnr the institutsnr to set
         */
        public void setInstitutsnr(String institutsnr) {
            this.institutsnr = institutsnr;
        }


        
        /**
         * @return the institutsnr
         */
        public String getInstitutsnr() {
            return institutsnr;
        }


        
        /**
         * @param histbis the histbis to set
         */
        public void setHistbis(String histbis) {
            this.histbis = histbis;
        }


        
        /**
         * @return the histbis
         */
        public String getHistbis() {
            return histbis;
        }


        
        /**
         * @param kundnr the kundnr to set
         */
        public void setKundnr(String kundnr) {
            this.kundnr = kundnr;
        }


        
        /**
         * @return the kundnr
         */
        public String getKundnr() {
            return kundnr;
        }
        
        
        @Override
        public int hashCode() {
            final int prime = 31;
            int hash = 17;
            // hashCode and equals dereference all three key fields, so institutsnr, kundnr and
            // histbis must all be non-null before an ID is hashed, compared or put in a
            // collection. An ID built with the no-argument constructor throws NullPointerException
            // here until every setter has run.
            hash = hash * prime + this.institutsnr.hashCode();        
            hash = hash * prime + this.kundnr.hashCode();
            hash = hash * prime + this.histbis.hashCode();
            return hash;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof GwgKunde.ID)) {
                return false;
            }
            GwgKunde.ID that = (GwgKunde.ID) object;
            // Comparison is exact and case-sensitive on each String, so padding and case count.
            // Because the check uses instanceof, a subclass of ID can compare equal to an ID.
            // hashCode combines the same three fields, which keeps equal IDs at equal hashes.
            return institutsnr.equals(that.institutsnr) && kundnr.equals(that.kundnr) && histbis.equals(that.histbis);
        }

    }

    // JPA requires a no-argument constructor to build instances from rows. It sets nothing, so id
    // is null until setId is called.
    public GwgKunde() {
    }

    // This constructor builds an entity with only its id set. All mapped columns stay null, and
    // because of @ReadOnly such an object is never inserted.
    public GwgKunde(String client, String custNo) {
        // The history key is set to the literal "9999" followed by trailing spaces, and those
        // spaces are part of the value. ID.equals and the named queries compare histbis exactly,
        // so a trimmed or differently padded value is a different key and matches no row. Only the
        // client and customer number come from the caller.
        this.setId(new GwgKunde.ID(client, KYCConstants.HISTBIS, custNo));
    }


    /**
     * @return the asylbjn
     */
    public String getAsylbjn() {
        return asylbjn;
    }


    /**
     * @param asylbjn the asylbjn to set
     */
    public void setAsylbjn(String asylbjn) {
        this.asylbjn = asylbjn;
    }


    /**
     * @return the bankorg
     */
    public String getBankorg() {
        return bankorg;
    }


    /**
     * @param bankorg the bankorg to set
     */
    public void setBankorg(String bankorg) {
        this.bankorg = bankorg;
    }


    /**
     * @return the beruf
     */
    public String getBeruf() {
        return beruf;
    }


    /**
     * @param beruf the beruf to set
     */
    public void setBeruf(String beruf) {
        this.beruf = beruf;
    }


    /**
     * @return the branche
     */
    public String getBranche() {
        return branche;
    }


    /**
     * @param branche the branche to set
     */
    public void setBranche(String branche) {
        this.branche = branche;
    }


    /**
     * @return the darlnehmjn
     */
    public String getDarlnehmjn() {
        return darlnehmjn;
    }


    /**
     * @param darlnehmjn the darlnehmjn to set
     */
    public void setDarlnehmjn(String darlnehmjn) {
        this.darlnehmjn = darlnehmjn;
    }


    /**
     * @return the einzermjn
     */
    public String getEinzermjn() {
        return einzermjn;
    }


    /**
     * @param einzermjn the einzermjn to set
     */
    public void setEinzermjn(String einzermjn) {
        this.einzermjn = einzermjn;
    }


    /**
     * @return the emplno
     */
    public String getEmplno() {
        return emplno;
    }


    /**
     * @param emplno the emplno to set
     */
    public void setEmplno(String emplno) {
        this.emplno = emplno;
    }


    /**
     * @return the fkBetrnr
     */
    public String getFkBetrnr() {
        return fkBetrnr;
    }


    /**
     * @param fkBetrnr the fkBetrnr to set
     */
    public void setFkBetrnr(String fkBetrnr) {
        this.fkBetrnr = fkBetrnr;
    }


    /**
     * @return the freistbetr
     */
    public BigDecimal getFreistbetr() {
        return freistbetr;
    }


    /**
     * @param freistbetr the freistbetr to set
     */
    public void setFreistbetr(BigDecimal freistbetr) {
        this.freistbetr = freistbetr;
    }


    /**
     * @return the freistjn
     */
    public String getFreistjn() {
        return freistjn;
    }


    /**
     * @param freistjn the freistjn to set
     */
    public void setFreistjn(String freistjn) {
        this.freistjn = freistjn;
    }


    /**
     * @return the gebLand
     */
    public String getGebLand() {
        return gebLand;
    }


    /**
     * @param gebLand the gebLand to set
     */
    public void setGebLand(String gebLand) {
        this.gebLand = gebLand;
    }


    /**
     * @return the gebOrt
     */
    public String getGebOrt() {
        return gebOrt;
    }


    /**
     * @param gebOrt the gebOrt to set
     */
    public void setGebOrt(String gebOrt) {
        this.gebOrt = gebOrt;
    }


    /**
     * @return the gebdat
     */
    public String getGebdat() {
        return gebdat;
    }


    /**
     * @param gebdat the gebdat to set
     */
    public void setGebdat(String gebdat) {
        this.gebdat = gebdat;
    }


    /**
     * @return the geschlecht
     */
    public String getGeschlecht() {
        return geschlecht;
    }


    /**
     * @param geschlecht the geschlecht to set
     */
    public void setGeschlecht(String geschlecht) {
        this.geschlecht = geschlecht;
    }


    /**
     * @return the hLand
     */
    public String getHLand() {
        return hLand;
    }


    /**
     * @param hLand the hLand to set
     */
    public void setHLand(String hLand) {
        this.hLand = hLand;
    }


    /**
     * @return the histKz
     */
    public String getHistKz() {
        return histKz;
    }


    /**
     * @param histKz the histKz to set
     */
    public void setHistKz(String histKz) {
        this.histKz = histKz;
    }


    /**
     * @return the histvon
     */
    public String getHistvon() {
        return histvon;
    }


    /**
     * @param histvon the histvon to set
     */
    public void setHistvon(String histvon) {
        this.histvon = histvon;
    }


    /**
     * @return the kdErfasser
     */
    public String getKdErfasser() {
        return kdErfasser;
    }


    /**
     * @param kdErfasser the kdErfasser to set
     */
    public void setKdErfasser(String kdErfasser) {
        this.kdErfasser = kdErfasser;
    }


    /**
     * @return the kdErfdattime
     */
    public String getKdErfdattime() {
        return kdErfdattime;
    }


    /**
     * @param kdErfdattime the kdErfdattime to set
     */
    public void setKdErfdattime(String kdErfdattime) {
        this.kdErfdattime = kdErfdattime;
    }


    /**
     * @return the kdNph01
     */
    public BigDecimal getKdNph01() {
        return kdNph01;
    }


    /**
     * @param kdNph01 the kdNph01 to set
     */
    public void setKdNph01(BigDecimal kdNph01) {
        this.kdNph01 = kdNph01;
    }


    /**
     * @return the kdNph02
     */
    public BigDecimal getKdNph02() {
        return kdNph02;
    }


    /**
     * @param kdNph02 the kdNph02 to set
     */
    public void setKdNph02(BigDecimal kdNph02) {
        this.kdNph02 = kdNph02;
    }


    /**
     * @return the kdNph03
     */
    public BigDecimal getKdNph03() {
        return kdNph03;
    }


    /**
     * @param kdNph03 the kdNph03 to set
     */
    public void setKdNph03(BigDecimal kdNph03) {
        this.kdNph03 = kdNph03;
    }


    /**
     * @return the kdNph04
     */
    public BigDecimal getKdNph04() {
        return kdNph04;
    }


    /**
     * @param kdNph04 the kdNph04 to set
     */
    public void setKdNph04(BigDecimal kdNph04) {
        this.kdNph04 = kdNph04;
    }


    /**
     * @return the kdNph05
     */
    public BigDecimal getKdNph05() {
        return kdNph05;
    }


    /**
     * @param kdNph05 the kdNph05 to set
     */
    public void setKdNph05(BigDecimal kdNph05) {
        this.kdNph05 = kdNph05;
    }


    /**
     * @return the kdNph06
     */
    public BigDecimal getKdNph06() {
        return kdNph06;
    }


    /**
     * @param kdNph06 the kdNph06 to set
     */
    public void setKdNph06(BigDecimal kdNph06) {
        this.kdNph06 = kdNph06;
    }


    /**
     * @return the kdNph07
     */
    public BigDecimal getKdNph07() {
        return kdNph07;
    }


    /**
     * @param kdNph07 the kdNph07 to set
     */
    public void setKdNph07(BigDecimal kdNph07) {
        this.kdNph07 = kdNph07;
    }


    /**
     * @return the kdNph08
     */
    public BigDecimal getKdNph08() {
        return kdNph08;
    }


    /**
     * @param kdNph08 the kdNph08 to set
     */
    public void setKdNph08(BigDecimal kdNph08) {
        this.kdNph08 = kdNph08;
    }


    /**
     * @return the kdNph09
     */
    public BigDecimal getKdNph09() {
        return kdNph09;
    }


    /**
     * @param kdNph09 the kdNph09 to set
     */
    public void setKdNph09(BigDecimal kdNph09) {
        this.kdNph09 = kdNph09;
    }


    /**
     * @return the kdNph10
     */
    public BigDecimal getKdNph10() {
        return kdNph10;
    }


    /**
     * @param kdNph10 the kdNph10 to set
     */
    public void setKdNph10(BigDecimal kdNph10) {
        this.kdNph10 = kdNph10;
    }


    /**
     * @return the kdSph01
     */
    public String getKdSph01() {
        return kdSph01;
    }


    /**
     * @param kdSph01 the kdSph01 to set
     */
    public void setKdSph01(String kdSph01) {
        this.kdSph01 = kdSph01;
    }


    /**
     * @return the kdSph02
     */
    public String getKdSph02() {
        return kdSph02;
    }


    /**
     * @param kdSph02 the kdSph02 to set
     */
    public void setKdSph02(String kdSph02) {
        this.kdSph02 = kdSph02;
    }


    /**
     * @return the kdSph03
     */
    public String getKdSph03() {
        return kdSph03;
    }


    /**
     * @param kdSph03 the kdSph03 to set
     */
    public void setKdSph03(String kdSph03) {
        this.kdSph03 = kdSph03;
    }


    /**
     * @return the kdSph04
     */
    public String getKdSph04() {
        return kdSph04;
    }


    /**
     * @param kdSph04 the kdSph04 to set
     */
    public void setKdSph04(String kdSph04) {
        this.kdSph04 = kdSph04;
    }


    /**
     * @return the kdSph05
     */
    public String getKdSph05() {
        return kdSph05;
    }


    /**
     * @param kdSph05 the kdSph05 to set
     */
    public void setKdSph05(String kdSph05) {
        this.kdSph05 = kdSph05;
    }


    /**
     * @return the kdSph06
     */
    public String getKdSph06() {
        return kdSph06;
    }


    /**
     * @param kdSph06 the kdSph06 to set
     */
    public void setKdSph06(String kdSph06) {
        this.kdSph06 = kdSph06;
    }


    /**
     * @return the kdSph07
     */
    public String getKdSph07() {
        return kdSph07;
    }


    /**
     * @param kdSph07 the kdSph07 to set
     */
    public void setKdSph07(String kdSph07) {
        this.kdSph07 = kdSph07;
    }


    /**
     * @return the kdSph08
     */
    public String getKdSph08() {
        return kdSph08;
    }


    /**
     * @param kdSph08 the kdSph08 to set
     */
    public void setKdSph08(String kdSph08) {
        this.kdSph08 = kdSph08;
    }


    /**
     * @return the kdSph09
     */
    public String getKdSph09() {
        return kdSph09;
    }


    /**
     * @param kdSph09 the kdSph09 to set
     */
    public void setKdSph09(String kdSph09) {
        this.kdSph09 = kdSph09;
    }


    /**
     * @return the kdSph10
     */
    public String getKdSph10() {
        return kdSph10;
    }


    /**
     * @param kdSph10 the kdSph10 to set
     */
    public void setKdSph10(String kdSph10) {
        this.kdSph10 = kdSph10;
    }


    /**
     * @return the kdSph11
     */
    public String getKdSph11() {
        return kdSph11;
    }


    /**
     * @param kdSph11 the kdSph11 to set
     */
    public void setKdSph11(String kdSph11) {
        this.kdSph11 = kdSph11;
    }


    /**
     * @return the kdSph12
     */
    public String getKdSph12() {
        return kdSph12;
    }


    /**
     * @param kdSph12 the kdSph12 to set
     */
    public void setKdSph12(String kdSph12) {
        this.kdSph12 = kdSph12;
    }


    /**
     * @return the kdSph13
     */
    public String getKdSph13() {
        return kdSph13;
    }


    /**
     * @param kdSph13 the kdSph13 to set
     */
    public void setKdSph13(String kdSph13) {
        this.kdSph13 = kdSph13;
    }


    /**
     * @return the kdSph14
     */
    public String getKdSph14() {
        return kdSph14;
    }


    /**
     * @param kdSph14 the kdSph14 to set
     */
    public void setKdSph14(String kdSph14) {
        this.kdSph14 = kdSph14;
    }


    /**
     * @return the kdSph15
     */
    public String getKdSph15() {
        return kdSph15;
    }


    /**
     * @param kdSph15 the kdSph15 to set
     */
    public void setKdSph15(String kdSph15) {
        this.kdSph15 = kdSph15;
    }


    /**
     * @return the kdSph16
     */
    public String getKdSph16() {
        return kdSph16;
    }


    /**
     * @param kdSph16 the kdSph16 to set
     */
    public void setKdSph16(String kdSph16) {
        this.kdSph16 = kdSph16;
    }


    /**
     * @return the kdSph17
     */
    public String getKdSph17() {
        return kdSph17;
    }


    /**
     * @param kdSph17 the kdSph17 to set
     */
    public void setKdSph17(String kdSph17) {
        this.kdSph17 = kdSph17;
    }


    /**
     * @return the kdSph18
     */
    public String getKdSph18() {
        return kdSph18;
    }


    /**
     * @param kdSph18 the kdSph18 to set
     */
    public void setKdSph18(String kdSph18) {
        this.kdSph18 = kdSph18;
    }


    /**
     * @return the kdSph19
     */
    public String getKdSph19() {
        return kdSph19;
    }


    /**
     * @param kdSph19 the kdSph19 to set
     */
    public void setKdSph19(String kdSph19) {
        this.kdSph19 = kdSph19;
    }


    /**
     * @return the kdSph20
     */
    public String getKdSph20() {
        return kdSph20;
    }


    /**
     * @param kdSph20 the kdSph20 to set
     */
    public void setKdSph20(String kdSph20) {
        this.kdSph20 = kdSph20;
    }


    /**
     * @return the kdSph21
     */
    public String getKdSph21() {
        return kdSph21;
    }


    /**
     * @param kdSph21 the kdSph21 to set
     */
    public void setKdSph21(String kdSph21) {
        this.kdSph21 = kdSph21;
    }


    /**
     * @return the kdSph22
     */
    public String getKdSph22() {
        return kdSph22;
    }


    /**
     * @param kdSph22 the kdSph22 to set
     */
    public void setKdSph22(String kdSph22) {
        this.kdSph22 = kdSph22;
    }


    /**
     * @return the kdSph23
     */
    public String getKdSph23() {
        return kdSph23;
    }


    /**
     * @param kdSph23 the kdSph23 to set
     */
    public void setKdSph23(String kdSph23) {
        this.kdSph23 = kdSph23;
    }


    /**
     * @return the kdSph24
     */
    public String getKdSph24() {
        return kdSph24;
    }


    /**
     * @param kdSph24 the kdSph24 to set
     */
    public void setKdSph24(String kdSph24) {
        this.kdSph24 = kdSph24;
    }


    /**
     * @return the kdSph25
     */
    public String getKdSph25() {
        return kdSph25;
    }


    /**
     * @param kdSph25 the kdSph25 to set
     */
    public void setKdSph25(String kdSph25) {
        this.kdSph25 = kdSph25;
    }


    /**
     * @return the kdSph26
     */
    public String getKdSph26() {
        return kdSph26;
    }


    /**
     * @param kdSph26 the kdSph26 to set
     */
    public void setKdSph26(String kdSph26) {
        this.kdSph26 = kdSph26;
    }


    /**
     * @return the kdSph27
     */
    public String getKdSph27() {
        return kdSph27;
    }


    /**
     * @param kdSph27 the kdSph27 to set
     */
    public void setKdSph27(String kdSph27) {
        this.kdSph27 = kdSph27;
    }


    /**
     * @return the kdSph28
     */
    public String getKdSph28() {
        return kdSph28;
    }


    /**
     * @param kdSph28 the kdSph28 to set
     */
    public void setKdSph28(String kdSph28) {
        this.kdSph28 = kdSph28;
    }


    /**
     * @return the kdSph29
     */
    public String getKdSph29() {
        return kdSph29;
    }


    /**
     * @param kdSph29 the kdSph29 to set
     */
    public void setKdSph29(String kdSph29) {
        this.kdSph29 = kdSph29;
    }


    /**
     * @return the kdSph30
     */
    public String getKdSph30() {
        return kdSph30;
    }


    /**
     * @param kdSph30 the kdSph30 to set
     */
    public void setKdSph30(String kdSph30) {
        this.kdSph30 = kdSph30;
    }


    /**
     * @return the kdSph31
     */
    public String getKdSph31() {
        return kdSph31;
    }


    /**
     * @param kdSph31 the kdSph31 to set
     */
    public void setKdSph31(String kdSph31) {
        this.kdSph31 = kdSph31;
    }


    /**
     * @return the kdSph32
     */
    public String getKdSph32() {
        return kdSph32;
    }


    /**
     * @param kdSph32 the kdSph32 to set
     */
    public void setKdSph32(String kdSph32) {
        this.kdSph32 = kdSph32;
    }


    /**
     * @return the kdSph33
     */
    public String getKdSph33() {
        return kdSph33;
    }


    /**
     * @param kdSph33 the kdSph33 to set
     */
    public void setKdSph33(String kdSph33) {
        this.kdSph33 = kdSph33;
    }


    /**
     * @return the kdSph34
     */
    public String getKdSph34() {
        return kdSph34;
    }


    /**
     * @param kdSph34 the kdSph34 to set
     */
    public void setKdSph34(String kdSph34) {
        this.kdSph34 = kdSph34;
    }


    /**
     * @return the kdSph35
     */
    public String getKdSph35() {
        return kdSph35;
    }


    /**
     * @param kdSph35 the kdSph35 to set
     */
    public void setKdSph35(String kdSph35) {
        this.kdSph35 = kdSph35;
    }


    /**
     * @return the kdSph36
     */
    public String getKdSph36() {
        return kdSph36;
    }


    /**
     * @param kdSph36 the kdSph36 to set
     */
    public void setKdSph36(String kdSph36) {
        this.kdSph36 = kdSph36;
    }


    /**
     * @return the kdSph37
     */
    public String getKdSph37() {
        return kdSph37;
    }


    /**
     * @param kdSph37 the kdSph37 to set
     */
    public void setKdSph37(String kdSph37) {
        this.kdSph37 = kdSph37;
    }


    /**
     * @return the kdSph38
     */
    public String getKdSph38() {
        return kdSph38;
    }


    /**
     * @param kdSph38 the kdSph38 to set
     */
    public void setKdSph38(String kdSph38) {
        this.kdSph38 = kdSph38;
    }


    /**
     * @return the kdSph39
     */
    public String getKdSph39() {
        return kdSph39;
    }


    /**
     * @param kdSph39 the kdSph39 to set
     */
    public void setKdSph39(String kdSph39) {
        this.kdSph39 = kdSph39;
    }


    /**
     * @return the kdSph40
     */
    public String getKdSph40() {
        return kdSph40;
    }


    /**
     * @param kdSph40 the kdSph40 to set
     */
    public void setKdSph40(String kdSph40) {
        this.kdSph40 = kdSph40;
    }


    /**
     * @return the kdSph41
     */
    public String getKdSph41() {
        return kdSph41;
    }


    /**
     * @param kdSph41 the kdSph41 to set
     */
    public void setKdSph41(String kdSph41) {
        this.kdSph41 = kdSph41;
    }


    /**
     * @return the kdSph42
     */
    public String getKdSph42() {
        return kdSph42;
    }


    /**
     * @param kdSph42 the kdSph42 to set
     */
    public void setKdSph42(String kdSph42) {
        this.kdSph42 = kdSph42;
    }


    /**
     * @return the kdSph43
     */
    public String getKdSph43() {
        return kdSph43;
    }


    /**
     * @param kdSph43 the kdSph43 to set
     */
    public void setKdSph43(String kdSph43) {
        this.kdSph43 = kdSph43;
    }


    /**
     * @return the kdSph44
     */
    public String getKdSph44() {
        return kdSph44;
    }


    /**
     * @param kdSph44 the kdSph44 to set
     */
    public void setKdSph44(String kdSph44) {
        this.kdSph44 = kdSph44;
    }


    /**
     * @return the kdSph45
     */
    public String getKdSph45() {
        return kdSph45;
    }


    /**
     * @param kdSph45 the kdSph45 to set
     */
    public void setKdSph45(String kdSph45) {
        this.kdSph45 = kdSph45;
    }


    /**
     * @return the kdSph46
     */
    public String getKdSph46() {
        return kdSph46;
    }


    /**
     * @param kdSph46 the kdSph46 to set
     */
    public void setKdSph46(String kdSph46) {
        this.kdSph46 = kdSph46;
    }


    /**
     * @return the kdSph47
     */
    public String getKdSph47() {
        return kdSph47;
    }


    /**
     * @param kdSph47 the kdSph47 to set
     */
    public void setKdSph47(String kdSph47) {
        this.kdSph47 = kdSph47;
    }


    /**
     * @return the kdSph48
     */
    public String getKdSph48() {
        return kdSph48;
    }


    /**
     * @param kdSph48 the kdSph48 to set
     */
    public void setKdSph48(String kdSph48) {
        this.kdSph48 = kdSph48;
    }


    /**
     * @return the kdoeff
     */
    public String getKdoeff() {
        return kdoeff;
    }


    /**
     * @param kdoeff the kdoeff to set
     */
    public void setKdoeff(String kdoeff) {
        this.kdoeff = kdoeff;
    }


    /**
     * @return the kuArt
     */
    public String getKuArt() {
        return kuArt;
    }


    /**
     * @param kuArt the kuArt to set
     */
    public void setKuArt(String kuArt) {
        this.kuArt = kuArt;
    }


    /**
     * @return the kuKze01
     */
    public String getKuKze01() {
        return kuKze01;
    }


    /**
     * @param kuKze01 the kuKze01 to set
     */
    public void setKuKze01(String kuKze01) {
        this.kuKze01 = kuKze01;
    }


    /**
     * @return the kuKze02
     */
    public String getKuKze02() {
        return kuKze02;
    }


    /**
     * @param kuKze02 the kuKze02 to set
     */
    public void setKuKze02(String kuKze02) {
        this.kuKze02 = kuKze02;
    }


    /**
     * @return the kuKze03
     */
    public String getKuKze03() {
        return kuKze03;
    }


    /**
     * @param kuKze03 the kuKze03 to set
     */
    public void setKuKze03(String kuKze03) {
        this.kuKze03 = kuKze03;
    }


    /**
     * @return the kuKze04
     */
    public String getKuKze04() {
        return kuKze04;
    }


    /**
     * @param kuKze04 the kuKze04 to set
     */
    public void setKuKze04(String kuKze04) {
        this.kuKze04 = kuKze04;
    }


    /**
     * @return the kuKze05
     */
    public String getKuKze05() {
        return kuKze05;
    }


    /**
     * @param kuKze05 the kuKze05 to set
     */
    public void setKuKze05(String kuKze05) {
        this.kuKze05 = kuKze05;
    }


    /**
     * @return the kuKze06
     */
    public String getKuKze06() {
        return kuKze06;
    }


    /**
     * @param kuKze06 the kuKze06 to set
     */
    public void setKuKze06(String kuKze06) {
        this.kuKze06 = kuKze06;
    }


    /**
     * @return the kuKze07
     */
    public String getKuKze07() {
        return kuKze07;
    }


    /**
     * @param kuKze07 the kuKze07 to set
     */
    public void setKuKze07(String kuKze07) {
        this.kuKze07 = kuKze07;
    }


    /**
     * @return the kuKze08
     */
    public String getKuKze08() {
        return kuKze08;
    }


    /**
     * @param kuKze08 the kuKze08 to set
     */
    public void setKuKze08(String kuKze08) {
        this.kuKze08 = kuKze08;
    }


    /**
     * @return the kuKze09
     */
    public String getKuKze09() {
        return kuKze09;
    }


    /**
     * @param kuKze09 the kuKze09 to set
     */
    public void setKuKze09(String kuKze09) {
        this.kuKze09 = kuKze09;
    }


    /**
     * @return the kuKze10
     */
    public String getKuKze10() {
        return kuKze10;
    }


    /**
     * @param kuKze10 the kuKze10 to set
     */
    public void setKuKze10(String kuKze10) {
        this.kuKze10 = kuKze10;
    }


    /**
     * @return the kuKze11
     */
    public String getKuKze11() {
        return kuKze11;
    }


    /**
     * @param kuKze11 the kuKze11 to set
     */
    public void setKuKze11(String kuKze11) {
        this.kuKze11 = kuKze11;
    }


    /**
     * @return the kuKze12
     */
    public String getKuKze12() {
        return kuKze12;
    }


    /**
     * @param kuKze12 the kuKze12 to set
     */
    public void setKuKze12(String kuKze12) {
        this.kuKze12 = kuKze12;
    }


    /**
     * @return the kuKze13
     */
    public String getKuKze13() {
        return kuKze13;
    }


    /**
     * @param kuKze13 the kuKze13 to set
     */
    public void setKuKze13(String kuKze13) {
        this.kuKze13 = kuKze13;
    }


    /**
     * @return the kuKze14
     */
    public String getKuKze14() {
        return kuKze14;
    }


    /**
     * @param kuKze14 the kuKze14 to set
     */
    public void setKuKze14(String kuKze14) {
        this.kuKze14 = kuKze14;
    }


    /**
     * @return the kuKze15
     */
    public String getKuKze15() {
        return kuKze15;
    }


    /**
     * @param kuKze15 the kuKze15 to set
     */
    public void setKuKze15(String kuKze15) {
        this.kuKze15 = kuKze15;
    }


    /**
     * @return the kuKze16
     */
    public String getKuKze16() {
        return kuKze16;
    }


    /**
     * @param kuKze16 the kuKze16 to set
     */
    public void setKuKze16(String kuKze16) {
        this.kuKze16 = kuKze16;
    }


    /**
     * @return the kuKze17
     */
    public String getKuKze17() {
        return kuKze17;
    }


    /**
     * @param kuKze17 the kuKze17 to set
     */
    public void setKuKze17(String kuKze17) {
        this.kuKze17 = kuKze17;
    }


    /**
     * @return the kuKze18
     */
    public String getKuKze18() {
        return kuKze18;
    }


    /**
     * @param kuKze18 the kuKze18 to set
     */
    public void setKuKze18(String kuKze18) {
        this.kuKze18 = kuKze18;
    }


    /**
     * @return the kuKze19
     */
    public String getKuKze19() {
        return kuKze19;
    }


    /**
     * @param kuKze19 the kuKze19 to set
     */
    public void setKuKze19(String kuKze19) {
        this.kuKze19 = kuKze19;
    }


    /**
     * @return the kuKze20
     */
    public String getKuKze20() {
        return kuKze20;
    }


    /**
     * @param kuKze20 the kuKze20 to set
     */
    public void setKuKze20(String kuKze20) {
        this.kuKze20 = kuKze20;
    }


    /**
     * @return the kuKze21
     */
    public String getKuKze21() {
        return kuKze21;
    }


    /**
     * @param kuKze21 the kuKze21 to set
     */
    public void setKuKze21(String kuKze21) {
        this.kuKze21 = kuKze21;
    }


    /**
     * @return the kuKze22
     */
    public String getKuKze22() {
        return kuKze22;
    }


    /**
     * @param kuKze22 the kuKze22 to set
     */
    public void setKuKze22(String kuKze22) {
        this.kuKze22 = kuKze22;
    }


    /**
     * @return the kuKze23
     */
    public String getKuKze23() {
        return kuKze23;
    }


    /**
     * @param kuKze23 the kuKze23 to set
     */
    public void setKuKze23(String kuKze23) {
        this.kuKze23 = kuKze23;
    }


    /**
     * @return the kuKze24
     */
    public String getKuKze24() {
        return kuKze24;
    }


    /**
     * @param kuKze24 the kuKze24 to set
     */
    public void setKuKze24(String kuKze24) {
        this.kuKze24 = kuKze24;
    }


    /**
     * @return the kusy
     */
    public String getKusy() {
        return kusy;
    }


    /**
     * @param kusy the kusy to set
     */
    public void setKusy(String kusy) {
        this.kusy = kusy;
    }


    /**
     * @return the loedattime
     */
    public String getLoedattime() {
        return loedattime;
    }


    /**
     * @param loedattime the loedattime to set
     */
    public void setLoedattime(String loedattime) {
        this.loedattime = loedattime;
    }


    /**
     * @return the loescher
     */
    public String getLoescher() {
        return loescher;
    }


    /**
     * @param loescher the loescher to set
     */
    public void setLoescher(String loescher) {
        this.loescher = loescher;
    }


    /**
     * @return the manuell
     */
    public String getManuell() {
        return manuell;
    }


    /**
     * @param manuell the manuell to set
     */
    public void setManuell(String manuell) {
        this.manuell = manuell;
    }


    /**
     * @return the nachname
     */
    public String getNachname() {
        return nachname;
    }


    /**
     * @param nachname the nachname to set
     */
    public void setNachname(String nachname) {
        this.nachname = nachname;
    }


    /**
     * @return the natLand
     */
    public String getNatLand() {
        return natLand;
    }


    /**
     * @param natLand the natLand to set
     */
    public void setNatLand(String natLand) {
        this.natLand = natLand;
    }


    /**
     * @return the passnr
     */
    public String getPassnr() {
        return passnr;
    }


    /**
     * @param passnr the passnr to set
     */
    public void setPassnr(String passnr) {
        this.passnr = passnr;
    }


    /**
     * @return the plz
     */
    public String getPlz() {
        return plz;
    }


    /**
     * @param plz the plz to set
     */
    public void setPlz(String plz) {
        this.plz = plz;
    }


    /**
     * @return the risikoklasse
     */
    public String getRisikoklasse() {
        return risikoklasse;
    }


    /**
     * @param risikoklasse the risikoklasse to set
     */
    public void setRisikoklasse(String risikoklasse) {
        this.risikoklasse = risikoklasse;
    }


    /**
     * @return the strasse
     */
    public String getStrasse() {
        return strasse;
    }


    /**
     * @param strasse the strasse to set
     */
    public void setStrasse(String strasse) {
        this.strasse = strasse;
    }


    /**
     * @return the vLand
     */
    public String getVLand() {
        return vLand;
    }


    /**
     * @param vLand the vLand to set
     */
    public void setVLand(String vLand) {
        this.vLand = vLand;
    }


    /**
     * @return the vorname
     */
    public String getVorname() {
        return vorname;
    }


    /**
     * @param vorname the vorname to set
     */
    public void setVorname(String vorname) {
        this.vorname = vorname;
    }


    /**
     * @return the wohnort
     */
    public String getWohnort() {
        return wohnort;
    }


    /**
     * @param wohnort the wohnort to set
     */
    public void setWohnort(String wohnort) {
        this.wohnort = wohnort;
    }

    // Replacing the id of a loaded instance does not move or rename the row, because the entity is
    // read-only. It only changes which key the in-memory object reports.
    public void setId(ID id) {
        this.id = id;
    }

    public ID getId() {
        return id;
    }

    /**
     * @return the gehMo
     */
    public BigDecimal getGehMo() {
        // gehMo is not loaded from the table, so it is null after a load until a caller fills it.
        return gehMo;
    }

    /**
     * @param gehMo the gehMo to set
     */
    public void setGehMo(BigDecimal gehMo) {
        this.gehMo = gehMo;
    }

    /**
     * @return the datGeh
     */
    public String getDatGeh() {
        // datGeh is a String, and no date parsing or checks happen here.
        return datGeh;
    }

    /**
     * @param datGeh the datGeh to set
     */
    public void setDatGeh(String datGeh) {
        this.datGeh = datGeh;
    }

    /**
     * @return the gesVerm
     */
    public BigDecimal getGesVerm() {
        // gesVerm is not loaded from the table, so it is null after a load until a caller fills
        // it.
        return gesVerm;
    }

    /**
     * @param gesVerm the gesVerm to set
     */
    public void setGesVerm(BigDecimal gesVerm) {
        this.gesVerm = gesVerm;
    }

    /**
     * @return the antVerm
     */
    public int getAntVerm() {
        // Returns 0 when nothing was set, and this cannot be told apart from an explicit zero.
        return antVerm;
    }

    /**
     * @param antVerm the antVerm to set
     */
    public void setAntVerm(int antVerm) {
        this.antVerm = antVerm;
    }

    /**
     * @return the kycCust
     */
    public KycCust getKycCust() {
        // Because the one-to-one fetch is eager, this is normally populated after a load. It can
        // be null if no KycCust row exists for the same three key columns.
        return kycCust;
    }

    /**
     * @param kycCust the kycCust to set
     */
    public void setKycCust(KycCust kycCust) {
        // Because the entity is read-only, setting kycCust only changes the in-memory link. Since
        // the join columns are not updatable, it never changes the stored key.
        this.kycCust = kycCust;
    }

    /**
     * @return the gwiKund
     */
    public GwiKund getGwiKund() {
        // gwiKund is not mapped, so this returns only what a caller set earlier and is null on a
        // freshly loaded entity.
        return gwiKund;
    }

    /**
     * @param gwiKund the gwiKund to set
     */
    public void setGwiKund(GwiKund gwiKund) {
        this.gwiKund = gwiKund;
    }
    
    

}
