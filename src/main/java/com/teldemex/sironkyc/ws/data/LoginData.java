/*
 * Holds the credentials sent with each web service request as a plain bean with three text fields
 * and no checks.
 */
package com.teldemex.sironkyc.ws.data;

/**
 * Credentials of a web service call: user name, password and type (the MDB client id).
 */
public class LoginData {

    private String userName;
    /**
     * Stored exactly as sent, so a null or empty value reaches whoever reads it unchanged.
     */
    private String pass;
    private String type;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
