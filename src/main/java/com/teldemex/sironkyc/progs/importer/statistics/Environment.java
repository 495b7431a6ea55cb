package com.teldemex.sironkyc.progs.importer.statistics;

import com.teldemex.sironkyc.Version;
import com.teldemex.sironkyc.bvd.rest.BvdServiceException;
import com.teldemex.sironkyc.bvd.rest.DatabaseInfoProvider;

import org.apache.log4j.Logger;

/**
 * Provides information for the statistics.
 * 
 */
public class Environment {

    private static final Logger logger = Logger.getLogger(Environment.class);
    
    /**
     * 1024 * 1024 = 1,048,576 is computed as int and then widened to long. It fits with no
     * overflow.
     */
    private static final long MEGABYTES = 1024 * 1024;
    
    private static final String UNKNOWN = "unknown";
    
    private DatabaseInfoProvider dbProvider;

    
    /**
     * If DatabaseInfoProvider cannot be created, the error is only logged and dbProvider stays
     * null. The database getters then return "unknown" instead of throwing.
     */
    public Environment() {
        try {
            dbProvider = new DatabaseInfoProvider();
        }
        catch (BvdServiceException e) {
            logger.error("Unable to retrieve database environment", e);
        }
    }

    
    /**
     * Returns the SironKYC product version.
     * Format: "Version &lt;version&gt; Release &lt;release&gt; Patch &lt;patch&gt; (&lt;build date&gt;)"
     * @return The retrieved product version.
     */
    public String geProductVersion() {
        Version version = new Version();
        return String.format("Version %s Release %s Patch %s (%s)",
                version.getVersion(),
                version.getRelease(),
                version.getPatch(),
                version.getBuildDate());
    }
    
    
    /**
     * Returns the operating system version.
     * Example: "Windows 7 (6.1, amd64) [Central European Summer Time; de-DE; UTF-8]".
     * @return The retrieved operating system environment.
     */
    public String getOperatingSystem() {
        // Properties that are absent are appended as the text "null" rather than causing a
        // failure.
        StringBuilder sb = new StringBuilder(System.getProperty("os.name"));
        sb.append(" (");
        sb.append(System.getProperty("os.version"));
        sb.append(", ");
        sb.append(System.getProperty("os.arch"));
        sb.append(") [");
        sb.append(System.getProperty("user.timezone"));
        sb.append(";");
        sb.append(" ");
        sb.append(System.getProperty("user.language"));
        sb.append("-");
        sb.append(System.getProperty("user.country"));
        sb.append(";");
        sb.append(" ");
        sb.append(System.getProperty("file.encoding"));
        sb.append("]");
        return sb.toString();
    }
    
    
    /**
     * Returns the Java environment.
     * Example: "Oracle Corporation 1.8.0_92 [Java HotSpot(TM) 64-Bit Server VM; 8 CPU(s); 1855 MB heap size; 64-bit]".
     * @return The retrieved Java environment.
     */
    public String getJavaSystem() {
        StringBuilder sb = new StringBuilder(System.getProperty("java.vendor"));
        sb.append(" ");
        sb.append(System.getProperty("java.version"));    
        sb.append(" [");
        sb.append(System.getProperty("java.vm.name"));
        sb.append(";");
        sb.append(" ");
        sb.append(getNumberOfCpus());
        sb.append(" CPU(s);");
        sb.append(" ");
        sb.append(getHeapSizeMegabytes());
        sb.append(" MB heap size");
        sb.append(";");
        sb.append(" ");
        sb.append(getBitModus());
        sb.append("]");
        return sb.toString();
    }
    
    
    /**
     * Checks the HotSpot property first, then the IBM one. If neither is set it returns an empty
     * string, so the Java line ends in "; ]".
     */
    private static String getBitModus() {
        // Oracle JVM
        String bitModus = System.getProperty("sun.arch.data.model");
        if (bitModus != null) {
            return String.format("%s-bit", bitModus);
        }
        
        // IBM JVM 32 or 64 bit
        bitModus = System.getProperty("com.ibm.vm.bitmode");
        if (bitModus != null) {
            return String.format("%s-bit", bitModus);
        }
        
        // Unknown JVM
        return "";
    }
    
    
    private int getNumberOfCpus() {
        return Runtime.getRuntime().availableProcessors();
    }
    
    
    private long getHeapSizeMegabytes() {
        // Whole megabytes, truncated. For example, a maxMemory of 1,945,108,480 bytes / 1,048,576
        // = 1855 MB.
        return Runtime.getRuntime().maxMemory() / MEGABYTES;
    }
    
    
    /**
     * Returns the database system (e.g. Oracle XE).
     * @return The retrieved database system.
     */
    public String getDatabaseSystem() {
        // Returns "unknown" when the provider could not be created in the constructor. The same
        // rule applies to the other database getters.
        if (dbProvider == null) {
            return UNKNOWN;
        }
        
        return dbProvider.getDbProductName();
    }
    
    
    /**
     * Returns the database driver for the system (e.g. Oracle jdbc driver).
     * @return The retrieved database driver.
     */
    public String getDatabaseDriver() {
        if (dbProvider == null) {
            return UNKNOWN;
        }
        
        return dbProvider.getDbDriverName();
    }
    
    
    /**
     * Returns the URL used to access the database.
     * @return The retrieved database URL.
     */
    public String getDatabaseUrl() {
        if (dbProvider == null) {
            return UNKNOWN;
        }
        
        return dbProvider.getDbUrl();
    }
    
    
    /**
     * Returns the user used to access the database.
     * @return The retrieved database user.
     */
    public String getDatabaseUser() {
        if (dbProvider == null) {
            return UNKNOWN;
        }
        
        return dbProvider.getDbUser();
    }
}
