package com.teldemex.sironkyc.ws.personsearcher;

import com.teldemex.sironkyc.ws.data.DocumentData;
import com.teldemex.sironkyc.ws.data.DocumentResult01;
import com.teldemex.sironkyc.ws.data.DocumentTypeData01;
import com.teldemex.sironkyc.ws.data.MimeTypesResult01;
import com.teldemex.sironkyc.ws.db.DbUtils;
import com.teldemex.sironkyc.ws.db.FatcaDao;
import com.teldemex.sironkyc.ws.db.GenKeyDAO;
import com.teldemex.sironkyc.ws.server.impl.ErrorInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.SQLException;

import javax.activation.DataHandler;

import org.apache.log4j.Logger;

/**
 * Handles the document based functions of the web service
 *
 */
public class DocumentHandler
{
  private DbUtils dbAccess = null;
  public static final Logger logger = Logger.getLogger(DocumentHandler.class);

  public DocumentHandler(DbUtils access)
  {
    dbAccess = access;
  }

  /**
   * Returns the valid {@link DocumentTypeData01} supported by the web service for the configured client.
   * <p/>
   * The configuration is residing in the database
   *
   * @return an array of valid document type data objects
   *
   * @throws SQLException Iff there is an access problem regarding the database
   * @throws ClassNotFoundException Iff the JDBC driver can not be loaded by the JVM
   */
  public DocumentTypeData01[] getDocumentTypes() throws SQLException, ClassNotFoundException
  {
    FatcaDao dao = new FatcaDao(dbAccess);
    return dao.getDocumentTypes(dbAccess.getClientId());
  }

  /**
   * Adds a document attachment for a customer via the web service
   *
   * @param document The wrapped document
   * @return The result data allowing a state and subsequent error handling by the caller
   * @throws SQLException  Iff there is an access problem regarding the database
   * @throws ClassNotFoundException Iff the JDBC driver can not be loaded by the JVM
   * @throws IOException Iff writing of the Document fails
   */
  public DocumentResult01 addAttachment(DocumentData document) throws SQLException, ClassNotFoundException, IOException
  {
    DocumentResult01 result = new DocumentResult01();
    // Never thrown; it is only the cause recorded in error results.
    IllegalStateException docErr = new IllegalStateException();

    // Validation failures come back inside the result, not as exceptions.
    if (document == null)
    {
      ErrorInfo.setResultData(ErrorInfo.ERROR_ILLEGAL_OBJECT, result, docErr);
      logger.error(result.getErrorText(), docErr);
      return result;
    }
    FatcaDao dao = new FatcaDao(dbAccess);
    String institutsNr = dbAccess.getClientId();
    String custNr = document.getCustomerNo();
    // The customer must have case data, otherwise -161.
    if (dao.getCaseData(institutsNr, custNr, null) == null)
    {
      ErrorInfo.setResultData(ErrorInfo.ERROR_COC_NO_CUSTOMER, result, docErr);
      logger.error(result.getErrorText() + ": " + custNr);
      return result;
    }

    // transfer the file content to a byte array
    DataHandler doc = document.getDocument();
    // Starts empty, so a missing DataHandler counts as no content. Present content is buffered
    // fully in memory.
    byte[] docByte = new byte[0];
    if (doc != null)
    {
      ByteArrayOutputStream buffOS = new ByteArrayOutputStream();
      doc.writeTo(buffOS);
      docByte = buffOS.toByteArray();
    }
    String docUri = document.getDocumentUri();
    // At least one of content or URI must be non-empty; both may be supplied.
    if ((docByte == null || docByte.length <= 0) && (docUri == null || docUri.length() <= 0))
    {
      ErrorInfo.setResultData(ErrorInfo.ERROR_ILLEGAL_OBJECT, result, docErr);
      logger.error(result.getErrorText() + " Document and path are empty");
      return result;
    }
    String uri = "";

    // test the input
    int docTypeNo = document.getDocumentTypeNo();
    // The document type must be configured for this client.
    boolean docTypeValid = dao.exitsDocumentType(institutsNr, docTypeNo);
    if (!docTypeValid)
    {
      ErrorInfo.setResultData(ErrorInfo.ERROR_ILLEGAL_OBJECT, result, docErr);
      logger.error(result.getErrorText() + " ''Illegal document type: "
        + Integer.toString(docTypeNo) + "''");
      return result;
    }

    String mimeType = document.getMimeType();
    // The mime type must match the whitelist, ignoring case.
    if (mimeType == null || isMimeTypeAllowed(mimeType) == false)
    {
      ErrorInfo.setResultData(ErrorInfo.ERROR_ILLEGAL_OBJECT, result, docErr);
      logger.error(result.getErrorText() + " Illegal mime type " + uri);
      return result;
    }
    GenKeyDAO genKeyDao = new GenKeyDAO(dbAccess);
    // Reserves one ATTACHMENT key only after every check passed, so rejected requests consume no
    // keys.
    int newAttachmentNr = genKeyDao.getGenkeys(1, "ATTACHMENT").get(0);
    return dao.addAttachment(institutsNr, document, newAttachmentNr);
  }

  /**
   * Returns true iff the passed in MimeType matches one in supplied by the web service
   *
   * @param mimeType The mimetype to be test against the whitelist
   */
  private boolean isMimeTypeAllowed(String mimeType)
  {
    // Null or empty types are rejected before the whitelist is read.
    if (mimeType == null || mimeType.length() <= 0)
      return false;
    MimeTypesResult01 mimeResult = new MimeTypesResult01();
    String[] allowedMimeTypes = mimeResult.getAllowedMimeTypes();
    for (String expectedType : allowedMimeTypes)
    {
      if (expectedType.equalsIgnoreCase(mimeType))
        return true;
    }
    return false;
  }

}
