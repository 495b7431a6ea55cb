/*
 * Servlet filter that answers a request with a PDF report of stored answers for one gen key.
 * doFilter reads the gen key and display values from the RequestContext request and resolves an
 * optional print font from resources and WEB-INF/fonts. It renders XHTML through
 * renderBvDReportHtml, converts it with Utils.createPDF and writes the bytes to the response.
 * renderBvDReportHtml loads answers via TBQBAnswerDAO, looks up external names via TBQBStructDAO,
 * escapes the text and fills the getBvDReport template. The filter chain is never continued, and
 * when rendering or conversion yields nothing, no body is written.
 */
package com.teldemex.sironkyc.bvd;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.BaseFont;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.TBQBAnsw;
import com.teldemex.sironkyc.db.TBQBAnswerDAO;
import com.teldemex.sironkyc.db.TBQBStructDAO;
import com.teldemex.sironkyc.renderer.TemplateErrorListener;
import com.teldemex.sironkyc.util.Utils;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.wcf.controller.RequestContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.antlr.stringtemplate.StringTemplate;
import org.apache.log4j.Logger;
import org.xhtmlrenderer.pdf.TrueTypeUtil;

public class GenerateBvDReportPDF implements Filter {

	public final static Logger logger = Logger.getLogger(GenerateBvDReportPDF.class);
	
	public void destroy() {
	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain fChain) throws IOException, ServletException {
		
		// Parameters are read from the RequestContext request, not from the request argument
		// handed to the filter.
		final RequestContext requestContext = RequestContext.instance();
		final HttpServletRequest req = requestContext.getRequest();
		
		String bvdDetectionDate = req.getParameter("bvdReportDetectionDate");
		String bvdUserName = req.getParameter("bvdReportUserName");
		String bvdId = req.getParameter("bvdId");
		String genKey = req.getParameter("genKey");
		
		// The base URL stops just before the "print" path segment and is handed to the template as
		// url.
		final String url = getUrl(req.getRequestURL().toString());
		String font = null;
		
		try {
			font = Resources.instance().getString("print.font");
		} catch (MissingResourceException e) {
			logger.info("Font is not set");
		}
		String fontDir = null;

			// If the configured font file is missing under /WEB-INF/fonts, the font name is
			// cleared and fontDir stays null. When the file exists, the family name read from it
			// replaces the configured name. If loading throws DocumentException, the configured
			// name and fontDir are kept.
			if(font != null){			
				String fontUrl = req.getRealPath("/WEB-INF/fonts");
				
				if(!Utils.fontExist(fontUrl, font))font = null;
				
				if(font != null){				
					
					fontDir = Utils.getFontDir(fontUrl, font);			
					BaseFont baseFont = null;
					
					try {
						baseFont = BaseFont.createFont(fontDir, BaseFont.IDENTITY_H,
								BaseFont.EMBEDDED);				
						font = TrueTypeUtil.getFamilyName(baseFont);
						
					} catch (DocumentException e) {
						logger.info("Default font from FlyingSourcer is beeing used");
					}
						
				} else {
					logger.info("Default font from FlyingSourcer is beeing used");
				}
			}
						
		String xhtmlContent = renderBvDReportHtml(genKey, bvdDetectionDate, bvdUserName, bvdId, font, url);
		
		// Null or empty XHTML, for example from a missing or non-numeric gen key, ends the request
		// with no response body.
		if(xhtmlContent != null && xhtmlContent.length()>0){			
			
			byte [] pdfContent = 
				Utils.createPDF(xhtmlContent, fontDir, font);
			
			if(pdfContent != null){
				HttpServletResponse res = (HttpServletResponse)response;
				
				// Content length is set from the byte count before the bytes are written. An
				// IOException while writing is only logged.
				res.setContentLength(pdfContent.length);
				res.setContentType("application/pdf");
				
				try {
					ServletOutputStream str = res.getOutputStream();
					str.write(pdfContent);
				} catch (IOException e) {
					logger.error("Can't create PDF: ", e);
				}
			}
				
		}
		
	}
	
	public void init(FilterConfig fConfig) throws ServletException {
		logger.info("Initialising filter " + fConfig.getFilterName() + "...");
	}
	
	/**
	 * Returns null when genKey is null, blank or not an integer. The value is parsed untrimmed, so
	 * "42" gives key 42, while " 42" passes the blank check but fails parsing and also returns
	 * null.
	 */
	private String renderBvDReportHtml(String genKey, String bvdDetectionDate, String bvdUserName, String bvdId, String fontName, String url) {
		int tmpGenKey = -1;
		String bvdReport = "";
		
		if(genKey != null && genKey.trim().length() > 0){
			
			try {
				tmpGenKey = Integer.valueOf(genKey);
			} catch (NumberFormatException e) {
				logger.error("Can't convert GenKey into integer. Genkey is: " + genKey, e);
				return null;
			}
		} else  {
			logger.error("GenKey is null or empty");
			return null;
		}
		
		Kyc kycInst = Kyc.instance();
		TBQBAnswerDAO answDao = kycInst.getDaoFactory().getTBQBAnswerDAO();	
		TBQBStructDAO strucDao = kycInst.getDaoFactory().getTBQBStructDAO();	
		
		List<TBQBAnsw> answerList = answDao.getBvDAnswer(tmpGenKey);
		List<BvdReportEntry> bvdReportList = new ArrayList<BvdReportEntry>();
		
		// Each answer becomes a row only if its external name lookup succeeds. A BusinessException
		// drops that row, and the loop goes on.
		for (TBQBAnsw tbqbAnsw : answerList) {
			BvdReportEntry entry = new BvdReportEntry();
			String answer = Utils.stringToHTMLString(tbqbAnsw.getBvdAnswer());
			entry.setBvdAnswer(answer);
			
			// The escaped internal name is also the key used to look up the external name in the
			// list BvDUtils.MAINLISTNAME.
			String bvdIntName = Utils.stringToHTMLString(tbqbAnsw.getId().getBvdIntName());
			entry.setBvdIntName(bvdIntName);
			
			try {
				String bvdExtName = Utils.stringToHTMLString(strucDao.getBvdExtName(bvdIntName, BvDUtils.MAINLISTNAME));
				entry.setBvdExtName(bvdExtName);
				bvdReportList.add(entry);
			} catch (BusinessException e) {
				logger.error("Can't get BvD external Names from TBQBStruct");
			}
			
		}
		
		// User name, detection date and id come from request parameters and are escaped before
		// use, while url and fontName are set as they are.
		StringTemplate bvdReportTemplate = kycInst.getTemplate().getBvDGroup().getInstanceOf("getBvDReport");		
		bvdReportTemplate.setErrorListener(TemplateErrorListener.getInstance());
		
		bvdReportTemplate.setAttribute("localeMessage", kycInst.getStrings());
		bvdReportTemplate.setAttribute("bvdReportList", bvdReportList);
		bvdReportTemplate.setAttribute("bvdUserName", toHtmlText(bvdUserName));
		bvdReportTemplate.setAttribute("bvdDetectionDate", toHtmlText(bvdDetectionDate));
		bvdReportTemplate.setAttribute("bvdId", toHtmlText(bvdId));
		bvdReportTemplate.setAttribute("url", url);
		bvdReportTemplate.setAttribute("fontName", fontName);
		bvdReportTemplate.setAttribute("dateTime", Utils.getCurrentDateTime(null));
		bvdReport = bvdReportTemplate.toString();
		
		return bvdReport;
	}
	/**
	 * Keeps null as null instead of passing it to the escaper.
	 */
	private static String toHtmlText(String value) {
		return value == null ? null : Utils.stringToHTMLString(value);
	}

	private String getUrl(String reqUrl) {
		String url = "";
		String [] elements = reqUrl.split("/");

		
		for (String elem : elements) {
			
			if(elem.equals("print"))return url;
			
			url += (elem+"/");
				}
		
		return url;
	}
}
