/*
 * Sends a file as the HTTP response, choosing how from its extension. A .web file is read for its
 * first line and the client is redirected there. An unknown or binary type is copied byte for
 * byte, and a text type is copied through ISO-8859-1 readers and writers. Both copy paths first
 * call sendHeader, which sets content type, optional Content-Disposition, length, Last-Modified
 * and Cache-Control before any body is written.
 */
package com.teldemex.sironkyc.viewer;

import com.teldemex.wcf.controller.RequestContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

public class ShowListeHelper {
    private static Logger logger = Logger.getLogger(ShowListeHelper.class);

    public void showListe(RequestContext context, File file) throws IOException {
        if (logger.isInfoEnabled())
            logger.info("Viewer sending " + file);
        FileType type = sironWebFileType(file);
        if (logger.isInfoEnabled())
            logger.info("Viewer file type " + type);
        // An identity comparison is enough because FileType instances exist only as its constants.
        if( type == FileType.URL){
            String uri = readLine(file);
            if (logger.isInfoEnabled())
                logger.info("Redirecting to " + uri);
            context.getResponse().sendRedirect(uri);
            context.setResponseComplete(true);
        } else if (type == null || type.isBinary()) {
            sendBinary(context, file, type);
        } else {
            sendText(context, file, type);
        }
    }

    private FileType sironWebFileType(File file) {
        String ext = fileExtension(file);
        FileType type = FileType.fromName(ext);
        return type;
    }

    private void sendText(RequestContext context, File file, FileType type) throws UnsupportedEncodingException, IOException {
        sendHeader(context, file, type);
        char[] buf = new char[4096];
        // TODO get encoding from content type
        InputStreamReader r = null;
        try {
            // Decoding and encoding with the same single-byte charset maps each byte to one char
            // and back. The body therefore keeps the exact length announced in Content-Length.
            r = new InputStreamReader(new FileInputStream(file), "iso-8859-1");
            OutputStreamWriter w = null;
            try {
                w = new OutputStreamWriter(context.getResponse().getOutputStream(), "iso-8859-1");
                for (int len = r.read(buf); len > 0; len = r.read(buf)) {
                    w.write(buf, 0, len);
                }
            } finally {
                if( w != null)
                    w.close();
            }

        } finally {
            if( r != null)
                r.close();
        }
    }

    private void sendHeader(RequestContext context, File file, FileType type) throws IOException {
        String contentType = null;
        if (type != null)
            contentType = type.getContentType();
        // When the type gives no content type, the servlet context's MIME table is consulted by
        // file name; if that also fails, no Content-Type is set.
        if (contentType == null)
            contentType = context.getServletContext().getMimeType(file.getAbsolutePath());
        if (contentType != null)
            context.getResponse().setContentType(contentType);

        String fname = context.getParameter(FileViewerServlet.REPORT);
        String dataType = context.getParameter(FileViewerServlet.DATATYPE);

        // Only added when a report parameter is present. report=list with no datatype gives the
        // filename list.pdf, with CR, LF and double quotes removed.
        if (fname != null) {
            if (dataType == null)
                dataType = "pdf";
            // strip characters that would break out of the quoted header value
            String headerFileName = (fname + "." + dataType).replaceAll("[\\r\\n\"]", "");
            context.getResponse().setHeader("Content-Disposition", "inline; filename=\"" + headerFileName + "\"");
        }

        long contentLen = file.length();
        // setContentLength takes an int, so a file larger than Integer.MAX_VALUE bytes is refused
        // before the length is set.
        if (contentLen > Integer.MAX_VALUE)
            throw new IOException("Maximum file size of " + Integer.MAX_VALUE + " exceeded: " + contentLen);
        context.getResponse().setContentLength((int) contentLen);
        context.getResponse().setDateHeader("Last-Modified", file.lastModified());
        // if siron.viewer.cachecontrol occurs in resources its content is
        // placed in the headers
        // if siron.viewer.cachecontrol is defined but lacks a value, the header
        // is suppressed
        String cacheHeader = context.getResources().getOptionalString("siron.viewer.cachecontrol", "");
        if (cacheHeader.length() > 0)
            context.getResponse().setHeader("Cache-Control", cacheHeader);
        context.setResponseComplete(true);
    }

    private void sendBinary(RequestContext context, File file, FileType type) throws IOException {
        sendHeader(context, file, type);
        byte[] buf = new byte[4096];
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            OutputStream out = null;
            try {
                out = context.getResponse().getOutputStream();
                // Loops while read returns a positive count; FileInputStream returns -1 at end of
                // file.
                for (int len = in.read(buf); len > 0; len = in.read(buf)) {
                    out.write(buf, 0, len);
                }
            } finally {
                if( out != null)
                    out.close();
            }
        } finally {
            if( in != null)
                in.close();
        }
    }

    /**
     * @param file
     * @return null if EOF
     */
    static public String readLine(File file) throws IOException {
        BufferedReader r = null;
        try {
            // Reads only the first line, without its terminator, in the platform default charset;
            // an empty file gives null.
            r = new BufferedReader(new FileReader(file));
            String ln = r.readLine();
            return ln;
        } finally {
            if( r != null)
                r.close();
        }
    }

    /**
     * Works on the file name only: tbreport123.web gives .web, and a name without a period gives
     * null, which fromName maps to no type.
     */
    public static String fileExtension(File file) {
        String ext = file.getName();
        int pos = ext.lastIndexOf('.');
        if (pos < 0)
            return null;
        ext = ext.substring(pos);
        return ext;
    }
}
