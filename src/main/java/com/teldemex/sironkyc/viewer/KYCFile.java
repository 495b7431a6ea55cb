/*
 * Loads one customer's stored answer for a form question and turns its attached bytes into a
 * temporary file. The constructor queries the form-answers DAO at once. A BusinessException is
 * logged and leaves the answer null, which getFileData then reports as FileNotFoundException. Each
 * getFileData call writes a fresh file whose suffix comes from the answer text, and the caller
 * must delete it.
 */
package com.teldemex.sironkyc.viewer;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.FormAnswer;
import com.teldemex.sironkyc.db.KycDAOFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.log4j.Logger;

/**
 * {@link FormAnswer} and associated attachment file
 * 
 */
public class KYCFile {

    private static final Logger logger = Logger.getLogger(KYCFile.class);

    private final String custNr;
    private final int formId;
    private final int questId;
    private FormAnswer answer;

    public KYCFile(int formId, int questId, String custNr) {
        this.formId = formId;
        this.questId = questId;
        this.custNr = custNr;
        try {
            KycDAOFactory df = Kyc.instance().getDaoFactory();
            this.answer = df.getFormAnswersDAO().getCustomerAnswer( formId, questId, custNr);
        } catch (BusinessException e) {
            logger.error("error initializing KYCFile", e);
        }
    }

    /**
     * Writes the attached file data to a new temporary file on each call.
     * The caller is responsible for deleting it.
     * 
     * @return the temporary file or null if it could not be created
     * @throws FileNotFoundException when the customer has no file for this question
     */
    public File getFileData() throws FileNotFoundException {
        if (this.answer == null || this.answer.getFiledata() == null) {
            throw new FileNotFoundException("no file for form " + formId + ", question " + questId + ", customer " + custNr);
        }
        File f;
        // The answer text supplies the suffix. For scan.pdf it is .pdf, so ShowListeHelper later
        // picks the PDF type from the temp file name. With no period the suffix is null,
        // File.createTempFile then uses .tmp, and no FileType matches.
        String extension = getExtension(this.answer.getAnswer());
        InputStream src = new ByteArrayInputStream(this.answer.getFiledata());
        f = null;
        try {
        	f = createTempFile(src, extension);
        } catch (IOException e) {
            logger.error("error creating tempfile", e);
        }
        if (f != null) {
            return f;
        } else {
            return null;
        }
    }

    /**
     * Returns everything from the last period onwards, period included; a.b.xls gives .xls.
     */
    private String getExtension(String answer) {
        int pos = answer.lastIndexOf('.');
        if (pos < 0) {
            return null;
        }
        return answer.substring(pos);
    }

    private File createTempFile(InputStream is, String extension) throws IOException {
        if (is != null) {
            try {
                // The prefix contains no period, so the temp file's extension is exactly the given
                // suffix.
                File f = File.createTempFile("tbreport", extension);
                logger.info("Reportfile:" + f.getAbsolutePath());
                OutputStream os = new FileOutputStream(f);
                try {
                    byte[] buf = new byte[1024];
                    // Copies in 1 KB chunks until read returns -1 at end of stream. The nested
                    // finally blocks close the output before the input.
                    for (int len = is.read(buf); len > 0; len = is.read(buf)) {
                        os.write(buf, 0, len);
                    }
                    return f;
                } finally {
                    os.close();
                }
            } finally {
                is.close();
            }
        } else {
            logger.info("Error creating temp-file: ReportData was null");
            return null;
        }
    }

}
