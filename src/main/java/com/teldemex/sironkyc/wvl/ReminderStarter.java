/*
 * Command-line entry point that collects mail settings into an EmailOptions object and then calls
 * WVLEMail.prepareGroupEmail and prepareErfasserEmail in that order. Arguments 0 to 5 are required
 * and arguments 6 to 9 are optional. It builds the report folder path, checks that both CSV input
 * files exist, builds the link, reads the sender address, mail server and language through
 * ReadCSVFiles, and stops with exit status -1 on any exception.
 */
package com.teldemex.sironkyc.wvl;

import com.teldemex.sironkyc.util.Utils;

import java.io.File;

import org.apache.log4j.Logger;

public class ReminderStarter {

    public final static String FILE_SEPARATOR = System.getProperty("file.separator");

    public final static String FILE_EDSMP = "edsmp.csv";

    public final static String FILE_EDSINST = "edsinst.csv";

    public final static String WVL_JSP = "index.jsp?reminder=true";

    public final static String URL_SEPARATOR = "/";

    public static final String PDFFOLDER = "pdf";

    public static final String REPORTFOLDER = "reminder";

    protected static final Logger logger = Logger.getLogger(ReminderStarter.class);
    
    public static void main(String[] args) {

        try {
            EmailOptions mailOpts = new EmailOptions();
            String mailServer = "";
            String sender = "";
            String groupLanguage = "";
            String groupeEmailAddr = "";
            String userFontURL = "";
            String userFont = "";
            String userCharSet = "";
            // Positional arguments: 0 host, 1 port, 2 client, 3 folder holding the CSV files, 4
            // report base path, 5 application name; a missing one throws
            // ArrayIndexOutOfBoundsException, which the outer catch turns into exit -1.
            String host = args[0];
            String port = args[1];
            String client = args[2];
            
            mailOpts.setClient(client);

            String pathToInFiles = args[3];
            String reportUrl = args[4];
            String multiDataBaseId = "";

            // With client c1 and separator /, this is /c1/pdf/reminder/, and a reportUrl of /srv
            // gives /srv/c1/pdf/reminder/.
            String wvlReportPath = ReminderStarter.FILE_SEPARATOR + client + ReminderStarter.FILE_SEPARATOR
                    + ReminderStarter.PDFFOLDER + ReminderStarter.FILE_SEPARATOR + ReminderStarter.REPORTFOLDER
                    + ReminderStarter.FILE_SEPARATOR;
            String reportPath = reportUrl + wvlReportPath;

            File reportDir = new File(reportPath);

            if (!reportDir.exists()) {
                logger.info("The folder 'reminder' does not exist " + reportPath + ". The folder will be create....");
                // mkdir creates only the last folder level; the outcome is logged only when it
                // succeeds, and the run continues either way.
                boolean mkdir = reportDir.mkdir();

                if (mkdir) {
                    logger.info("The folder was created successfully");
                }
            }

            String pathToGroupEmailAddrCSV = pathToInFiles + ReminderStarter.FILE_SEPARATOR + ReminderStarter.FILE_EDSMP;
            String pathToIntallInfoCSV = pathToInFiles + ReminderStarter.FILE_SEPARATOR + ReminderStarter.FILE_EDSINST;
            File edsmpCsvFile = new File(pathToGroupEmailAddrCSV);
            File edsinstCsvFile = new File(pathToIntallInfoCSV);

            // Both files must exist before any reading starts; otherwise a bare Exception ends the
            // run through the outer catch.
            if (edsmpCsvFile.exists() && edsinstCsvFile.exists()) {
            } else {
                logger.warn("Can't find the file " + ReminderStarter.FILE_EDSMP + " or edinst.csv in" + pathToInFiles);
                throw new Exception();
            }

            mailOpts.setReportDir(reportPath);

            String appName = args[5];

            String urlBegin = "http://" + host + ":" + port;
            String link = urlBegin + ReminderStarter.URL_SEPARATOR + appName
                    + ReminderStarter.URL_SEPARATOR + ReminderStarter.WVL_JSP;
            mailOpts.setLink(link);

            // Arguments 6 and 7 share one try block: a blank value is only warned about and is
            // still stored, and if only argument 6 is given the font name stays empty.
            try {
                userFontURL = args[6];
                if (userFontURL == null || userFontURL.trim().length() <= 0) {
                    logger.warn("Can't find the font dir");
                }
                mailOpts.setUserFontURL(userFontURL);
                userFont = args[7];
                if (userFont == null || userFont.trim().length() <= 0) {
                    logger.warn("The userFont could not be found");
                }
                mailOpts.setUserFont(userFont);
            } catch (ArrayIndexOutOfBoundsException aioe) {
                aioe.printStackTrace();
                logger.error("Error evaluating the font settings");
            }

            try {
                userCharSet = args[8];
                if (userCharSet == null || userCharSet.trim().length() <= 0) {
                    logger.info("Can't find a charset. Set to default charset UTF-8");
                }
            } catch (ArrayIndexOutOfBoundsException aioe) {
                // The UTF-8 default applies only when argument 8 is absent; a value that is
                // present but blank is stored as given.
                userCharSet = "UTF-8";
            }
            mailOpts.setUserCharSet(userCharSet);

            try {
                multiDataBaseId = args[9];
                if (multiDataBaseId == null || multiDataBaseId.trim().length() <= 0) {
                    logger.info("Multiple databases is not activated");
                }
            } catch (ArrayIndexOutOfBoundsException aioe) {
                // An absent argument 9 stores null, while a blank one stores the blank string.
                multiDataBaseId = null;
            }
            mailOpts.setMultiDataBaseId(multiDataBaseId);

            String currentDateWvl = Utils.getCurrentDateTime("yyyyMMdd");
            mailOpts.setCurrentDateWvl(currentDateWvl);

            ReadCSVFiles csvReader = new ReadCSVFiles(pathToGroupEmailAddrCSV, pathToIntallInfoCSV);
            // Three separate reads, each reopening its file: the group address from edsmp.csv,
            // then the mail server and the language from edsinst.csv. A read that hits an I/O
            // error returns null, and an empty mail server or group address throws
            // IllegalStateException.
            groupeEmailAddr = csvReader.getCsvInformations(true, false);
            // The group e-mail address is also used as sender
            sender = groupeEmailAddr;
            mailOpts.setSender(sender);
            mailServer = csvReader.getCsvInformations(false, false);
            mailOpts.setMailServer(mailServer);
            groupLanguage = csvReader.getCsvInformations(false, true);

            // All three values must be non-blank after trimming; any null or blank value ends the
            // run through the outer catch with exit -1.
            if ((groupLanguage != null && groupLanguage.trim().length() > 0)
                    && (groupeEmailAddr != null && groupeEmailAddr.trim().length() > 0)
                    && (mailServer != null && mailServer.trim().length() > 0)) {
            } else {
                throw new Exception();
            }

            mailOpts.setGroupLanguage(groupLanguage);

            // WVLEMail is built only after every option, including the group language, has been
            // set on mailOpts.
            WVLEMail wvlEmail = new WVLEMail(mailOpts);
            wvlEmail.prepareGroupEmail(groupeEmailAddr, groupLanguage);

            wvlEmail.prepareErfasserEmail();

            logger.info("Successfull run");

        } catch (Exception e) {
            logger.error("An error occurred during the application: " + e);
            e.printStackTrace();
            System.exit(-1);
        }
    }

}
