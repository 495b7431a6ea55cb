/*
 * Runs one search from the command line: the constructor reads the arguments, loads the input file
 * into memory, sends its bytes to the search service and writes the returned bytes to the output
 * file. The steps run in that order because each one fills the field the next one reads. Any
 * failure prints a message and a stack trace and ends the JVM with its own exit status, 1 through
 * 5, so a calling script can tell which stage failed.
 */
package com.teldemex.old.embargo.webservice.person.oldclient;

import java.io.File;
import java.io.IOException;

/**
 * Command line usage example for usage of the embargo search web service.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(
    value = "DM_EXIT", 
    justification = "Needs to shutdown JVM when using the webservice-searcher")
public class WSSearchCMLClient extends WSSearchClientBase {

  private File infile;
  private File outfile;
  /**
   * Stays null unless exactly three arguments are given; null makes contactService use the address
   * supplied by the service object instead.
   */
  private String serviceUrl;
  private byte[] searchData;
  private byte[] result;

  public WSSearchCMLClient(String[] args) {
    readParams(args);
    loadInput();
    contactService();
    writeOutput();
    System.out.println("DONE: Program terminated without errors - see output.xml ("
        + outfile + ") for search results");
  }

  /**
   * Write result to output file.
   */
  private void writeOutput() {
    System.out.print("Writing output.xml...");
    try {
      writeFile(outfile, result);
    } catch (IOException e) {
      System.out.println("ERROR: Could not write results to file '" + outfile.toString() + "'");
      e.printStackTrace();
      System.exit(5);
    }
    System.out.println("done");
  }

  /**
   * Contact webservice and perform search.
   */
  private void contactService() {
    System.out.print("Contacting webservice...");
    try {
      result = doSearch(serviceUrl == null ? service.getWSSearchAddress() : serviceUrl, searchData);
    } catch (Exception e) {
      System.out.println("ERROR: Problems using webservice");
      e.printStackTrace();
      System.exit(4);
    }
    System.out.println("done");
  }

  /**
   * Load input file.
   */
  private void loadInput() {
    System.out.print("Reading input.xml...");
    try {
      searchData = readFile(infile);
    } catch (Exception e) {
      System.out.println("ERROR: Problems reading input.xml");
      e.printStackTrace();
      System.exit(3);
    }
    System.out.println("done");
  }

  private void readParams(String[] args) {
    // Fewer than two arguments print the usage and exit with status 1. Only a length of exactly
    // three sets the URL, so with four or more arguments the URL argument is not used.
    if (args.length < 2) {
      System.out.println("Usage:  WSSearchCMLClient input.xml output.xml service-url");
      System.out.println("\t-input.xml\tFull path to input xml with search data");
      System.out.println("\t-output.xml\tFull path to where the results should be written");
      System.out.println("\t-service-url\tThe URL where the webservice can be reached (optional)");
      System.out.println("\t\t\t(default: http://localhost:8080/embargo/services/WSSearch)");
      System.exit(1);
    }
    infile = new File(args[0]);
    // Only the input file is checked here; an output path that cannot be written shows up later as
    // exit status 5.
    if (!infile.exists()) {
      System.out.println("ERROR: File " + args[0] + " does not exist.");
      System.exit(2);
    }
    outfile = new File(args[1]);
    if (args.length == 3) {
      serviceUrl = args[2];
    }
  }

  public static void main(String[] args) {
    new WSSearchCMLClient(args);
  }

}
