package com.teldemex.sironkyc.core.jpa.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A country of GWGLAND keyed by its ISO code LANDEXT, the key the default value of a country
 * question (TBQQUEST.DEFAULTVALUE) refers to. Read only; Gwgland maps the same table keyed by BEZ.
 */
@Entity
@Table(name = "GWGLAND", schema = "pep")
public class GwglandDefault implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    @Embeddable
    public static class ID implements Serializable {

        private static final long serialVersionUID = 1L;

        @Column(name = "LANDEXT")
        private String landext;

        public String getLandext() {
            return landext;
        }

        public void setLandext(String landext) {
            this.landext = landext;
        }

        @Override
        public int hashCode() {
            return landext == null ? 0 : landext.hashCode();
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof ID)) {
                return false;
            }
            ID that = (ID) object;
            return landext == null ? that.landext == null : landext.equals(that.landext);
        }
    }

    @EmbeddedId
    private ID id;

    @Column(name = "BEZ_EN", insertable = false, updatable = false)
    private String englishName;

    @Column(name = "LANDINT", insertable = false, updatable = false)
    private Integer number;

    public ID getId() {
        return id;
    }

    public void setId(ID id) {
        this.id = id;
    }

    public String getEnglishName() {
        return englishName;
    }

    public Integer getNumber() {
        return number;
    }

    /**
     * Shallow copy; the copy shares the key object.
     */
    @Override
    public GwglandDefault clone() throws CloneNotSupportedException {
        return (GwglandDefault) super.clone();
    }

    /**
     * Equal when the keys are equal.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof GwglandDefault)) {
            return false;
        }
        GwglandDefault that = (GwglandDefault) object;
        return id == null ? that.id == null : id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
