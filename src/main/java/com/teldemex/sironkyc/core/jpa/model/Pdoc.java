/*
 * Plain serializable holder, with no persistence annotations, for a record with a nested
 * identifier of lfdNr, institutsnr, anwendKz, histbis and kundnr, plus bez, dateiname and histvon
 * strings. Unlike the entity keys in this package, its ID defines no equals or hashCode, so two
 * IDs holding the same values are different objects in comparisons and hash-based collections. The
 * record starts with an empty ID, so getId returns null only after setId(null).
 */
package com.teldemex.sironkyc.core.jpa.model;

import java.io.Serializable;

public class Pdoc implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Until set, lfdNr is 0 and the strings are null. It is serializable so that it travels with
     * the enclosing object.
     */
    public static class ID implements Serializable {

        private static final long serialVersionUID = -7422896873128279762L;
        private int lfdNr;
        private String institutsnr;
        private String anwendKz;
        private String histbis;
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

        public int getLfdNr() {
            return lfdNr;
        }

        public void setLfdNr(int lfdNr) {
            this.lfdNr = lfdNr;
        }

    }

    /**
     * Created eagerly, so callers can fill key fields through getId() without constructing an ID
     * first.
     */
    private ID id = new ID();

    private String bez;

    private String dateiname;

    private String histvon;

    public String getBez() {
        return bez;
    }

    public void setBez(String bez) {
        this.bez = bez;
    }

    public String getDateiname() {
        return dateiname;
    }

    public void setDateiname(String dateiname) {
        this.dateiname = dateiname;
    }

    public String getHistvon() {
        return histvon;
    }

    public void setHistvon(String histvon) {
        this.histvon = histvon;
    }

    public void setId(ID id) {
        this.id = id;
    }

    public ID getId() {
        return id;
    }
}
