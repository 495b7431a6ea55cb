/*
 * Maps rows of the pep1.KBRFA table to an entity keyed by the embedded composite ID, and declares
 * one JPQL query that loads all rows whose key matches a given histbis, institutsnr and kundennr.
 * ID holds the four key columns and defines equality and hashing over them, so the persistence
 * provider and hash-based collections treat two keys as the same row only when all four values
 * match. clone copies the entity and gives the copy its own key object, whose histbis is taken
 * from the entity's non-key histbis field. The three status and instruction text getters return an
 * empty string instead of null.
 */
package com.teldemex.sironkyc.core.jpa.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.apache.log4j.Logger;

/**
 * The persistent object KBRFA.
 */
@Entity
@Table(name = "KBRFA", schema = "pep1")
@NamedQueries({
    // The parameters bind to the embedded key fields, not to the non-key HISTBIS mapping. indizId
    // is not constrained, so one call can return several rows that differ only in indizId. Callers
    // must bind all three parameters.
    @NamedQuery(
            name = "fatca.kbrfa.instructions",
            query = "SELECT fa FROM KBRFA fa"
                    + " WHERE fa.id.histbis=:histbis AND fa.id.institutsnr=:institutsnr AND fa.id.kundennr=:kundennr")
})
public class KBRFA extends PersistentObject implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private static final Logger logger = Logger.getLogger(KBRFA.class);

    @EmbeddedId
    private ID id;

    @Column(name = "BEZ")
    private String bez;

    @Column(name = "AKTION")
    private String action;

    @Column(name = "BASIS")
    private String base;

    @Column(name = "PST_LFD_NR")
    private int personStatusId;

    @Column(name = "PST_RANG")
    private int personStatusRank;

    @Column(name = "PST_KURZTEXT")
    private String personStatusTextShort;

    @Column(name = "HDA_LFD_NR")
    private int fatcaInstructionId;

    @Column(name = "HDA_RANG")
    private int fatcaInstructionRank;

    @Column(name = "HDA_KURZTEXT")
    private String fatcaInstructionTextShort;

    @Column(name = "HDA_LANGTEXT")
    private String fatcaInstructionTextLong;

    @Column(name = "HISTVON")
    private String histvon;

    // The same HISTBIS column is also mapped by the key's histbis field. clone copies this field's
    // value into the copy's key.
    @Column(name = "HISTBIS")
    private String histbis;

    // Composite primary key. Its equality and hashing rely on institutsnr and histbis being
    // non-null, while kundennr may be null.
    @Embeddable
    public static class ID implements Serializable, Cloneable {

        private static final long serialVersionUID = 1L;

        @Column(name = "INSTITUTSNR")
        private String institutsnr;

        @Column(name = "KUNDNR")
        private String kundennr;

        @Column(name = "INDIZID")
        private int indizId;
        
        @Column(name = "HISTBIS")
        private String histbis;

        public ID() {

        }

        public ID(String institutsnr, String kundennr, int indizId, String histbis) {
            this.institutsnr = institutsnr;
            this.kundennr = kundennr;
            this.indizId = indizId;
            this.histbis = histbis;
        }

        public String getInstitutsnr() {
            return institutsnr;
        }

        public void setInstitutsnr(String institutsnr) {
            this.institutsnr = institutsnr;
        }

        public String getKundennr() {
            return kundennr;
        }

        public void setKundennr(String kundennr) {
            this.kundennr = kundennr;
        }

        public int getIndizId() {
            return indizId;
        }

        public void setIndizId(int indizId) {
            this.indizId = indizId;
        }

        public String getHistbis() {
            return histbis;
        }

        public void setHistbis(String histbis) {
            this.histbis = histbis;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("ID [institutsnr=");
            builder.append(getInstitutsnr());
            builder.append(", kundennr=");
            builder.append(getKundennr());
            builder.append(", indizid=");
            builder.append(getIndizId());
            builder.append(", histbis=");
            builder.append(getHistbis());
            builder.append("]");
            return builder.toString();
        }

        /**
         * Object.clone gives a field-by-field copy, which is allowed because ID implements
         * Cloneable, and only histbis is then replaced. Example: the key [institutsnr=A,
         * kundennr=B, indizid=3, histbis=X] cloned with "Y" yields A, B, 3, Y, and the original
         * keeps X. If cloning fails, the error is logged and null is returned.
         */
        public ID clone(String histbis) {
            ID clone = null;
            try {
                clone = (ID) super.clone();
                clone.setHistbis(histbis);
            } catch (CloneNotSupportedException e) {
                // logger is the enclosing class's static field, which this static nested class can
                // reach directly.
                logger.error("error cloning KBRFA " + this, e);
            }
            return clone;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int hash = 17;
            // institutsnr and histbis are dereferenced without a check, so both must be set before
            // hashing. A null kundennr contributes 0.
            hash = hash * prime + institutsnr.hashCode();
            hash = hash * prime + ((kundennr == null) ? 0 : kundennr.hashCode());
            hash = hash * prime + indizId;
            hash = hash * prime + histbis.hashCode();
            return hash;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof ID)) {
                return false;
            }
            final ID that = (ID) object;
            // Mirrors hashCode: kundennr is compared null-tolerantly through isEqual, while
            // institutsnr and histbis on this side must be non-null.
            return institutsnr.equals(that.institutsnr) && isEqual(kundennr, that.kundennr)
                    && indizId == that.indizId && histbis.equals(that.histbis);
        }

        /**
         * True when both values are null or both are equal. For example, (null, null) gives true,
         * (null, "1") gives false, and ("1", null) gives false.
         */
        private boolean isEqual(String thisText, String thatText) {
            if ((thisText != null && !thisText.equals(thatText))
                    || (thisText == null && thatText != null)) {
                return false;
            }
            return true;
        }

    }

    /**
     * Initializes an empty object
     */
    public KBRFA() {
    }

    public String getBez() {
        return bez;
    }

    public void setBez(String bez) {
        this.bez = bez;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getBase() {
        return base;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public int getPersonStatusId() {
        return personStatusId;
    }

    public void setPersonStatusId(int personStatusId) {
        this.personStatusId = personStatusId;
    }

    public int getPersonStatusRank() {
        return personStatusRank;
    }

    public void setPersonStatusRank(int personStatusRank) {
        this.personStatusRank = personStatusRank;
    }

    public String getPersonStatusTextShort() {
        // Substitutes "" for a null column, so callers can concatenate or compare without checking
        // for null. The same holds for the two instruction text getters.
        return personStatusTextShort != null ? personStatusTextShort : "";
    }

    public void setPersonStatusTextShort(String personStatusTextShort) {
        this.personStatusTextShort = personStatusTextShort;
    }

    public int getFatcaInstructionId() {
        return fatcaInstructionId;
    }

    public void setFatcaInstructionId(int fatcaInstructionId) {
        this.fatcaInstructionId = fatcaInstructionId;
    }

    public int getFatcaInstructionRank() {
        return fatcaInstructionRank;
    }

    public void setFatcaInstructionRank(int fatcaInstructionRank) {
        this.fatcaInstructionRank = fatcaInstructionRank;
    }

    public String getFatcaInstructionTextShort() {
        return fatcaInstructionTextShort != null ? fatcaInstructionTextShort : "";
    }

    public void setFatcaInstructionTextShort(String fatcaInstructionTextShort) {
        this.fatcaInstructionTextShort = fatcaInstructionTextShort;
    }

    public String getFatcaInstructionTextLong() {
        return fatcaInstructionTextLong != null ? fatcaInstructionTextLong : "";
    }

    public void setFatcaInstructionTextLong(String fatcaInstructionTextLong) {
        this.fatcaInstructionTextLong = fatcaInstructionTextLong;
    }

    public String getHistvon() {
        return histvon;
    }

    public void setHistvon(String histvon) {
        this.histvon = histvon;
    }

    public String getHistbis() {
        return histbis;
    }

    public void setHistbis(String histbis) {
        this.histbis = histbis;
    }

    public void setId (ID id) {
        this.id= id;
    }

    // super.clone copies the id reference, so without a new key object the copy and the original
    // would share one key and a change to either would show in both. id must be set before
    // calling, since it is dereferenced here. Example: an entity with key histbis X and field
    // histbis Y yields a copy whose key histbis is Y.
    @Override
    public KBRFA clone() {
        KBRFA clone = null;
        try {
            clone = (KBRFA) super.clone();
            clone.setId(id.clone(histbis));
        } catch (CloneNotSupportedException e) {
            logger.error("error cloning FormAnswer " + this, e);
        }
        return clone;
    }

}
