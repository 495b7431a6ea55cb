/*
 * Maps rows of the pep1.PRESULT table to an entity keyed by an embedded composite ID of
 * institutsnr, kundnr, anwendKz and histbis. Every other column is held as a String without
 * parsing or conversion, including columns whose names suggest dates, counts or percentages. The
 * entity itself does not override equals or hashCode, so two instances are equal only when they
 * are the same object; identity by value is available only through the key. The key has no
 * constructor with arguments and must be filled through its setters before it is used in a lookup
 * or a collection.
 */
package com.teldemex.sironkyc.core.jpa.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Persistent object for the PRESULT table.
 */
@Entity
@Table(name = "PRESULT", schema = "pep1")
public class PResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Identity object for the PResult entity
     */
    @Embeddable
    public static class ID implements Serializable {
        private static final long serialVersionUID = 1110491013523470172L;
        @Column(name = "ANWEND_KZ")
        private String anwendKz;
        @Column(name = "HISTBIS")
        private String histbis;
        @Column(name = "INSTITUTSNR")
        private String institutsnr;
        @Column(name = "KUNDNR")
        private String kundnr;

        public String getAnwendKz() {
            return anwendKz;
        }

        public void setAnwendKz(String anwendKz) {
            this.anwendKz = anwendKz;
        }

        public String getHistbis() {
            return histbis;
        }

        public void setHistbis(String histbis) {
            this.histbis = histbis;
        }

        public String getInstitutsnr() {
            return institutsnr;
        }

        public void setInstitutsnr(String institutsnr) {
            this.institutsnr = institutsnr;
        }

        public String getKundnr() {
            return kundnr;
        }

        public void setKundnr(String kundnr) {
            this.kundnr = kundnr;
        }

        /**
         * Each of the four strings is dereferenced, so a key with any null field throws a
         * NullPointerException when hashed, for example as soon as it is put into a HashMap. The
         * multiply-by-31 chain makes the field order matter: swapping the kundnr and anwendKz
         * values gives a different hash.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int hash = 17;
            hash = hash * prime + institutsnr.hashCode();
            hash = hash * prime + kundnr.hashCode();
            hash = hash * prime + anwendKz.hashCode();
            hash = hash * prime + histbis.hashCode();
            return hash;
        }

        /**
         * Checks identity first, then the type, then all four fields with String.equals, matching
         * the fields that hashCode uses so that equal keys hash alike. Like hashCode, it needs
         * non-null fields on this side; a null field on the other key only yields false.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof ID)) {
                return false;
            }
            final ID that = (ID) object;
            return institutsnr.equals(that.institutsnr) && kundnr.equals(that.kundnr)
                    && anwendKz.equals(that.anwendKz) && histbis.equals(that.histbis);
        }
    }

    /**
     * Left null until setId is called; no default key object is created.
     */
    @EmbeddedId
    private ID id;

    @Column(name = "HISTVON")
    private String histVon;

    @Column(name = "ERFASSER")
    private String erfasser;

    @Column(name = "HIST_KZ")
    private String histKz;

    @Column(name = "LOESCHER")
    private String loescher;

    @Column(name = "STATUS")
    private String status;

    @Column(name = "PSTATUS")
    private String pStatus;

    @Column(name = "ENTRY_TYPE")
    private String entryType;

    @Column(name = "KOMMENTAR")
    private String kommentar;

    @Column(name = "USERID")
    private String userId;

    @Column(name = "DELTA_JN")
    private String deltaJN;

    @Column(name = "RISIKO")
    private String risiko;

    @Column(name = "STATUSBRPRE")
    private String statusBRPRE;

    @Column(name = "STATUSSCORING")
    private String statusSCORING;

    @Column(name = "STATUSBRPOST")
    private String statusBRPOST;

    @Column(name = "PERSON_4AP")
    private String person4AP;

    @Column(name = "EDITOR")
    private String editor;

    @Column(name = "KDALTER")
    private String kdAlter;

    @Column(name = "ANZ_TAGE_KDOEFF")
    private String anzTageKdoeff;

    @Column(name = "LAST_STATUS")
    private String lastStatus;

    /**
     * Kept as text, like the other score-like and date-like columns here, so comparisons on these
     * values are string comparisons unless callers convert them.
     */
    @Column(name = "TREFFERPROZ")
    private String trefferProz;

    @Column(name = "SL_LISTNAME")
    private String slListName;

    @Column(name = "SL_ID")
    private String slId;

    @Column(name = "LAST_TREFFERPROZ")
    private String lastTrefferProz;

    @Column(name = "LAST_SL_LISTNAME")
    private String lastSLListName;

    @Column(name = "LAST_SL_ID")
    private String lastSLId;

    @Column(name = "FUNDSTELLE")
    private String fundStelle;

    @Column(name = "RIK_KUERZEL")
    private String rikKuerzel;

    @Column(name = "RIK_BEZ")
    private String rikBez;

    @Column(name = "HITVAL_PEP")
    private String hitValPEP;

    /**
     * Maps the HITVAL_EMB column. Its accessors are named after the field, not the column.
     */
    @Column(name = "HITVAL_EMB")
    private String hitValEMP;

    @Column(name = "PSTATUSDET")
    private String pStatusDET;

    @Column(name = "MANREMINDDATE")
    private String manRemindDate;

    @Column(name = "REMINDDATE")
    private String remindDate;

    @Column(name = "AMLRISK")
    private String amlRisk;

    public String getHistVon() {
        return histVon;
    }

    public void setHistVon(String histVon) {
        this.histVon = histVon;
    }

    public String getErfasser() {
        return erfasser;
    }

    public void setErfasser(String erfasser) {
        this.erfasser = erfasser;
    }

    public String getHistKz() {
        return histKz;
    }

    public void setHistKz(String histKz) {
        this.histKz = histKz;
    }

    public String getLoescher() {
        return loescher;
    }

    public void setLoescher(String loescher) {
        this.loescher = loescher;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * With the lowercase p, JavaBeans introspection resolves getpStatus and setpStatus to the
     * property name pStatus. getPStatus would resolve to PStatus, because the name would then
     * start with two capitals. The same applies to getpStatusDET.
     */
    public String getpStatus() {
        return pStatus;
    }

    public void setpStatus(String pStatus) {
        this.pStatus = pStatus;
    }

    public String getEntryType() {
        return entryType;
    }

    public void setEntryType(String entryType) {
        this.entryType = entryType;
    }

    public String getKommentar() {
        return kommentar;
    }

    public void setKommentar(String kommentar) {
        this.kommentar = kommentar;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeltaJN() {
        return deltaJN;
    }

    public void setDeltaJN(String deltaJN) {
        this.deltaJN = deltaJN;
    }

    public String getRisiko() {
        return risiko;
    }

    public void setRisiko(String risiko) {
        this.risiko = risiko;
    }

    public String getStatusBRPRE() {
        return statusBRPRE;
    }

    public void setStatusBRPRE(String statusBRPRE) {
        this.statusBRPRE = statusBRPRE;
    }

    public String getStatusSCORING() {
        return statusSCORING;
    }

    public void setStatusSCORING(String statusSCORING) {
        this.statusSCORING = statusSCORING;
    }

    public String getStatusBRPOST() {
        return statusBRPOST;
    }

    public void setStatusBRPOST(String statusBRPOST) {
        this.statusBRPOST = statusBRPOST;
    }

    public String getPerson4AP() {
        return person4AP;
    }

    public void setPerson4AP(String person4AP) {
        this.person4AP = person4AP;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getKdAlter() {
        return kdAlter;
    }

    public void setKdAlter(String kdAlter) {
        this.kdAlter = kdAlter;
    }

    public String getAnzTageKdoeff() {
        return anzTageKdoeff;
    }

    public void setAnzTageKdoeff(String anzTageKdoeff) {
        this.anzTageKdoeff = anzTageKdoeff;
    }

    public String getLastStatus() {
        return lastStatus;
    }

    public void setLastStatus(String lastStatus) {
        this.lastStatus = lastStatus;
    }

    public String getTrefferProz() {
        return trefferProz;
    }

    public void setTrefferProz(String trefferProz) {
        this.trefferProz = trefferProz;
    }

    public String getSlListName() {
        return slListName;
    }

    public void setSlListName(String slListName) {
        this.slListName = slListName;
    }

    public String getSlId() {
        return slId;
    }

    public void setSlId(String slId) {
        this.slId = slId;
    }

    public String getLastTrefferProz() {
        return lastTrefferProz;
    }

    public void setLastTrefferProz(String lastTrefferProz) {
        this.lastTrefferProz = lastTrefferProz;
    }

    public String getLastSLListName() {
        return lastSLListName;
    }

    public void setLastSLListName(String lastSLListName) {
        this.lastSLListName = lastSLListName;
    }

    public String getLastSLId() {
        return lastSLId;
    }

    public void setLastSLId(String lastSLId) {
        this.lastSLId = lastSLId;
    }

    public String getFundStelle() {
        return fundStelle;
    }

    public void setFundStelle(String fundStelle) {
        this.fundStelle = fundStelle;
    }

    public String getRikKuerzel() {
        return rikKuerzel;
    }

    public void setRikKuerzel(String rikKuerzel) {
        this.rikKuerzel = rikKuerzel;
    }

    public String getRikBez() {
        return rikBez;
    }

    public void setRikBez(String rikBez) {
        this.rikBez = rikBez;
    }

    public String getHitValPEP() {
        return hitValPEP;
    }

    public void setHitValPEP(String hitValPEP) {
        this.hitValPEP = hitValPEP;
    }

    public String getHitValEMP() {
        return hitValEMP;
    }

    public void setHitValEMP(String hitValEMP) {
        this.hitValEMP = hitValEMP;
    }

    public String getpStatusDET() {
        return pStatusDET;
    }

    public void setpStatusDET(String pStatusDET) {
        this.pStatusDET = pStatusDET;
    }

    public String getManRemindDate() {
        return manRemindDate;
    }

    public void setManRemindDate(String manRemindDate) {
        this.manRemindDate = manRemindDate;
    }

    public String getRemindDate() {
        return remindDate;
    }

    public void setRemindDate(String remindDate) {
        this.remindDate = remindDate;
    }

    public String getAmlRisk() {
        return amlRisk;
    }

    public void setAmlRisk(String amlRisk) {
        this.amlRisk = amlRisk;
    }

    public ID getId() {
        return id;
    }

    public void setId(ID id) {
        this.id = id;
    }

}
