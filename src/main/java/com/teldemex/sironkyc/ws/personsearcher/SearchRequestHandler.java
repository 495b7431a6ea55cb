/*
 * Runs one person search end to end, in one of two variants: KYC (risks and actions) or TaxAct.
 * Each public search sorts the input, creates a numbered working directory, fills in missing
 * customer numbers and writes the scoring parameter files there. It then starts the external
 * process named in the resources, treats an error.txt in the directory as failure, and reads
 * results from the database for each remaining customer number. dbAccess supplies the client id,
 * user name and connection to every step. directoryName is overwritten by each call.
 */
package com.teldemex.sironkyc.ws.personsearcher;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.manager.CustomerNumberGenerator;
import com.teldemex.sironkyc.scoring.input.ScoringData;
import com.teldemex.sironkyc.scoring.input.ScoringFileNames;
import com.teldemex.sironkyc.scoring.input.writer.ScoringFileWriter;
import com.teldemex.sironkyc.util.CommandParameterBuilder;
import com.teldemex.sironkyc.util.EmptyChecker;
import com.teldemex.sironkyc.ws.data.BoData;
import com.teldemex.sironkyc.ws.data.DetailResultData01;
import com.teldemex.sironkyc.ws.data.KycActions;
import com.teldemex.sironkyc.ws.data.KycRisk;
import com.teldemex.sironkyc.ws.data.LoginData;
import com.teldemex.sironkyc.ws.data.ResultData01;
import com.teldemex.sironkyc.ws.data.ResultDataTaxAct01;
import com.teldemex.sironkyc.ws.data.TaxActResult01;
import com.teldemex.sironkyc.ws.db.DbUtils;
import com.teldemex.sironkyc.ws.db.DetailResultDAO;
import com.teldemex.sironkyc.ws.db.EbrPe;
import com.teldemex.sironkyc.ws.db.EbrPeDAO;
import com.teldemex.sironkyc.ws.db.FatcaDao;
import com.teldemex.sironkyc.ws.db.GenKeyDAO;
import com.teldemex.sironkyc.ws.db.PResult;
import com.teldemex.sironkyc.ws.db.PResultDAO;
import com.teldemex.tbutils.proc.ProcessManager;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.tbutils.testenv.Environment;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.MissingResourceException;

import org.apache.log4j.Logger;

/**
 * Prozesssteuerung f&uuml;r eine Siron-Suchanfrage.
 */

public class SearchRequestHandler {
  /**
   * Class-specific resource bundle; supplies the file prefix, subdirectory names, scoring file
   * names, process command templates and the optional timeout.
   */
  private static Resources res = Resources.instance(SearchRequestHandler.class);

  /** Log4j-Logger. */
  private static final Logger logger = Logger.getLogger(SearchRequestHandler.class);

  /** Pr&auml;fix-K&uuml;rzel von Instanz-Seite. */
  private static final String PREFIX_KYC = res.getString("file.search.prefix.kycapi");

  /** L&auml;nge einer brauchbaren Kundennummer. */
  private final int CUSTID_LEN = 9;
  
  /** Datei-Separator. */
  private static final String FILE_SEP = System.getProperty("file.separator");

  /** Standard-Unterverzeichnis f&uuml;r Mandantendaten. */
  private static final String DATA_DIR = res.getString("subdir.client.data");

  /** Standard-Unterverzeichnis f&uuml;r Online-Lauf. */
  private static final String ONLINE_DIR = res.getString("subdir.client.online");

  /** Datei-Name f&uuml;r Fehlertext. */
  private static final String ERROR_FILE = "error.txt";

  /** Verbindung zur DB. */
  private DbUtils dbAccess;

  /** Verzeichnisname f&uuml;r diesen Suchlauf. */
  private String directoryName;
    
  /**
   * The given DbUtils is used for every query, and its getClientId() names the institution in
   * paths, commands and lookups.
   */
  public SearchRequestHandler(DbUtils dbAccess) {
    this.dbAccess = dbAccess;
  }

  /**
   * KYC search; returns one ResultData01 per main customer number, holding its risks and its
   * filtered actions.
   */
  public ResultData01[] doSearch(LoginData li,
                                 SearchData[] data,
                                 BoData[] boData) throws SQLException, ClassNotFoundException,
                                                         SearchProcessException,
                                                         MissingResourceException,
                                                         SearchProcessTimeoutException,
                                                         BusinessException {
    // Rejected before a counter is consumed or a directory created.
    if (data == null || data.length == 0) {
      throw new SearchProcessException("No scoring data provided.");
    }
    // Sorts the caller's arrays in place; the elements must be Comparable, or Arrays.sort throws
    // ClassCastException.
    Arrays.sort(data);
    if (boData != null && boData.length > 0) {
      Arrays.sort(boData);
    }
    
    File clientRootDir = getClientRootDir();
    File dataDir = getDataDir(clientRootDir, dbAccess.getClientId());
    
    // Consumes a database counter and creates the directory; a failure in any later step leaves
    // that directory behind.
    File destDir = buildSearchDir(clientRootDir, dbAccess.getClientId());
    // Must run before the files are written and before getClientIds, so generated numbers appear
    // both in the parameter files and in the result lookup.
    generateCustnrIfNull(data, boData);
    writeSearchFiles(dataDir, destDir, data, boData, dbAccess);
    
    String mdbClient = null;
    // Without login data the process gets a null client type as its last parameter.
    if (li != null) {
      mdbClient = li.getType();
    }
    // Blocks until the process ends; throws on timeout, on a launch failure, or when the process
    // left error.txt.
    callSearchProcess(mdbClient, clientRootDir, destDir);
    logger.info("reading results for clientIds: ");
    String[] clientIds = getClientIds(data, boData);
    for(String clientId : clientIds) {
      logger.info(clientId);
    }
    // Result order follows HashSet iteration, not the sorted input order.
    ResultData01[] results = getResults(clientIds);
    return results;
  }
  
  /**
   * TaxAct search; the preparation is identical to doSearch, and only the command key and the
   * result reader differ.
   */
  public ResultDataTaxAct01[] doSearchTaxAct(LoginData li, SearchData[] data, BoData[] boData)
      throws SearchProcessException, SQLException, ClassNotFoundException, BusinessException,
      MissingResourceException, SearchProcessTimeoutException {
    if (data == null || data.length == 0) {
      throw new SearchProcessException("No scoring data provided.");
    }
    Arrays.sort(data);
    if (boData != null && boData.length > 0) {
      Arrays.sort(boData);
    }

    File clientRootDir = getClientRootDir();
    File dataDir = getDataDir(clientRootDir, dbAccess.getClientId());

    File destDir = buildSearchDir(clientRootDir, dbAccess.getClientId());
    generateCustnrIfNull(data, boData);
    writeSearchFiles(dataDir, destDir, data, boData, dbAccess);

    String mdbClient = null;
    if (li != null) {
      mdbClient = li.getType();
    }
    callTaxActProcess(mdbClient, clientRootDir, destDir);
    logger.info("reading results for clientIds: ");
    String[] clientIds = getClientIds(data, boData);
    for (String clientId : clientIds) {
      logger.info(clientId);
    }
    // Null when any customer has no case data, not only when there are no customers.
    ResultDataTaxAct01[] results = getTaxActResults(clientIds);
    return results;
  }

  /**
   * If one of the given clientIds is null or empty, a clientId will be
   * generated.
   * 
   * @param searchData
   *          SearchData for client.
   * @param boData
   *          BoData for beneficial owners.
   * @throws BusinessException
   *           when error occurs.
   * @throws ClassNotFoundException
   *           when error occurs.
   * @throws SQLException
   *           when error occurs.
   */
  private void generateCustnrIfNull(SearchData[] searchData,
                                    BoData[] boData) throws SQLException, ClassNotFoundException,
                                                            BusinessException {
    // Null or whitespace-only numbers count as missing; the objects in the caller's arrays are
    // changed directly.
    if (searchData != null) {
      for (SearchData data : searchData) {
        String kundnr = data.getKundnr();
        if (kundnr == null || kundnr.trim().isEmpty()) {
          data.setKundnr(new CustomerNumberGenerator().generateKycCustomerNumber());  
        }
      }
    }
    if (boData != null) {
      for (BoData bo : boData) {
        String boKundnr = bo.getBoKundnr();
        if (boKundnr == null || boKundnr.trim().isEmpty()) {
          bo.setBoKundnr(new CustomerNumberGenerator().generateKycCustomerNumber());
        }
      }      
    }
  }

  /**
   * Retrieves the customer numbers of the search data, without the beneficial
   * owners that are not marked for deletion.
   * 
   * @param searchDatas
   *          SearchData objects
   * @param boData
   *          BoData objects
   * @return Customer numbers as array.
   */
  private String[] getClientIds(SearchData[] searchDatas, BoData[] boData) {
    // a set drops duplicate customer numbers
    HashSet<String> customerNumbers = new HashSet<String>();
    // searchDatas is not checked for null here; both callers reject null or empty data first.
    for (SearchData searchData : searchDatas) {
      customerNumbers.add(searchData.getKundnr());
    }
    if (!EmptyChecker.isEmpty(boData)) {
      for (BoData bo : boData) {
        // Possible delete marker has to be considered:
        if (bo.getDeleteFlag() != 'D') {
          // Removes beneficial owners so only main customers are looked up. Example: customers K1,
          // K2 and owner K2 with flag ' ' give {K1}; with flag 'D' they give {K1, K2}.
          customerNumbers.remove(bo.getBoKundnr());
        }
      }
    }
    return customerNumbers.toArray(new String[customerNumbers.size()]);
  }

  /**
   * Public entry for reading KYC results; returns null, not an empty array, for null or empty
   * input.
   */
  public ResultData01[] getResults(String[] clientIds) throws SQLException,
                                                              ClassNotFoundException {
    if (clientIds == null || clientIds.length == 0) {
      return null;
    }
    ResultData01[] results = new ResultData01[clientIds.length];
    for (int i=0; i < clientIds.length; i++) {
      String clientId = clientIds[i];
      // Both queries are keyed by the institution id from dbAccess and the customer number.
      KycActions aktions[] = getActions(dbAccess, clientId);
      KycRisk risks[] = getRisks(dbAccess, clientId);
      
      ResultData01 result = new ResultData01();
      result.setClientId(clientId);
      result.setRisks(risks);
      result.setActions(aktions);
      
      results[i] = result;
    }
    return results;
  }

  /**
   * Retrieves customer results for TaxAct.
   * 
   * @param custNrs
   *          Array with customer numbers required for new TaxAct-Search
   * @return Search results as Array, or null if no case data exists for a customer.
   */
  public ResultDataTaxAct01[] getTaxActResults(String[] custNrs) throws SQLException,
                                                                        ClassNotFoundException {
    if (custNrs == null || custNrs.length == 0) {
      return null;
    }
    ResultDataTaxAct01[] results = new ResultDataTaxAct01[custNrs.length];
    
    FatcaDao dao = new FatcaDao(dbAccess);
    String instNr = dbAccess.getClientId();
    
    for (int i = 0; i < custNrs.length; i++) {
      String custNr = custNrs[i];
      ResultDataTaxAct01 result = new ResultDataTaxAct01();
      result.setClientId(custNr);
      // get base data of the case, then add scoring overview and details
      TaxActResult01 resData = dao.getCaseData(instNr, custNr, null);
      if (resData == null) {
        // One missing case discards the results already collected and makes the whole call return
        // null.
        return null;
      }
      // Each DAO call receives the object built so far and returns it enriched, so this order must
      // be kept.
      resData = dao.getScoringOverViewData(instNr, custNr, resData);
      resData = dao.getScoringDetailData(instNr, custNr, resData);
      result.setData(resData);
      results[i] = result;
      }
    return results;
  }

  /**
   * Handles request for detailed result information
   * 
   * @param custIds
   *          Customer numbers for wich result data is requested
   * @return Detailed customer data as array of DetailResultData01 objects
   */
  public DetailResultData01[] getDetailResults(String[] custIds) throws SQLException, ClassNotFoundException {
    DetailResultDAO dao = new DetailResultDAO(dbAccess);
    DetailResultData01[] data = dao.getDetailResult(custIds);
    return data;
  }

  /**
   * Reads scoring results (risks) for the customer.
   */
  private KycRisk[] getRisks(DbUtils dbAccess, String clientId) throws SQLException,
                                                                        ClassNotFoundException {
    PResultDAO dao = new PResultDAO(dbAccess);
    // Each PResult becomes one KycRisk, in query order: risk class, abbreviation and description.
    PResult pRes[] = dao.getRiskResults(dbAccess.getClientId(), clientId);
    KycRisk[] risks = new KycRisk[pRes.length];
    for (int j=0; j<pRes.length; j++) {
      risks[j] = new KycRisk();
      risks[j].setRiskClass(pRes[j].getRisiko());
      risks[j].setRiskAbbrev(pRes[j].getKuerzel());
      risks[j].setRiskDesc(pRes[j].getBez());
    }
    return risks;
  }

  /**
   * Reads actions (HDAs) for the customer.
   */
  private KycActions[] getActions(DbUtils dbAccess, String clientId) throws SQLException, ClassNotFoundException {
    EbrPeDAO dao = new EbrPeDAO(dbAccess);
    EbrPe ebrpe[] = dao.getKYCActions(dbAccess.getClientId(), clientId);
    KycActions[] actions = getFilteredActions(ebrpe);
    return actions;
  }

  /**
   * Nur KYC-Aktivit&auml;ten mit der h&ouml;chsten Rangstufe oder ohne Rang (0)
   * zur&uuml;ckgeben. Es k&ouml;nnen mehrere HDAs mit unterschiedlichen
   * Rangstufen existieren.
   */
  private KycActions[] getFilteredActions(EbrPe[] ebrpe) {
    // Die h&ouml;chste Rangstufe ermitteln:
    List<KycActions> actions = new ArrayList<KycActions>();
    // Starts at 0 and only rises, so entries with a negative rank are never kept.
    int highestRang = 0;
    // The first pass cannot know the final maximum, so it keeps rank 0 and every rank that reaches
    // the running maximum. Example: ranks 2, 0, 1, 3 keep 2, 0 and 3, and 1 is skipped because it
    // is below 2.
    for (EbrPe element : ebrpe) {
      int rang = element.getRang();
      // Neue Objekte aufnehmen, nur wenn die Rangstufe &gt;= der H&ouml;chsten
      if (rang == 0 || rang >= highestRang) {
        if (rang >= highestRang) {
          highestRang = rang;
        }
        KycActions act = new KycActions();
        act.setLongText(element.getLongText());
        act.setShortText(element.getShortText());
        act.setRang(element.getRang());
        actions.add(act);
      }
    }
    logger.info("Highest HDA rank: " + highestRang);
    // Liste mit Actionobjekten ausfiltern:
    List<KycActions> dupl = new ArrayList<KycActions>();
    // The second pass drops entries kept before a higher rank turned up. In the example, 2 is
    // removed and 0 and 3 remain.
    for (KycActions act : actions) {
      if (act.getRang() == 0 || act.getRang() >= highestRang) {
        logger.info("Adding object: " + act.getShortText() + ", " + act.getRang());
        dupl.add(act);
      }
    }
    return dupl.toArray(new KycActions[dupl.size()]);
  }

  /**
   * Returns the numbers in array order, duplicates and nulls included; a null array raises
   * NullPointerException.
   */
  public String[] extractCustomerNumbers(SearchData[] data) {
    String[] kdnrs = new String[data.length];
    for (int i = 0; i < kdnrs.length; i++) {
      kdnrs[i] = data[i].getKundnr();
    }
    return kdnrs;
  }

  /**
   * Die Parameterdateien f&uuml;r Siron erzeugen.
   */
  private void writeSearchFiles(File dataDir,
                                File destDir,
                                SearchData[] data,
                                BoData[] boData,
                                DbUtils dbAccess) throws SearchProcessException {
    // Main customers and beneficial owners go into one ScoringData, tagged with the institution id
    // and the user name.
    ScoringData scoringData = new ScoringData(data, boData, dbAccess.getClientId(), dbAccess.getUserName());
    // The files are written into destDir in UTF-8, under the names read from the resources.
    ScoringFileWriter writer = new ScoringFileWriter(destDir, scoringData, "UTF-8", createScoringFileNames());
    try {
      writer.write();
    }
    catch (IOException ioe) {
      String errTxt = "Exception writing the siron parameter Files:";
      logger.error(errTxt, ioe);
      throw new SearchProcessException(errTxt, ioe);
    }
  }

  private ScoringFileNames createScoringFileNames() {
    // Seven file names, all from the class resources; the order of the arguments must match the
    // ScoringFileNames constructor.
    ScoringFileNames scoringFileNames = new ScoringFileNames(res.getString("file.name.gwnkunde"),
                                                             res.getString("file.name.gwnkdsp"),
                                                             res.getString("file.name.gwnkdsph"),
                                                             res.getString("file.name.gwnbo"),
                                                             res.getString("file.name.gwnkyc1"),
                                                             res.getString("file.name.gwnkyc2"),
                                                             res.getString("file.name.gwnkyc3"));
    return scoringFileNames;
  }

  /**
   * Siron-Prozess aufrufen und auf dessen Beendigung warten.
   */
  private void callSearchProcess(String mdbClient,
                                 File clientDir,
                                 File destDir) throws SearchProcessException,
                                                      MissingResourceException,
                                                      SearchProcessTimeoutException {
    // A timeout of 0 is passed on when the key is absent; ProcessManager decides what 0 means.
    int timeout = res.getOptionalInteger("onlinesearch.process.timeout", 0);
    String command = buildKycProcessCommand(mdbClient, clientDir, destDir.getName());
    logger.info("Executing command: " + command);
    Process p = null;
    try {
      // Runtime.exec(String) splits the command at whitespace, so a path or parameter containing
      // spaces becomes separate arguments.
      p = Runtime.getRuntime().exec(command);
      ProcessManager pm = new ProcessManager(logger);
      int retCode = pm.manageProcess(p, timeout);
      // Only -1 is treated here as a timeout. Other return codes are not checked, and failure is
      // detected through error.txt.
      if (retCode == -1) {
        throw new SearchProcessTimeoutException("Timeout occurred during KYC Search.");
      }
    }
    catch (IOException ioe) {
      logger.error("Error calling process", ioe);
      throw new SearchProcessException("Unknown error occurred during KYC Search.", ioe);
    }
    logger.info("Process finished");
    
    // Runs only after the process has finished, so a partial error file is not examined.
    checkForSironErrors(destDir);
  }
  
  /**
   * Method calls mdb process for TaxAct
   */
  private void callTaxActProcess(String mdbClient, File clientDir, File destDir)
      throws SearchProcessException, MissingResourceException, SearchProcessTimeoutException {
    // Same flow as callSearchProcess, using the TaxAct command key.
    int timeout = res.getOptionalInteger("onlinesearch.process.timeout", 0);
    String command = buildTaxActProcessCommand(mdbClient, clientDir, destDir.getName());
    logger.info("Executing command: " + command);
    Process p = null;
    try {
      p = Runtime.getRuntime().exec(command);
      ProcessManager pm = new ProcessManager(logger);
      int retCode = pm.manageProcess(p, timeout);
      if (retCode == -1) {
        throw new SearchProcessTimeoutException("Timeout occurred during TaxAct Search.");
      }
    } catch (IOException ioe) {
      logger.error("Error calling process", ioe);
      throw new SearchProcessException("Unknown error occurred during KYC Search.", ioe);
    }
    logger.info("Process finished");
    checkForSironErrors(destDir);
  }

  private String buildKycProcessCommand(String mdbClient, File clientDir, String destDir) {
    return buildProcessCommand("file.kyc.search.process", mdbClient, clientDir, destDir);
  }

  private String buildTaxActProcessCommand(String mdbClient, File clientDir, String destDir) {
    return buildProcessCommand("file.taxAct.search.process", mdbClient, clientDir, destDir);
  }

  private String buildProcessCommand(String searchProcessPropertyKey, String mdbClient, File clientDir,
      String destDir) {
    // The template from the resources is filled with the absolute client root path and the file
    // separator. The parameters then follow in this order: institution id, working directory name
    // (not its path) and client type.
    String command = res.getString(searchProcessPropertyKey, new String[] { clientDir.getAbsolutePath(), FILE_SEP });
    CommandParameterBuilder builder = new CommandParameterBuilder(command);
    builder.addParameter(dbAccess.getClientId());
    builder.addParameter(destDir);
    builder.addParameter(mdbClient);
    return builder.getCommandWithParameters();
  }

  /**
   * The presence of error.txt alone marks failure, whatever the exit code. Its content is not
   * read, and only its path is logged.
   */
  private void checkForSironErrors(File destDir) throws SearchProcessException {
    File errorFile = new File(destDir, ERROR_FILE);
    if (errorFile.exists()) {
      logger.error("Please look at file '" + errorFile.getAbsolutePath() + "' for more information!");  
      throw new SearchProcessException("Search error occurred during KYC Search.");
    }
  }

  /**
   * Creates the working directory for this search. Its name is built from the
   * prefix and the next counter read from the database.
   * 
   * @param clientRootDir
   * @param clientId
   * @return the created working directory.
   * @throws SearchProcessException if the directory already exists or cannot be created.
   * @throws BusinessException if an error occurred when database was queried for next counter.
   * @throws ClassNotFoundException if an error occurred when database was queried for next counter.
   * @throws SQLException if an error occurred when database was queried for next counter.
   */
  private File buildSearchDir(File clientRootDir, String clientId) throws SearchProcessException,
                                                                          SQLException,
                                                                          ClassNotFoundException,
                                                                          BusinessException {
    // Find next counter:
    int nb = getNextPersonScoringNumber();
    // Stored in the instance, so each call on this handler replaces the value.
    directoryName = getDirectoryName(nb);

    File dataDir = getClientDir(clientRootDir, clientId);
    // Resolves to <root>/<clientId>/<online subdir>/<prefix><9-digit counter>.
    File f = new File(dataDir, ONLINE_DIR + FILE_SEP + directoryName);
    // An existing directory is rejected, so two searches never share input or output files.
    if (f.exists()) {
      String err = "Working directory already exist: '" + f.getAbsolutePath() + "'";
      logger.error(err);
      throw new SearchProcessException(err);
    }
    // mkdirs also creates missing parent directories such as the online subdirectory.
    if (!f.mkdirs()) {
      String err = "Could not create working directory: '" + f.getAbsolutePath() + "'";
      logger.error(err);
      throw new SearchProcessException(err);
    }
    logger.info("SearchDir created: " + f.getAbsolutePath());
    return f;
  }
  
  private String getDirectoryName(int nb) {
   return getPrefix() + createNbString(nb, CUSTID_LEN, '0');  
  }

  // Left-pads the number with fillChar up to len, e.g. 42 -> "000000042" for len 9
  private String createNbString(int nb, int len, char fillChar) {
    // Any counter of 1,000,000,000 or more has over nine digits and raises NumberFormatException.
    String s = Integer.toString(nb);
    if (s.length() > len) {
      String err = "Number is too long for requested length. Length=" + len + " Number=" + nb;
      logger.error(err);
      throw new NumberFormatException(err);
    }

    StringBuffer out = new StringBuffer(len);
    for (int i = 0; i < len - s.length(); i++) {
      out.append(fillChar);
    }
    out.append(s);
    return out.toString();
  }

  /**
   * Liest Z&auml;hler f&uuml;r Verzeichnisnamen.
   * 
   * @return neuer eindeutiger Z&auml;hler
   */
  private int getNextPersonScoringNumber() throws SQLException, ClassNotFoundException, BusinessException {
    GenKeyDAO genKeyDao = new GenKeyDAO(dbAccess);
    // Requests exactly one key from the generator and uses the first element of the returned list.
    List<Integer> nbs = genKeyDao.getGenkeys(1);
    return nbs.get(0).intValue();
  }

  private String getPrefix() {
    return PREFIX_KYC;
  }

  private File getClientRootDir() throws SearchProcessException {
    // Read from the class bundle; in a test environment it is replaced by the default bundle's
    // value, even when that value is null.
    String clientRootPath = res.getOptionalString("client.datadir", null);

    if (Environment.isTest()) {
      clientRootPath = Resources.instance().getOptionalString("client.datadir", null);
    }

    if (clientRootPath == null) {
      String err = "Root path for client data not set. Please set property 'client.datadir'";
      logger.error(err);
      throw new SearchProcessException(err);
    }
    File f = new File(clientRootPath);
    // Only existence is checked, not whether the path is a directory.
    if (!f.exists()) {
      String err = "Root path for client data not found. Path " + f.getAbsolutePath()
              + " does not exist! Please correct property 'client.datadir'";
      logger.error(err);
      throw new SearchProcessException(err);
    }
    return f;
  }

  /**
   * Builds the path only; nothing is created, and no exception is thrown despite the declaration.
   */
  private File getClientDir(File clientRootDir, String clientId) throws SearchProcessException {
    File f = new File(clientRootDir, clientId);
    return f;
  }

  private File getDataDir(File clientRootDir, String clientId) throws SearchProcessException {
    // Path <root>/<clientId>/<data subdir>; it is not checked for existence.
    File f = new File(clientRootDir, clientId + FILE_SEP + DATA_DIR);
    return f;
  }
}
