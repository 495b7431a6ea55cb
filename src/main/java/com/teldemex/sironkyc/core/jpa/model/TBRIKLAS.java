/*
 * JPA entity for table TBRIKLAS in schema pep1. Each row holds a kuerzel with its description, a
 * numeric risikoStufe, a comment, entry and check users with their timestamps, and history fields.
 * The four-column embedded key combines institutsNr, kuerzel, geprueftJN and histBis, so the same
 * kuerzel can exist once per geprueftJN value and histBis. The single named query returns only
 * kuerzel strings. clone(histbis) copies a row under another histBis.
 */
package com.teldemex.sironkyc.core.jpa.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.apache.log4j.Logger;

@Entity
@Table(name = "TBRIKLAS", schema = "pep1")
@NamedQuery(name = "sql.tbriklas.getAllRisk", query = "SELECT c.id.kuerzel FROM TBRIKLAS c WHERE c.id.institutsNr=:institutsNr and c.id.histBis=:histBis and c.id.geprueftJN=:geprueftJN ")

public class TBRIKLAS extends PersistentObject implements Serializable, Cloneable

{

	private static Logger logger = Logger.getLogger(TBRIKLAS.class);

	private static final long serialVersionUID = 1L;

	@Embeddable
	public static class ID implements Serializable, Cloneable {

		/**
		 * Composite key whose equals and hashCode, unlike the other keys here, use no null checks.
		 */
		private static final long serialVersionUID = 1442724392852963752L;

		@Column(name = "INSTITUTSNR")
		private String institutsNr;

		@Column(name = "KUERZEL")
		private String kuerzel;

		@Column(name = "GEPRUEFT_JN")
		private String geprueftJN;

		@Column(name = "HISTBIS")
		private String histBis;

		/**
		 * @return the institutsNr
		 */
		public String getInstitutsNr() {
			return institutsNr;
		}

		/**
		 * @param institutsNr
		 *            the institutsNr to set
		 */
		public void setInstitutsNr(String institutsNr) {
			this.institutsNr = institutsNr;
		}

		/**
		 * @return the kuerzel
		 */
		public String getKuerzel() {
			return kuerzel;
		}

		/**
		 * @param kuerzel
		 *            the kuerzel to set
		 */
		public void setKuerzel(String kuerzel) {
			this.kuerzel = kuerzel;
		}

		/**
		 * @return the geprueftJN
		 */
		public String getGeprueftJN() {
			return geprueftJN;
		}

		/**
		 * @param geprueftJN
		 *            the geprueftJN to set
		 */
		public void setGeprueftJN(String geprueftJN) {
			this.geprueftJN = geprueftJN;
		}

		/**
		 * @return the histBis
		 */
		public String getHistBis() {
			return histBis;
		}

		/**
		 * @param histBis
		 *            the histBis to set
		 */
		public void setHistBis(String histBis) {
			this.histBis = histBis;
		}

		/**
		 * Shallow copy through Object.clone with only histBis replaced.
		 */
		public ID clone(String histbis) throws CloneNotSupportedException {
			ID clone = (ID) super.clone();
			clone.setHistBis(histbis);
			return clone;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int hash = 17;
			// The hash starts at 17 and calls hashCode on each field, so any null key field throws
			// NullPointerException. All four fields must be set before the ID is hashed.
			hash = hash * prime + institutsNr.hashCode();
			hash = hash * prime + kuerzel.hashCode();
			hash = hash * prime + geprueftJN.hashCode();
			hash = hash * prime + histBis.hashCode();
			return hash;
		}

		@Override
		public boolean equals(Object object) {
			if (this == object) {
				return true;
			}
			// instanceof lets an ID subclass compare equal. A null field on this side throws,
			// while a null on the other side gives false through String.equals.
			if (!(object instanceof ID)) {
				return false;
			}
			ID that = (ID) object;
			return institutsNr.equals(that.institutsNr) && kuerzel.equals(that.kuerzel)
					&& geprueftJN.equals(that.geprueftJN) && histBis.equals(that.histBis);
		}

	}

	@EmbeddedId
	private ID id;

	@Column(name = "BEZ")
	private String bez;

	@Column(name = "RISIKOSTUFE")
	private int risikoStufe;

	@Column(name = "KOMMENTAR")
	private String kommentar;

	@Column(name = "ERFASSER")
	private String erfasser;

	/**
	 * The entry and check timestamps are stored as plain Strings, so any format is up to the
	 * callers.
	 */
	@Column(name = "ERFDATTIME")
	private String erfDatTime;

	@Column(name = "PRUEFER")
	private String pruefer;

	@Column(name = "PRFDATTIME")
	private String prfDatTime;

	@Column(name = "HISTVON")
	private String histVon;

	@Column(name = "LOESCHER")
	private String loescher;

	@Column(name = "HIST_KZ")
	private String histKZ;

	@Column(name = "VIERAP_KZ")
	private String vierAPKZ;

	/**
	 * Primitive int, so an ID with no value set reads as 0.
	 */
	@Column(name = "WVLZEITSPANNE")
	private int wvlZeitSpanne;

	public int getRisikoStufe() {
		return risikoStufe;
	}

	public void setRisikoStufe(int risikoStufe) {
		this.risikoStufe = risikoStufe;
	}

	public String getKommentar() {
		return kommentar;
	}

	public void setKommentar(String kommentar) {
		this.kommentar = kommentar;
	}

	public String getErfasser() {
		return erfasser;
	}

	public void setErfasser(String erfasser) {
		this.erfasser = erfasser;
	}

	public String getErfDatTime() {
		return erfDatTime;
	}

	public void setErfDatTime(String erfDatTime) {
		this.erfDatTime = erfDatTime;
	}

	public String getPruefer() {
		return pruefer;
	}

	public void setPruefer(String pruefer) {
		this.pruefer = pruefer;
	}

	public String getPrfDatTime() {
		return prfDatTime;
	}

	public void setPrfDatTime(String prfDatTime) {
		this.prfDatTime = prfDatTime;
	}

	public String getHistVon() {
		return histVon;
	}

	public void setHistVon(String histVon) {
		this.histVon = histVon;
	}

	public String getLoescher() {
		return loescher;
	}

	public void setLoescher(String loescher) {
		this.loescher = loescher;
	}

	public String getHistKZ() {
		return histKZ;
	}

	public void setHistKZ(String histKZ) {
		this.histKZ = histKZ;
	}

	public String getVierAPKZ() {
		return vierAPKZ;
	}

	public void setVierAPKZ(String vierAPKZ) {
		this.vierAPKZ = vierAPKZ;
	}

	public int getWvlZeitSpanne() {
		return wvlZeitSpanne;
	}

	public void setWvlZeitSpanne(int wvlZeitSpanne) {
		this.wvlZeitSpanne = wvlZeitSpanne;
	}

	public String getBez() {
		return bez;
	}

	public void setBez(String bez) {
		this.bez = bez;
	}

	/**
	 * Copies all non-key columns through super.clone() and gives the copy a new ID at the given
	 * histbis. If CloneNotSupportedException is thrown, the error is logged and null is returned.
	 */
	public TBRIKLAS clone(String histbis) {
		TBRIKLAS clone = null;
		try {
			clone = (TBRIKLAS) super.clone();
			clone.id = this.id.clone(histbis);
			logger.info("cloning TBQBStruct : " + clone);

		} catch (CloneNotSupportedException e) {
			logger.error("error cloning FormQuestion " + this, e);
		}
		return clone;
	}

}
