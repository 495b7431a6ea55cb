/*
 * Runs one online search as an external process and collects its results through the DAO. doSearch
 * keeps a fixed order. buildCustNumbers fills blank customer numbers with generated keys and sets
 * directoryName. writeSearchFiles creates a fresh directory under dataDir/mandant/online and
 * writes the customer and parameter files there. callSearchProcess launches the configured command
 * with mandant and directory name, failing on timeout or an error file, and readResults asks the
 * DAO for matches by customer number. The directoryName field carries state between these steps,
 * so each step relies on the ones before it.
 */
package com.teldemex.old.embargo.newsearcher;

import com.teldemex.old.embargo.webservice.commons.CommonParams;
import com.teldemex.old.embargo.webservice.commons.FieldParams;
import com.teldemex.old.embargo.webservice.commons.ListParam;
import com.teldemex.sironkyc.util.CommandParameterBuilder;
import com.teldemex.tbutils.file.FileUtils;
import com.teldemex.tbutils.proc.ProcessManager;
import com.teldemex.tbutils.res.Resources;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.TreeMap;

import org.apache.log4j.Logger;

public class NewOnlineSearchRequestHandler {
	/**
	 * Number of KD_SP_ extra fields written per customer line, keys 01 to 48;
	 * MAX_GWN_NP_ZUSATZ_FELD plays the same role for the KD_NP_ fields, keys 01 to 10.
	 */
	private static final int MAX_GWN_SP_ZUSATZ_FELD = 48;
	private static final int MAX_GWN_NP_ZUSATZ_FELD = 10;
	
	private Resources res = Resources.instance(NewOnlineSearchRequestHandler.class);  
	private static final Logger logger = Logger.getLogger(NewOnlineSearchRequestHandler.class);
	private final String GWNKUNDE = res.getString("file.param.gwnkunde");
	private final String ZUSATZGWNKUNDE1 = res.getString("file.param.gwnkdsp");
	private final String ZUSATZGWNKUNDE2 = res.getString("file.param.gwnkdsph");
	
	private final String FIELD_PARAM = res.getString("file.param.field");
	private final String GLOBAL_PARAM = res.getString("file.param.global");
	private final String LIST_PARAM = res.getString("file.param.lists");
	private final String COMMON_PARAM = res.getString("file.param.common");

	private final String PREFIX_WEB = res.getString("file.search.prefix.web");
	private final String PREFIX_API = res.getString("file.search.prefix.api");	
	private final String PREFIX_PEPAPI = res.getString("file.search.prefix.pepapi");
	
	/**
	 * Charset for every search file; when db.charset is not configured this is null and
	 * getBufferedFileWriter falls back to the platform default charset of FileWriter.
	 */
	private final String ENCODING = res.getOptionalString("db.charset", null);
	
	private static final String FILE_SEP = System.getProperty("file.separator");
	private static final String ERROR_FILE = "error.txt"; 

	private String dataDir;
	private String mandantID;
	/**
	 * Set by buildCustNumbers and read by buildSearchDir and buildProcessCommand, so it names both
	 * the search directory and the argument passed to the process.
	 */
	private String directoryName;
	
	private NewEmbargoDAO dao;
	
	public NewOnlineSearchRequestHandler(String dataDir, String mandantID, NewEmbargoDAO dao) {
		this.dataDir = dataDir;
		this.mandantID = mandantID;
		this.dao = dao;
	}
	
	/**
	 * 
	 * @param data data to search for, setting kundnr is optional<br>
	 *  			if search is used for multiple customers this may be already set<br>
	 *  			otherwise a customer key will be build to be used for further requests to retrieve the results
	 * @param params search criteria
	 * @return matchresults for given search params and data
	 * @throws SQLException
	 * @throws ClassNotFoundException
	 * @throws SearchProcessException if the search files cannot be written, the process fails or an error file is found after the process
	 * @throws MissingResourceException missing resource keys
	 * @throws SearchProcessTimeoutException if a process has a timeout
	 */
	public MatchSet doSearch(SearchData data, ParamSet params) throws SQLException, ClassNotFoundException, SearchProcessException, MissingResourceException, SearchProcessTimeoutException{
		// buildCustNumbers may assign a generated customer number to data in place, so this lookup
		// uses that new number rather than a blank one passed in.
		Map<String, MatchSet> resultMap = doSearch(new SearchData[]{data}, params);
		return resultMap.get(data.getKundnr());
	}
	
	/**
	 * search for multiple customers 
	 * @param data search infos
	 * @param params params for filters searches
	 * @return a map with results, keyed by customer number
	 * @throws SQLException
	 * @throws ClassNotFoundException
	 * @throws SearchProcessException if the search files cannot be written, the process fails or an error file is found after the process
	 * @throws MissingResourceException missing resource keys
	 * @throws SearchProcessTimeoutException 
	 */
	public Map<String, MatchSet> doSearch(SearchData[] data, ParamSet params) throws SQLException, ClassNotFoundException, SearchProcessException, MissingResourceException, SearchProcessTimeoutException{
		//kundnr here
		buildCustNumbers(data, params.getCommonParams().getSearchtype()); 
		//write files
		writeSearchFiles(data, params);
		//call process
		callSearchProcess();
		//read results
		return readResults(data);
	}
	
	/**
	 * result handling
	 * @param data
	 * @return
	 * @throws SQLException
	 * @throws ClassNotFoundException
	 */
	public Map<String, MatchSet> readResults(SearchData[] data) throws SQLException, ClassNotFoundException{
		// Customer numbers must already be filled, normally by buildCustNumbers, since they are
		// the keys of the returned map.
		return dao.readResults(extractCustomerNumbers(data));		
	}
	
	public String[] extractCustomerNumbers(SearchData[] data){
		String[] kdnrs = new String[data.length];
		for (int i = 0; i < kdnrs.length; i++) {
			kdnrs[i]= data[i].getKundnr();	
		}
		return kdnrs;
	}
	
	
	
	private void callSearchProcess() throws SearchProcessException, MissingResourceException, SearchProcessTimeoutException{
		// A missing onlinesearch.process.timeout yields 0, which is handed to ProcessManager
		// unchanged.
		int timeout = res.getOptionalInteger("onlinesearch.process.timeout", 0);
		String command = buildProcessCommand();
		logger.info("Executing command: " + command);
		Process p = null;
		try {
			// Runtime.exec with a single string splits the command on whitespace, so the built
			// command and its parameters are tokenized that way.
			p = Runtime.getRuntime().exec(command);	
			ProcessManager pm = new ProcessManager(logger);			
			int retCode = pm.manageProcess(p, timeout);
			// ProcessManager signals a timeout with -1; any other return code is accepted here and
			// the error file check below decides failure.
			if(retCode==-1){
				throw new SearchProcessTimeoutException(res.getString("search.error.timeout"));
			}
		} catch (IOException ioe) {
			logger.error("Error calling process", ioe);
			throw new SearchProcessException(res.getString("search.error.unknown"), ioe);
		}
			
		logger.info("Process finished");
		
		// The external process reports failure by leaving error.txt in the search directory, which
		// can only be checked after it has finished.
		checkForSironErrors();

	}
	
	private void checkForSironErrors() throws SearchProcessException {
		String searchDir = buildSearchDir();
		File errorFile = new File(searchDir, ERROR_FILE);
		if(errorFile.exists()){
			throw new SearchProcessException(res.getString("search.error.txt"));
		}
	}

	private void writeSearchFiles(SearchData[] data, ParamSet params) throws SearchProcessException{		
		// Sorted by customer number so the customer files list their records in key order.
		data = getSortedData(data);		
		String searchDir = buildSearchDir();
		// mkdir returns false if the directory already exists or its parent is missing, so each
		// search needs a directoryName not used before; the key drawn in buildCustNumbers provides
		// it.
		boolean dirCreated = new File(searchDir).mkdir();
		if(!dirCreated){
			logger.error("Could not create directory: " + searchDir);
			throw new SearchProcessException(res.getString("search.error.createdir", searchDir));
		} 
		logger.info("SearchDir created: " + searchDir);
		
		try {
			// Customer files come first, then field, global and list files for pep and for
			// embargo, told apart by the list type, then the common params. Only IOException is
			// wrapped, so the RuntimeException from an overlong field passes through unchanged.
			writeGWNKUNDE(searchDir, data);
			writeZusatzGWNKUNDE(searchDir, data);
			writeFieldParams(searchDir, params.getFieldParamsPep(), "pep");
			writeGlobalParams(searchDir, params.getGlobalParamsPep(), "pep");
			writeListParams(searchDir, params.getListParamsPep(), "pep");
			writeFieldParams(searchDir, params.getFieldParamsEmbargo(), "embargo");
			writeGlobalParams(searchDir, params.getGlobalParamsEmbargo(), "embargo");
			writeListParams(searchDir, params.getListParamsEmbargo(), "embargo");
			writeCommonParams(searchDir, params.getCommonParams());
		} catch (IOException ioe) {
			logger.error("Error writing params", ioe);
			throw new SearchProcessException(res.getString("search.error.writeparams"), ioe);
		}
	}	

	private SearchData[] getSortedData(SearchData[] data) {
		// TreeMap orders by customer number; entries sharing a number keep only the last one,
		// leaving trailing null slots in retAr, and both customer file writers accept null
		// entries.
		TreeMap<String, SearchData> treemap = new TreeMap<String, SearchData>();
		for (int i = 0; i < data.length; i++) {
			treemap.put(data[i].getKundnr(), data[i]);
		}
		Set<Map.Entry<String, SearchData>> entrySet = treemap.entrySet();
		Iterator<Map.Entry<String, SearchData>> it = entrySet.iterator();
		SearchData[] retAr = new SearchData[data.length];
		int i = 0;
		while (it.hasNext()) {
			SearchData next = it.next().getValue();
			retAr[i] = next;
			i++;
		}
		return retAr;
	}

	private void writeCommonParams(String searchDir, CommonParams cp) throws IOException {
		BufferedWriter bw = null;
		try{
			bw = getBufferedFileWriter(searchDir, COMMON_PARAM);
			bw.write(cp.toString());
		}finally{
			FileUtils.close(bw);
		}
		
		
	}

	private void writeListParams(String searchDir, Map<String, ListParam> listParams, String listType) throws IOException {
		BufferedWriter bw = null;
		try{
			// LIST_PARAM is a MessageFormat pattern filled with the list type, so pep and embargo
			// lists go to separate files; FIELD_PARAM and GLOBAL_PARAM are used the same way.
			bw = getBufferedFileWriter(searchDir, MessageFormat.format(LIST_PARAM, listType));
			Iterator<ListParam> it = listParams.values().iterator();
			ListParam lp;
			while(it.hasNext()){
				lp = it.next();
				if(lp.isUseList()){
					//only set usedlists
					bw.write(lp.toString());		
				}
				
			}
		}finally{
			FileUtils.close(bw);
		}
	}
	
	private void writeGlobalParams(String searchDir, GlobalParams globalParams, String listType) throws IOException {
		BufferedWriter bw = null;
		try{
			bw = getBufferedFileWriter(searchDir, MessageFormat.format(GLOBAL_PARAM, listType));
			bw.write(globalParams.toString());
		}finally{
			FileUtils.close(bw);
		}		
	}
	
	private void writeFieldParams(String searchDir, FieldParams searchParams, String listType) throws IOException{
		BufferedWriter bw = null;
		try{
			bw = getBufferedFileWriter(searchDir, MessageFormat.format(FIELD_PARAM, listType));
			bw.write(searchParams.toString());		
		}finally{
			FileUtils.close(bw);
		}
	}

	private void writeGWNKUNDE(String searchDir, SearchData[] data) throws IOException {
		BufferedWriter bw = null;
		try{
			// One fixed-width record per entry, in the order from getSortedData.
			bw = getBufferedFileWriter(searchDir, GWNKUNDE);
			for(int i=0;i<data.length;i++){
				bw.write(formatForGWNKUNDE(data[i]));	
			}		
		}finally {
			FileUtils.close(bw);
		}
	}
	
	
	private void writeZusatzGWNKUNDE(String searchDir, SearchData[] data) throws IOException{
		BufferedWriter bw = null;
		BufferedWriter bwZusatz2 = null;
		try{
			bw = getBufferedFileWriter(searchDir, ZUSATZGWNKUNDE1);
			// Two parallel files for the same customers: the first takes the KD_SP_/KD_NP_ fields,
			// the second the KD_SPH_/KD_NPH_ fields.
			bwZusatz2 = getBufferedFileWriter(searchDir, ZUSATZGWNKUNDE2);
			for(int i=0;i<data.length;i++){
				if(data[i]!=null){
					// Customers without extra fields get no line in either file.
					if(data[i].hasZusatzFelder()){
						bw.write(formatForZusatzGWNKUNDE(data[i],"KD_SP_", "KD_NP_" ));
						bwZusatz2.write(formatForZusatzGWNKUNDE(data[i], "KD_SPH_", "KD_NPH_"));							
					}
				}		
			}				
		} finally{
			FileUtils.close(bw);
			FileUtils.close(bwZusatz2);
		}
	}

	/**
	 * Builds one line: mandant and trimmed customer number, then 48 SP fields, all quoted and
	 * joined by ZUSGWNDELIM, then a bar and 10 unquoted NP fields joined by bars. With prefixes
	 * KD_SP_ and KD_NP_, field 7 is looked up as KD_SP_07 and field 12 as KD_SP_12. A missing SP
	 * field is written empty, a missing NP field as 0.
	 */
	private String formatForZusatzGWNKUNDE(SearchData data, String startName, String startNameNP) {
		
		StringBuffer sb = new StringBuffer();		
		sb.append("\"");
		sb.append(mandantID);
		sb.append(Param.ZUSGWNDELIM);
		sb.append(data.getKundnr().trim());
		sb.append(Param.ZUSGWNDELIM);
		String key;
		String feld;
		for(int i=1;i<=MAX_GWN_SP_ZUSATZ_FELD;i++){
			key=null;
			if(i<10){
				key = "0" + String.valueOf(i);
			}else{
				key = String.valueOf(i);
			}
			feld = data.getZusatzFeld(startName + key);
			if(feld==null)feld = "";
			sb.append(feld);
			// The delimiter goes only between fields; after field 48 a single closing quote ends
			// the quoted part.
			if(i<MAX_GWN_SP_ZUSATZ_FELD){
				sb.append(Param.ZUSGWNDELIM);
			}else{
				sb.append("\"");
			}
		}
		sb.append("|");
		for (int i = 1; i <= MAX_GWN_NP_ZUSATZ_FELD; i++) {
			key=null;
			if(i<10){
				key = "0" + String.valueOf(i);
			}else{
				key = String.valueOf(i);
			}
			feld = data.getZusatzFeld(startNameNP + key);
			if(feld == null)feld = "0";
			sb.append(feld);
			if(i<MAX_GWN_NP_ZUSATZ_FELD){
				sb.append("|");
			}else{
				sb.append("");
			}
			
		}
		sb.append(Param.LINE_SEP);
		return sb.toString();
	}

	private BufferedWriter getBufferedFileWriter(String dir, String filename) throws IOException{
		File outfile = new File(dir, filename);		
		return ENCODING==null?new BufferedWriter(new FileWriter(outfile)):
			new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outfile), ENCODING));		
	}

	/**
	 * Builds a fixed-width record of 421 characters plus a line separator: a 4-character mandant,
	 * then 29 customer fields, each space-padded to its width. A null entry yields only the padded
	 * mandant, with no line separator.
	 */
	private String formatForGWNKUNDE(SearchData data) {
		StringBuffer sb = new StringBuffer();
		sb.append(makeFixedLen(mandantID, 4));
		if(data == null) return sb.toString();
		String kundNr = data.getKundnr();
		if(kundNr != null)kundNr = kundNr.trim();
		sb.append(makeFixedLen(kundNr, 16));//kundnr
		sb.append(makeFixedLen(data.getVorname(), 32));
		sb.append(makeFixedLen(data.getNachname(), 32));
		sb.append(makeFixedLen(data.getStrasse(), 32));
		sb.append(makeFixedLen(data.getPlz(), 7));
		sb.append(makeFixedLen(data.getWohnort(), 28));
		sb.append(makeFixedLen(data.getH_land(), 3));
		sb.append(makeFixedLen(data.getV_land(), 3));
		sb.append(makeFixedLen(data.getKusy(), 8));
		sb.append(makeFixedLen(data.getFk_betrnr(), 12));
		sb.append(makeFixedLen(data.getBeruf(), 32));
		sb.append(makeFixedLen(data.getBranche(), 32));
		sb.append(makeFixedLen(data.getGebdatFormatted(), 8));
		sb.append(makeFixedLen(data.getKdoeffFormatted(), 8));
		sb.append(makeFixedLen(data.getFreistjn(), 1));
		sb.append(makeFixedLen(data.getFreistbetr(), 11));
		sb.append(makeFixedLen(data.getAsylbjn(), 1));
		sb.append(makeFixedLen(data.getGehmo(), 17));
		sb.append(makeFixedLen(data.getDatgehFormatted(), 8));
		sb.append(makeFixedLen(data.getNat_land(), 3));
		sb.append(makeFixedLen(data.getGes_verm(), 17));
		sb.append(makeFixedLen(data.getAnt_verm(), 3));
		sb.append(makeFixedLen(data.getBankorg(), 10));
		sb.append(makeFixedLen(data.getKu_art(), 1));
		sb.append(makeFixedLen(data.getGwnku_spkz(), 24));
		sb.append(makeFixedLen(data.getEmplno(), 16));
		sb.append(makeFixedLen(data.getPassnr(), 17));
		sb.append(makeFixedLen(data.getGeb_land(), 3));
		sb.append(makeFixedLen(data.getGeb_ort(), 32));
		sb.append(Param.LINE_SEP);
		return sb.toString();
		
	}

	private String makeFixedLen(final Object obj, final int len){
		return makeFixedLen(obj, len, ' ', true);
	}
	
	/**
	 * Pads the value with filler to exactly len characters, after the value when behind is true,
	 * before it otherwise; null counts as empty. For example (42, 6, '0', false) gives 000042 and
	 * ("ab", 4) gives "ab  ".
	 */
	private String makeFixedLen(final Object obj, final int len, final char filler, final boolean behind){
		String s = obj==null?"":obj.toString();
		// Values longer than len are not cut but throw, which stops the writing of the search
		// files.
		if(s.length() > len) throw new RuntimeException("String longer than allowed (" + len + "): " + s);
		StringBuffer sb = new StringBuffer(len);
		if(behind)sb.append(s);
		for(int i=0; i<len - s.length();i++){
			sb.append(filler);
		}
		if(!behind)sb.append(s);	
		return sb.toString();
	}

	private void buildCustNumbers(SearchData[] data, String type) throws SQLException, ClassNotFoundException{
		int cnt = 0;		
		Integer dirIdx = null;		
		String prefix = null;	
		
		//"O" == online search running in app
		//"A" == online search running via ws
		char ctype = type.toCharArray()[0];	
		switch (ctype) {
			case 'A':
				// For API searches the DAO's application flag P selects the pep API prefix.
				if(dao.getAnwend_kz().equals("P")){
					prefix = PREFIX_PEPAPI; 
				}else{
					prefix = PREFIX_API;
				}
				break;
			case 'O':				
				prefix = PREFIX_WEB;
				break;
			default:
				throw new RuntimeException("Unknown searchtype: " + type);
		}
		

		// The first pass counts blank customer numbers so that a single DAO call can fetch that
		// many keys.
		for (int i = 0; i < data.length; i++) {
			if(data[i].getKundnr() == null || data[i].getKundnr().trim().length() == 0){
				cnt++;
			}
		}
		if(cnt>0){
			Iterator<Integer> it = dao.getGenkeys(cnt).iterator();
			for (int i = 0; i < data.length; i++) {
				if(data[i].getKundnr() == null || data[i].getKundnr().trim().length() == 0){
					// One key per blank number, in array order, so the DAO must return at least
					// cnt keys; the first key also names the directory.
					Integer nextId = it.next(); 
					if(dirIdx == null)dirIdx=nextId;
					// The customer number is the prefix plus the key zero-padded to 16 characters
					// in total; with a 3-character prefix and key 42 the result is the prefix
					// followed by 0000000000042.
					data[i].setKundnr(prefix + makeFixedLen(nextId, 16 - prefix.length(),'0',false));
				}
				
			}
		}else{			
			// When every entry already has a number, one key is still drawn so the directory gets
			// a fresh name.
			Iterator<Integer> it = dao.getGenkeys(1).iterator();
			dirIdx = it.next();
		}
		// Same 16-character layout as generated customer numbers, so the directory shares its name
		// with the first generated customer when there is one.
		directoryName = prefix + makeFixedLen(dirIdx, 16-prefix.length(), '0', false);		
	}
	
	
	/**
	 * builds the command out of the data dir, the mandant and the search directory name
	 * @return the command with its parameters
	 */
	private String buildProcessCommand(){
		// The command template from file.search.process is filled with dataDir and the file
		// separator; mandant and directoryName follow as parameters.
		String command = res.getString("file.search.process", new String[]{this.dataDir, FILE_SEP});
		CommandParameterBuilder builder = new CommandParameterBuilder(command);
		builder.addParameter(mandantID);		
		builder.addParameter(directoryName);
		return builder.getCommandWithParameters();
	}

	/**
	 * @return directory contains search result (error) files
	 */
	private String buildSearchDir(){
		// Resolves to dataDir/mandant/online/directoryName; writeSearchFiles creates this
		// directory and checkForSironErrors looks in it for error.txt.
		StringBuffer sb = new StringBuffer();
		sb.append(dataDir)
		  .append(FILE_SEP)
		  .append(this.mandantID)
		  .append(FILE_SEP)
		  .append("online")
		  .append(FILE_SEP)
		  .append(this.directoryName);
		return sb.toString();
	}
}
