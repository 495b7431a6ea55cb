/*
 * Serves a stored report file for the request parameters report, type and state, first from the
 * file system and otherwise from the database. doGet tries basedir/pdf/<state folder>/<report>,
 * where basedir is the institute workpath or a per-client resource entry; a hit is shown through
 * ShowListeHelper and ends the request. Otherwise TBReportDAO loads the report for the servlet's
 * report group, TBReportConverter may turn it into a PDF, and the file is shown and then deleted.
 * Any failure is logged, wrapped in a RuntimeException stored as the JSP exception attribute and
 * rethrown, and the RequestContext is invalidated on every path.
 */
package com.teldemex.sironkyc.olap;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.jpa.model.GwgInst;
import com.teldemex.sironkyc.db.TBReportDAO;
import com.teldemex.sironkyc.viewer.ShowListeHelper;
import com.teldemex.tblogin.client.TBLogin;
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

/**
 * This servlet selects a file given the directory path from optional filesystem and
 * the report id from database.
 * 
 */
public class TBReportViewerServlet extends HttpServlet {

	public static final String REPORT = "report";
	public static final String TYPE = "type";	
	public static final String STATE = "state";
	private static Logger logger = Logger.getLogger(TBReportViewerServlet.class);
	private static final String REPORT_GROUP = "reportGroup";
    public static final String PDF_SUBDIR = "/pdf";

	
    public static final String TYPE_TR = "t";
    public static final String TYPE_PE = "p";
    
    public static final String STATE_RELEASE = "r";
    public static final String STATE_BLOCKED = "b";
    public static final String STATE_INCONSPIC = "i";
	
	private TBReportConverter converter = new TBReportConverter();
	/**
	 * Report group used for every database lookup; it defaults to the audit group and is replaced
	 * once by the reportGroup init parameter in init.
	 */
	private String reportGroup = TBReport.GROUP_AUDIT;
	
	public void init(ServletConfig sc)
    	throws ServletException {
    super.init(sc);
    String s = sc.getInitParameter(REPORT_GROUP);
    if (s != null) {
      reportGroup = s;
      logger.info("setting " + REPORT_GROUP + ": " + reportGroup);
    }
    
  }
	
	/**
	 * POST requests are handled exactly like GET.
	 */
	protected void doPost(HttpServletRequest req, HttpServletResponse res)
	  throws ServletException, IOException {
	  doGet(req, res);
	}
	
	protected void doGet(HttpServletRequest req, HttpServletResponse res)
	  throws ServletException, IOException {
	  RequestContext context = RequestContextFactoryFinder.createContext(req, res, true);
	  //make sure kycolapbean is created 
	  KycOLAPBean.instance(req.getSession());
	  
	  String fname = null;
	  String type = null;
	  String state = null;
	  
	  try {
		fname = context.getParameter(REPORT);
	  	type = context.getParameter(TYPE);
	  	state = context.getParameter(STATE);
	    	
	    // Each missing parameter throws here and lands in the catch below, so the request ends
	    // with the wrapped RuntimeException instead of a response.
	    if (fname == null) {
	      throw new IllegalArgumentException("parameter report missing");
	    }
	    if (type == null) {
			throw new IllegalArgumentException("parameter type missing");
		  }
	    if (state == null) {
	      throw new IllegalArgumentException("parameter state missing");
		  }
	    
	    ShowListeHelper h = new ShowListeHelper();
	    
	    //If the path to the pdf-file is specified in module-db then use it. If not
	    //then look at the resources
	    Kyc kyc = Kyc.instance();
	    GwgInst inst = kyc.getBenutzer().getInst();
	    String basedir = inst != null ? inst.getWorkpath() : null;
		// A blank or absent institute workpath falls back to the resource key
		// filesystem.workpath.<clientId>; the empty default there skips the file-system lookup
		// entirely.
		if (basedir == null || basedir.trim().length() == 0) {
	      basedir = context.getResources(TBReportViewerServlet.class)
			.getOptionalString("filesystem.workpath." + kyc.getClientId(), "");
	    }    
	    logger.debug("Looking for file in basedir: " + basedir);
	
	    if (basedir.length() > 0) {
	      // Example: basedir /data, state r and report a.pdf give /data/pdf/nopep/a.pdf.
	      File reportFile = new File(buildPdfDir(basedir, type, state), fname);
	      logger.debug("Looking for file: " + reportFile.getAbsolutePath());
	      //only plain file names directly inside the pdf directory are served
	      if (reportFile.isFile() && fname.equals(reportFile.getName())) {
	        //display file
	        h.showListe(context, reportFile);
	        // Returning here still runs the outer finally, so the context is invalidated, but no
	        // file is deleted.
	        return;
	      }
	      logger.info("File " + reportFile.getAbsolutePath() + " not found");
	        
	    }    
	    
	    //there was no filesystem configured or the file was not found: so
	    //try to find it in the database;
	    String anwKz = "P";
	    TBReportDAO dao = kyc.getDaoFactory().getTBReportDAO();
	    // The lookup key is the report name, this servlet's report group, application code P, the
	    // Kyc client id and the client id of the TBLogin session.
	    TBReport rep = dao.findReport(fname, reportGroup, anwKz, kyc.getClientId(),
	    		TBLogin.instance(req.getSession()).getClientId());
	    try {
		    // This step may replace a txt file with a generated PDF and delete the txt file; any
		    // other differing type pair throws IllegalArgumentException.
		    converter.convertReport(context, rep);
	    
		    File file = rep.getReportData();
		    h.showListe(context, file);
	    }
	    finally {
	    	if (logger.isInfoEnabled()) {
	    	  logger.info("deleting temp file: " + rep.getReportData());
	    	}
	    	// The file is read after conversion, so the file deleted is the one the report holds
	    	// now, i.e. the PDF when a conversion happened; a failed delete becomes an IOException
	    	// even after a successful display.
	    	File reportFile = rep.getReportData();
	    	boolean result = reportFile.delete();
	    	if (!result) {
	    		throw new IOException("Unable to delete file " + reportFile.getAbsolutePath());
	    	}
			
	    }
	}
	catch (Exception ex) {
	  // FileNotFoundException is logged only as a warning and every other exception as an error;
	  // both are then rethrown wrapped.
	  if (ex instanceof FileNotFoundException) {
	    logger.warn(ex.toString());
	  }
	  else {
	    logger.error(ex.toString());
	  }
	  RuntimeException re = new RuntimeException(ex);
	  // The exception is stored under the standard JSP error attribute so that an error page can
	  // read it.
	  req.setAttribute("javax.servlet.jsp.jspException", re);
	  throw re;
	}
	finally {
	  // This runs on success, on the early return and on failure alike.
	  context.invalidate();
	}
	}
	/**
	 * create the directory under which the pdf files should be found starting with the main basedir path
	 * @param basedir
	 * @param type
	 * @param state
	 * @return
	 */
	private File buildPdfDir(String basedir, String type, String state) {
		String statePath = null;
		String typePath = null;
		File pdfDir = new File(basedir, "pdf");
		File stateDir = null;
		
		// Matching is case-insensitive: r maps to nopep, i to inconspic, and any other state,
		// including b, to pep. Only a path is built here; nothing is created on disk.
		if ("r".equalsIgnoreCase(state)) {
			statePath = "nopep";
		}
		else
			if ("i".equalsIgnoreCase(state))
				statePath = "inconspic";
		
		else
			// any other state
			statePath = "pep";

		stateDir = new File(pdfDir, statePath);
		
		logger.info("search file in: " + stateDir.getAbsolutePath());
		return stateDir;
	}
}
