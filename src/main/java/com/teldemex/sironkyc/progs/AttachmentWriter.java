/*
 * Batch program that registers document files in the database. main reads every PDF*.properties
 * file in a given directory, and for each one an AttachmentWriter built from its properties writes
 * a Pdoc row for the file named by file.path. When write.pdf is set, it also writes a Tbreport row
 * holding the file's bytes. All property files share one Connection, opened from a DataSource
 * chosen by the optional MDB id and closed at the end. The Pdoc validity start comes from
 * pdoc.since, else from the file name, else from the program start time, and its end is always
 * 9999.
 */
package com.teldemex.sironkyc.progs;

import com.teldemex.gwgconnect.Database;
import com.teldemex.gwgconnect.impl.GwgConnectFactoryImpl;
import com.teldemex.sironkyc.core.jpa.model.Pdoc;
import com.teldemex.sironkyc.core.jpa.model.Tbreport;
import com.teldemex.sironkyc.db.KycDAOFactory;
import com.teldemex.sironkyc.db.impl.KycDAOFactoryProgs;
import com.teldemex.sironkyc.util.MDBUtils;
import com.teldemex.tbutils.file.FileUtils;
import com.teldemex.tbutils.siron.SironDateTime;
import com.teldemex.tbutils.sqlconnect.SqlConnect;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class AttachmentWriter {
	private static Logger logger = Logger.getLogger(AttachmentWriter.class);
	private static final String FUTURE = "9999";
	/**
	 * Taken once when the class is loaded, so every file in one run gets the same fallback
	 * timestamp.
	 */
	private static final String NOW = SironDateTime.getSironTimestamp();
	public static final String ONLINE_DIR = "online";
	
	/**
	 * These initial values are overwritten in the constructor by the properties, which yield null
	 * for missing keys.
	 */
	private String anwendKz = "P";
	private String mandant = "emb1";

	private String fullFilePath;
	private String reportGroup;
	private String histVon;
	private boolean writePdf = false;
	private String mdbId;
	private String custNo;

	/**
	 * Set in main and used only for the start and end log lines.
	 */
	private static SimpleDateFormat sdf;

	public AttachmentWriter(String mdbId, Properties props) throws Exception {
		this.mdbId = mdbId;
		// Surrounding quotes are removed, e.g. "123" in quotes becomes 123.
		custNo = stripDoubleQuotes(props.getProperty("pdoc.custno"));
		mandant = props.getProperty("mandant");
		anwendKz = props.getProperty("application.type");
		fullFilePath = props.getProperty("file.path");
		reportGroup = props.getProperty("report.group");
		
		histVon = props.getProperty("pdoc.since");
		String txt = props.getProperty("write.pdf");
		// Only true or yes, in any case, enable the Tbreport row; any other value, or none, leaves
		// it off.
		if(txt != null && (txt.equalsIgnoreCase("true") || txt.equalsIgnoreCase("yes"))) {
			writePdf = true;
		}
		System.out.println("Application type: " + anwendKz);
	}
		
	public void write(Connection con) throws Exception {
		File f = new File(fullFilePath);
		// Checked before any row is written, so a missing file writes nothing for this properties
		// file.
		if (!f.exists()) {
			throw new FileNotFoundException(
					f.getAbsolutePath() + " does not exist!");
		}
		String fileName = f.getName();
		String suffix = getSuffix(fileName);
				
		KycDAOFactory df = initDaoFactory();

		if (histVon == null) {
			System.out.println("Warning: no 'pdoc.since' property found. Creating date from file name!");
			histVon = getHistVonFromFileName(fileName);
			if (histVon == null) {
				histVon = NOW;
			}
		}

		Pdoc pDoc = new Pdoc();
		pDoc.getId().setInstitutsnr(mandant);
		pDoc.getId().setKundnr(custNo);
		pDoc.getId().setAnwendKz(anwendKz);
		pDoc.setBez(getBez(fileName));
		pDoc.setDateiname(fileName);
		pDoc.setHistvon(histVon);
		pDoc.getId().setHistbis(FUTURE);
		// The Pdoc row is written before the optional report row; both use the caller's connection
		// and pass the MDB id through.
		df.getPDocDAO().write(con, pDoc, mdbId);

		if(writePdf) {
			Tbreport repRow = new Tbreport();
			repRow.getId().setInstitutsnr(mandant);
			repRow.getId().setAnwendKz(anwendKz);			
			repRow.getId().setReportname(fileName);
			repRow.getId().setReportgruppe(reportGroup);
	
			// If reading fails, getBytesFromFile returns null, and null is passed on as the report
			// data.
			repRow.setReportdaten(getBytesFromFile(f));
			repRow.setDatentyp(suffix);
			repRow.setAnzeigetyp(suffix);
	
			df.getTBReportDAO().write(con, repRow, mdbId);
		}

	}

	private KycDAOFactory initDaoFactory() {
		return new KycDAOFactoryProgs();
	}

	public static byte[] getBytesFromFile(File file) {
		InputStream is = null;
		try {
			is = new FileInputStream(file);

			// Get the size of the file
			long length = file.length();
			// Create the byte array to hold the data
			byte[] bytes = new byte[(int) length];

			// Read in the bytes
			int offset = 0;
			int numRead = 0;
			// read returns -1 at end of stream, which ends the loop; a file that shrank leaves
			// offset short and is reported below.
			while (offset < bytes.length
					&& (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
				offset += numRead;
			}
			// Ensure all the bytes have been read in
			if (offset < bytes.length) {
				// Caught just below: the error is logged and null is returned instead of the
				// partial array.
				throw new IOException("Could not completely read file "
						+ file.getName());
			}

			// Close the input stream and return bytes
			is.close();
			return bytes;
		} catch (IOException e) {
			logger.error("problems initiating file-data for report", e);
			return null;
		}
		finally {
			if (is != null) {
				try {is.close();} 
				catch (IOException ie) {;}
			}
		}
	}

	private String getKundNr(String fileName) {
		if (fileName == null) {
			return null;
		}
		int posAt = fileName.lastIndexOf('@');
		if (posAt > 0) {
			return fileName.substring(0, posAt);
		}
		return null;
	}

	private String getHistVonFromFileName(String fileName) {
		if (fileName == null) {
			return null;
		}
		int pos = fileName.lastIndexOf('.');
		int posAt = fileName.lastIndexOf('@');
		// Requires exactly 17 characters between the last @ and the last dot: posAt 2 and pos 20
		// give substring(3, 20). Any other distance, or no @, returns null.
		if (pos > 0 && posAt >= 0 && pos - posAt == 18) {
			return fileName.substring(posAt + 1, pos);
		}
		return null;
	}

	/**
	 * Takes the suffix after the last dot, cut to three characters: report.html gives htm, while
	 * no dot or only a leading dot gives null.
	 */
	private String getSuffix(String fileName) {
		int pos = fileName.lastIndexOf('.');
		if (pos > 0) {
			String suffix = fileName.substring(pos + 1);
			if (suffix.length() > 3) {
				suffix = suffix.substring(0, 3);
			}
			return suffix;
		}
		return null;
	}

	/**
	 * The name is reduced to its last path element and stripped of its last extension: a.b.pdf
	 * gives a.b, and a name whose only dot is its first character is kept whole.
	 */
	private String getBez(String fileName) {
		File f = new File(fileName);
		String fullName = f.getName();
		if (fullName == null) {
			return null;
		}
		int pos = fullName.lastIndexOf('.');
		if (pos > 0) {
			return fullName.substring(0, pos);
		}
		return fullName;
	}

	/**
	 * 
	 * @param args
	 * [0] - Directory containing property files with file path
	 * [1] - Optional MDB id for multi mandant installations.
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		// Without a directory argument the program exits with status 1.
		if (args.length < 1) {
			System.out.println("No property directory given (program argument 1)");
			System.out.println("Program exit with error!");
			System.exit(1);
		}
		String mdbId = null;
		if (args.length < 2) {
			mdbId = null;
		} else {
			mdbId = args[1];
		}
		
		sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss,SSS");
		Date dat = new Date();
		System.out.println("Starting AttachmentWriter for " + args[0] + " " + sdf.format(dat));
		
		File curDir = new File(args[0]);
		
		String children[];
		children = getAllPropertyFiles(curDir);

		DataSource ds = null;
		// The MDB id is used only when the connection factory requires a client; otherwise the
		// default data source is used.
		if (new GwgConnectFactoryImpl().isClientRequired()) {
			ds = getDataSource(mdbId);
		} else {
			ds = getDataSource(null);
		}
		Connection con = null;
		
		try {
			con = ds.getConnection();

			// All property files share one connection, and an exception from any file stops the
			// loop for the remaining files.
			for(String propFileName:children) {
				File propFile = new File(curDir, propFileName);
				System.out.println("Reading properties-file " + propFileName );
				Properties props = new Properties();
				load(props, propFile);
	
		        AttachmentWriter mainObj = new AttachmentWriter(mdbId, props);
				mainObj.write(con);
			}
		}
		finally {
			if (con != null) {
				con.close();
			}
		}
		dat = new Date();
		System.out.println("End AttachmentWriter " + sdf.format(dat));
	}

	private static DataSource getDataSource(String clientId)
			throws ClassNotFoundException, SQLException {

		DataSource ds = null;
		// A null client id, or a client lookup that yields no data source, falls back to the
		// SqlConnect default data source.
		if (clientId != null) {
			Database db = MDBUtils.getMDBConnectInfoForClientInTBLOGIN(clientId);
			ds = SqlConnect.getDataSource(db.getDataSourceName(), db
					.getDriver(), db.getUrl(), db.getUser(), db.getPass());
		}
		if (ds == null) {
			ds = SqlConnect.getDataSource();
		}
		return ds;
	}
	
	private static String[] getAllPropertyFiles(File dir) {
		if ((dir != null) && dir.isDirectory()) {
			FilenameFilter filter = new FilenameFilter() {
				public boolean accept(File dir, String name) {
					// Matching is case-sensitive, e.g. PDF_a.properties is taken but
					// pdf_a.properties is not.
					return name.startsWith("PDF") && name.endsWith(".properties");
				}
			};
			return dir.list(filter);
		}
		else {
			// A path that is not a directory yields no files, so main writes no rows.
			return new String[0];
		}
	}

	/**
	 * Every backslash is doubled before Properties.load, so a value like C:\dir\x keeps its
	 * backslashes; as a consequence, escapes such as \n and line continuations are not
	 * interpreted.
	 */
	public static void load(Properties props, File propFile) throws IOException {
		//replace single \ with double \\, because otherwise Properties.load would remove it
		StringBuffer sb = new StringBuffer();
		BufferedReader br = new BufferedReader(new FileReader(propFile));
		try {
		  String s;
		  while( (s = br.readLine()) != null) {
		    for (int i=0; i<s.length(); i++) {
		      char c = s.charAt(i);
		      if (c == '\\')
		        sb.append("\\\\");
		      else
		        sb.append(c);
		    }
		    sb.append("\n");
		  }
		}
		finally {
		  FileUtils.close(br);
		}
		//load them again into properties
		InputStream is = null;
		try {
		  is = new ByteArrayInputStream(sb.toString().getBytes());
		  props.load(new InputStreamReader(is));
		}
		finally {
		  FileUtils.close(is);
		}
	}
	
	private String stripDoubleQuotes(String in) {
		if(in != null) {
			in = in.trim();
			// Quotes are removed only when both ends carry one after trimming; a lone leading
			// quote is kept.
			if(in.startsWith("\"") && in.endsWith("\"")) {
				in = in.substring(1, in.length()-1);
			}
		}
		return in;
	}
}
