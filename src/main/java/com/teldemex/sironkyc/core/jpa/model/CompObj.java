/*
 * JPA entity for one row of table GWGFELD in schema pep1, keyed by the embedded ID of LFD_NR and
 * HISTBIS. The named queries select rows by application code, checked flag, active flag, basis,
 * history end and variable flag. The assigned reference list is stored only as its short code in
 * rlkuerzel, and getRefList resolves it through the Kyc singleton. isAddedRefListValid compares
 * the labels of that list's options against the numeric value of the LAENGE column. Equality and
 * hash use only the key.
 */
package com.teldemex.sironkyc.core.jpa.model;

import com.teldemex.sironkyc.core.Kyc;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;
import com.teldemex.sironkyc.util.KYCConstants;

/**
 * Das Objekt CompObj korrespondiert mit dem SIRON Datenbankobjekt GWGFELD.
 */
@Entity
@Table(name="GWGFELD", schema="pep1")
@NamedQueries({
	// The two list queries fix ANWEND_KZ to 'P' and VARIABLE_JN to 'N'; get.active also requires
	// AKTIV_JN 'J' and a basis of 'EK' or 'EP', while get.all drops both filters. The single
	// queries take the application code, lfdNr and variable flag as parameters. The
	// extendedCompObj query keeps rows whose FELDPRS is neither null nor all blanks. Every query
	// takes :histbis and requires GEPRUEFT_JN 'J'.
	@NamedQuery(name="compobject.get.active", query="SELECT c FROM CompObj c WHERE c.anwendKz='P' AND c.geprueftJn='J' AND c.aktivJn='J' AND (c.basis='EK' OR c.basis='EP') AND c.id.histbis=:histbis AND c.variableJn='N'"),
	@NamedQuery(name="compobject.get.all", query="SELECT c FROM CompObj c WHERE c.anwendKz='P' AND c.geprueftJn='J' AND c.id.histbis=:histbis AND c.variableJn='N'"),
	@NamedQuery(name="compobject.get.single.active", query="SELECT c FROM CompObj c WHERE c.anwendKz=:anwendKz AND c.geprueftJn='J' AND c.aktivJn='J' AND c.id.lfdNr=:lfdNr AND c.id.histbis=:histbis AND c.variableJn=:variableJN"),
	@NamedQuery(name="compobject.get.single.all", query="SELECT c FROM CompObj c WHERE c.anwendKz=:anwendKz AND c.geprueftJn='J' AND c.id.lfdNr=:lfdNr AND c.id.histbis=:histbis AND c.variableJn=:variableJN"),
	@NamedQuery(name="compobject.get.extendedCompObj", query="SELECT c FROM CompObj c WHERE c.anwendKz=:anwendKz AND c.geprueftJn='J' AND c.id.histbis=:histbis AND (c.feldprs is not NULL and c.feldprs <>'          ')")
})
public class CompObj implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Hier nur LFD_NR, HISTBIS
	 * 
	 * Dieses Element ist das primary Embedded.
	 */
	@EmbeddedId
	private ID id;

	@Column(name="INSTITUTSNR")
	private String institutsnr;
	
	// 'J' here marks a checked row; the named queries and isAktuell compare against it
	// case-sensitively.
	@Column(name="GEPRUEFT_JN")
	private String geprueftJn;

	@Column(name="FELDNAMEINT")
	private String feldnameint;
	
	// The active named queries require 'J'.
	@Column(name="AKTIV_JN")
	private String aktivJn;
	
	/**
	 * Kennzeichen des Anwendungsbereichs, z.B. 'P'.
	 */
	@Column(name="ANWEND_KZ")
	private String anwendKz;
	
	@Column(name="AUSBLEND_JN")
	private String ausblendJn;
	
	// compobject.get.active accepts only 'EK' or 'EP'.
	@Column(name="BASIS")
	private String basis;

	@Column(name="DATENTYP")
	private String datentyp;

	@Column(name="ERFASSER")
	private String erfasser;

	@Column(name="ERFDATTIME")
	private String erfdattime;

	@Column(name="FELDNAMEEXT")
	private String feldnameext;

	@Column(name="FELDPRS")
	private String feldprs;

	@Column(name="HIST_KZ")
	private String histKz;
	
	@Column(name="HISTVON")
	private String histvon;
	
	@Column(name="KOMMENTAR")
	private String kommentar;
	
	// Stored as text; getFormattedLength turns it into an int for the label length check.
	@Column(name="LAENGE")
	private String laenge;
	
	@Column(name="LOESCHER")
	private String loescher;
	
	@Column(name="MIN_HST")
	private int minHst;
	
	@Column(name="ORGEINHEIT")
	private int orgeinheit;
	
	@Column(name="PRFDATTIME")
	private String prfdattime;
	
	@Column(name="PRUEFER")
	private String pruefer;
	
	@Column(name="SIRONSYNTAX")
	private String sironsyntax;
	
	@Column(name="SIRONSYNTAX_JN")
	private String sironsyntaxJn;
	
	// Read-only in JPA because of insertable=false and updatable=false: setSortorder changes only
	// the loaded object, never the row.
	@Column(name="SORTORDER", insertable=false, updatable=false, unique=false, nullable=false)
	private int sortorder;
	
	@Column(name="VARIABLE_JN")
	private String variableJn;
	
	@Column(name="VIERAP_KZ")
	private String vierapKz;
	
	/** Kuerzel der zugeordneten Referenzliste */
	@Column(name="RL_KUERZEL", insertable=false, updatable=false, nullable=true, unique=false)
	private String rlkuerzel;
	
	@Column(name="TABELLE")
	private String tabelle;
	
	@Column(name="ATTRIBUT")
	private String attribut;

	// Not persisted; getRefList fills it and isAddedRefListValid reads it.
	@Transient
	private RefList refList;

	// Composite key: the sequence number plus the history end value.
	@Embeddable
	public static class ID implements Serializable, Cloneable {
	
		private static final long serialVersionUID = 2473704200621435588L;
	
		/**
		 * Both constructors default histbis to KYCConstants.HISTBIS, the value isAktuell treats as
		 * current.
		 */
		public ID() {
			histbis = KYCConstants.HISTBIS;
		}
		public ID(int lfdNr){
			this.lfdNr = lfdNr;
			this.histbis = KYCConstants.HISTBIS;
		}
		
		@Column(name = "LFD_NR")
		private int lfdNr;
		
		@Column(name = "HISTBIS")
		private String histbis;
		
		/**
		 * @param lfdNr the lfdNr to set
		 */
		public void setLfdNr(int lfdNr) {
			this.lfdNr = lfdNr;
		}
		/**
		 * @return the lfdNr
		 */
		public int getLfdNr() {
			return lfdNr;
		}
		/**
		 * The sequence numbers must match, and histbis is compared ignoring case.
		 */
		@Override
		public boolean equals(Object obj) {
			if(!(obj instanceof ID)){
				return false;
			}
			ID nev = (ID)obj;
			if(this.lfdNr != nev.getLfdNr()){
				return false;
			}
			if(histbis != null && !histbis.equalsIgnoreCase(nev.getHistbis())){
				return false;
			}
			return true;
		}

		/**
		 * Standard 31-based combination; for example histbis null and lfdNr 5 gives 31 * (31 * 1 +
		 * 0) + 5 = 966.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((histbis == null) ? 0 : histbis.hashCode());
			result = prime * result + lfdNr;
			return result;
		}
		
		/**
		 * Umkopieren des Objektes ID
		 */
		@Override
		public ID clone()  {
			try {
				// Both fields are an int and an immutable String, so the shallow copy shares no
				// mutable state; ID implements Cloneable, so the catch branch is not reached in
				// practice.
				return (ID)super.clone(); // Shallow-Copy
			} catch (CloneNotSupportedException e) {
				return null;
			}
		}
			
		/**
		 * @return the histbis
		 */
		public String getHistbis() {
			return histbis;
		}
		/**
		 * @param histbis the histbis to set
		 */
		public void setHistbis(String histbis) {
			this.histbis = histbis;
		}
	}	

	// Basisfuntionen --------------------------------------------------------------------------
	public boolean equals(Object obj){
		if(!(obj instanceof CompObj)){
			return false;
		}
		CompObj nev = (CompObj)obj;
		if(!getId().equals(nev.getId())){
			return false;
		}
		return true;
	}

	public CompObj clone()  {
		try {
			// Shallow copy: the clone shares the same ID instance and cached RefList, so changing
			// the key through getId() on one changes both.
			return (CompObj)super.clone(); // Shallow-Copy
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
	
	@Override
	public int hashCode() {
		// Only the key, which is all that equals compares.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	// Getter und Setter --------------------------------------------------------------------------	
	public String getAktivJn() {
		return aktivJn;
	}
	public void setAktivJn(String aktivJn) {
		this.aktivJn = aktivJn;
	}
	public String getAnwendKz() {
		return anwendKz;
	}
	public void setAnwendKz(String anwendKz) {
		this.anwendKz = anwendKz;
	}
	public String getAusblendJn() {
		return ausblendJn;
	}
	public void setAusblendJn(String ausblendJn) {
		this.ausblendJn = ausblendJn;
	}
	public String getBasis() {
		return basis;
	}
	public void setBasis(String basis) {
		this.basis = basis;
	}
	public String getDatentyp() {
		return datentyp;
	}
	public void setDatentyp(String datentyp) {
		this.datentyp = datentyp;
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
	public String getFeldnameext() {
		return feldnameext;
	}
	public void setFeldnameext(String feldnameext) {
		this.feldnameext = feldnameext;
	}
	public String getFeldnameint() {
		return feldnameint;
	}
	public void setFeldnameint(String feldnameint) {
		this.feldnameint = feldnameint;
	}
	public String getFeldprs() {
		return feldprs;
	}
	public void setFeldprs(String feldprs) {
		this.feldprs = feldprs;
	}
	public String getHistKz() {
		return histKz;
	}
	public void setHistKz(String histKz) {
		this.histKz = histKz;
	}
	public String getHistvon() {
		return histvon;
	}
	public void setHistvon(String histvon) {
		this.histvon = histvon;
	}
	public String getKommentar() {
		return kommentar;
	}
	public void setKommentar(String kommentar) {
		this.kommentar = kommentar;
	}
	public String getLaenge() {
		return laenge;
	}
	public void setLaenge(String laenge) {
		this.laenge = laenge;
	}
	public String getLoescher() {
		return loescher;
	}
	public void setLoescher(String loescher) {
		this.loescher = loescher;
	}
	public int getMinHst() {
		return minHst;
	}
	public void setMinHst(int minHst) {
		this.minHst = minHst;
	}
	public int getOrgeinheit() {
		return orgeinheit;
	}
	public void setOrgeinheit(int orgeinheit) {
		this.orgeinheit = orgeinheit;
	}
	public String getPrfdattime() {
		return prfdattime;
	}
	public void setPrfdattime(String prfdattime) {
		this.prfdattime = prfdattime;
	}
	public String getPruefer() {
		return pruefer;
	}
	public void setPruefer(String pruefer) {
		this.pruefer = pruefer;
	}
	public String getSironsyntax() {
		return sironsyntax;
	}
	public void setSironsyntax(String sironsyntax) {
		this.sironsyntax = sironsyntax;
	}
	public String getSironsyntaxJn() {
		return sironsyntaxJn;
	}
	public void setSironsyntaxJn(String sironsyntaxJn) {
		this.sironsyntaxJn = sironsyntaxJn;
	}
	public int getSortorder() {
		return sortorder;
	}
	public void setSortorder(int sortorder) {
		this.sortorder = sortorder;
	}
	public String getVariableJn() {
		return variableJn;
	}
	public void setVariableJn(String variableJn) {
		this.variableJn = variableJn;
	}
	public String getVierapKz() {
		return vierapKz;
	}
	public void setVierapKz(String vierapKz) {
		this.vierapKz = vierapKz;
	}
	//----------------------------
	public void setId(ID id) {
		this.id = id;
	}
	public ID getId() {
		return id;
	}
	public void setGeprueftJn(String geprueftJn) {
		this.geprueftJn = geprueftJn;
	}
	public String getGeprueftJn() {
		return geprueftJn;
	}
	public void setInstitutsnr(String institutsnr) {
		this.institutsnr = institutsnr;
	}
	public String getInstitutsnr() {
		return institutsnr;
	}
	public void setRlkurzel(String rlkuerzel) {
		this.rlkuerzel = rlkuerzel;
	}
	public String getRlkurzel() {
		return rlkuerzel;
	}
	// Only the list's short code is kept; the object itself is not stored, and a null argument
	// leaves the code unchanged.
	public void setRefList(RefList refList) {
		if(refList != null){
			this.rlkuerzel = refList.getKuerzel();
		}
	}
	public RefList getRefList() {
		// Looks the list up again on each call by rlkuerzel and overwrites the cached field with
		// the result.
		refList = Kyc.instance().getRefList(rlkuerzel);
		return refList;
	}
	public String getTabelle() {
		return tabelle;
	}
	public void setTabelle(String tabelle) {
		this.tabelle = tabelle;
	}
	public String getAttribut() {
		return attribut;
	}
	public void setAttribut(String attribut) {
		this.attribut = attribut;
	}
	/**
	 * Verprobt, ob eine Frage in der Basis aktuell ist. Dies bedeutet, dass eine freigegebene Frage in der aktuellen Version vorliegt.
	 *
	 * @return true, wenn die Frage aktuell ist
	 */
	public boolean isAktuell() {
		// "J".equals(...) yields false for a null flag; getId() must not be null here.
		return "J".equals(getGeprueftJn()) && KYCConstants.HISTBIS.equals(getId().getHistbis());
	}
	
	// Returns false as soon as one option label is longer than the parsed LAENGE; without a list,
	// without options or with a length of 0 the result is true. Example: LAENGE "10" and a
	// 12-character label gives false.
	public boolean isAddedRefListValid() {
		// Loads and caches the list only when nothing is cached yet.
		if (refList == null){
			getRefList();
		}
		if (refList != null) {
			List<FormOption> opts = refList.getOptions();
			if (opts != null) {
				Iterator<FormOption> it = opts.iterator();
				while (it.hasNext()) {
					FormOption opt = it.next();
					if (opt.getBez() != null){
						if (getFormattedLength() > 0 && opt.getBez().length() > getFormattedLength()) {
							return false;
						}
					}
				}
			}
		}
		return true;
	}
	
	// Parses LAENGE as an int. A null value makes Integer.valueOf throw NumberFormatException,
	// which is mapped to 0. A value such as "64.32" yields 64 from the digits before the dot. Any
	// other text without a dot yields 0.
	private int getFormattedLength(){
		try {
			int intlang = Integer.valueOf((laenge != null) ? laenge.trim() : laenge);
			return intlang;
		} catch (NumberFormatException e) {
			if (laenge == null) {
				return 0;
			}
			// Hat evtl Nachkommastellen wie "64.32"
			int indexOf = laenge.indexOf(".");
			if (indexOf == -1) {
				return 0;
			} else {
				String vorkomma = laenge.substring(0, indexOf);
				return Integer.valueOf(vorkomma);
			}
		}
	}
	// tabelle, attribut and the transient refList are not printed.
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("CompObj [id=");
		builder.append(id);
		builder.append(", institutsnr=");
		builder.append(institutsnr);
		builder.append(", geprueftJn=");
		builder.append(geprueftJn);
		builder.append(", feldnameint=");
		builder.append(feldnameint);
		builder.append(", aktivJn=");
		builder.append(aktivJn);
		builder.append(", anwendKz=");
		builder.append(anwendKz);
		builder.append(", ausblendJn=");
		builder.append(ausblendJn);
		builder.append(", basis=");
		builder.append(basis);
		builder.append(", datentyp=");
		builder.append(datentyp);
		builder.append(", erfasser=");
		builder.append(erfasser);
		builder.append(", erfdattime=");
		builder.append(erfdattime);
		builder.append(", feldnameext=");
		builder.append(feldnameext);
		builder.append(", feldprs=");
		builder.append(feldprs);
		builder.append(", histKz=");
		builder.append(histKz);
		builder.append(", histvon=");
		builder.append(histvon);
		builder.append(", kommentar=");
		builder.append(kommentar);
		builder.append(", laenge=");
		builder.append(laenge);
		builder.append(", loescher=");
		builder.append(loescher);
		builder.append(", minHst=");
		builder.append(minHst);
		builder.append(", orgeinheit=");
		builder.append(orgeinheit);
		builder.append(", prfdattime=");
		builder.append(prfdattime);
		builder.append(", pruefer=");
		builder.append(pruefer);
		builder.append(", sironsyntax=");
		builder.append(sironsyntax);
		builder.append(", sironsyntaxJn=");
		builder.append(sironsyntaxJn);
		builder.append(", sortorder=");
		builder.append(sortorder);
		builder.append(", variableJn=");
		builder.append(variableJn);
		builder.append(", vierapKz=");
		builder.append(vierapKz);
		builder.append(", rlkuerzel=");
		builder.append(rlkuerzel);
		builder.append("]");
		return builder.toString();
	}
}
