/*
 * Mutable pair of user name and password carried into the login check, with no validation: either
 * may be null or empty.
 */
package com.teldemex.old.embargo.webservice.commons;

/**
 * Credentials of a person scoring call: user name and password.
 */
public class LoginData {

    private String userName;
    private String pass;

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
}
