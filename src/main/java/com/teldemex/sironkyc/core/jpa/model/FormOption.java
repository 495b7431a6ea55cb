/*
 * JPA entity for rows of table TBRLEINT in schema pep, keyed by an embedded pair of running number
 * and histbis. The named queries load the options of one reference list, one option by number, or
 * one option by case-insensitive bez. Each query also filters by histbis, approval flag and
 * institution. Most columns are mapped read-only, so inserts and updates write only the key
 * columns and geprueftJn. clone builds a copy under a new histbis and flag, and equals and
 * hashCode compare the key, flag and institution.
 */
package com.teldemex.sironkyc.core.jpa.model;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;
import com.teldemex.sironkyc.util.KYCConstants;

@Entity
@Table(name = "TBRLEINT", schema="pep")
@NamedQueries({
		// A row stored with institutsnr '-1  ' (two trailing spaces, compared literally) matches
		// whatever :instNr is passed, so shared options appear next to institution-specific ones.
		// The list query sorts them by bez.
		@NamedQuery(name = "options.get.options", query = "SELECT op from FormOption op " +
										"WHERE op.rlKuerzel=:refList and op.id.histbis=:histBis and op.geprueftJn=:geprueftJn and (op.institutsnr='-1  ' or op.institutsnr=:instNr) " +
										"order by op.bez"),
		@NamedQuery(name = "options.get.option", query = "SELECT op from FormOption op " +
				"WHERE op.id.lfdNr=:optId and op.id.histbis=:histBis and op.geprueftJn=:geprueftJn and (op.institutsnr='-1  ' or op.institutsnr=:instNr)"),
		@NamedQuery(name = "options.get.option.name", query = "SELECT op from FormOption op " +
				"WHERE UPPER(op.bez)=UPPER(:bez) and op.rlKuerzel=:rlKuerzel and op.id.histbis=:histBis and op.geprueftJn=:geprueftJn and (op.institutsnr='-1  ' or op.institutsnr=:instNr)")
})
public class FormOption
		extends
		PersistentObject
		implements
			java.io.Serializable,
			Cloneable {
	// Composite key. histbis starts as KYCConstants.HISTBIS, which is the value isAktuell checks,
	// so a freshly built key points at that history slot.
	@Embeddable
	public static class ID implements java.io.Serializable, Cloneable {

		private static final long serialVersionUID = 870349755140296824L;

		@Column(name = "LFD_NR")
		private int lfdNr;

		@Column(name = "HISTBIS")
		private String histbis = KYCConstants.HISTBIS;

		public void setLfdNr(int lfdNr) {
			this.lfdNr = lfdNr;
		}

		public int getLfdNr() {
			return lfdNr;
		}

		/**
		 * Shallow copy of the key that keeps lfdNr and swaps only histbis. The outer clone relies
		 * on this to give the copy a key that is not shared with the original.
		 */
		public ID clone(String histbis) throws CloneNotSupportedException {
			ID clone = (ID) super.clone();
			clone.setHistbis(histbis);
			return clone;
		}

		public String getHistbis() {
			return histbis;
		}

		public void setHistbis(String histbis) {
			this.histbis = histbis;
		}

		/**
		 * Uses the same two fields as equals, so equal keys hash alike. Example: with histbis null
		 * and lfdNr 5, result goes 1, then 31*1+0=31, then 31*31+5=966.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((histbis == null) ? 0 : histbis.hashCode());
			result = prime * result + lfdNr;
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			// Exact class match, so an instance of a subclass never equals an ID.
			if (getClass() != obj.getClass()) {
				return false;
			}
			ID other = (ID) obj;
			if (histbis == null) {
				if (other.histbis != null) {
					return false;
				}
			}
			else if (!histbis.equals(other.histbis)) {
				return false;
			}
			if (lfdNr != other.lfdNr) {
				return false;
			}
			return true;
		}
	}

	private static final long serialVersionUID = 1L;

	@Column(name = "GEPRUEFT_JN")
	private char geprueftJn;

	// This and every later column marked insertable=false, updatable=false are never written by
	// persist or merge. Their setters change only the object in memory.
	@Column(name = "RL_INSTITUTSNR", insertable=false, updatable=false, unique=false, nullable= false)
	private String rlInstitutsnr;

	@Column(name = "RL_KUERZEL", insertable=false, updatable=false, nullable=false, unique=false)
	private String rlKuerzel;
	
	@Column(name = "BEZ", insertable=false, updatable=false, unique=false, nullable=false)
	private String bez;
	
	@Column(name = "ERFASSER", insertable=false, updatable=false, unique=false, nullable=false)
	private String erfasser;
	
	@Column(name = "ERFDATTIME", insertable=false, updatable=false, unique=false, nullable=false)
	private String erfdattime;
	
	@Column(name = "HIST_KZ", insertable=false, updatable=false, unique=false, nullable=false)
	private String histKz;
	
	@Column(name = "HISTVON", insertable=false, updatable=false, unique=false, nullable=false)
	private String histvon;
	
	@Column(name = "KOMMENTAR", insertable=false, updatable=false, unique=false, nullable=false)
	private String kommentar;
	
	@Column(name = "LOESCHER", insertable=false, updatable=false, unique=false, nullable=false)
	private String loescher;
	
	@Column(name = "PRFDATTIME", insertable=false, updatable=false, unique=false, nullable=false)
	private String prfdattime;
	
	@Column(name = "PRUEFER", insertable=false, updatable=false, unique=false, nullable=false)
	private String pruefer;
	
	@Column(name = "VIERAP_KZ", insertable=false, updatable=false, unique=false, nullable=false)
	private String vierapKz;

	@Column(name = "INSTITUTSNR", insertable=false, updatable=false, unique=false, nullable=false)
	private String institutsnr;

	// Held only in memory, with no column behind it.
	@Transient
	private boolean selected;
	
	@EmbeddedId
	private ID id;
	
	// Leaves id null. Until setId is called, getLfdNr returns 0 and setLfdNr does nothing, while
	// clone, equals and isAktuell throw NullPointerException.
	public FormOption() {}
	
	public FormOption(int lfdNr, String bez) {
		this.id = new ID();
		setLfdNr(lfdNr);
		this.bez = bez;
	}

	public char getGeprueftJn() {
		return geprueftJn;
	}
	
	public void setGeprueftJn(char geprueftJn) {
		this.geprueftJn = geprueftJn;
	}

	public String getBez() {
		return bez;
	}

	public void setBez(String bez) {
		this.bez = bez;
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

	public String getLoescher() {
		return loescher;
	}

	public void setLoescher(String loescher) {
		this.loescher = loescher;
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

	public String getVierapKz() {
		return vierapKz;
	}

	public void setVierapKz(String vierapKz) {
		this.vierapKz = vierapKz;
	}

	// Falls back to 0 when no key is set, so every option without a key reports the same number.
	public int getLfdNr() {
		if (id != null) {
			return id.getLfdNr();
		}
		return 0;
	}

	// Has no effect without a key, so the number is lost unless setId runs first.
	public void setLfdNr(int lfdNr) {
		if (id != null) {
			id.setLfdNr(lfdNr);
		}
	}

	public String getRlInstitutsnr() {
		return rlInstitutsnr;
	}

	public void setRlInstitutsnr(String rlInstitutsnr) {
		this.rlInstitutsnr = rlInstitutsnr;
	}

	public String getRlKuerzel() {
		return rlKuerzel;
	}

	public void setRlKuerzel(String rlKuerzel) {
		this.rlKuerzel = rlKuerzel;
	}

	public String getInstitutsnr() {
		return institutsnr;
	}

	public void setInstitutsnr(String institutsnr) {
		this.institutsnr = institutsnr;
	}

	// Shallow copy that shares every field except the key and the approval flag. The key is
	// replaced with a copy carrying the given histbis, the flag is the first character of
	// geprueftJn. id must be non-null, otherwise this throws NullPointerException.
	public FormOption clone(String histbis, String geprueftJn) throws CloneNotSupportedException {
		FormOption clone = (FormOption) super.clone();
		clone.setId(id.clone(histbis));
		clone.setGeprueftJn(geprueftJn.charAt(0));
		return clone;
	}

	// Compares lfdNr, histbis, flag and institutsnr. Both objects need a non-null id, and this one
	// a non-null institutsnr. Example: two options with lfdNr 7 and the same histbis but flags 'J'
	// and 'N' are unequal, so a clone with a changed flag counts as a separate option. Unlike
	// ID.equals this uses instanceof, so a subclass instance can compare equal.
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof FormOption)) {
			return false;
		}
		
		FormOption cast = (FormOption) obj;
		
		if (getLfdNr() != cast.getLfdNr()) {
			return false;
		}
		if (!id.getHistbis().equals(cast.getId().getHistbis())) {
			return false;
		}
		if (getGeprueftJn() != cast.getGeprueftJn()) {
			return false;
		}
		if (!institutsnr.equals(cast.getInstitutsnr())) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only what equals compares: lfdNr, histbis, the approval flag and the institution.
		result = prime * result + geprueftJn;
		// The key's hash already covers both lfdNr and histbis.
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((institutsnr == null) ? 0 : institutsnr.hashCode());
		return result;
	}

	// True only for an approved row ('J') whose histbis is still the default constant. Example:
	// clone(KYCConstants.HISTBIS, "N") gives false, and so does any clone with another histbis.
	public boolean isAktuell() {
		return ('J' == getGeprueftJn()) && (KYCConstants.HISTBIS.equals(id.getHistbis()));
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean getSelected() {
		return this.selected;
	}

	public void setId(ID id) {
		this.id = id;
	}

	public ID getId() {
		return id;
	}
}
