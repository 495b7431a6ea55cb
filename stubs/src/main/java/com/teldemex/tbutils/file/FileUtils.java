/* Replacement written for this project: stands in for the maker's tbutils library, which no
 * registry serves. Only the members this project calls. */
package com.teldemex.tbutils.file;

import java.io.Closeable;
import java.io.IOException;

import org.apache.log4j.Logger;

public final class FileUtils {

    private static final Logger logger = Logger.getLogger(FileUtils.class);

    private FileUtils() {
    }

    /** Closes a stream, reader or writer; null is ignored and a failure is only logged. */
    public static void close(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            logger.warn("Error closing " + c, e);
        }
    }
}
