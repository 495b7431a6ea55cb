/*
 * Defines a fixed set of file types, each pairing a name, an extension with its leading period, an
 * HTTP content type and a flag that says whether the content is sent as bytes or as text. The
 * constructor is private, so the public constants are the only instances. fromName searches them
 * by extension in the order of the ALL array. Several entries share an extension, so that order
 * decides which one a lookup returns.
 */
package com.teldemex.sironkyc.viewer;

/**
 * Known file types of the viewer with their extension and content type.
 */
public final class FileType {

	// boole'an values to make distinct between text and binary types.
	// so the enum is more meaningful
	private final static boolean BINARY = true, TEXT = false;

	private String name;
	private String extension;
	private String contentType;
	private boolean binary;

	public static final FileType HTML = new FileType("html", ".html",
			"text/html", TEXT);
	// For Siron: TODO derivate from file type?
	public static final FileType SIRONHTML = new FileType("sironhtml", ".html",
			"text/html", TEXT);
	// Siron: HTML sent with the MS-Word content type
	public static final FileType SIRONHTMLDOC = new FileType("sironhtml",
			".doc", "application/msword", TEXT);
	// Siron: HTML sent with the Excel content type
	public static final FileType SIRONHTMLXLS = new FileType("sironhtml",
			".xls", "application/vnd.ms-excel", TEXT);

	/**
	 * PDF and EXCEL are the only binary types; ShowListeHelper sends every other type through its
	 * ISO-8859-1 text path.
	 */
	public static final FileType PDF = new FileType("pdf", ".pdf",
			"application/pdf", BINARY);
	public static final FileType EXCEL = new FileType("excel", ".xls",
			"application/vnd.ms-excel", BINARY);
	public static final FileType XLSXML = new FileType("xml", ".xml",
			"text/xml", TEXT);
	public static final FileType CSV = new FileType("csv", ".csv",
			"application/vnd.ms-excel", TEXT);
	public static final FileType TXT = new FileType("txt", ".txt",
			"text/plain", TEXT);

	// kyc: sironasa files
	public static final FileType ASA = new FileType("asa", ".asa",
			"text/plain", TEXT);
	
	// kyc: file whose first line is a URL to redirect to
	public static final FileType URL = new FileType("web", ".web",
	"text/plain", TEXT);
	

	private FileType(String name, String extension, String contentType,
			boolean binary) {
		this.name = name;
		this.extension = extension;
		this.contentType = contentType;
		this.binary = binary;
	}

	public boolean isBinary() {
		return binary;
	}

	/**
	 * @return content type for use in HTTP header
	 */
	public String getContentType() {
		return this.contentType;
	}

	/**
	 * @return extension including Period
	 */
	public String getExtension() {
		return this.extension;
	}

	public String getName() {
		return this.name;
	}

	public String toString() {
		return "FileType " + name;
	}

	/**
	 * Order matters for fromName because the first matching extension wins: .html gives HTML
	 * rather than SIRONHTML, and .xls gives the binary EXCEL rather than SIRONHTMLXLS. ALL is
	 * declared after the constants, so they are already set when the array is built.
	 */
	private static final FileType[] ALL = new FileType[] { PDF, EXCEL, XLSXML,
			CSV, TXT, URL, HTML, ASA, SIRONHTML, SIRONHTMLDOC, SIRONHTMLXLS };

	/**
	 * @param ext extension including Period
	 * @return null if unknown
	 */
	public static FileType fromName(String ext) {
		// Uses equals on the stored extension, so a null argument matches nothing and returns
		// null. Matching is case-sensitive, so .PDF is not found.
		for (FileType element : ALL)
			if (element.getExtension().equals(ext))
				return element;
		return null;
	}
}
