/*
 * Manual client that calls KYCService01 in-process with fixed demo login data and customer IDs,
 * then prints or saves what comes back. main calls only the customer-information check; the rename
 * and PDF methods are not called from it. Each method builds its own service and LoginData and
 * treats a negative return code as failure.
 */
package com.teldemex.sironkyc.ws.server;

import com.teldemex.sironkyc.ws.data.CustomerData01;
import com.teldemex.sironkyc.ws.data.CustomerResult01;
import com.teldemex.sironkyc.ws.data.LoginData;
import com.teldemex.sironkyc.ws.data.PdfData01;
import com.teldemex.sironkyc.ws.data.PdfProtocolResult01;
import com.teldemex.sironkyc.ws.data.RequestResult01;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class TestServerAPI {

    public static void main(String[] args) throws Exception {
    TestServerAPI mainObj = new TestServerAPI();
    
    mainObj.testKycGetGWGCustomer();
    }

    private void testKycGetGWGCustomer() {
    KYCService01    service = new KYCService01();
    LoginData       li;      // Log in data to access the KYC Service
    
    li = new LoginData();
    li.setUserName("demo");
    li.setPass("<password>");
    
    // The ID carries trailing spaces and is passed as is; KYCService01 does not trim it.
    String custId = "123             ";
    
    CustomerResult01 result = 
        service.kycGetCustomerInformation(li, custId);
    
    // A negative return code marks failure; this branch prints nothing, so a failed call produces
    // no output at all.
    if (result.getReturnCode() < 0) {
        // Es ist ein Fehler aufgetreten! Wir können keine Daten empfangen!
        
    }
    else {
        CustomerData01 customer = result.getCustomer();
        
        // A non-negative code may still come with no customer; then a retry message is printed
        // instead of the fields.
        if (customer != null) {
            System.out.println(customer.getCustNo());
            System.out.println(customer.getFirstName());
            System.out.println(customer.getLastName());
            System.out.println(customer.getStreet());
            System.out.println(customer.getZipCode());
            System.out.println(customer.getCity());
            System.out.println(customer.gethCountry());
            System.out.println(customer.getRiskClass());
            System.out.println(customer.getNatCountry());
            System.out.println(customer.getBranch());
            System.out.println(customer.getCusy());
            System.out.println(customer.getCsMNo());
            System.out.println(customer.getBirthDate());
            System.out.println(customer.getPassNo());
            System.out.println(customer.getBirthCountry());
            System.out.println(customer.getBirthCity());
            System.out.println(customer.getGender());
            
        }
        else {
            System.out.println("Och, dieses mal hat es nicht " +
                    "geklappt bitte versuchen Sie es doch erneut!");
        }
    }
    }
    
    private void testKycRenameCustId() {
    KYCService01    service = new KYCService01();
    LoginData       li;      // Log in data to access the KYC Service
    
    li = new LoginData();
    li.setUserName("demo");
    li.setPass("<password>");
    
    String oldCustId = "KYC1343909086280";
    String newCustId = "KYC1343890916755";
    
    RequestResult01 result = service.kycRenameCustId(li, oldCustId, newCustId);
    
    // Only the return code is printed; a negative value means the rename did not succeed.
    System.out.println(result.getReturnCode());
    }

    
    private void testGetPDF() throws IOException {
    KYCService01    service = new KYCService01();
    LoginData       li;      // Log in data to access the KYC Service
    
    li = new LoginData();
    li.setUserName("demo");
    li.setPass("<password>");
    
    String custId = "PEPONL_000000001";
    
    PdfProtocolResult01 result = 
        service.kycGetPdfProtocol(li, custId);
    
    // On failure the return code, error text and exception text are printed, and no file is
    // written.
    if (result.getReturnCode() < 0) {
        // Es ist ein Fehler aufgetreten! Wir können keine PDF Dateien 
        // empfangen!
        System.out.println("Return code:    " + result.getReturnCode());
        System.out.println("Error text:     " + result.getErrorText());
        System.out.println("Exception text: " + result.getExceptionText());
    }
    else {
        PdfData01[] resData = result.getPdfData();
        
        // A null array means no PDFs; an empty array instead takes the else branch and reports 0
        // files.
        if (resData == null) {
            System.out.println("Keine PDF Dateien gefunden.");
        }
        else {
            System.out.println(resData.length + " PDF Dateien gefunden.");
            
            // Die Daten in ein PDF schreiben.
            for (int i = 0; i < resData.length; i++) {
    
                // Files are named by their index in a fixed directory, e.g. the third PDF becomes
                // 2.pdf. The directory must exist, and existing files of the same name are
                // overwritten.
                File f = new File("C:\\test\\TestServerAPI", Integer.toString(i) + ".pdf");
                OutputStream os = null;
                    
                try {
                    os = new FileOutputStream(f);
                        
                    // If write throws IOException, the finally block still closes the stream, but
                    // the exception leaves the method, so later PDFs are not written.
                    os.write(resData[i].getRawData());
                }
                finally {
                    if (os != null) {
                        os.close();
                    }
                }
            }
        }        
    }
}

}
