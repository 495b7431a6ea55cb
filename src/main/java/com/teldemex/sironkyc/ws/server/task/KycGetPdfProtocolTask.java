package com.teldemex.sironkyc.ws.server.task;

import com.teldemex.sironkyc.ws.data.LoginData;
import com.teldemex.sironkyc.ws.data.PdfData01;
import com.teldemex.sironkyc.ws.data.PdfProtocolResult01;
import com.teldemex.sironkyc.ws.personsearcher.PdfProtocolHandler;
import com.teldemex.sironkyc.ws.server.task.exceptions.GetPdfProtocolException;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Get the PDF protocol stored in Sironium database for a given customerID.
 * 
 *
 */
public class KycGetPdfProtocolTask extends AbstractTask
                                                implements Callable<PdfProtocolResult01> {
    
    private String custId;

    /**
     * @param loginData login data
     * @param custId customer id
     */
    public KycGetPdfProtocolTask(LoginData loginData, String custId) {
        super(loginData, new PdfProtocolResult01());
        this.custId = custId;
    }
    
    /**
     * Get PDF Protocol.
     * @return the PdfProtocolResult01 with the return code and description
     */
    @Override
	public PdfProtocolResult01 call() throws Exception {
        // The finally block disconnects even when the licence check or the protocol read throws.
        try {
            connect();
            checkKycLicence();
            // The protocol is read before it is set, so a failed read leaves the PDF data unset.
            getRes().setPdfData(getPdfProtocol());
            return getRes();
        } finally {
            disconnect();
        }
    }
    
    /**
     * @return PdfData01 array
     * @throws GetPdfProtocolException if the protocol could not be read
     */
    private PdfData01[] getPdfProtocol() throws Exception {
        PdfProtocolHandler handler = new PdfProtocolHandler(dbAccess);
        try {
            // The lookup gets the client id of the open connection together with custId.
            return handler.getPdfProtocol(dbAccess.getClientId(), custId);
        } catch (IOException e) {
            throw new GetPdfProtocolException(e);
        }
    }
    
    /**
     * @return the casted superclass' object
     */
    private PdfProtocolResult01 getRes() {
        return (PdfProtocolResult01)super.getRequestErrorData();
    }
}
