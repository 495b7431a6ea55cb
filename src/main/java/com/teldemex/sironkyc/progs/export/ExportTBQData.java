/*
 * Exports customers to scoring files: after a login check it reads customers from the database
 * page by page, optionally limited to and merged with customers from bulk-loader input files. It
 * keeps only the requested forms and turns them into person and beneficial-owner search data. Each
 * page is written as a set of temporary scoring files whose names start with the page counter, and
 * these are then appended to main files with no prefix. Two sets span the whole run: custNrList
 * catches duplicates and a repeating selection, and writtenMainFiles decides whether a main file
 * is truncated or appended. Within a page, writing must come before appending, because
 * contactFiles reads and deletes the files that writeCustomersToFile produced.
 */
package com.teldemex.sironkyc.progs.export;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.KycAccessException;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.field.InvalidKycSpFieldException;
import com.teldemex.sironkyc.core.jpa.model.CompObj;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.core.jpa.model.GwgKunde;
import com.teldemex.sironkyc.db.impl.SearchFilterCriteria;
import com.teldemex.sironkyc.manager.CustomerEntry;
import com.teldemex.sironkyc.manager.CustomerHandler;
import com.teldemex.sironkyc.progs.loadcustomerdata.BulkLoaderConfiguration;
import com.teldemex.sironkyc.progs.loadcustomerdata.BulkLoaderFileIO;
import com.teldemex.sironkyc.progs.loadcustomerdata.MissingFieldExtensionException;
import com.teldemex.sironkyc.scoring.input.ScoringData;
import com.teldemex.sironkyc.scoring.input.ScoringFileNames;
import com.teldemex.sironkyc.scoring.input.writer.ScoringFileWriter;
import com.teldemex.sironkyc.util.EmptyChecker;
import com.teldemex.sironkyc.util.MergeFormAction;
import com.teldemex.sironkyc.ws.data.BoData;
import com.teldemex.sironkyc.ws.data.PersonData;
import com.teldemex.sironkyc.ws.data.parser.PersonParser;
import com.teldemex.sironkyc.ws.db.DbUtils;
import com.teldemex.sironkyc.ws.personsearcher.SearchData;
import com.teldemex.sironkyc.ws.personsearcher.SearchDataTransformer;
import com.teldemex.sironkyc.ws.personsearcher.SearchProcessException;
import com.teldemex.sironkyc.ws.personsearcher.SearchRequestHandler;
import com.teldemex.sironkyc.ws.server.impl.DummyTicketCache;
import com.teldemex.tblogin.core.DAOFactoryFinder;
import com.teldemex.tblogin.core.PasswordMgr;
import com.teldemex.tblogin.gwg.GwgDaoFactoryFinder;
import com.teldemex.tblogin.shared.Result;
import com.teldemex.tbutils.file.FileUtils;
import com.teldemex.tbutils.res.Resources;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * Export program to create files specifically for the scoring export.
 */
public class ExportTBQData {

    /**
     * Built from the command-line arguments in the constructor. It supplies the credentials,
     * paging sizes, filters, form ids, input and output directories, charset and file-name
     * properties used by every later step.
     */
    private ExportDataConfiguration parameters;
    /**
     * Joins the page prefix to each base file name. getStreamForFile strips "-1" plus this
     * delimiter, so the temporary and main names depend on this value staying the same in both
     * places.
     */
    private final String PREFIX_DELIMITER = "_";
    /**
     * Customer numbers for which at least one requested form was kept, gathered over the whole
     * run. Its growth per page tells readCustomers whether a page brought anything new.
     */
    private final List<String> custNrList = new ArrayList<String>();
    // Main files written in this run; the first batch replaces an earlier run's content.
    private final Set<File> writtenMainFiles = new HashSet<File>();

    private static final Logger logger = Logger
            .getLogger(ExportTBQData.class);

    /**
     * Entry point; any exception from the export propagates, so a failed run never logs the final
     * message.
     */
    public static void main(String[] args) throws BusinessException,
            IOException, SQLException, KycAccessException,
            SearchProcessException, ClassNotFoundException, ParseException,
            InvalidKycSpFieldException, MissingFieldExtensionException {

        logger.info("Starting ExportTBQData...");
        new ExportTBQData(args).export();
        logger.info("Finished processing files");
    }

    /**
     * The configuration is parsed and logged before any database access, so the parameters show up
     * in the log even when the login later fails.
     */
    public ExportTBQData(String[] args) {
        parameters = new ExportDataConfiguration(args);

        parameters.logParameters();
    }

    /**
     * Collects the data and executes the export
     */
    private void export() throws IOException, SearchProcessException,
            SQLException, ClassNotFoundException, ParseException,
            BusinessException, KycAccessException,
            InvalidKycSpFieldException, MissingFieldExtensionException {

        // Runs first: a refused login throws before any customer is read or any file is touched.
        verifyAccess();

        // offset is the database position of the page, and counter is both the loop bound and the
        // prefix of the page's temporary file names. Both advance by writeToFileEvery, so with
        // beginOffset 200 the pages read from 200, 250 and so on, with prefixes 0, 50 and so on.
        int offset = parameters.beginOffset;
        int numberOfCustomers = parameters.numberOfCustomers;
        int counter = 0;
        // The bound is exclusive. With numberOfCustomers 100 and writeToFileEvery 50, batches
        // start at counter 0 and 50, so up to 100 customers are read.
        while (numberOfCustomers > counter) {
            // Built from the same counter that writeFiles later uses as its prefix, so these names
            // match the temporary files that the page writes.
            ScoringFileNames scoringTempFiles = createScoringFileNames(counter);

            List<FormRow> customers;
            try {
                // NoMoreCustomersException is the normal end of the run. export returns without
                // error and leaves the main files as they stand.
                customers = readCustomers(offset);
            } catch (NoMoreCustomersException e) {
                logger.info("No additional customers found for " + offset
                        + " with counter " + counter);
                return;
            }

            // A batch may hold no customer of the requested forms; it writes nothing then.
            if (!customers.isEmpty()) {
                // The temporary files must be complete before contactFiles appends them to the
                // main files and deletes them.
                writeCustomersToFile(customers, counter);
                contactFiles(scoringTempFiles);
            }

            customers.clear();

            counter += parameters.writeToFileEvery;
            offset += parameters.writeToFileEvery;
        }
    }

    /**
     * Check if login of user will work with password and username
     */
    private void verifyAccess() throws SQLException {
        String username = parameters.userName;
        String password = parameters.userPass;
        // The login check goes through PasswordMgr with a DummyTicketCache, so no ticket from this
        // check is kept for later calls.
        DAOFactoryFinder dff = new GwgDaoFactoryFinder();
        PasswordMgr service = new PasswordMgr(dff, new DummyTicketCache());

        String clientId = parameters.clientId;
        // When the factory needs a client, the multi-database id from the parameters replaces the
        // plain client id.
        if (dff.isClientRequired()) {
            clientId = parameters.multiDBId;
        }
        Result result = service.checkAccess(clientId, "P", username, password);

        // Any status other than zero is a refusal and aborts the run with a RuntimeException.
        if (result.getStatus() != 0) {
            logger.warn("Login refused for user '" + username + "'");
            throw new RuntimeException("Login refused for user '" + username
                    + "'");
        } else {
            if (logger.isDebugEnabled()) {
                logger.debug("Login granted for user '" + username + "'");
            }
        }
    }

    /**
     * Queries the DB for the data
     */
    private List<FormRow> readCustomers(int offset)
            throws BusinessException, IOException, KycAccessException,
            NoMoreCustomersException, InvalidKycSpFieldException,
            MissingFieldExtensionException {

        logger.info("Reading customers with offset " + offset
                + " and toFileEvery " + parameters.writeToFileEvery);

        Map<String, GwgKunde> specificCustomers = new TreeMap<String, GwgKunde>();
        List<String> specificCustomerNumbers = new ArrayList<String>();
        // The input directory is read again on every page, so each call rebuilds the same number
        // list from the files.
        if (parameters.pathToInputDir != null) {
            logger.info("Reading customers from existing files...");
            specificCustomers = getCustomersFromExistingFiles();
            // An empty map aborts the run instead of going on with an empty number list, which
            // this method would pass as null to the selection below.
            if (specificCustomers.isEmpty()) {
                throw new RuntimeException("Files in "
                        + parameters.pathToInputDir
                        + " could not be read or were empty");
            }
            specificCustomerNumbers = new ArrayList<String>(specificCustomers
                    .keySet());
            logger.info("Read " + specificCustomerNumbers.size()
                    + " customers from files...");

        }

        CustomerHandler dbHandler = new CustomerHandler();

        // The filter combines the search status, surname and date range from the parameters, and
        // leaves the other criteria null.
        SearchFilterCriteria filter = new SearchFilterCriteria(
                parameters.getCustomerSearchStatus(), null, parameters.lastName,
                parameters.dateFrom, parameters.dateTo, null, null, null);

        logger.info("Reading customers from database...");
        // Requests at most writeToFileEvery entries starting at offset, with full access. The
        // number list is passed as null when no input directory was given.
        List<CustomerEntry> customers = dbHandler
                .getCustomerSelectionListKYC(
                        (specificCustomerNumbers.isEmpty() ? null
                                : specificCustomerNumbers), filter, offset,
                        parameters.writeToFileEvery, Kyc.instance()
                                .getFullAccess());
        // An empty page signals that the selection is exhausted.
        if (EmptyChecker.isEmpty(customers)) {
            throw new NoMoreCustomersException("No customers found in database");
        }

        logger.info("Finished customers...found " + customers.size());

        // Taken before conversion so the growth of custNrList can be measured. Example: with three
        // customers in the input files, page one adds three numbers. Page two selects the same
        // three, skips them all as duplicates, and the size stays at three, so the run ends. No
        // forms are lost: when the size does not grow, the converted list holds no rows.
        int exported = custNrList.size();
        List<FormRow> forms = convertCustomerEntriesToForms(customers, specificCustomers);
        // With input files or a surname search the selection ignores the offset: it ends once it
        // repeats.
        if (custNrList.size() == exported && (!specificCustomerNumbers.isEmpty()
                || !EmptyChecker.isEmptyAfterTrim(parameters.lastName))) {
            throw new NoMoreCustomersException("No further customers found in database");
        }
        return forms;
    }

    /**
     * Will parse the data from the input directory and and return a map
     * with the customer number stored as the key
     */
    private Map<String, GwgKunde> getCustomersFromExistingFiles()
            throws BusinessException, IOException, InvalidKycSpFieldException,
            MissingFieldExtensionException {

        File pathToInputDir = parameters.pathToInputDir;
        logger.info("Reading old files from " + pathToInputDir);

        // The empty map makes readCustomers abort with its own message.
        if (pathToInputDir == null || !(pathToInputDir.isDirectory())) {
            logger.error("InputDir is NULL or not a directory");
            return new TreeMap<String, GwgKunde>();
        }
        Map<String, GwgKunde> customerList = new TreeMap<String, GwgKunde>();
        List<GwgKunde> customersFromFile;

        // The bulk loader's file reader is reused with a configuration built from the export
        // parameters and with the extended comp objects loaded from the database.
        BulkLoaderConfiguration bulkConfig = new BulkLoaderConfiguration(
                parameters);
        List<CompObj> compObjects = Kyc.instance().getDaoFactory()
                .getCompObjectDAO().getExtendedCompObjects();

        BulkLoaderFileIO loaderFileIO = new BulkLoaderFileIO(bulkConfig,
                compObjects);
        // Bundles are read until the reader returns null or an empty bundle, so the whole
        // directory is consumed in one call.
        while ((customersFromFile = loaderFileIO.getNextCustomerBundle()) != null
                && !customersFromFile.isEmpty()) {
            for (GwgKunde gwgKunde : customersFromFile) {
                // Keys are the padded customer numbers, as stored. A later record with the same
                // number replaces the earlier one.
                customerList.put(gwgKunde.getId().getKundnr(),
                        gwgKunde);
            }
        }
        // A TreeMap, so readCustomers passes the customer numbers in sorted key order.
        return customerList;
    }

    /**
     * Fetches all matching customers from the database and from
     * the files, if a directory was specified as parameter
     * 
     * @return List of FormRow objects of the matching customers
     */
    private List<FormRow> convertCustomerEntriesToForms(
            List<CustomerEntry> customers,
            Map<String, GwgKunde> specificCustomersFromFiles)
            throws KycAccessException {
        List<FormRow> formCustomers = new ArrayList<FormRow>();
        // Reused for every entry as a one-element number list for getCustomer, so it is cleared at
        // the top of each pass.
        List<String> singleCustNrList = new ArrayList<String>();
        for (Iterator<CustomerEntry> iter = customers.iterator(); iter
                .hasNext();) {
            CustomerEntry customerEntry = iter.next();
            singleCustNrList.clear();
            logger.info("Converting " + customerEntry.getCustomerNumber());
            // fetch customer data from db
            CustomerHandler customerHandler = new CustomerHandler();

            // do not export duplicate entries.
            if (custNrList.contains(customerEntry.getCustomerNumber())) {
                logger.warn("Customer number already added and thus skipped: "
                        + customerEntry.getCustomerNumber());
                continue;
            }
            singleCustNrList.add(customerEntry.getCustomerNumber());

            // get the data out of the DB
            List<FormRow> questionnaireCustomers = customerHandler.getCustomer(
                    singleCustNrList, customerEntry, Kyc.instance()
                            .getFullAccess(), String.valueOf(
                            customerEntry.getFormId()));
            logger.debug("Number of FormRow objects for customer "
                    + questionnaireCustomers.size());


            // export only the FormID asked for
            questionnaireCustomers = checkFormIdFromParameters(questionnaireCustomers);
            // A customer counts once a requested form of it is kept. Duplicate detection covers the
            // whole run: with input files or a surname search every batch selects the same customers.
            if (!questionnaireCustomers.isEmpty()) {
                custNrList.add(customerEntry.getCustomerNumber());
            }

            // if necessary, mix the data from the file
            // with the data from the database
            GwgKunde gwgKunde = specificCustomersFromFiles.get(customerEntry
                    .getCustomerNumber());
            // Customers with no record in the input files keep their database rows unchanged.
            if (gwgKunde != null) {
                // mix the data
                questionnaireCustomers = mixCustomerFromFileWithDB(gwgKunde,
                        questionnaireCustomers);
            }
            // add the found customers to the customer list of the questionnaire
            formCustomers.addAll(questionnaireCustomers);
        }
        logger.info("Converted " + formCustomers.size() + " customers...");
        return formCustomers;
    }

    /**
     * Keeps only the forms whose form id is contained in the form id parameter
     */
    private List<FormRow> checkFormIdFromParameters(
            List<FormRow> questionnaireCustomers) {
        List<FormRow> formCustomers = new ArrayList<FormRow>();
        for (Iterator<FormRow> fmIter = questionnaireCustomers.iterator(); fmIter
                .hasNext();) {
            FormRow formRow = fmIter.next();
            // formid filter
            if (parameters.formId != null
                    && !(parameters.formId.contains(String.valueOf(formRow
                            .getId().getFormid())))) {
                logger.info("checkFormIdFromParameters !'"
                        + parameters.formId
                        + "'.contains("
                        + String.valueOf(formRow.getId().getFormid())
                        + ") did not match");
                continue;
            }
            formCustomers.add(formRow);
        }
        return formCustomers;
    }

    /**
     * Mix the data from the DB with the data from the input file
     */
    private List<FormRow> mixCustomerFromFileWithDB(GwgKunde gwgKunde,
            List<FormRow> questionnaireCustomers) {
        if (logger.isDebugEnabled()) {
            logger.debug("Mixing GwgKunde values for customer "
                    + gwgKunde.getId().getKundnr());
        }
        // Builds a new list in the same order, with each row replaced by its merged copy from
        // mapGwgKundeToFormRow.
        List<FormRow> formCustomers = new ArrayList<FormRow>();
        for (Iterator<FormRow> iter2 = questionnaireCustomers.iterator(); iter2
                .hasNext();) {
            FormRow formRow = iter2.next();
            formRow = mapGwgKundeToFormRow(formRow, gwgKunde);
            formCustomers.add(formRow);
        }
        return formCustomers;
    }

    /**
     * Write the given customer list to files
     */
    private void writeCustomersToFile(List<FormRow> customers, int prefix)
            throws IOException, SearchProcessException, SQLException,
            ClassNotFoundException, ParseException {
        List<PersonData> persons = new ArrayList<PersonData>();
        List<BoData> beneficialOwnerData = new ArrayList<BoData>();
        for (Iterator<FormRow> iter = customers.iterator(); iter.hasNext();) {
            FormRow form = iter.next();
            // Rows without questions are skipped before parsing, so they add no person or
            // beneficial-owner data.
            if (form.getFormQuestions().isEmpty()) {
                logger.info("Form has no questions [" + form.getId().getFormid() + "]");
                continue;
            }
            logger.info("Parsing customer " + form.getCustNr());
            PersonParser personParser = new PersonParser(form);
            // Each row adds one person for the customer and one person for each beneficial owner
            // it has, plus the owners' relation data in a separate list.
            persons.add(personParser.parseCustomerToWSPersonData());
            for (PersonData boCustomer : personParser.parseBoToWSPersonData()) {
                persons.add(boCustomer);
            }
            for (BoData bo : personParser.parseBoToWSBoData()) {
                beneficialOwnerData.add(bo);
            }
        }

        // Left null when its construction fails; the error is only logged here.
        DbUtils dbUtils = initializeDbUtils();

        SearchData[] searchData = prepareSearchdata(persons, dbUtils);

        BoData[] boArray = prepareBOData(beneficialOwnerData);

        // Search data and beneficial-owner data are sorted before writing, so the file order comes
        // from their natural ordering and not from the selection order.
        Arrays.sort(searchData);
        // The beneficial-owner array is only sorted when the page contains owners.
        if (!(EmptyChecker.isEmpty(boArray))) {
            Arrays.sort(boArray);
        }

        // The page counter becomes the prefix of every file the writer creates.
        writeFiles(parameters, boArray, dbUtils, searchData, prefix);
    }

    private BoData[] prepareBOData(List<BoData> beneficialOwnerData) {
        BoData[] boArray = new BoData[0];
        boArray = beneficialOwnerData.toArray(boArray);
        return boArray;
    }

    private SearchData[] prepareSearchdata(List<PersonData> persons,
            DbUtils dbUtils) throws SQLException, ClassNotFoundException,
            ParseException {
        PersonData[] personArray = new PersonData[0];
        personArray = persons.toArray(personArray);
        // Every slot gets a SearchData even when its person fails to transform.
        SearchData[] searchData = new SearchData[personArray.length];

        SearchDataTransformer searcher = new SearchDataTransformer(dbUtils);
        for (int i = 0; i < searchData.length; i++) {
            logger.debug("Preparing searchdata " + personArray[i].getPersonID());
            // An empty SearchData is placed first, so a person whose transform throws keeps this
            // empty entry and the page still completes.
            searchData[i] = new SearchData();

            try {
                searchData[i] = searcher.transform(personArray[i]);
            } catch (Exception e) {
                logger.error(
                        "Error exporting customer search data for customer "
                                + personArray[i].getPersonID(), e);
            }
        }
        return searchData;
    }

    private DbUtils initializeDbUtils() {
        DbUtils dbAccess = null;
        try {
            // Built from the configured user name; on failure the exception is logged and null is
            // returned.
            dbAccess = new DbUtils(parameters.userName, "I");
        } catch (Exception e) {
            logger.error("Exception while initializing DBUtils", e);
        }
        return dbAccess;
    }

    /**
     * Write the files to the target directory
     */
    private void writeFiles(ExportDataConfiguration parameters,
            BoData[] boArray, DbUtils dbAccess, SearchData[] searchData,
            int prefix) throws IOException, SearchProcessException {
        // The client id and user name written with the scoring data come from the DbUtils session,
        // not directly from the parameters.
        ScoringData scoringData = new ScoringData(searchData, boArray, dbAccess
                .getClientId(), dbAccess.getUserName());


        // Writes into the output directory in the configured charset, using names prefixed with
        // this page's counter.
        ScoringFileWriter writer = new ScoringFileWriter(
                parameters.outputDirectory, scoringData, parameters.charSet,
                createScoringFileNames(prefix), true);
        writer.write();
    }

    private ScoringFileNames createScoringFileNames(int prefix) {
        // Create the different files based on properties or defaults
        Properties props = parameters.properties;


        // Each base name comes from the export properties, with the resource bundle of
        // SearchRequestHandler as the default. The customer file name is fixed. With prefix 50 it
        // becomes "50_in_customer.txt"; with prefix -1 it becomes "-1_in_customer.txt".
        Resources res = Resources.instance(SearchRequestHandler.class);
        ScoringFileNames scoringFileNames = new ScoringFileNames(
                prefix + PREFIX_DELIMITER + "in_customer.txt",
                prefix
                        + PREFIX_DELIMITER
                        + props.getProperty("file.name.gwnkdsp", res
                                .getString("file.name.gwnkdsp")),
                prefix
                        + PREFIX_DELIMITER
                        + props.getProperty("file.name.gwnkdsph", res
                                .getString("file.name.gwnkdsph")),
                prefix
                        + PREFIX_DELIMITER
                        + props.getProperty("file.name.gwnbo", res
                                .getString("file.name.gwnbo")),
                prefix
                        + PREFIX_DELIMITER
                        + props.getProperty("file.name.gwnkyc1", res
                                .getString("file.name.gwnkyc1")),
                prefix
                        + PREFIX_DELIMITER
                        + props.getProperty("file.name.gwnkyc2", res
                                .getString("file.name.gwnkyc2")),
                prefix
                        + PREFIX_DELIMITER
                        + props.getProperty("file.name.gwnkyc3", res
                                .getString("file.name.gwnkyc3")));

        return scoringFileNames;
    }

    /**
     * Merge the GwgKunde data into a copy of the given FormRow.
     */
    private FormRow mapGwgKundeToFormRow(FormRow customer,
            GwgKunde gwgKundeCustomer) {
        // create new formrow object
        return (MergeFormAction
                .merge(customer.clone("8888"), gwgKundeCustomer));
    }

    /**
     * Append the content of the temporary files to the main files
     */
    private void contactFiles(ScoringFileNames scoringTempFile)
            throws IOException {
        // Prefix -1 marks the main names; getStreamForFile strips it, so "-1_in_customer.txt" is
        // written as "in_customer.txt".
        ScoringFileNames mainFileNames = createScoringFileNames(-1);
        // The temporary and main files are both resolved in the output directory that the writer
        // used.
        String mainDir = parameters.outputDirectory.getCanonicalPath();
        // The six required files are moved without an existence check; a missing one makes
        // FileInputStream throw and stops the run.
        moveContent(new File(mainDir, scoringTempFile.getGwnKunde()), new File(mainDir, mainFileNames
                .getGwnKunde()));
        moveContent(new File(mainDir, scoringTempFile.getGwnkdsp()), new File(mainDir, mainFileNames
                .getGwnkdsp()));
        moveContent(new File(mainDir, scoringTempFile.getGwnkdsph()), new File(mainDir, mainFileNames
                .getGwnkdsph()));
        moveContent(new File(mainDir, scoringTempFile.getGwnkyc1()), new File(mainDir, mainFileNames
                .getGwnkyc1()));
        moveContent(new File(mainDir, scoringTempFile.getGwnkyc2()), new File(mainDir, mainFileNames
                .getGwnkyc2()));
        moveContent(new File(mainDir, scoringTempFile.getGwnkyc3()), new File(mainDir, mainFileNames
                .getGwnkyc3()));

        // GWNBO file is optional
        File sourceGwnBo = new File(mainDir, scoringTempFile.getGwnbo());
        // Only the beneficial-owner file is checked first, so a page without owners appends
        // nothing to the main owner file.
        if (sourceGwnBo.exists()) {
            moveContent(new File(mainDir, scoringTempFile.getGwnbo()), new File(mainDir, mainFileNames
                    .getGwnbo()));
        }
    }

    /**
     * Appends the content of the source file to the target file and deletes the source
     */
    private void moveContent(File source, File target) throws IOException {
        logger.info("copyFile for "
                + source + " to " + target.getCanonicalPath());
        InputStreamReader reader = null;
        OutputStreamWriter writer = null;
        try {
            // Reads and writes use the same configured charset, so content passes through without
            // re-encoding.
            reader = new InputStreamReader(new FileInputStream(source),
                    parameters.charSet);
            writer = getStreamForFile(target);
            IOUtils.copy(reader, writer);
        } finally {
            // Both streams are closed even when the copy fails.
            FileUtils.close(reader);
            FileUtils.close(writer);
        }
        // Reached only after a successful copy, so a failed copy leaves the temporary file in
        // place. The result of the delete is not checked.
        source.delete();
    }

    /**
     * Get an output stream for the file, with the "-1_" prefix removed from its name, that appends
     * to what this run wrote before
     */
    private OutputStreamWriter getStreamForFile(File file)
            throws UnsupportedEncodingException, FileNotFoundException {
        // Removes the main-file marker, for example "-1_gwnbo" becomes "gwnbo", and keeps the file
        // in the same directory.
        String outputFileName = file.getName().replace("-1" + PREFIX_DELIMITER, "");
        File outputFileParent = new File(file.getParent(), outputFileName);
        // Each later batch adds to the main file. The first batch of a run truncates it, so a
        // file left by an earlier run is replaced.
        return new OutputStreamWriter(new FileOutputStream(outputFileParent,
                !writtenMainFiles.add(outputFileParent)), parameters.charSet);
    }
}
