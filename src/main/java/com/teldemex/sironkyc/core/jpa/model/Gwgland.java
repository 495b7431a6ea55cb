/*
 * Maps rows of the GWGLAND table in schema pep to objects and declares three named JPQL queries,
 * each filtered by the histBis parameter. One query looks rows up by number as well, and the other
 * two return every matching row sorted by name or by englishName. getFormOption turns a loaded row
 * into a CountryFormOption.
 */
package com.teldemex.sironkyc.core.jpa.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "GWGLAND", schema = "pep")
@NamedQueries({
        // Callers must bind both histBis and number; if getSingleResult is used, JPA throws when
        // the pair matches more than one row.
        @NamedQuery(name = "countries.get.single", query = "select g from Gwgland g where g.histbis=:histBis and g.number=:number"),
        @NamedQuery(name = "countries.get.all", query = "select g from Gwgland g where g.histbis=:histBis order by g.name"),
        @NamedQuery(name = "countries.get.all.en", query = "select g from Gwgland g where g.histbis=:histBis order by g.englishName")})
public class Gwgland implements Serializable {

    private static final long serialVersionUID = 1L;

    // The name string is the primary key, not number, so rows are told apart by name.
    @Id
    @Column(name = "BEZ")
    private String name;

    // Here and on isoCode and histvon, insertable and updatable are false, so JPA reads the column
    // but never writes it, and the setters only change the object in memory.
    @Column(name = "BEZ_EN", insertable = false, updatable = false, unique = false, nullable = false)
    private String englishName;

    @Column(name = "LANDINT")
    private Integer number;

    @Column(name = "LANDEXT", insertable = false, updatable = false, unique = false, nullable = false)
    private String isoCode;

    @Column(name = "HISTVON", insertable = false, updatable = false, unique = false, nullable = false)
    private String histvon;

    @Column(name = "HISTBIS")
    private String histbis;

    public Gwgland() {
        // empty
    }

    public Gwgland(String name, int number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String name) {
        this.englishName = name;
    }

    public String getHistbis() {
        return histbis;
    }

    public void setHistbis(String histbis) {
        this.histbis = histbis;
    }

    public String getHistvon() {
        return histvon;
    }

    public void setHistvon(String histvon) {
        this.histvon = histvon;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    // Unboxes the Integer, so this throws NullPointerException while number is still null, as it
    // is after the no-arg constructor.
    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public String toString() {
        // Null fields print as null; isoCode "AB", number 5 and name "Foo" give "[AB-5-Foo]".
        return "[" + isoCode + "-" + number + "-" + name + "]";
    }

    public CountryFormOption getFormOption() {
        return new CountryFormOption(number, name);
    }
}
