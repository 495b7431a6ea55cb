package com.teldemex.sironkyc.core;

/**
 * Database user of the test environment. In test mode DbAccess qualifies every table with its
 * schema.
 */
public class DbTestUser {

    /** the schema the entity annotations name for the KYC tables */
    public static final String SCHEMA = "pep1";

    private DbTestUser() {
    }
}
