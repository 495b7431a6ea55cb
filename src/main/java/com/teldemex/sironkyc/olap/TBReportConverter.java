package com.teldemex.sironkyc.olap;

import com.teldemex.publisher.server.PDFConverterHelper;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.wcf.controller.RequestContext;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Converts reports according to their viewType
 *
 */
public class TBReportConverter {

  private static final Logger logger = Logger.getLogger(TBReportConverter.class);
  PDFConverterHelper pdfHelper = new PDFConverterHelper();
  
  /**
   * Read once when the class loads, and used for every report that has no convStyle of its own.
   */
  private static String defaultConvStyle = Resources.instance(TBReportConverter.class).
  	getString("reportViewerTag.convStyle.default");
 
  /**
   * Convert TBReportData in r according to the values in datatype and viewType.
   * The r fields datatype and viewType have to be checked by the caller. The viewtype
   * can be null. Only if both attributes are set to a different value, a conversion 
   * is performed.
   * @param context
   * @param r
   * @throws Exception
   */
  public void convertReport(RequestContext context, TBReport r)
  		throws Exception {
  	// Equal types, or a null on either side, mean nothing happens. The equality check is
  	// case-sensitive, so "TXT" against "txt" counts as different, fails the txt-to-pdf test and
  	// throws.
  	String dataType = r.getDataType();
  	String viewType = r.getViewType();
  	
  	if (dataType != null && viewType != null
  			&& !dataType.equals(viewType)) {
  		if (dataType.equalsIgnoreCase("txt") && viewType.equalsIgnoreCase("pdf")) {
  			// The converted file is created before the old one is deleted, so if conversion
  			// throws, r still points at the original data.
  			File newFile = convertTxt2Pdf(context, r);
  			File oldFile = r.getReportData();
  			if (logger.isInfoEnabled()) {
  				logger.info("deleting " + oldFile);
  			}
  			// If deletion fails, r is left unchanged and still refers to the old file.
  			boolean result = oldFile.delete();
  			if (!result) {
  				throw new RuntimeException("Unable to delete directory " + oldFile.getAbsolutePath());
  			}
  			r.setReportData(newFile);
  			// Setting both types to pdf means a second call on the same bean does nothing.
  			r.setDataType("pdf");
  			r.setViewType("pdf");
  		}
  		else
  			throw new IllegalArgumentException("unknown conversion: " 
  				+ dataType + " to " + viewType);
  	}
  	
  }
  
  private File convertTxt2Pdf(RequestContext context, TBReport r) 
  		throws Exception {
  	
  	String style = r.getConvStyle();
  	if (style == null) 
  		style = defaultConvStyle;
  	
  	return pdfHelper.convert(context, style, r.getReportData());
  }
  
}
