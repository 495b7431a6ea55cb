/*
 * Names a table by schema and name, and toString renders it as schema.NAME; for example
 * ("CASEMGMTRULE", "kyc") gives "kyc.CASEMGMTRULE".
 */
package com.teldemex.sironkyc.progs.csvloader;

import java.util.Locale;

public class DatabaseTableDescriptor {

    private String name;
    private String schema;
    private String fileName;
    private String idColumn;

    public DatabaseTableDescriptor(final String name, final String fileName, final String schema, final String idColumn) {
        // Upper-casing with Locale.ENGLISH keeps the result independent of the default locale; a
        // null name or schema throws NullPointerException.
        this.name = name.toUpperCase(Locale.ENGLISH);
        this.schema = schema.toUpperCase(Locale.ENGLISH);
        this.fileName = fileName;
        this.idColumn = idColumn;
    }

    public DatabaseTableDescriptor(final String name, final String fileName, final String schema) {
        this.name = name.toUpperCase(Locale.ENGLISH);
        this.schema = schema.toUpperCase(Locale.ENGLISH);
        this.fileName = fileName;
    }

    /**
     * Unlike the other constructors, this one keeps the schema's case and reuses the raw name as
     * the file name; idColumn stays null.
     */
    public DatabaseTableDescriptor(final String name, final String schema) {
        this.name = name.toUpperCase(Locale.ENGLISH);
        this.fileName = name;
        this.schema = schema;
    }

    public String getSqlName() {
        return name;
    }

    /**
     * Lower-cases on every call, so the file name CASEMGMTRULE yields casemgmtrule.
     */
    public String getFileName() {
        return fileName.toLowerCase(Locale.ENGLISH);
    }

    public String getSchema() {
        return schema;
    }

    public String getIDColumn() {
        return idColumn;
    }

    @Override
    public String toString() {
        return String.format("%s.%s", schema, name);
    }

}
