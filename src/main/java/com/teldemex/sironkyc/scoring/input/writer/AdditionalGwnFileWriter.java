package com.teldemex.sironkyc.scoring.input.writer;

import com.teldemex.sironkyc.scoring.input.ScoringFileNames;
import com.teldemex.sironkyc.ws.data.BoData;
import com.teldemex.sironkyc.ws.data.Constants;
import com.teldemex.sironkyc.ws.personsearcher.AdditionalFields;
import com.teldemex.sironkyc.ws.personsearcher.DataSupply;
import com.teldemex.sironkyc.ws.personsearcher.SearchData;
import com.teldemex.sironkyc.ws.personsearcher.SearchProcessException;
import com.teldemex.sironkyc.ws.personsearcher.Utils;
import com.teldemex.tbutils.file.FileUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Writes additional KYC- and BO-Files for scoring
 * 
 */
public class AdditionalGwnFileWriter {
	
	private static final Logger logger = 
		Logger.getLogger(AdditionalGwnFileWriter.class); 
	
	private static DecimalFormat shareFormatter = new DecimalFormat("###.##");
	
	private String encoding;
	
 	public AdditionalGwnFileWriter(String encoding) {
 		this.encoding = encoding;
	}
  
	/**
	 * Generates and writes KD_SPX / KYC Infos for scoring
	 * @param searchDir target dir
	 * @param data Data to write
	 * @throws IOException
	 */
	public void writeZusatzGWNKUNDE(String clientId, File searchDir, SearchData[] data,
			ScoringFileNames fileNames) throws IOException, SearchProcessException {

		// All five files are opened up front, so each is created, possibly empty, even when no
		// element carries extra or KYC fields.
		BufferedWriter bw = null;
		BufferedWriter bw2 = null;
		BufferedWriter kycw1 = null;
		BufferedWriter kycw2 = null;
		BufferedWriter kycw3 = null;
		
		try {
			bw = Utils.getBufferedFileWriter(searchDir, fileNames.getGwnkdsp(), encoding);
			bw2 = Utils.getBufferedFileWriter(searchDir, fileNames.getGwnkdsph(), encoding);
			kycw1 = Utils.getBufferedFileWriter(searchDir, fileNames.getGwnkyc1(), encoding);
			kycw2 = Utils.getBufferedFileWriter(searchDir, fileNames.getGwnkyc2(), encoding);
			kycw3 = Utils.getBufferedFileWriter(searchDir, fileNames.getGwnkyc3(), encoding);
			
			// Null elements are skipped. An element can go to the KD_SP* files, the KYC files,
			// both or neither, so line counts differ between file groups.
			for (SearchData element : data) {
				if (element != null && element.hasZusatzFelder()) { 
					logger.info("Formatting for KD_SP*: " + element.getKundnr()); //$NON-NLS-1$
					// Each element gives one line in each file of the pair: the SP/NP layer to
					// gwnkdsp and the SPH/NPH layer to gwnkdsph.
					bw.write(formatForZusatzGWNKUNDE(clientId, element, AdditionalFields.KD_SP, AdditionalFields.KD_NP));
					bw2.write(formatForZusatzGWNKUNDE(clientId, element, AdditionalFields.KD_SPH, AdditionalFields.KD_NPH));
				}
				if (element != null && element.hasAddKYCFelder()) {
					logger.info("Formatting for KYC_SP*/KYC_NP: " + element.getKundnr()); //$NON-NLS-1$
					// Each of the three KYC files gets a line for such an element. Keys missing
					// from a map become empty fields, so a line is written even when that map
					// holds nothing for its key range.
					kycw1.write(formatForKYCFields1(clientId, element.getKundnr(), element.getKYC1Fields()));
					kycw2.write(formatForKYCFields2(clientId, element.getKundnr(), element.getKYC2Fields()));
					kycw3.write(formatForKYCFields3(clientId, element.getKundnr(), element.getKYC3Fields()));
				}
			}
		} finally {
			// Every writer is closed here, also when a format call throws partway through the
			// loop.
			FileUtils.close(bw);
			FileUtils.close(bw2);
			FileUtils.close(kycw1);
			FileUtils.close(kycw2);
			FileUtils.close(kycw3);
		}
	}

	/**
	 * Generates and writes BO file for scoring
	 * @param clientId client id
	 * @param searchDir target dir
	 * @param boData Data to write
	 * @throws IOException
	 */
	public void writeGwnbo(String clientId, File searchDir, BoData[] boData,
			ScoringFileNames fileNames) throws IOException, SearchProcessException {

		BufferedWriter bw = null;
		
		try {
			// The file is created even if no element passes the filter below.
			bw = Utils.getBufferedFileWriter(searchDir, fileNames.getGwnbo(), encoding);
			for (BoData element : boData) {
				//extra BO rel must contain at least BO kunden-nr, die Beteiligung ist optional:
				if (element.getKundnr() != null && element.getBoKundnr() != null
						&& element.getBoKundnr().trim().length() > 0) { 
					bw.write(formatForBoFile(clientId, element));
				}
			}
		} finally {
			FileUtils.close(bw);
		}
	}
	
	/**
	 * Line layout: the quoted client id (width 4) and customer number (width 16), then
	 * getMaxCount() quoted SP fields each followed by '|', then the NP fields without quotes and
	 * with '|' only between them, so there is no trailing separator.
	 */
	private String formatForZusatzGWNKUNDE(String clientId, SearchData data, AdditionalFields kdSpField, AdditionalFields kdNpField) throws SearchProcessException {
		StringBuffer sb=new StringBuffer();
		
		sb.append("\""); //$NON-NLS-1$
		sb.append(Utils.makeFixedLen(clientId,4));
		sb.append("\""); //$NON-NLS-1$
		sb.append('|');
		sb.append("\""); //$NON-NLS-1$
		sb.append(Utils.makeFixedLen(data.getKundnr(), 16));
		sb.append("\""); //$NON-NLS-1$
		sb.append('|');
		//KD_SP layer
		for (int i=1; i<=kdSpField.getMaxCount();i++) {
			String feld = data.getZusatzFeld(kdSpField.getKey()+DataSupply.stretchId(i)); 
			if (feld == null)
				sb.append("\"\"");  //$NON-NLS-1$
			else {
				sb.append("\""); //$NON-NLS-1$
				// A raw double quote and its entity form &#34; both become a single quote, so a
				// value cannot close its enclosing quotes early: a"b becomes a'b.
				if( feld.contains("\"") || feld.contains("&#34;")) { //$NON-NLS-1$ //$NON-NLS-2$
					feld = feld.replace("&#34;", "'"); //$NON-NLS-1$ //$NON-NLS-2$
					feld = feld.replace("\"", "'"); //$NON-NLS-1$ //$NON-NLS-2$
				}
				sb.append(feld);
				sb.append("\""); //$NON-NLS-1$
			}
			sb.append('|');
		}
		
		//KD_NP layer
		for (int i=1; i<=kdNpField.getMaxCount();i++) {
			String feld = data.getZusatzFeld(kdNpField.getKey()+DataSupply.stretchId(i));
			// NP values are written without enclosing quotes. A missing one leaves an empty slot
			// between separators, so the column count stays fixed.
			if (feld != null) {
				if( feld.contains("\"") || feld.contains("&#34;")) { //$NON-NLS-1$ //$NON-NLS-2$
					feld = feld.replace("&#34;", "'");  //$NON-NLS-1$ //$NON-NLS-2$
					feld = feld.replace("\"", "'"); //$NON-NLS-1$ //$NON-NLS-2$
				}
				sb.append(feld);
			}
			if (i<kdNpField.getMaxCount())
				sb.append('|');
		}
		sb.append(Constants.LINE_SEP);
		
		return sb.toString();
	}
	
	/*
	* Formating additional KYC1 fields
	*/
	private String formatForKYCFields1(String clientId, String kundNr, Map<String, String> data) throws SearchProcessException {
		if (logger.isInfoEnabled())
			logger.info("Additional Parameters for gwnkyc1.txt: " + data.size()); //$NON-NLS-1$
		
		// This walks the entries only to log them; it produces nothing when debug logging is off.
		Set<Map.Entry<String, String>> dbgdata = data.entrySet();
		for (Iterator<Map.Entry<String, String>> iter = dbgdata.iterator(); iter.hasNext();) {
			Map.Entry<String, String> entry = iter.next();
			if (logger.isDebugEnabled())
				logger.debug("Parameter: " + entry.getKey() + " = " +entry.getValue()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		
		// Per line: 2 key fields + 48 SP + 10 NP = 60 fields and 59 separators.
		StringBuffer sb=new StringBuffer();
		
		sb.append("\""); //$NON-NLS-1$
		sb.append(Utils.makeFixedLen(clientId,4));
		sb.append("\""); //$NON-NLS-1$
		sb.append('|');
		sb.append("\""); //$NON-NLS-1$
		sb.append(Utils.makeFixedLen(kundNr, 16));
		sb.append("\""); //$NON-NLS-1$
		sb.append('|');
		//KYC_SP 1 - 48
		for (int i=1; i<=48; i++) {
			String key = null;
			if(i<10) key = "0"+String.valueOf(i); else key = String.valueOf(i); //$NON-NLS-1$
			String feld = data.get("KYC_SP_"+key);  //$NON-NLS-1$
			if (feld == null)
				sb.append("\"\"");  //$NON-NLS-1$
			else {
				sb.append("\""); //$NON-NLS-1$
				if( feld.contains("\"") || feld.contains("&#34;")) { //$NON-NLS-1$ //$NON-NLS-2$
					feld = feld.replace("&#34;", "'");  //$NON-NLS-1$ //$NON-NLS-2$
					feld = feld.replace("\"", "'"); //$NON-NLS-1$ //$NON-NLS-2$
				}
				sb.append(feld);
				sb.append("\"");  //$NON-NLS-1$
			}
			sb.append('|');
		}
		
		//KYC_NP 1 - 10
		for (int i=1; i<=10; i++) {
			String key = null;
			if(i<10) key = "0"+String.valueOf(i); else key = String.valueOf(i); //$NON-NLS-1$
			String feld = data.get("KYC_NP_"+key);  //$NON-NLS-1$
			if (feld != null) {
				sb.append(feld);
			}
			if (i<10)
				sb.append('|');
		}
		
		sb.append(Constants.LINE_SEP);
		
		return sb.toString();
	}

	/*
	* Formating additional KYC2 fields
	*/
	private String formatForKYCFields2(String clientId, String kundNr, Map<String, String> data) throws SearchProcessException {
		if (logger.isInfoEnabled())
			logger.info("Additional Parameters for gwnkyc2.txt: " + data.size()); //$NON-NLS-1$
		
		StringBuffer sb=new StringBuffer();
		
		sb.append("\""); //$NON-NLS-1$
		sb.append(Utils.makeFixedLen(clientId,4));
		sb.append("\""); //$NON-NLS-1$
		sb.append('|');
		sb.append("\""); //$NON-NLS-1$
		sb.append(Utils.makeFixedLen(kundNr, 16));
		sb.append("\""); //$NON-NLS-1$
		sb.append('|');
		//KYC_SP 49 - 96
		for (int i=49; i<=96; i++) {
			// From 49 upward the numbers already have two digits or more, so keys run KYC_SP_49 to
			// KYC_SP_96 without padding.
			String feld = data.get("KYC_SP_"+String.valueOf(i)); //$NON-NLS-1$ 
			if (feld == null)
				sb.append("\"\""); //$NON-NLS-1$
			else {
				sb.append("\""); //$NON-NLS-1$
				if( feld.contains("\"") || feld.contains("&#34;")) { //$NON-NLS-1$ //$NON-NLS-2$
					feld = feld.replace("&#34;", "'"); //$NON-NLS-1$ //$NON-NLS-2$
					feld = feld.replace("\"", "'"); //$NON-NLS-1$ //$NON-NLS-2$
				}
				sb.append(feld);
				sb.append("\""); //$NON-NLS-1$
			}
			sb.append('|');
		}
		
		//KYC_NP 11 - 20
		for (int i=11; i<=20; i++) {
			String feld = data.get("KYC_NP_"+String.valueOf(i));  //$NON-NLS-1$
			if (feld != null) {
				sb.append(feld);
			}
			if (i<20) 
				sb.append('|');
		}
		
		sb.append(Constants.LINE_SEP);
		
		return sb.toString();
	}

	/*
	* Formating additional KYC3 fields
	*/
	private String formatForKYCFields3(String clientId, String kundNr, Map<String, String> data) throws SearchProcessException {
		logger.info("Additional Parameters for in_kyc3.txt: " + data.size()); //$NON-NLS-1$
		
	
		// Same layout as gwnkyc1: 2 key fields, 48 quoted SP fields each followed by '|', then 10
		// NP fields without quotes, separated by '|'.
		StringBuffer sb=new StringBuffer();
		
		sb.append("\""); //$NON-NLS-1$
		sb.append(Utils.makeFixedLen(clientId,4));
		sb.append("\""); //$NON-NLS-1$
		sb.append('|');
		sb.append("\""); //$NON-NLS-1$
		sb.append(Utils.makeFixedLen(kundNr, 16));
		sb.append("\""); //$NON-NLS-1$
		sb.append('|');
		//KYC_SP 97 - 144
		for (int i=97; i<=144; i++) {
			String feld = data.get("KYC_SP_"+String.valueOf(i)); //$NON-NLS-1$
			if (feld == null)
				sb.append("\"\""); //$NON-NLS-1$
			else {
				sb.append("\""); //$NON-NLS-1$
				if( feld.contains("\"") || feld.contains("&#34;")) { //$NON-NLS-1$ //$NON-NLS-2$
					feld = feld.replace("&#34;", "'");  //$NON-NLS-1$ //$NON-NLS-2$
					feld = feld.replace("\"", "'"); //$NON-NLS-1$ //$NON-NLS-2$
				}
				sb.append(feld);
				sb.append("\""); //$NON-NLS-1$
			}
			sb.append('|');
		}
		
		//KYC_NP 21 - 30
		for (int i=21; i<=30; i++) {
			String feld = data.get("KYC_NP_"+String.valueOf(i)); //$NON-NLS-1$
			if (feld != null) {
				sb.append(feld);
			}
			if (i<30)
				sb.append('|');
		}
		
		sb.append(Constants.LINE_SEP);
		
		return sb.toString();
	}

	/**
	 * Formate beteiligung, decimals seperated by points
	 * @param share
	 * @return
	 */
	private String formatShareString(double share) {
		// No grouping and at most two decimals: 33.333 gives "33.33", 50.0 gives "50", 1234.5
		// gives "1234.5". The symbols follow the default locale, which is why a comma decimal
		// separator may appear.
		String s = shareFormatter.format(share);
		//replace , by . -> FUX has its own format
		s = s.replace(',', '.');
		return s;
	}
	
	/**
	 * Unlike the other files, client id and customer numbers are written at their own length, not
	 * fixed width. Ten fields: three quoted ids, relation type, the share without quotes, three
	 * flag chars, comment and delete flag, with no '|' after the last.
	 */
	private String formatForBoFile(String clientId, BoData data) throws SearchProcessException {
		StringBuffer sb=new StringBuffer();
		
		sb.append("\""); //$NON-NLS-1$
		sb.append( clientId);
		sb.append("\""); //$NON-NLS-1$
		sb.append('|');
		sb.append("\""); //$NON-NLS-1$
		sb.append(data.getKundnr());
		sb.append("\""); //$NON-NLS-1$
		sb.append('|');
		sb.append("\""); //$NON-NLS-1$
		sb.append(data.getBoKundnr());
		sb.append("\""); //$NON-NLS-1$
		sb.append('|');
		sb.append("\""); //$NON-NLS-1$
		String relType = data.getRelType();
		if(relType != null )
			sb.append(relType.trim().replace("&#34;", "'").replace("\"", "'")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		sb.append("\""); //$NON-NLS-1$
		sb.append('|');
		sb.append(formatShareString(data.getShare()));
		sb.append('|');
		sb.append("\""); //$NON-NLS-1$
		// A char value of 0 counts as unset and gives an empty quoted field.
		if(data.getF1() != (char)0) sb.append(data.getF1());
		sb.append("\""); //$NON-NLS-1$
		sb.append('|');
		sb.append("\""); //$NON-NLS-1$
		if(data.getF2() != (char)0) sb.append(data.getF2());
		sb.append("\""); //$NON-NLS-1$
		sb.append('|');
		sb.append("\""); //$NON-NLS-1$
		if(data.getF3() != (char)0) sb.append(data.getF3());
		sb.append("\""); //$NON-NLS-1$
		sb.append('|');
		sb.append("\""); //$NON-NLS-1$
		if(data.getComment() != null) sb.append(data.getComment().trim().replace("&#34;", "'").replace("\"", "'")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		sb.append("\""); //$NON-NLS-1$
		sb.append('|');
		sb.append("\""); //$NON-NLS-1$
		sb.append( data.getDeleteFlag());
		sb.append("\""); //$NON-NLS-1$
		sb.append(Constants.LINE_SEP);

		return sb.toString();
	}
}
