/*
 * Maps one row of the pep1 TBPARA table: a parameter whose key combines a field name, an
 * institution number, two flag columns and a history end marker, all held in the embedded ID. The
 * only query declared here, license.check, looks up the row for one field name, history marker and
 * client, provided its two flag columns hold the literals fixed in the query. Every column, key
 * parts included, is a String. The entity has accessors for its plain columns but none for its
 * key.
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
@Table(name = "TBPARA", schema = "pep1")
@NamedQuery(name = "license.check", query = "SELECT c FROM TBPARA c WHERE c.id.feldName=:feldName AND c.id.histBis=:histBis AND c.id.instLfdNr=:clientId and c.id.instAnwendKZ='P' and c.id.instGeprueftJN='J'")
public class TBPARA extends PersistentObject implements Serializable {
	protected static final Logger logger = Logger.getLogger(TBPARA.class);
	
	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private ID id;
	
	@Column(name = "KOMPONENTE")
	private String komponente;
	
	@Column(name = "WERT")
	private String wert;
	
	@Column(name = "DATENTYP")
	private String datenTyp;	
	
	@Column(name = "LAENGE")
	private String laenge;
	
	@Column(name = "KOMMENTAR")
	private String kommentar;
	
	@Column(name = "BENUTZERTYP")
	private String benutzerTyp;	
	
	@Column(name = "HISTVON")
	private String histVon;
	
	@Column(name = "MUSSFELDJN")
	private String mussFeldJN;
	
	/**
	 * This is the composite primary key, and JPA tells rows apart through its equals and hashCode,
	 * so all five columns take part in row identity.
	 */
	@Embeddable
	public static class ID implements Serializable {
		private static final long serialVersionUID = 1L;
		
		@Column(name = "FELDNAME")
		private String feldName;
		
		@Column(name = "INST_LFD_NR")
		private String instLfdNr;
		
		@Column(name = "INST_GEPRUEFT_JN")
		private String instGeprueftJN;
		
		@Column(name = "INST_ANWEND_KZ")
		private String instAnwendKZ;
		
		@Column(name = "HISTBIS")
		private String histBis;

		public String getFeldName() {
			return feldName;
		}

		public void setFeldName(String feldName) {
			this.feldName = feldName;
		}

		public String getInstLfdNr() {
			return instLfdNr;
		}

		public void setInstLfdNr(String instLfdNr) {
			this.instLfdNr = instLfdNr;
		}

		public String getInstGeprueftJN() {
			return instGeprueftJN;
		}

		public void setInstGeprueftJN(String instGeprueftJN) {
			this.instGeprueftJN = instGeprueftJN;
		}

		public String getInstAnwendKZ() {
			return instAnwendKZ;
		}

		public void setInstAnwendKZ(String instAnwendKZ) {
			this.instAnwendKZ = instAnwendKZ;
		}

		public String getHistBis() {
			return histBis;
		}

		public void setHistBis(String histBis) {
			this.histBis = histBis;
		}

		/**
		 * Folds each key part in a fixed order, starting from 17 and multiplying by 31 before each
		 * addition. The first step gives 17 * 31 + feldName.hashCode(), which is 527 plus that
		 * hash. Each part is dereferenced, so all five must be non-null before a key is hashed.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;

			int hash = 17;
			hash = hash * prime + this.feldName.hashCode();
			hash = hash * prime + this.instLfdNr.hashCode();
			hash = hash * prime + this.instGeprueftJN.hashCode();
			hash = hash * prime + this.instAnwendKZ.hashCode();
			hash = hash * prime + this.histBis.hashCode();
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

			// Needs the same five non-null parts as hashCode and compares them as exact,
			// case-sensitive strings, so equal keys always have equal hashes.
			ID that = (ID) object;
			return this.feldName.equals(that.feldName)
					&& this.instLfdNr.equals(that.instLfdNr)
					&& this.instGeprueftJN.equals(that.instGeprueftJN)
					&& this.instAnwendKZ.equals(that.instAnwendKZ)
					&& this.histBis.equals(that.histBis);
		}

	}
	
	public String getKomponente() {
		return komponente;
	}

	public void setKomponente(String komponente) {
		this.komponente = komponente;
	}	
	
	public String getWert() {
		return wert;
	}

	public void setWert(String wert) {
		this.wert = wert;
	}

	public String getDatenTyp() {
		return datenTyp;
	}

	public void setDatenTyp(String datenTyp) {
		this.datenTyp = datenTyp;
	}

	public String getLaenge() {
		return laenge;
	}

	public void setLaenge(String laenge) {
		this.laenge = laenge;
	}

	public String getKommentar() {
		return kommentar;
	}

	public void setKommentar(String kommentar) {
		this.kommentar = kommentar;
	}

	public String getBenutzerTyp() {
		return benutzerTyp;
	}

	public void setBenutzerTyp(String benutzerTyp) {
		this.benutzerTyp = benutzerTyp;
	}
	
	public String getHistVon() {
		return histVon;
	}

	public void setHistVon(String histVon) {
		this.histVon = histVon;
	}
	
	public String getMussFeldJN() {
		return mussFeldJN;
	}

	public void setMussFeldJN(String mussFeldJN) {
		this.mussFeldJN = mussFeldJN;
	}	

}
