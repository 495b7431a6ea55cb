/*
 * Collects the PDF reports of one customer's protocol for a mandant. getPdfProtocol opens a
 * connection and uses PdfProtocolDAO to look up the work path, the PRESULT status and the report
 * names. getPdfPath turns that status into a directory below the work path. readPdfFile then reads
 * each report from that directory, and when a file is absent the data comes from the TBREPORT
 * table instead. The connection is closed in a finally block.
 */
package com.teldemex.sironkyc.ws.personsearcher;

import com.teldemex.sironkyc.ws.data.PdfData01;
import com.teldemex.sironkyc.ws.db.DbUtils;
import com.teldemex.sironkyc.ws.db.PdfProtocolDAO;
import com.teldemex.tbutils.sqlconnect.SqlUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Utility class to read the PDF-data belonging to a "Protokoll".
 * 
 */
public class PdfProtocolHandler {

  private DbUtils dbAccess;
  private final static Logger logger = Logger.getLogger(PdfProtocolHandler.class);
  
  public PdfProtocolHandler(DbUtils dbAccess){
    this.dbAccess = dbAccess;
  }
  
  /**
   * Retrieves PDF-Data from a 'Protokoll'
   * 
   * @param mandant
   *          'Mandant'
   * @param custId
   *          'Customer ID' that was the reason to create this protocol.
   * @return the pdf-data as 'PdfData01' - Objects.
   * 
   * @throws Exception
   */
  public PdfData01[] getPdfProtocol(String mandant, String custId) throws Exception {
    Connection con = null;  
    ArrayList<PdfData01> pdfDataList = new ArrayList<PdfData01>();
    
    try{    
      con = dbAccess.getConnection();
      
      PdfProtocolDAO dao = new PdfProtocolDAO(dbAccess);
      
      // Get config parameters
      String workPath = dao.getWorkPath(con, mandant);
      
      // A missing work path is raised as an SQLException instead of yielding an empty result.
      if (workPath == null){
        SQLException e = new SQLException("Could not find 'WORKPATH' entry in Table 'GWGINST' for mandant: '" + mandant + "'");
        throw e;
      }
      
      // Get PResult status 
      PdfProtocolDAO.PResultData presultData = dao.getStatus(con, mandant, custId);
      
      // No PRESULT row returns null, not an empty array, so callers must check for null.
      if (presultData == null){
        logger.warn("Could not find an entry in PRESULT for customer with id '" + custId + "'");
        return null;
      }
      
      // Get Report Names
      String[] reportNames = dao.getReportNamesList(con, mandant, custId, presultData.histVon);
      
      File pdfPath = getPdfPath(con, dao, mandant, custId, presultData.status);
      if (pdfPath == null){
        return new PdfData01[0];
      }
      
      for(int i=0; i<reportNames.length; i++){
        byte[] rawData = readPdfFile(pdfPath, reportNames[i]);
        // readPdfFile returns null only when the file does not exist.
        if (rawData == null){
          // fall back - try to retrieve data from TBREPORT table
          rawData = dao.readPdfDataFromTBReport(con, mandant, reportNames[i]);
        }
        PdfData01 pdfData = new PdfData01();
        pdfData.setRawData(rawData);
        pdfDataList.add(pdfData);
      }
    
    }
    finally{
      SqlUtils.close(con);
    }
    
    return pdfDataList.toArray(new PdfData01[pdfDataList.size()]);
    
  }
  
  private File getPdfPath(Connection con, PdfProtocolDAO dao, String mandant,
      String custId, String presultStatus) throws Exception {
    // Queries the work path again on the same connection that the caller passed in.
    String workPath = dao.getWorkPath(con, mandant);
    
    String statusPath = presultStatus;
    // For example, status "block" maps to workPath/pdf/pep and "release" to workPath/pdf/nopep.
    // Any other status is used unchanged as the directory name.
    if (presultStatus.equals("block")){
      statusPath = "pep";
    }
    if (presultStatus.equals("release")){
      statusPath = "nopep";
    }
    
    File pdfDir = new File(workPath, "pdf");
    
    return new File(pdfDir, statusPath);
  }
  
  private byte[] readPdfFile(File path, String fileName) throws IOException {
    File f = new File(path, fileName);
    FileInputStream fis = null;
    byte[] fileData = null;
    
    if (f.exists()){
      try {
        fis = new FileInputStream(f);
        
        // The buffer size is the file length reported by the directory entry when this line runs.
        int length = (int)f.length();
        
        fileData = new byte[length];
        
        int offset = 0;
        int restLength = length;
        int bytesRead = 0;
        
        // For length 10 with a first read of 4, the next pass uses offset 4 and rest 6, and a read
        // of 6 ends the loop. For an empty file, a read of 0 bytes ends it at once.
        do{
          offset += bytesRead;
          restLength -= bytesRead;
          
          bytesRead = fis.read(fileData, offset, restLength);
          
          if (bytesRead < 0){
            String errMessage = "Unexpected end of file '" + f.getAbsolutePath() + "' or read error!";
            logger.error(errMessage);
            throw new IOException(errMessage);
          }
          
        } while(bytesRead < restLength);
        
        // A byte beyond the buffer means the file is longer than expected; this is only logged,
        // and the returned data stays cut at length.
        if (fis.read() >= 0){
          logger.warn("File '" + f.getAbsolutePath() + "' has more bytes than given length in directory!");
        }
      } finally{
        if (fis != null){
          fis.close();
        }
      }
    }
    
    return fileData;
  }  
  
}
