/* Replacement written for this project: stands in for the maker's tbutils library, which no
 * registry serves. Only the members this project calls. */
package com.teldemex.tbutils.proc;

import com.teldemex.tbutils.file.FileUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * Waits for a started process while logging its output at debug level.
 */
public class ProcessManager {

    private static final long JOIN_MILLIS = 2000;

    private final Logger logger;

    public ProcessManager(Logger logger) {
        this.logger = logger;
    }

    /**
     * @param timeoutMillis
     *            timeout in milliseconds, 0 = wait without limit
     * @return the exit code, or -1 when the timeout passed (the process is then destroyed)
     */
    public int manageProcess(Process p, int timeoutMillis) throws IOException {
        p.getOutputStream().close();
        Thread out = drain(p.getInputStream(), "stdout");
        Thread err = drain(p.getErrorStream(), "stderr");
        try {
            if (timeoutMillis > 0) {
                if (!p.waitFor(timeoutMillis, TimeUnit.MILLISECONDS)) {
                    logger.warn("Process timed out after " + timeoutMillis + " ms, destroying it");
                    p.destroy();
                    return -1;
                }
            } else {
                p.waitFor();
            }
            // bounded, in case a child process keeps the pipes open
            out.join(JOIN_MILLIS);
            err.join(JOIN_MILLIS);
            return p.exitValue();
        } catch (InterruptedException e) {
            p.destroy();
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("Interrupted while waiting for process");
        }
    }

    private Thread drain(final InputStream in, final String name) {
        Thread t = new Thread("process " + name) {
            @Override
            public void run() {
                try {
                    BufferedReader r = new BufferedReader(new InputStreamReader(in));
                    String line;
                    while ((line = r.readLine()) != null) {
                        if (logger.isDebugEnabled()) {
                            logger.debug(name + ": " + line);
                        }
                    }
                } catch (IOException e) {
                    logger.debug("Reading process " + name + " ended: " + e.getMessage());
                } finally {
                    FileUtils.close(in);
                }
            }
        };
        t.setDaemon(true);
        t.start();
        return t;
    }
}
