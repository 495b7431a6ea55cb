/*
 * Maps the pep1 TBQBOSET table, which records the fields one user selected on one form for one
 * institution, each row keyed by the embedded ID and linked to a FormRow. Five key columns also
 * serve as the join columns to that FormRow, and their copies inside the ID are read-only, so
 * those values are written through boFields. The two named queries read a selection for one
 * history marker and check flag, and bulk-delete a user's selection for a form. clone builds a row
 * for a new history marker and check flag, and takes the matching FormRow as an argument.
 */
package com.teldemex.sironkyc.core.jpa.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.apache.log4j.Logger;

@Entity
@Table(name = "TBQBOSET", schema = "pep1")
@NamedQueries({
	// Matches clientId against institutsnr and limits the result to one history marker and one
	// check flag.
	@NamedQuery(name = "getSelectedBoFields", query = "SELECT c FROM TBQBOSET c WHERE c.id.institutsnr=:clientId AND c.id.formid=:formId AND c.id.userId=:userId "
	+ "AND c.id.histbis=:histbis AND c.id.geprueftJn=:geprueftJn"),

	@NamedQuery(name = "deleteCustomerSelectedFields", query = "DELETE FROM TBQBOSET c where c.id.institutsnr=:clientId "
	+ "AND c.id.formid=:formId AND c.id.userId=:userId")
})
public class TBQBOSET extends PersistentObject implements Serializable, Cloneable {

	private static final Logger logger = Logger.getLogger(TBQBOSET.class);

	@EmbeddedId
	private ID id;

	// Shares INSTITUTSNR and the four FK_ columns with the ID. Because the ID mappings are neither
	// insertable nor updatable, these columns are written from the FormRow set here, not from the
	// ID.
	@ManyToOne
	@JoinColumns({
		@JoinColumn(name = "INSTITUTSNR",
		referencedColumnName = "INSTITUTSNR"),
		@JoinColumn(name = "FK_FORMID",
		referencedColumnName = "FORMID"),
		@JoinColumn(name = "FK_ACTIVE",
		referencedColumnName = "ACTIVE"),
		@JoinColumn(name = "FK_GEPRUEFT_JN",
		referencedColumnName = "GEPRUEFT_JN"),
		@JoinColumn(name = "FK_HISTBIS",
		referencedColumnName = "HISTBIS")
	})
	private FormRow boFields;

	// Starts with an empty key so the ID setters can be called at once; the other constructor uses
	// the key it is given as it is.
	public TBQBOSET (){
		this.id = new ID();
	}

	
	public TBQBOSET (ID id){
		this.id = id;
	}

	@Embeddable
	public static class ID implements Serializable, Cloneable {

		@Column(name = "INSTITUTSNR", insertable = false, updatable = false, unique = false,
		nullable = false)
		private String institutsnr;

		@Column(name = "FK_FORMID", insertable = false, updatable = false, unique = false,
		nullable = false)
		private int formid;

		@Column(name = "FK_ACTIVE", insertable = false, updatable = false, unique = false,
		nullable = false)
		private int active;
		
		@Column(name = "FK_GEPRUEFT_JN", insertable = false, updatable = false, unique = false,
		nullable = false)
		private char geprueftJn;
		
		@Column(name = "BEN_BENUTZERNR")
		private int userId;

		@Column(name = "BEN_GEPRUEFT_JN")
		private char benGeprueftJn;

		@Column(name = "FIELDNAME")
		private String fieldName;
		
		@Column(name = "FK_HISTBIS", insertable = false, updatable = false, unique = false,
		nullable = false)
		private String histbis;

		public String getInstitutsnr() {
			return institutsnr;
		}

		public void setInstitutsnr(String institutsnr) {
			this.institutsnr = institutsnr;
		}

		public int getActive() {
			return active;
		}

		public void setActive(int active) {
			this.active = active;
		}

		public char getGeprueftJn() {
			return geprueftJn;
		}

		public void setGeprueftJn(char geprueftJn) {
			this.geprueftJn = geprueftJn;
		}

        public int getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public int getFormid() {
			return formid;
		}

		public void setFormid(int formid) {
			this.formid = formid;
		}

		public String getFieldName() {
			return fieldName;
		}

		public void setFieldName(String fieldName) {
			this.fieldName = fieldName;
		}

		public char getBenGeprueftJn() {
			return benGeprueftJn;
		}

		public void setBenGeprueftJn(char benGeprueftJn) {
			this.benGeprueftJn = benGeprueftJn;
		}
		
		public String getHistbis() {
			return histbis;
		}

		public void setHistbis(String histbis) {
			this.histbis = histbis;
		}

        /**
         * Copies every key field, then replaces histbis and geprueftJn, leaving the source key
         * unchanged. If the copy fails, the exception is ignored and null is returned.
         */
        public ID clone(String histbis, char geprueftJn) {
                ID clone = null;
                try {
                        clone = (ID) super.clone();
                        
                        clone.setHistbis(histbis);
                        clone.setGeprueftJn(geprueftJn);

                } catch (CloneNotSupportedException e) {}
                
                return clone;
        }
        
        /**
         * Null String parts count as 0 here, and each char part adds its character code, so a key
         * with all-null Strings can still be hashed.
         */
        @Override
    	public int hashCode() {
    		final int prime = 31;
    		int result = 1;
    		result = prime * result + active;
    		result = prime * result + benGeprueftJn;
    		result = prime * result
    				+ ((fieldName == null) ? 0 : fieldName.hashCode());
    		result = prime * result + formid;
    		result = prime * result + geprueftJn;
    		result = prime * result + ((histbis == null) ? 0 : histbis.hashCode());
    		result = prime * result
    				+ ((institutsnr == null) ? 0 : institutsnr.hashCode());
    		result = prime * result + userId;
    		return result;
    	}
    	
    	@Override
    	public boolean equals(Object obj) {
    		if (this == obj)
    			return true;
    		if (obj == null)
    			return false;
    		// Compares exact classes, so an instance of a subclass is never equal to a plain ID; a
    		// null String part equals only null.
    		if (getClass() != obj.getClass())
    			return false;
    		ID other = (ID) obj;
    		if (active != other.active)
    			return false;
    		if (benGeprueftJn != other.benGeprueftJn)
    			return false;
    		if (fieldName == null) {
    			if (other.fieldName != null)
    				return false;
    		} else if (!fieldName.equals(other.fieldName))
    			return false;
    		if (formid != other.formid)
    			return false;
    		if (geprueftJn != other.geprueftJn)
    			return false;
    		if (histbis == null) {
    			if (other.histbis != null)
    				return false;
    		} else if (!histbis.equals(other.histbis))
    			return false;
    		if (institutsnr == null) {
    			if (other.institutsnr != null)
    				return false;
    		} else if (!institutsnr.equals(other.institutsnr))
    			return false;
    		if (userId != other.userId)
    			return false;
    		return true;
    	}
	}

	public ID getId() {
		return id;
	}

	public void setId(ID id) {
		this.id = id;
	}

	public FormRow getBoFields() {
		return boFields;
	}

	public void setBoFields(FormRow boFields) {
		this.boFields = boFields;
	}


	/*
	 * returns a clone with new :
	 * histbis
	 * geprueftJn
	 * boFields
	 */
	public TBQBOSET clone(String histbis, char geprueftJn, FormRow boField) {
		TBQBOSET clone = null;
		try {
			// The copy gets a new key carrying the given histbis and geprueftJn, and its boFields
			// is replaced by the given FormRow. Nothing here checks that this FormRow's history
			// and check values match the key. If cloning fails, the error is logged and null is
			// returned.
			clone = (TBQBOSET) super.clone();

			clone.setId(id.clone(histbis, geprueftJn));
			clone.setBoFields(boField);
		} catch (CloneNotSupportedException e) {
			logger.error("error while cloning TBQBOSET");
		}
		return clone;
	}

}
