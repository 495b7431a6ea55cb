/*
 * Carries one document for a customer's case as a plain bean, with one field per request value and
 * no checks. The content travels either inline as a DataHandler or by reference as documentUri.
 * Nothing here enforces that exactly one of them is set, so both may be null or both present.
 */
package com.teldemex.sironkyc.ws.data;

import javax.activation.DataHandler;

/**
 * A FATCA document to attach to the case of a customer: the content (document) or a URI, its type,
 * name and mime type. The dates are 17-character timestamp texts.
 */
public class DocumentData {

    private String customerNo;
    /**
     * A primitive, so it reads 0 when the caller never sets it, not null.
     */
    private int documentTypeNo;
    private String name;
    private String mimeType;
    /**
     * Inline content as a JavaBeans Activation DataHandler, which lets the content be read as a
     * stream, so this bean never has to hold the file as a byte array.
     */
    private DataHandler document;
    private String documentUri;
    private String issueDate;
    private String expirationDate;
    private String followUpDate;
    private String comment;

    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public int getDocumentTypeNo() {
        return documentTypeNo;
    }

    public void setDocumentTypeNo(int documentTypeNo) {
        this.documentTypeNo = documentTypeNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public DataHandler getDocument() {
        return document;
    }

    public void setDocument(DataHandler document) {
        this.document = document;
    }

    public String getDocumentUri() {
        return documentUri;
    }

    public void setDocumentUri(String documentUri) {
        this.documentUri = documentUri;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getFollowUpDate() {
        return followUpDate;
    }

    public void setFollowUpDate(String followUpDate) {
        this.followUpDate = followUpDate;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
