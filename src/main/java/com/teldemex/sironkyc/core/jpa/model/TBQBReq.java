/*
 * Maps a row of the CLIENT TBQBREQ table that records one request by a user, with its capture
 * time, user name, customer and form. The capture time is stored as text, and getErfdattime reads
 * it first as a SironDateTime timestamp and then as a millisecond count. It accepts a result only
 * between the years 1800 and 2200 and returns it rewritten as a Siron timestamp. clone copies the
 * row with its own key object.
 */
package com.teldemex.sironkyc.core.jpa.model;

import com.teldemex.sironkyc.bvd.rest.BvdInvalidDateException;
import com.teldemex.tbutils.siron.SironDateTime;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.apache.log4j.Logger;

@Entity
@Table(name = "TBQBREQ", schema = "CLIENT")
@NamedQuery(name = "bvdentry.get.allBvdEntries", query = "SELECT c FROM TBQBReq c WHERE c.customerId=:customerId order by c.erfDatTime")
public class TBQBReq extends PersistentObject implements Serializable, Cloneable {

	private static Logger logger = Logger.getLogger(TBQBReq.class);

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private ID id;

	@Column(name = "ERFDATTIME")
	private String erfDatTime;

	@Column(name = "ERFASSER")
	private String benutzerName;

	@Column(name = "CUSTOMERID")
	private int customerId;

	@Column(name = "FK_FORMID")
	private int formId;

	@Embeddable
	public static class ID implements Serializable, Cloneable {
		private static final long serialVersionUID = -5730380323174693926L;

		//aktueller benutzer
		@Column(name = "INSTITUTSNR")
		private String institutsNr;

		//aktueller benutzer
		@Column(name = "BENUTZERNR")
		private int benutzerNr;

		@Column(name = "LFD_NR")
		private int genKey;

		//bvd-antwortnummer
		@Column(name = "BVD_ID")
		private String bvdId;

		public String getInstitutsNr() {
			return institutsNr;
		}

		public void setInstitutsNr(String institutsNr) {
			this.institutsNr = institutsNr;
		}

		public int getBenutzerNr() {
			return benutzerNr;
		}

		public void setBenutzerNr(int benutzerNr) {
			this.benutzerNr = benutzerNr;
		}

		public int getGenKey() {
			return genKey;
		}

		public void setGenKey(int genKey) {
			this.genKey = genKey;
		}

		public String getBvdId() {
			return bvdId;
		}

		public void setBvdId(String bvdId) {
			this.bvdId = bvdId;
		}


        @Override
        public ID clone() throws CloneNotSupportedException {
                return (ID) super.clone();
        }


        @Override
        public int hashCode() {
                final int prime = 31;

                int hash = 17;
                // institutsNr and bvdId are dereferenced, so both must be non-null before a key is
                // hashed or compared.
                hash = hash * prime + this.institutsNr.hashCode();
                hash = hash * prime + this.benutzerNr;
                hash = hash * prime + this.genKey;
                hash = hash * prime + this.bvdId.hashCode();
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

                ID that = (ID) object;
                return this.institutsNr.equals(that.institutsNr)
                                && this.benutzerNr == that.benutzerNr
                                && this.genKey == that.genKey
                                && this.bvdId.equals(that.bvdId);
        }
	}

	public String getErfdattime() throws BvdInvalidDateException {

		// Null is rejected here, before the trim below would be reached.
		if (erfDatTime == null) {
			throw new BvdInvalidDateException(erfDatTime);
		}

		//check if it is a Sirontimestamp
		Date evaluatedDate = parseDateWithSironLongFormat(erfDatTime.trim());

		// Null means the Siron parse failed. A parsed date outside the window also falls through
		// to the millisecond attempt, which then replaces it.
		if (!validateDate(evaluatedDate)) {
			evaluatedDate = parseDateWithSystemFormat(erfDatTime.trim());
		}

		// Reached when both readings give null or a date outside the window, so a value such as
		// "abc" ends here.
		if (!validateDate(evaluatedDate)) {
			throw new BvdInvalidDateException(erfDatTime);
		}

		// return sirontimestamp
		return SironDateTime.getSironTimestamp(evaluatedDate);
	}

	/**
	 * Returns null instead of throwing when SironDateTime cannot read the text, so getErfdattime
	 * can try the next format.
	 */
	private Date parseDateWithSironLongFormat(String date) {
		Date sironDate = null;
		try {
			sironDate = SironDateTime.convertSironTimestampToDate(date);
		} catch (ParseException e) {
			logger.debug("Date has not a Sirontimestamp [" + date + "]");
		}

		return sironDate;
	}

	/**
	 * Null for blank or non-numeric input, which getErfdattime then reports as
	 * BvdInvalidDateException.
	 */
	private Date parseDateWithSystemFormat(String date) {
		Date sironDate = null;
		try {
			// The text is read as milliseconds since the epoch, so "0" gives the start of 1970,
			// which lies inside the window.
			sironDate = new Date(Long.valueOf(date));
		} catch (NumberFormatException e) {
			logger.debug("Date is no millisecond value [" + date + "]");
		}

		return sironDate;
	}

	/**
	 * Both bounds are the start of 1800 and of 2200 in the default time zone, parsed again on each
	 * call. Both comparisons are strict, so the exact start of 1800 is rejected. A parse failure
	 * is logged and counts as invalid.
	 */
	private boolean validateDate(Date date) {
		if(date == null) {
			return false;
		}

		try {
			DateFormat formater = new SimpleDateFormat("yyyy");
			Date date1800 = formater.parse("1800");
			Date date2200 = formater.parse("2200");

			//check if its larger than 1800 and smaller than 2200
			if(date.after(date1800) && date.before(date2200)) {
				return true;
			} else return false;

		} catch (ParseException e) {
			logger.error("", e);
		}

		return false;
	}

	public void setErfdattime(String erfdattime) {
		this.erfDatTime = erfdattime;
	}

	public ID getId() {
		return id;
	}

	public void setId(ID id) {
		this.id = id;
	}

	public String getBenutzerName() {
		return benutzerName;
	}

	public void setBenutzerName(String benutzerName) {
		this.benutzerName = benutzerName;
	}

	public int getFkFormId() {
		return formId;
	}

	public void setFkFormId(int formId) {
		this.formId = formId;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerID) {
		this.customerId = customerID;
	}

    @Override
    public TBQBReq clone() {
            // Object.clone copies fields shallowly, so only the key gets its own copy. If cloning
            // fails, the error is logged and null is returned.
            TBQBReq clone = null;
            try {
                    clone = (TBQBReq) super.clone();

                    clone.setId(this.id.clone());

                    logger.info("cloning TBQBReq : " + clone);
            } catch (CloneNotSupportedException e) {
                    logger.error("error cloning FormQuestion " + this, e);
            }
            return clone;
    }

}
