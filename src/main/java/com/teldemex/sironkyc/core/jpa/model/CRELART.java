package com.teldemex.sironkyc.core.jpa.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * The persistent class for the crelart database table.
 */
@Entity
@Table(name = "CRELART", schema = "pep1")
// query to get all relation types of a client
@NamedQuery(name = "get.all.relTypes", query = "SELECT c FROM CRELART c WHERE c.id.institutsnr=:clientId AND c.id.histBis=:histbis")
public class CRELART {

	/**
	 * The key is made of institutsnr, kuerzel and histBis; get.all.relTypes filters on institutsnr
	 * and on an exact match of histBis.
	 */
	@EmbeddedId
	private CRELART.ID  id;

	@Column(name = "BEZ")
	private String bez;

	@Column(name = "ERFASSER")
	private String erfasser;

	@Column(name = "ERFDATTIME")
	private String erfDatTime;

	@Column(name = "HISTVON")
	private String histVon;

	@Column(name = "LOESCHER")
	private String loescher;

	@Column(name = "HIST_KZ")
	private String histKZ;
	
	@Column(name = "VERERB_AML")
	private String vererbAML;
	
	@Column(name = "VERERB_KYC")
	private String vererbKYC;


	/** init id class */
	@Embeddable
	public static class ID implements Serializable {

		@Column(name = "INSTITUTSNR")
		private String institutsnr;
		
		@Column(name = "KUERZEL")
		private String kuerzel;
		
		/**
		 * Part of the key, so rows with the same institutsnr and kuerzel can exist once per
		 * histBis value; the named query returns only the rows whose value equals :histbis.
		 */
		@Column(name = "HISTBIS")
		private String histBis;
		
		/**
		 * @return the institutsnr
		 */
		public String getInstitutsnr() {
			return institutsnr;
		}

		/**
		 * @param institutsnr the institutsnr to set
		 */
		public void setInstitutsnr(String institutsnr) {
			this.institutsnr = institutsnr;
		}

		/**
		 * @return the kuerzel
		 */
		public String getKuerzel() {
			// Only the returned value is trimmed, and the stored field keeps any surrounding
			// spaces: " AB " reads as "AB". Null is returned as null.
			return kuerzel != null ? kuerzel.trim():kuerzel;
		}

		/**
		 * @param kuerzel the kuerzel to set
		 */
		public void setKuerzel(String kuerzel) {
			this.kuerzel = kuerzel;
		}

		/**
		 * @return the histBis
		 */
		public String getHistBis() {
			return histBis;
		}

		/**
		 * @param histBis the histBis to set
		 */
		public void setHistBis(String histBis) {
			this.histBis = histBis;
		}
		
	}

	/**
	 * @return the id
	 */
	public CRELART.ID getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(CRELART.ID id) {
		this.id = id;
	}

	/**
	 * @return the bez
	 */
	public String getBez() {
		return bez;
	}

	/**
	 * @param bez the bez to set
	 */
	public void setBez(String bez) {
		this.bez = bez;
	}

	/**
	 * @return the erfasser
	 */
	public String getErfasser() {
		return erfasser;
	}

	/**
	 * @param erfasser the erfasser to set
	 */
	public void setErfasser(String erfasser) {
		this.erfasser = erfasser;
	}

	/**
	 * @return the erfDatTime
	 */
	public String getErfDatTime() {
		return erfDatTime;
	}

	/**
	 * @param erfDatTime the erfDatTime to set
	 */
	public void setErfDatTime(String erfDatTime) {
		this.erfDatTime = erfDatTime;
	}

	/**
	 * @return the histVon
	 */
	public String getHistVon() {
		return histVon;
	}

	/**
	 * @param histVon the histVon to set
	 */
	public void setHistVon(String histVon) {
		this.histVon = histVon;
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
	 * @return the histKZ
	 */
	public String getHistKZ() {
		return histKZ;
	}

	/**
	 * @param histKZ the histKZ to set
	 */
	public void setHistKZ(String histKZ) {
		this.histKZ = histKZ;
	}

	/**
	 * @return the vererbAML
	 */
	public String getVererbAML() {
		return vererbAML;
	}

	/**
	 * @param vererbAML the vererbAML to set
	 */
	public void setVererbAML(String vererbAML) {
		this.vererbAML = vererbAML;
	}

	/**
	 * @return the vererbKYC
	 */
	public String getVererbKYC() {
		return vererbKYC;
	}

	/**
	 * @param vererbKYC the vererbKYC to set
	 */
	public void setVererbKYC(String vererbKYC) {
		this.vererbKYC = vererbKYC;
	}
	

}
