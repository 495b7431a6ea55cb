/*
 * Reads one value from a semicolon-separated file: the install file gives either a language column
 * or a mail server column, and the group file gives an address column. getCsvInformations picks
 * the file from its first flag and the column from its second, scans every line, and returns what
 * the last line held. A read failure gives null, while an empty mail server or group address
 * throws IllegalStateException to the caller.
 */
package com.teldemex.sironkyc.wvl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.apache.log4j.Logger;

public class ReadCSVFiles {
	
    protected static final Logger logger = Logger.getLogger(ReadCSVFiles.class);
    private String pathToGroupEmailAddressCSV = "";
    private String pathToIntallInfoCSV = "";
    
    public ReadCSVFiles(String pathToGroupEmailAddressCSV, String pathToIntallInfoCSV) {
        this.pathToGroupEmailAddressCSV = pathToGroupEmailAddressCSV;
        this.pathToIntallInfoCSV = pathToIntallInfoCSV;
    }
	
    public String getCsvInformations(boolean isGroupEmailSearch, boolean isLanguageSearch) {

        BufferedReader br = null;
        String systemLanguage = "";
        String emailServer = "";
        String groupRecipient = "";

        // The two flags exclude each other because one needs isGroupEmailSearch false and the
        // other needs it true; a null or empty path turns its flag off.
        boolean isInstallSearch = this.pathToIntallInfoCSV != null
                && this.pathToIntallInfoCSV.length() > 0 && !isGroupEmailSearch;
        boolean isGroupEmailAddressSearch = this.pathToGroupEmailAddressCSV != null
                && this.pathToGroupEmailAddressCSV.length() > 0 && isGroupEmailSearch;

        try {
            if (isInstallSearch) {
                br = new BufferedReader(new FileReader(new File(this.pathToIntallInfoCSV)));
            }
            if (isGroupEmailAddressSearch) {
                br = new BufferedReader(new FileReader(new File(this.pathToGroupEmailAddressCSV)));
            }

            String line = null;

            // Each line overwrites the result, so with several lines the last one wins; an empty
            // file leaves the result as the initial empty string, with no en fallback.
            while ((line = br.readLine()) != null) {
                // Columns are zero-based after splitting on ';', e.g. index 24 is the 25th field
                // for the language, 44 for the mail server and 11 for the group address.
                String[] parts = line.split(";");
                if (isInstallSearch && isLanguageSearch) {
                    systemLanguage = parts[24];
                    // Check if a installation language was found
                    if (systemLanguage == null || systemLanguage.length() == 0) {
                        systemLanguage = "en";
                    }
                } else if (isInstallSearch && !isLanguageSearch) {
                    emailServer = parts[44];
                    if (emailServer != null && emailServer.length() > 0) {
                    } else {
                        logger.warn("E-Mail Server was empty...");
                        throw new IllegalStateException("Can't find emailserver...");
                    }
                } else if (isGroupEmailAddressSearch) {
                    try {
                        // A line too short to hold index 11 is reported as IllegalStateException,
                        // the same as an empty value.
                        groupRecipient = parts[11];
                        if (groupRecipient != null && groupRecipient.length() > 0) {
                        } else {
                            logger.warn("E-Mail address for the group was not set correctly");
                            throw new IllegalStateException("E-Mail address for the group was not set correctly");
                        }
                    } catch (ArrayIndexOutOfBoundsException out) {
                        logger.warn("E-Mail address for the group was not set correctly ArrayIndexOutOfBoundsException...");
                        throw new IllegalStateException("E-Mail address for the group was not set correctly ArrayIndexOutOfBoundsException...");
                    }
                }
            }
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ioe1) {
                    ioe1.printStackTrace();
                }
            }
        }

        // These branches mirror those in the loop, so the value read for the chosen mode is the
        // one returned.
        if (isInstallSearch && isLanguageSearch) {
            return systemLanguage;
        } else if (isInstallSearch && !isLanguageSearch) {
            return emailServer;
        } else if (isGroupEmailAddressSearch) {
            return groupRecipient;
        } else {
            return null;
        }
    }
}
