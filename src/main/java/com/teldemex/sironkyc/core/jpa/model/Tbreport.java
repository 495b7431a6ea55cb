/*
 * Holds one report record as a plain serializable bean. A nested ID carries the four key strings,
 * and the outer object carries the display type, conversion style, data type and the report
 * content as raw bytes. All state is read and written only through getters and setters, with no
 * checks on the values.
 */
package com.teldemex.sironkyc.core.jpa.model;

import java.io.Serializable;

public class Tbreport implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Key of a report: four strings, each null until set. It defines no equals or hashCode, so two
	 * IDs are compared by identity.
	 */
	public static class ID implements Serializable {
		private static final long serialVersionUID = 6440448047217627706L;
	
		private String anwendKz;
		private String	institutsnr;
		private String	reportgruppe;
		private String	reportname;

		public String getAnwendKz() {
			return anwendKz;
		}
		public void setAnwendKz(String anwendKz) {
			this.anwendKz = anwendKz;
		}
		public String getInstitutsnr() {
			return institutsnr;
		}
		public void setInstitutsnr(String institutsnr) {
			this.institutsnr = institutsnr;
		}
		public String getReportgruppe() {
			return reportgruppe;
		}
		public void setReportgruppe(String reportgruppe) {
			this.reportgruppe = reportgruppe;
		}
		public String getReportname() {
			return reportname;
		}
		public void setReportname(String reportname) {
			this.reportname = reportname;
		}
	}
	
	/**
	 * Starts as an empty ID, so getId on a fresh object is never null; setId can still replace it
	 * with null.
	 */
	private ID id = new ID();

	private String	anzeigetyp;
	private String	convstyle;
	private String	datentyp;
	/**
	 * The getter and setter hand out and take the same array reference without copying, so a
	 * caller's later changes to the array show through.
	 */
	private byte[]	reportdaten;

	public String getAnzeigetyp() {
		return anzeigetyp;
	}

	public void setAnzeigetyp(String anzeigetyp) {
		this.anzeigetyp = anzeigetyp;
	}

	public String getConvstyle() {
		return convstyle;
	}

	public void setConvstyle(String convstyle) {
		this.convstyle = convstyle;
	}

	public String getDatentyp() {
		return datentyp;
	}

	public void setDatentyp(String datentyp) {
		this.datentyp = datentyp;
	}

	public byte[] getReportdaten() {
		return reportdaten;
	}

	public void setReportdaten(byte[] reportdaten) {
		this.reportdaten = reportdaten;
	}

	public void setId(ID id) {
		this.id = id;
	}

	public ID getId() {
		return id;
	}
}
