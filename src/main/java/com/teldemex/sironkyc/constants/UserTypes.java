package com.teldemex.sironkyc.constants;

/**
 * User types of GWGBENUT.BENUTZERTYP, offered as roles for the user restriction of a form
 * question ("name#type"). The codes other than "S" (the test user's type) are assumptions and
 * must match the values stored in GWGBENUT.
 */
public enum UserTypes {
    ADMINISTRATOR("Administrator", "A"),
    SUPERVISOR("Supervisor", "S"),
    USER("User", "U");

    private final String userTypeName;
    private final String userType;

    private UserTypes(String userTypeName, String userType) {
        this.userTypeName = userTypeName;
        this.userType = userType;
    }

    /** display name, e.g. "Supervisor" */
    public String getUserTypeName() {
        return userTypeName;
    }

    /** code stored in GWGBENUT.BENUTZERTYP, e.g. "S" */
    public String getUserType() {
        return userType;
    }
}
