/* Replacement written for this project: stands in for the maker's publisher library, which no
 * registry serves. Only the members this project calls. */
package com.teldemex.publisher.server;

import com.teldemex.wcf.controller.RequestContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.xhtmlrenderer.pdf.ITextRenderer;

/**
 * Converts a text report (ISO-8859-1) into a PDF with Flying Saucer: the lines as they are, in a
 * monospaced font, a form feed starts a new page. The style is the CSS page size of the PDF,
 * e.g. "A4 landscape".
 */
public class PDFConverterHelper {

    /** Returns a new temporary PDF file; the text file is left as it is. */
    public File convert(RequestContext context, String style, File txtFile) throws Exception {
        String text = new String(Files.readAllBytes(txtFile.toPath()), Charset.forName("ISO-8859-1"));
        String xhtml = "<html><head><style type=\"text/css\">@page { size: " + escape(style)
                + "; margin: 1.5cm } pre { font-family: monospace; font-size: 8pt }</style></head>"
                + "<body><pre>" + escape(text).replace("\f", "</pre><pre style=\"page-break-before: always\">")
                        .replaceAll("[\\x00-\\x08\\x0B\\x0E-\\x1F]", "") + "</pre></body></html>";
        ITextRenderer renderer = new ITextRenderer();
        renderer.setDocumentFromString(xhtml);
        renderer.layout();
        File pdf = File.createTempFile("tbreport", ".pdf");
        OutputStream out = new FileOutputStream(pdf);
        try {
            renderer.createPDF(out);
        } finally {
            out.close();
        }
        return pdf;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
