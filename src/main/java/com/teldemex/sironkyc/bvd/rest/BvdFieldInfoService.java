/*
 * Builds an HTML page with two tables: the database in use, then every BvD field of the main list
 * with names, data type and list. Each cell goes through appendRow, which escapes its text. The
 * page is wrapped by BvdInfoService.toPage, and a failure in BvdFieldReader propagates as
 * BvdServiceException, so no partial page is returned.
 */
package com.teldemex.sironkyc.bvd.rest;

import com.teldemex.sironkyc.core.jpa.model.TBQBStruct;

/**
 * HTML page listing the database in use and the BvD fields of KYC_BVD_MAIN (TBQBSTRUCT).
 */
public class BvdFieldInfoService extends BvdService {

    public static final String PATH = "/info/fields";

    @Override
    public BvdResult getResult() throws BvdServiceException {
        DatabaseInfoProvider database = new DatabaseInfoProvider();
        StringBuilder body = new StringBuilder();
        body.append("<h2>Database</h2>\n<table border=\"1\">\n");
        appendRow(body, "td", "Product", database.getDbProductName());
        appendRow(body, "td", "Driver", database.getDbDriverName());
        appendRow(body, "td", "URL", database.getDbUrl());
        appendRow(body, "td", "User", database.getDbUser());
        body.append("</table>\n<h2>Fields</h2>\n<table border=\"1\">\n");
        // The header row uses th cells; all data rows use td.
        appendRow(body, "th", "Internal name", "External name", "Data type", "List");
        for (TBQBStruct field : new BvdFieldReader().getFields()) {
            appendRow(body, "td", field.getId().getBvdIntName(), field.getBvdExtname(), field.getBvdDatatyp(),
                    field.getId().getBvdListName());
        }
        body.append("</table>\n");
        return new BvdFieldInfoResult(BvdInfoService.toPage("BvD fields", body.toString()));
    }

    /**
     * Every cell is escaped through BvdServiceDescription.escape, so values containing < or &
     * cannot break the table markup; the number of cells follows the varargs given.
     */
    private void appendRow(StringBuilder body, String cellTag, String... cells) {
        body.append("<tr>");
        for (String cell : cells) {
            body.append('<').append(cellTag).append('>').append(BvdServiceDescription.escape(cell))
                    .append("</").append(cellTag).append('>');
        }
        body.append("</tr>\n");
    }

    @Override
    public BvdServiceDescription getDescription() {
        return new BvdServiceDescription("Field Info Service", PATH,
                "The database in use and the BvD fields (list KYC_BVD_MAIN) with their titles.");
    }
}
