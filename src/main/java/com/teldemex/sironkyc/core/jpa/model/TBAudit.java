/*
 * Maps one row of GLOBAL.TBAUDIT as a plain data holder: a four-column embedded key and four
 * further columns, each read and written only through getters and setters with no logic of their
 * own.
 */
package com.teldemex.sironkyc.core.jpa.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name="TBAUDIT", schema="GLOBAL")
public class TBAudit implements Serializable {

	/**
	 * Class-ID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Embedded key in which the four columns together identify a row; the timestamp is kept as a
	 * String rather than a date type.
	 */
	@Embeddable
	public static class TBAuditId implements Serializable {
		/**
		 * Class-ID
		 */
		private static final long serialVersionUID = 1L;
		
		@Column(name="ANWEND_KZ")
		private String anwendKz;
		@Column(name="ERFASSER")
		private String erfasser;
		@Column(name="ERFDATTIME")
		private String erfdattime;
		@Column(name="INSTITUTSNR")
		private String institutsnr;
		public String getAnwendKz() {
			return anwendKz;
		}
		public void setAnwendKz(String anwendKz) {
			this.anwendKz = anwendKz;
		}
		public String getErfasser() {
			return erfasser;
		}
		public void setErfasser(String erfasser) {
			this.erfasser = erfasser;
		}
		public String getErfdattime() {
			return erfdattime;
		}
		public void setErfdattime(String erfdattime) {
			this.erfdattime = erfdattime;
		}
		public String getInstitutsnr() {
			return institutsnr;
		}
		public void setInstitutsnr(String institutsnr) {
			this.institutsnr = institutsnr;
		}
	}
	
	/**
	 * This is the whole primary key, so it must be set before the entity is persisted.
	 */
	@EmbeddedId
	private TBAuditId id;
	
	@Column(name="ANWENDUNG")
	private String anwendung;
	/**
	 * An Integer rather than an int, so a row with no count maps to null.
	 */
	@Column(name="ANZTREFFER")
	private Integer anztreffer;
	@Column(name="KONTEXT")
	private String kontext;
	@Column(name="SUCHKRIT")
	private String suchkrit;
	public void setId(TBAuditId id) {
		this.id = id;
	}
	public TBAuditId getId() {
		return id;
	}
	public String getAnwendung() {
		return anwendung;
	}
	public void setAnwendung(String anwendung) {
		this.anwendung = anwendung;
	}
	public Integer getAnztreffer() {
		return anztreffer;
	}
	public void setAnztreffer(Integer anztreffer) {
		this.anztreffer = anztreffer;
	}
	public String getKontext() {
		return kontext;
	}
	public void setKontext(String kontext) {
		this.kontext = kontext;
	}
	public String getSuchkrit() {
		return suchkrit;
	}
	public void setSuchkrit(String suchkrit) {
		this.suchkrit = suchkrit;
	}
}
