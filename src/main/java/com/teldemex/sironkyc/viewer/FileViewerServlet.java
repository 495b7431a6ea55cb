/*
 * Serves one customer's attachment for a form question over HTTP, and handles POST exactly like
 * GET. doGet wraps the request in a RequestContext and reads formID, questID and custNr. It loads
 * the answer through KYCFile, which writes the bytes to a temporary file, and passes that file to
 * ShowListeHelper to stream or redirect. The temporary file is deleted whatever the outcome. A
 * missing attachment becomes 404, any other failure becomes 500, and the context is always
 * invalidated. Initialisation prints a version banner to standard output.
 */
package com.teldemex.sironkyc.viewer;

import com.teldemex.sironkyc.Version;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.wcf.controller.RequestContext;
import com.teldemex.wcf.controller.RequestContextFactoryFinder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class FileViewerServlet extends HttpServlet {
	private static final long serialVersionUID = -528635164038539145L;
    public static final String REPORT = "report";
    public static final String DATATYPE = "datatype";
    private static final String FORM_ID="formID";
    private static final String QUEST_ID="questID";
    private static final String KD_NR="custNr";

    private static Logger logger = Logger.getLogger(FileViewerServlet.class);

    public void init(ServletConfig sc) throws ServletException {
        super.init(sc);
        outputVersionInformation();
    }

    /**
     * Builds a line such as [Siron] Release r (date) <patch> Version: v Config-Date: d. When
     * tblogin.app is set, the brackets hold the tblogin.title.<app> resource, falling back to
     * Siron-<app>.
     */
    private void outputVersionInformation() {
        Resources res = Resources.instance();
        StringBuffer sb = new StringBuffer("[");
        String app = res.getOptionalString("tblogin.app", null);
        if (app == null) {
            sb.append("Siron");
        } else {
            sb.append(res.getOptionalString("tblogin.title." + app, "Siron-" + app));
        }

        sb.append("] Release ");
        Version version = Version.getInstance();
        sb.append(version.getRelease());
        sb.append(" (" + version.getBuildDate() + ")");
        sb.append(" <" + version.getPatch() + ">");
        sb.append(" Version: " + version.getVersion());
        sb.append(" Config-Date: " + version.getConfigDate());
        System.out.println(sb.toString());
    }
    
    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
        doGet(req, res);
    }

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
        RequestContext context = RequestContextFactoryFinder.createContext(req, res, true);
        try {
		// Integer.valueOf throws NumberFormatException for a missing or non-numeric value, which
		// the generic catch turns into 500. An explicit 0 reaches 500 as well, through
		// IllegalArgumentException.
		int formID =Integer.valueOf( context.getParameter(FORM_ID));
            
            if( formID == 0 ) throw new IllegalArgumentException("parameter formID missing"); 

		int questID = Integer.valueOf( context.getParameter(QUEST_ID)); 
            if( questID == 0 ) throw new IllegalArgumentException("parameter questID missing"); 
            
		String kdNr =  context.getParameter(KD_NR); 
            if( kdNr == null ) throw new IllegalArgumentException("parameter custNr missing"); 
            
            KYCFile rep = new KYCFile(formID, questID, kdNr);
            File file = null;
            // This inner finally runs after streaming or after any exception, so the temporary
            // file is removed before the outer handlers pick a status. file stays null if
            // getFileData threw.
            try {
                file = rep.getFileData();
                ShowListeHelper h = new ShowListeHelper();
                h.showListe(context, file);
            } finally {
                // Delete temp file
                if (logger.isInfoEnabled())
                    logger.info("deleting temp file: " + file);
                if (file == null)
                    logger.info("reportData for " + rep + " was null");
                else if (file.exists() && !file.delete()) {
                    logger.error("could not delete " + file);
                }
            }
        } catch( FileNotFoundException e){
            // KYCFile throws FileNotFoundException when the customer has no stored answer or no
            // file data, so that case maps to 404 instead of 500.
            logger.warn( e.toString());
            res.sendError(HttpServletResponse.SC_NOT_FOUND);
        } catch (Exception e) {
            logger.error(null, e);
            // Once part of the body has been sent, sendError would throw IllegalStateException, so
            // in that case the failure is only logged.
            if (!res.isCommitted())
                res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        } finally {
            context.invalidate();
        }
    }

}
