/*
 * Builds a report as XHTML through WVLEMail, converts it to PDF bytes with Utils.createPDF and
 * writes those bytes to a file in the given report directory. createReportPDF first resolves an
 * optional TrueType font, then chooses between the filled and the empty template, and only then
 * converts and saves. Font loading errors and file writing errors are logged and swallowed, while
 * empty markup or null PDF bytes raise a plain Exception.
 */
package com.teldemex.sironkyc.wvl;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.BaseFont;
import com.teldemex.sironkyc.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.log4j.Logger;
import org.xhtmlrenderer.pdf.TrueTypeUtil;

public class GenerateWVLReportPDF {
	
    protected static final Logger logger = Logger.getLogger(GenerateWVLReportPDF.class);
    
    public void createReportPDF(List<PresultObjekt> presultObjektList, String formattedcurrentDate, String link,
            String userLanguage, String userFontURL, String userFont, String reportUrl, boolean isEmpty)
            throws Exception {

        WVLEMail reportPDF = new WVLEMail(formattedcurrentDate, link, userLanguage);
        String xhtmlContent = "";
        String currentFont = userFont;
        String fontDir = null;

        // Set font
        if (userFont != null) {
            String fontUrl = userFontURL;
            if (!Utils.fontExist(fontUrl, userFont))
                currentFont = null;
            if (currentFont != null) {
                fontDir = Utils.getFontDir(fontUrl, currentFont);
                BaseFont font = null;
                try {
                    // On success the font file name is replaced by the font's family name, and
                    // that family name is what the markup and PDF steps receive; on failure
                    // currentFont keeps the raw name while fontDir stays set.
                    font = BaseFont.createFont(fontDir, "Identity-H", true);
                    currentFont = TrueTypeUtil.getFamilyName(font);
                } catch (DocumentException dcex) {
                    logger.error("Default font for FlyingSourcer is beeing used");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                logger.info("Default font for FlyingSourcer is beeing used");
            }
        }

        // isEmpty alone picks the template, and the list is ignored in the empty case.
        if (!isEmpty) {
            xhtmlContent = reportPDF.renderPresultInHTMLGroupeEmail(presultObjektList, false, currentFont, true);
        } else {
            xhtmlContent = reportPDF.renderEmptyPDF();
        }

        if (xhtmlContent != null && xhtmlContent.length() > 0) {
            byte[] pdfContent = Utils.createPDF(xhtmlContent, fontDir, currentFont);
            if (pdfContent != null) {
                try {
                    // Colons are removed so the timestamp fits in a file name, e.g. a time of
                    // 10:30:15 becomes 103015; reportUrl is joined with no separator, so it must
                    // end with one.
                    formattedcurrentDate = formattedcurrentDate.replaceAll(":", "");
                    File pdfFile = new File(reportUrl + "Report " + formattedcurrentDate + ".pdf");
                    FileOutputStream out = new FileOutputStream(pdfFile);
                    out.write(pdfContent);
                    out.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    logger.error("An error occured while generating the PDF (FileNotFoundException)");
                } catch (IOException e) {
                    e.printStackTrace();
                    logger.error("An error occured while generating the PDF (IOException)");
                }
            } else {
                throw new Exception("An error occured while generating the PDF");
            }
        } else {
            throw new Exception("Can't create PDF because xhtml content is null or empty");
        }
    }

}
