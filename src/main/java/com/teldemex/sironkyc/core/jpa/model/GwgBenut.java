/*
 * A JPA entity mapping rows of table GWGBENUT in schema pep, keyed by the embedded composite ID
 * class. Three named queries read rows or login names filtered by a histbis value, and two of them
 * also require the key's geprueftJn to be 'J'. The plain getters and setters expose the columns to
 * callers. ID defines key equality over benutzernr, geprueftJn and histbis only, so institutsnr
 * takes no part in matching two keys.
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

@Entity
@Table(name = "GWGBENUT", schema = "pep")
@NamedQueries({
		// The first query upper-cases only the stored column and compares it with :userId as
		// given, so the caller must pass an upper-case value or no row matches. The third query
		// names its parameter :histbis, not :histBis, so callers must bind that exact spelling,
		// and it applies no geprueftJn filter.
		@NamedQuery(name = "gwgbenut.select.benutzer", query = "select b from GwgBenut b WHERE UPPER(b.loginname)=:userId AND b.id.histbis=:histBis AND b.id.geprueftJn='J'")
		, @NamedQuery(name = "gwgbenut.get.loginname", query = "SELECT b.loginname from GwgBenut b WHERE b.id.benutzernr=:userId and b.id.histbis=:histBis and b.id.geprueftJn='J'")
		, @NamedQuery(name = "gwgbenut.all.loginname", query = "SELECT b.loginname from GwgBenut b WHERE b.id.histbis=:histbis") })
public class GwgBenut implements Serializable {
	private static final long serialVersionUID = 1L;

	// Nothing here generates the key, so setId must be given a filled ID before the entity is
	// persisted. Placing the annotation on the field makes the provider use field access for every
	// column.
	@EmbeddedId
	private ID id;

	@Column(name = "ANREDE")
	private String anrede;

	@Column(name = "BENUTZERNAME")
	private String benutzername;

	@Column(name = "BENUTZERTYP")
	private String benutzertyp;

	@Column(name = "BENUTZERVORNAME")
	private String benutzervorname;

	@Column(name = "ERFASSER")
	private String erfasser;

	@Column(name = "ERFDATTIME")
	private String erfdattime;

	@Column(name = "FK_BETRNR")
	private String fkBetrnr;

	@Column(name = "FK_INSTITUTSNR")
	private String fkInstitutsnr;

	@Column(name = "FK_LFD_NR")
	private String fkLfdNr;

	@Column(name = "GESPERRT_JN")
	private String gesperrtJn;

	@Column(name = "HIST_KZ")
	private String histKz;

	@Column(name = "HISTVON")
	private String histvon;

	@Column(name = "KENNWORT_LANG")
	private String kennwortLang;

	// As a primitive, this reads 0 on a new instance rather than null.
	@Column(name = "KW_FEHLVERSUCHE")
	private int kwFehlversuche;

	@Column(name = "KW_GUELTAB")
	private String kwGueltab;

	@Column(name = "LOESCHER")
	private String loescher;

	@Column(name = "LOGINALIAS")
	private String loginalias;

	@Column(name = "LOGINNAME")
	private String loginname;

	@Column(name = "MAILADRESSE")
	private String mailadresse;

	@Column(name = "ORGEINHEIT")
	private int orgeinheit;

	@Column(name = "PERSNR")
	private String persnr;

	@Column(name = "PRFDATTIME")
	private String prfdattime;

	@Column(name = "PRUEFER")
	private String pruefer;

	@Column(name = "SPRACHE")
	private String sprache;

	@Column(name = "TELEFAX")
	private String telefax;

	@Column(name = "TELEFON")
	private String telefon;

	@Column(name = "USERHASH")
	private String userhash;

	@Column(name = "VIERAP_KZ")
	private String vierapKz;
	
	// Information to check if user is located on branch level
	@Column(name = "FIL_LFD_NR")
	private int branchId;
	// Only a getter exists, so the value reaches this field only when the provider loads a row
	// through field access.
	@Column(name = "FIL_INSTITUTSNR")
	private String branchClientId;
	
	public String getBranchClientId() {
		return this.branchClientId;
	}

	// Composite primary key. It must implement equals and hashCode consistently, because the
	// persistence context compares entity identities with them.
	@Embeddable
	public static class ID implements Serializable {
		private static final long serialVersionUID = 150830517044766152L;
		@Column(name = "INSTITUTSNR")
		private String institutsnr;

		@Column(name = "BENUTZERNR")
		private int benutzernr;

		@Column(name = "HISTBIS")
		private String histbis;

		/**
		 * The named queries compare this char with the literal 'J'.
		 */
		@Column(name = "GEPRUEFT_JN")
		private char geprueftJn;

		public char getGeprueftJn() {
			return geprueftJn;
		}

		public void setGeprueftJn(char geprueftJn) {
			this.geprueftJn = geprueftJn;
		}

		public void setBenutzernr(int benutzernr) {
			this.benutzernr = benutzernr;
		}

		public int getBenutzernr() {
			return this.benutzernr;
		}

		public void setHistbis(String histbis) {
			this.histbis = histbis;
		}

		public String getHistbis() {
			return this.histbis;
		}

		public void setInstitutsnr(String institutsnr) {
			this.institutsnr = institutsnr;
		}

		public String getInstitutsnr() {
			return this.institutsnr;
		}

		@Override
		public int hashCode() {
			// Folds benutzernr, the char code of geprueftJn and histbis.hashCode() with 17 and 31,
			// matching the fields equals compares. For example, benutzernr 5 and geprueftJn 'J'
			// (74) give 17*31+5=532, then 532*31+74=16566, then 16566*31 plus the histbis hash.
			// Int overflow simply wraps. A null histbis throws NullPointerException.
			int prime = 31;
			int hash = 17;
			hash = hash * prime + this.benutzernr;
			hash = hash * prime + this.geprueftJn;
			hash = hash * prime + this.histbis.hashCode();
			return hash;
		}

		@Override
		public boolean equals(Object object) {
			if (this == object)
				return true;
			// Also returns false for a null argument, because instanceof is false on null.
			if (!(object instanceof ID))
				return false;
			ID that = (ID) object;
			// institutsnr is left out, so two keys that differ only in it are equal, in line with
			// hashCode. If this.histbis is null, this throws NullPointerException. If only
			// that.histbis is null, it returns false.
			return this.benutzernr == that.benutzernr
					&& this.geprueftJn == that.geprueftJn
					&& this.histbis.equals(that.histbis);
		}
	}

	public String getAnrede() {
		return this.anrede;
	}

	public void setAnrede(String anrede) {
		this.anrede = anrede;
	}

	public String getBenutzername() {
		return this.benutzername;
	}

	public void setBenutzername(String benutzername) {
		this.benutzername = benutzername;
	}

	public String getBenutzertyp() {
		return this.benutzertyp;
	}

	public void setBenutzertyp(String benutzertyp) {
		this.benutzertyp = benutzertyp;
	}

	public String getBenutzervorname() {
		return this.benutzervorname;
	}

	public void setBenutzervorname(String benutzervorname) {
		this.benutzervorname = benutzervorname;
	}

	public String getErfasser() {
		return this.erfasser;
	}

	public void setErfasser(String erfasser) {
		this.erfasser = erfasser;
	}

	public String getErfdattime() {
		return this.erfdattime;
	}

	public void setErfdattime(String erfdattime) {
		this.erfdattime = erfdattime;
	}

	public String getFkBetrnr() {
		return this.fkBetrnr;
	}

	public void setFkBetrnr(String fkBetrnr) {
		this.fkBetrnr = fkBetrnr;
	}

	public String getFkInstitutsnr() {
		return this.fkInstitutsnr;
	}

	public void setFkInstitutsnr(String fkInstitutsnr) {
		this.fkInstitutsnr = fkInstitutsnr;
	}

	public String getFkLfdNr() {
		return this.fkLfdNr;
	}

	public void setFkLfdNr(String fkLfdNr) {
		this.fkLfdNr = fkLfdNr;
	}

	public String getGesperrtJn() {
		return this.gesperrtJn;
	}

	public void setGesperrtJn(String gesperrtJn) {
		this.gesperrtJn = gesperrtJn;
	}

	public String getHistKz() {
		return this.histKz;
	}

	public void setHistKz(String histKz) {
		this.histKz = histKz;
	}

	public String getHistvon() {
		return this.histvon;
	}

	public void setHistvon(String histvon) {
		this.histvon = histvon;
	}

	public String getKennwortLang() {
		return this.kennwortLang;
	}

	public void setKennwortLang(String kennwortLang) {
		this.kennwortLang = kennwortLang;
	}

	public int getKwFehlversuche() {
		return this.kwFehlversuche;
	}

	public void setKwFehlversuche(int kwFehlversuche) {
		this.kwFehlversuche = kwFehlversuche;
	}

	public String getKwGueltab() {
		return this.kwGueltab;
	}

	public void setKwGueltab(String kwGueltab) {
		this.kwGueltab = kwGueltab;
	}

	public String getLoescher() {
		return this.loescher;
	}

	public void setLoescher(String loescher) {
		this.loescher = loescher;
	}

	public String getLoginalias() {
		return this.loginalias;
	}

	public void setLoginalias(String loginalias) {
		this.loginalias = loginalias;
	}

	public String getLoginname() {
		return this.loginname;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public String getMailadresse() {
		return this.mailadresse;
	}

	public void setMailadresse(String mailadresse) {
		this.mailadresse = mailadresse;
	}

	public int getOrgeinheit() {
		return this.orgeinheit;
	}

	public void setOrgeinheit(int orgeinheit) {
		this.orgeinheit = orgeinheit;
	}

	public String getPersnr() {
		return this.persnr;
	}

	public void setPersnr(String persnr) {
		this.persnr = persnr;
	}

	public String getPrfdattime() {
		return this.prfdattime;
	}

	public void setPrfdattime(String prfdattime) {
		this.prfdattime = prfdattime;
	}

	public String getPruefer() {
		return this.pruefer;
	}

	public void setPruefer(String pruefer) {
		this.pruefer = pruefer;
	}

	public String getSprache() {
		return this.sprache;
	}

	public void setSprache(String sprache) {
		this.sprache = sprache;
	}

	public String getTelefax() {
		return this.telefax;
	}

	public void setTelefax(String telefax) {
		this.telefax = telefax;
	}

	public String getTelefon() {
		return this.telefon;
	}

	public void setTelefon(String telefon) {
		this.telefon = telefon;
	}

	public String getUserhash() {
		return this.userhash;
	}

	public void setUserhash(String userhash) {
		this.userhash = userhash;
	}

	public String getVierapKz() {
		return this.vierapKz;
	}

	public void setVierapKz(String vierapKz) {
		this.vierapKz = vierapKz;
	}

	// Replacing the key on a managed instance changes its identity, so callers should set it only
	// before persisting.
	public void setId(ID id) {
		this.id = id;
	}

	public ID getId() {
		return this.id;
	}

	// Defaults to 0 on a new instance, since the field is a primitive int.
	public int getBranchId() {
		return branchId;
	}

	public void setBranchId(int branchId) {
		this.branchId = branchId;
	}
}
