/*
 * Writes the full set of scoring input files into one directory, in a fixed order. First comes the
 * fixed-width gwnKunde file built from the person data. Next are the additional KD_SP and KYC
 * files, written through AdditionalGwnFileWriter. The BO file follows, but only when BO data is
 * present. Last is the common-parameter file. Each file gets its own writer in the configured
 * encoding, closed in a finally block. The fromExport flag decides whether one badly formatted
 * person aborts the run or is only logged.
 */
package com.teldemex.sironkyc.scoring.input.writer;

import com.teldemex.sironkyc.scoring.input.ScoringData;
import com.teldemex.sironkyc.scoring.input.ScoringFileNames;
import com.teldemex.sironkyc.util.EmptyChecker;
import com.teldemex.sironkyc.ws.data.CommonParams;
import com.teldemex.sironkyc.ws.data.Constants;
import com.teldemex.sironkyc.ws.personsearcher.SearchData;
import com.teldemex.sironkyc.ws.personsearcher.SearchProcessException;
import com.teldemex.sironkyc.ws.personsearcher.SearchRequestHandler;
import com.teldemex.sironkyc.ws.personsearcher.Utils;
import com.teldemex.tbutils.file.FileUtils;
import com.teldemex.tbutils.res.Resources;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Writes the Input-file for scoring FUX
 *
 */
public class ScoringFileWriter {

	private File destDir;
	private ScoringData data;
	private ScoringFileNames scoringFileNames;
	/**
	 * This default is always replaced, because the five-argument constructor assigns encoding
	 * unconditionally, null included.
	 */
	private String encoding = "UTF-8";  //$NON-NLS-1$
	
	private static Resources res = Resources.instance(SearchRequestHandler.class);
	/**
	 * The common-parameter file name is read once, at class initialisation, from the
	 * SearchRequestHandler resource bundle.
	 */
	private static final String COMMON_PARAM = res.getString("file.name.common");  //$NON-NLS-1$
	
	private static Logger logger = Logger.getLogger(ScoringFileWriter.class);
	/**
	 * When true, a SearchProcessException raised while formatting one person is logged and that
	 * person skipped; when false, it propagates out of write().
	 */
	private boolean fromExport;

	
	public ScoringFileWriter(File destDir, ScoringData data, String encoding, ScoringFileNames scoringFileNames) {
		// Defaults to strict mode, where any person formatting error aborts the write.
		this(destDir, data, encoding, scoringFileNames, false);
	}

	public ScoringFileWriter(File destDir, ScoringData data,
			String encoding, ScoringFileNames scoringFileNames, boolean fromExport) {
		this.destDir = destDir;
		this.data = data;
		this.scoringFileNames = scoringFileNames;
		this.encoding = encoding;
		this.fromExport = fromExport;
	}

	/**
	 * writes FUX scoring input files
	 * @throws IOException
	 */
	public void write() throws IOException, SearchProcessException {
		
		// write gwnKunde
		writeGWNKUNDE(destDir, data.getPersonData());
		
		// write gwnkd*
		AdditionalGwnFileWriter fileWriter = new AdditionalGwnFileWriter(encoding);
		// The same person array is passed here; the additional writer itself skips null elements
		// and those without additional fields.
		fileWriter.writeZusatzGWNKUNDE(data.getClientId(), destDir, data.getPersonData(), scoringFileNames);
		
		// write gwnbo
		if (!EmptyChecker.isEmpty(data.getBoData())) {
			// With no BO data, no BO file writer is opened at all.
			fileWriter.writeGwnbo(data.getClientId(), destDir, data.getBoData(), scoringFileNames);
		}

		//write common_param file
		CommonParams cp = new CommonParams();
		cp.setUsername(data.getUserName());
		// The search type is written as the one-character string "A".
		cp.setSearchtype(String.valueOf('A'));
		writeCommonParams(destDir,cp);
	}

	/**
	 * Write the customers (=persons) to the GWNKUNDE.txt file
	 * 
	 * @param searchDir
	 *            target dir
	 * @param data
	 *            Data to write
	 * @throws IOException
	 */
	private void writeGWNKUNDE(File searchDir, SearchData[] data)
			throws IOException, SearchProcessException {
		BufferedWriter bw = null;
		try {
			// The writer is obtained before the emptiness check, so the finally block still closes
			// it when that check throws.
			bw =Utils.getBufferedFileWriter(searchDir, scoringFileNames.getGwnKunde(), encoding);
			// Empty person data aborts write() here, before any additional, BO or common-parameter
			// file is written.
			if (EmptyChecker.isEmpty(data)) {
				throw new SearchProcessException("search data is empty");
			}
			for (SearchData element : data) {
				try {
					bw.write(formatForGWNKUNDE(element));
					
				} catch (SearchProcessException e) {
					// Only SearchProcessException is tolerated in export mode; an IOException from
					// the write always propagates.
					if (fromExport) {
						logger.error("Error writing customer to file"+element, e);
					} else {
						throw e;
					}
				}
			}
		} finally {
			FileUtils.close(bw);
		}

	}
	/**
	 * Writes the common parameters to the common parameter file
	 * @param searchDir
	 * @param cp
	 * @throws IOException
	 */
	private void writeCommonParams(File searchDir, CommonParams cp)
			throws IOException {
		BufferedWriter bw = null;
		try {
			bw =Utils.getBufferedFileWriter(searchDir, COMMON_PARAM, encoding);
			bw.write(cp.toString());
			logger.info("Parameter file '"+COMMON_PARAM+"' created.");
		} finally {
			FileUtils.close(bw);
		}
	}

	/**
	 * formates a SearchData-element to a line in the GWNKUNDE.txt file
	 * @param data
	 * @return
	 * @throws SearchProcessException
	 */
	private String formatForGWNKUNDE(SearchData data) throws SearchProcessException {
		StringBuffer sb = new StringBuffer();
		// The client id is appended before the null check, but a null element then returns an
		// empty string, so nothing of it reaches the file.
		sb.append(Utils.makeFixedLen(this.data.getClientId(), 4));

		// A null element gives no line, as in AdditionalGwnFileWriter.
		if (data == null) {
			return "";
		}

		String kundNr = data.getKundnr();
		// The record is a sequence of columns with no separators, each brought to the width given
		// as the second argument.
		sb.append(Utils.makeFixedLen(kundNr, 16));

		sb.append(Utils.makeFixedLen(data.getVorname(), 32));
		sb.append(Utils.makeFixedLen(data.getNachname(), 32));
		sb.append(Utils.makeFixedLen(data.getStrasse(), 32));
		sb.append(Utils.makeFixedLen(data.getPlz(), 7));
		sb.append(Utils.makeFixedLen(data.getWohnort(), 28));
		// Country codes are upper-cased only when present, e.g. "de" becomes "DE"; a null goes on
		// to makeFixedLen unchanged.
		String hLand = data.getH_land() == null ? null : data.getH_land().toUpperCase();
		sb.append(Utils.makeFixedLen(hLand, 3));
		sb.append(Utils.makeFixedLen(data.getV_land(), 3));
		sb.append(Utils.makeFixedLen(data.getKusy(), 8));
		sb.append(Utils.makeFixedLen(data.getFk_betrnr(), 12));
		sb.append(Utils.makeFixedLen(data.getBeruf(), 32));
		sb.append(Utils.makeFixedLen(data.getBranche(), 32));
		sb.append(Utils.makeFixedLen(data.getGebdatFormatted(), 8));
		sb.append(Utils.makeFixedLen(data.getKdoeffFormatted(), 8));
		sb.append(Utils.makeFixedLen(data.getFreistjn(), 1));
		// Amounts go through formatFUX, which takes a length and a decimal count (here 9 and 2),
		// instead of makeFixedLen.
		sb.append(Utils.formatFUX(data.getFreistbetr(), 9, 2));
		sb.append(Utils.makeFixedLen(data.getAsylbjn(), 1));
		sb.append(Utils.formatFUX(data.getGehmo(), 15, 2));
		sb.append(Utils.makeFixedLen(data.getDatgehFormatted(), 8));
		String natLand = data.getNat_land() == null ? null : data.getNat_land().toUpperCase();
		sb.append(Utils.makeFixedLen(natLand, 3));
		sb.append(Utils.formatFUX(data.getGes_verm(), 15, 2));
		sb.append(Utils.makeFixedLen(data.getAnt_verm(), 3));
		sb.append(Utils.makeFixedLen(data.getBankorg(), 10));
		sb.append(Utils.makeFixedLen(data.getKu_art(), 1));
		sb.append(Utils.makeFixedLen(data.getGwnku_spkz(), 24));
		sb.append(Utils.makeFixedLen(data.getEmplno(), 16));
		sb.append(Utils.makeFixedLen(data.getPassnr(), 17));
		String gebLand = data.getGeb_land() == null ? null : data.getGeb_land().toUpperCase();
		sb.append(Utils.makeFixedLen(gebLand, 3));
		// The birthplace alone is turned from null into an empty string before padding.
		String gebOrt = data.getGeb_ort()!=null?data.getGeb_ort():"";
		sb.append(Utils.makeFixedLen(gebOrt, 32));
		sb.append(Utils.makeFixedLen(data.getDarnehmJN(), 1));
		sb.append(Utils.makeFixedLen(data.getEinzermJN(), 1));
		sb.append(Utils.makeFixedLen(data.getGender(), 1));
		sb.append(Utils.makeFixedLen(data.getRisikoKlasse(), 10));

		// Each person record ends with the line separator, giving one line per non-null element.
		sb.append(Constants.LINE_SEP);

		return sb.toString();
	}
}
