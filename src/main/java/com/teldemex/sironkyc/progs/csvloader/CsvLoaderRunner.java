/*
 * Loads the CASEMGMTRULE rows into schema.CASEMGMTRULE through CsvLoader, taking client id,
 * property file and schema as arguments; any failure, including fewer than three arguments, prints
 * a stack trace and exits with -5.
 */
package com.teldemex.sironkyc.progs.csvloader;

public class CsvLoaderRunner {

    public static void main(final String[] args) {
        try {
            if (args.length > 2) {
                final CsvLoader csvLoader = new CsvLoader(args[0], args[1], new DatabaseTableDescriptor("CASEMGMTRULE", args[2]).toString());
                csvLoader.loadData();
                System.out.println("Loading finished.");
            } else {
                throwArgsError(args);
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(-5);
        }
    }

    /**
     * Always throws, listing each argument on its own line for the caller's catch.
     */
    private static void throwArgsError(final String[] args) throws Exception {
        String errMsg = "Please check the programm args:";
        for (final String value : args) {
            errMsg += "\n" + value;
        }
        throw new Exception(errMsg);

    }
}
