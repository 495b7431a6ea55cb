/*
 * JPA entity for table TBQBSTRUCT in schema pep1, where each row pairs an internal field name
 * (bvdIntName) with an external name and a data type within one list. A row is identified by an
 * embedded ID holding bvdIntName, bvdListName and histbis. The named queries select the rows of a
 * list at a given histbis, optionally leaving out beneficial-owner fields, or select just the
 * external name for one key. clone(histbis) copies a row and gives the copy an ID that differs
 * only in histbis. The transient selected flag is never stored, but it takes part in equals and
 * hashCode.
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
import javax.persistence.Transient;

import org.apache.log4j.Logger;
import com.teldemex.sironkyc.util.KYCConstants;

@Entity
@Table(name = "TBQBSTRUCT", schema = "pep1")
@NamedQueries({
        // Every query takes the histbis and bvdListName parameters. The second query drops any
        // bvdIntName that starts with BENEFICIALOWNERS through a LIKE prefix pattern. The third
        // query returns bare bvdExtname strings rather than entities.
        @NamedQuery(name = "bvdfield.get.allBvdFields", query = "SELECT c FROM TBQBStruct c WHERE c.id.histbis=:histbis AND c.id.bvdListName=:bvdListName"),
        @NamedQuery(name = "bvdfield.get.allBvdFieldsWhitoutBOs", query = "SELECT c FROM TBQBStruct c WHERE c.id.histbis=:histbis AND c.id.bvdListName=:bvdListName AND c.id.bvdIntName not like 'BENEFICIALOWNERS%'"),
        @NamedQuery(name = "bvdfield.get.extName", query = "SELECT ts.bvdExtname FROM TBQBStruct ts  WHERE ts.id.bvdIntName=:bvdIntName AND ts.id.histbis=:histbis AND ts.id.bvdListName=:bvdListName") })

public class TBQBStruct extends PersistentObject implements Serializable, Cloneable {

	private static Logger logger = Logger.getLogger(TBQBStruct.class);

	private static final long serialVersionUID = 1L;

	// Composite primary key. Two rows are the same entity only when all three columns match, so
	// equals and hashCode must cover exactly these three fields.
	@Embeddable
	public static class ID implements Serializable, Cloneable {

		private static final long serialVersionUID = -3412566039275722636L;

		@Column(name = "BVD_INTNAME")
		private String bvdIntName;

		/**
		 * Defaults to KYCConstants.HISTBIS, so an ID built with new ID() (as in
		 * TBQBStruct(String)) falls in that history slot until setHistbis is called.
		 */
		@Column(name = "HISTBIS")
		private String histbis = KYCConstants.HISTBIS;

		@Column(name = "BVD_LISTNAME")
		private String bvdListName;

		/**
		 * @param bvdListName
		 *            the bvdListName to set
		 */
		public void setBvdListName(String bvdListName) {
			this.bvdListName = bvdListName;
		}

		/**
		 * @return the bvdListName
		 */
		public String getBvdListName() {
			return bvdListName;
		}

		/**
		 * @param bvdIntName
		 *            the bvdIntName to set
		 */
		public void setBvdIntName(String bvdIntName) {
			this.bvdIntName = bvdIntName;
		}

		/**
		 * @return the bvdIntName
		 */
		public String getBvdIntName() {
			return bvdIntName;
		}

		/**
		 * Object.clone copies the three String references, which is harmless because Strings are
		 * immutable, and then only histbis is replaced. The source ID is left unchanged. A null
		 * histbis is stored as given.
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

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			// A null field adds 0 in place of a hash, so a partly filled ID can still be hashed
			// without an exception.
			result = prime * result + ((bvdIntName == null) ? 0 : bvdIntName.hashCode());
			result = prime * result + ((bvdListName == null) ? 0 : bvdListName.hashCode());
			result = prime * result + ((histbis == null) ? 0 : histbis.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			// The exact class is compared rather than using instanceof, so a subclass instance
			// never equals an ID.
			if (getClass() != obj.getClass())
				return false;
			ID other = (ID) obj;
			if (bvdIntName == null) {
				if (other.bvdIntName != null)
					return false;
			} else if (!bvdIntName.equals(other.bvdIntName))
				return false;
			if (bvdListName == null) {
				if (other.bvdListName != null)
					return false;
			} else if (!bvdListName.equals(other.bvdListName))
				return false;
			if (histbis == null) {
				if (other.histbis != null)
					return false;
			} else if (!histbis.equals(other.histbis))
				return false;
			return true;
		}

	}

	// verweist auf Tabelle TBQBSTRUCT
	public TBQBStruct() {

	}

	// Creates a fresh ID whose histbis is the default and whose bvdIntName and bvdListName are
	// null; those two stay null until set through getId().
	public TBQBStruct(String extName) {
		id = new ID();
		bvdExtname = extName;
	}

	@Column(name = "BVD_DATATYP")
	private String bvdDatatyp;

	@Column(name = "BVD_EXTNAME")
	private String bvdExtname;

	// Maps the same BVD_LISTNAME column as the ID field, but read-only, so only the value in the
	// ID is written. Calling setBvdListname changes just the in-memory copy.
	@Column(name = "BVD_LISTNAME", insertable = false, updatable = false)
	private String bvdListname;

	// Read-only mapping, so this entity never writes HISTVON on insert or update; the value only
	// arrives on load.
	@Column(name = "HISTVON", insertable = false, updatable = false, unique = false, nullable = false)
	private String histvon;

	// Not persisted, yet it is part of equals and hashCode. Toggling it changes the hash, so an
	// entity held in a hash-based collection may no longer be found after setSelected.
	@Transient
	private boolean selected;

	@EmbeddedId
	private ID id;

	public String getBvdDatatyp() {
		return bvdDatatyp;
	}

	public void setBvdDatatyp(String bvdDatatyp) {
		this.bvdDatatyp = bvdDatatyp;
	}

	public String getBvdExtname() {
		return bvdExtname;
	}

	public void setBvdExtname(String bvdExtname) {
		this.bvdExtname = bvdExtname;
	}

	public String getBvdListname() {
		return bvdListname;
	}

	public void setBvdListname(String bvdListname) {
		this.bvdListname = bvdListname;
	}

	public String getHistvon() {
		return histvon;
	}

	public void setHistvon(String histvon) {
		this.histvon = histvon;
	}

	public boolean getSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public ID getId() {
		return id;
	}

	public void setId(ID id) {
		this.id = id;
	}

	// Copies the row through super.clone() and then swaps in a fresh ID carrying the given
	// histbis. Because of the swap, the copy maps to a different primary key than the source. If
	// CloneNotSupportedException is thrown, the error is logged and null is returned.
	public TBQBStruct clone(String histbis) {
		TBQBStruct clone = null;
		try {
			clone = (TBQBStruct) super.clone();
			clone.setId(id.clone(histbis));
			logger.info("cloning TBQBStruct : " + clone);

		} catch (CloneNotSupportedException e) {
			logger.error("error cloning FormQuestion " + this, e);
		}
		return clone;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((bvdDatatyp == null) ? 0 : bvdDatatyp.hashCode());
		result = prime * result + ((bvdExtname == null) ? 0 : bvdExtname.hashCode());
		result = prime * result + ((bvdListname == null) ? 0 : bvdListname.hashCode());
		result = prime * result + ((histvon == null) ? 0 : histvon.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false.
		result = prime * result + (selected ? 1231 : 1237);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TBQBStruct other = (TBQBStruct) obj;
		if (bvdDatatyp == null) {
			if (other.bvdDatatyp != null)
				return false;
		} else if (!bvdDatatyp.equals(other.bvdDatatyp))
			return false;
		if (bvdExtname == null) {
			if (other.bvdExtname != null)
				return false;
		} else if (!bvdExtname.equals(other.bvdExtname))
			return false;
		if (bvdListname == null) {
			if (other.bvdListname != null)
				return false;
		} else if (!bvdListname.equals(other.bvdListname))
			return false;
		if (histvon == null) {
			if (other.histvon != null)
				return false;
		} else if (!histvon.equals(other.histvon))
			return false;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (selected != other.selected)
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Produces "list:(intName=extName)"; for example, list L, internal name A and external
		// name B give "L:(A=B)". This dereferences id, so it needs a non-null id, including when
		// the logging in clone calls it.
		return String.format("%s:(%s=%s)", bvdListname, this.id.getBvdIntName(), this.bvdExtname);
	}

}
