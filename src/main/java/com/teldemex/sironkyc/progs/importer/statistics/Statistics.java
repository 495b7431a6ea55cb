/*
 * Gathers run statistics for the importer and prints them as a fixed-layout summary to standard
 * output. Callers add per-file counts of customers read and customers ignored, and flag errors.
 * They bracket each output phase with startTimeMeasureForOutput, stopTimeMeasureForOutput and
 * computeTimeForOutput to build up the total output time. printSummary then reads that state along
 * with Environment details, the time elapsed since construction and the output share of it. It
 * ends with a status that is FAILED once any error was flagged or any customer was ignored.
 */
package com.teldemex.sironkyc.progs.importer.statistics;

import com.teldemex.sironkyc.progs.importer.AnswerImporterContext;
import com.teldemex.sironkyc.progs.importer.input.InputConfiguration;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Statistics {

    /**
     * Per-file count of customers read, keyed by the short input file name.
     */
    private StatisticsCounter totalCounter = new StatisticsCounter();
    
    /**
     * Per-file count of customers rejected for invalid data; any non-zero entry makes getStatus
     * report FAILED.
     */
    private StatisticsCounter ignoreCounter = new StatisticsCounter();

    /**
     * Sum in milliseconds of every completed output measurement, added to by computeTimeForOutput.
     */
    private long totalOutputTime;
    
    private boolean error;
    
    protected double inputPercentage;
    
    protected double outputPercentage;
    
    private Date startTimeTotal;
    
    private Date startTimeOutput;
    
    private Date endTimeOutput;
    
    
    
    /**
     * The whole run is timed from construction, so the object should be created when the import
     * starts.
     */
    public Statistics() {
        startTimeTotal = new Date();
    }
    
    
    /**
     * Prints a summary including statistics to STD-OUT.
     */
    public void printSummary(AnswerImporterContext inputContext, boolean externalError) {
        // An external error can only set the flag; passing false never clears an error recorded
        // earlier.
        if (externalError) {
            error = true;
        }
        
        Environment environment = new Environment();
        // This time is taken before printing, so the elapsed time excludes writing the summary but
        // includes creating the Environment above.
        Date endTimeTotal = new Date();
        
        
        // Print environment
        println("");
        println("SironKYC Importer Statistics");
        println("============================");
        println("");
        println("SironKYC Product..: " + environment.geProductVersion());
        println("Operating System..: " + environment.getOperatingSystem());
        println("Java Environment..: " + environment.getJavaSystem());
        println("Database System...: " + environment.getDatabaseSystem());
        println("Database Driver...: " + environment.getDatabaseDriver());
        println("Database User.....: " + environment.getDatabaseUser());
        println("Database URL......: " + environment.getDatabaseUrl());
        println("");
        
        // Print options
        println("Run mode............................................: " + formatRunMode(inputContext));
        println("Questionaire ID.....................................: " + inputContext.getInputConfig().getFormId());
        
        
        // Print statistics
        printlnCount("in_customer.txt");
        printlnCount("in_customer_extension_nohist.txt");
        printlnCount("in_customer_extension_hist.txt");
        printlnCount("in_kyc1.txt");
        printlnCount("in_kyc2.txt");
        printlnCount("in_kyc3.txt");
        printlnCount("in_beneficial_owner.txt");
        printlnCount("in_bvd_bo.txt");
        
        
        // Print recapitulation
        println("Start time..........................................: " + format(startTimeTotal));
        println("End time............................................: " + format(endTimeTotal));
        println("Elapsed time........................................: " + new HumanReadableDuration().getDuration(startTimeTotal, endTimeTotal));
        // This must run before the two lines below, which read the fields it fills.
        computePercentages(startTimeTotal, endTimeTotal);
        println("Input processing proportion.........................: " + new HumanReadablePercentage().getPercentage(inputPercentage));
        println("Output processing proportion........................: " + new HumanReadablePercentage().getPercentage(outputPercentage));
        
        
        // Print status
        println("Status..............................................: " + getStatus());
    }
    
    
    private String formatRunMode(AnswerImporterContext inputContext) {
        InputConfiguration inputConfig = inputContext.getInputConfig();
        // Simulation is checked first, so a configuration that is both simulation and
        // check-customer reports SIMULATION.
        if(inputConfig.isSimulation()) {
            return "SIMULATION";
        }

        if(inputConfig.isCheckCustomer()) {
            return "CHECK AND SAVE CUSTOMER ANSWERS";
        }

        return "SAVE CUSTOMER ANSWERS";
    }
    
    
    protected String getStatus() {
        // Return status with success
        if (error == false && ignoreCounter.moreThanZero() == false) {
            return "SUCCESSFUL";
        }
        
        // Return status with failure
        return "FAILED (see errors above or in log file)";
    }

    
    private void println(String string) {
        System.out.println(string);
    }
    
    
    private void printlnCount(String shortFileName) {
        String label = "Customers read from " + shortFileName;
        // The label is padded with dots to 52 characters so the colons line up. "Customers read
        // from in_kyc1.txt" has 31 characters and gets 21 dots, while the 52-character label for
        // in_customer_extension_nohist.txt gets none.
        label = fillTextWithPoints(label);
        label = label + ": ";
        
        // Format data
        String message = label + totalCounter.getCount(shortFileName);
        
        // Append errors
        int ignoreCount = ignoreCounter.getCount(shortFileName);
        if (ignoreCount > 0) {
            message += " (plus " + ignoreCount + " customer(s) with invalid data)";
        }
        
        println(message);
    }
    
    
    private String fillTextWithPoints(String text) {
        StringBuilder sb = new StringBuilder(text);
        // Text already 52 characters or longer is kept whole, not truncated.
        while (sb.length() < 52) {
            sb.append('.');
        }
        return sb.toString();
    }
    
    
    protected void computePercentages(Date startTime, Date endTime) {
        long totalDuration = endTime.getTime() - startTime.getTime();
        // Both values are percentages of the whole run: with a 10,000 ms run and 2,500 ms of
        // output, output is 25.0 and input the remaining 75.0.
        outputPercentage = (double) totalOutputTime * 100.0 / totalDuration;
        inputPercentage = 100.0 - outputPercentage;
    }
    
    
    private String format(Date d) {
        // Format date as dd-MMM-yyyy HH:mm:ss
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        // The month abbreviation produced by MMM follows the JVM default locale.
        return sdf.format(d);
    }
    
    

    
    protected void setEndTimeOutput(Date endTimeOutput) {
        this.endTimeOutput = endTimeOutput;
    }
    
    
    protected void setStartTimeOutput(Date startTimeOutput) {
        this.startTimeOutput = startTimeOutput;
    }
    
    
    public void startTimeMeasureForOutput() {
        setStartTimeOutput(new Date());
    }
    
    
    public void stopTimeMeasureForOutput() {
        setEndTimeOutput(new Date());
    }
    
    
    public void computeTimeForOutput() {
        // Both start and stop must have been called since the last computation. The times are
        // cleared afterwards so a measurement is never added twice, and a call without a new start
        // and stop throws NullPointerException.
        totalOutputTime += endTimeOutput.getTime() - startTimeOutput.getTime();
        startTimeOutput = null;
        endTimeOutput =  null;
    }
    
    
    public void markThatAnErrorOccured() {
        error = true;
    }
    
    
    public void incrementTotalCount(String shortFileName) {
        totalCounter.incrementCount(shortFileName);
    }
    
    
    public void incrementIgnoreCount(String shortFileName) {
        ignoreCounter.incrementCount(shortFileName);
    }
    
    
    public boolean isError() {
        return error;
    }
}
