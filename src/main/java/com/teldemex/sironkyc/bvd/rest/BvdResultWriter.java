/*
 * Serialises results into javax.json objects: an error with its status and exception details, a
 * customer page with its count and list, and a relations list keyed by the BvdRelationsResult
 * constants, so that BvdResultReader can read it back. Nullable strings pass through ensureNotNull
 * because the JSON builder's add rejects null with a NullPointerException.
 */
package com.teldemex.sironkyc.bvd.rest;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

public class BvdResultWriter {

    public JsonObject writeError(int status, Exception exception) {
        // Without an exception only the status is written, so BvdResultReader.readError then
        // yields null for type, message and stacktrace.
        if (exception != null) {
            String message = ensureNotNull(exception.getMessage());
            String type = ensureNotNull(exception.getClass().getName());
            String stacktrace = ensureNotNull(getStackTrace(exception));
            return Json.createObjectBuilder()
                    .add("status", status)
                    .add("message", message)
                    .add("type", type)
                    .add("stacktrace", stacktrace)
                    .build();
        }
        return Json.createObjectBuilder()
                .add("status", status)
                .build();
    }

    /**
     * The score is written as a number, and count comes from getTotalNumberOfCustomers rather than
     * from the list size.
     */
    public JsonObject writeCustomer(BvdCustomerResult result) {
        JsonArrayBuilder arrayBuilder = Json.createArrayBuilder();
        for (BvdCustomer customer : result.getCustomers()) {
            arrayBuilder.add(Json.createObjectBuilder()
                    .add("bvdId", ensureNotNull(customer.getBvdId()))
                    .add("name", ensureNotNull(customer.getName()))
                    .add("score", customer.getScore())
                    .add("city", ensureNotNull(customer.getCity()))
                    .add("country", ensureNotNull(customer.getCountry()))
                    .add("street", ensureNotNull(customer.getStreet()))
                    .add("zipCode", ensureNotNull(customer.getZipCode())));
        }
        return Json.createObjectBuilder()
                .add("count", result.getTotalNumberOfCustomers())
                .add("customers", arrayBuilder)
                .build();
    }

    /**
     * Each relation becomes {"relation":{key:{"value":...,"title":...}}}, with keys in the order
     * getKeys returns them.
     */
    public JsonObject writeRelations(BvdRelationsResult result) {
        JsonArrayBuilder arrayBuilder = Json.createArrayBuilder();
        JsonObjectBuilder jsonRelationEntries = Json.createObjectBuilder();
        for (BvdRelation relation : result.getRelations()) {
            Map<String, BvdRelationEntry> relationEntries = relation.getRelation();
            for (String key : relation.getKeys()) {
                BvdRelationEntry entry = relationEntries.get(key);
                // Value and title are added without ensureNotNull; entries from
                // BvdRelationsService are never null here, because blank values are dropped there
                // and blank titles become "".
                jsonRelationEntries.add(key, Json.createObjectBuilder()
                        .add(BvdRelationsResult.RELATION_VALUE, entry.getValue())
                        .add(BvdRelationsResult.RELATION_TITLE, entry.getTitle()));
            }
            arrayBuilder.add(Json.createObjectBuilder().add(BvdRelationsResult.RELATIONS_RELATION, jsonRelationEntries));
        }
        JsonObject jsonResult = Json.createObjectBuilder()
                .add(BvdRelationsResult.RELATIONS_LIST, arrayBuilder)
                .build();
        return jsonResult;
    }

    /**
     * Maps null to "", so absent fields appear as empty strings rather than missing keys.
     */
    private String ensureNotNull(String something) {
        if (something == null) {
            return "";
        }
        return something;
    }

    /**
     * Captures the full printStackTrace text, including any causes, as a single string.
     */
    private String getStackTrace(Throwable t) {
        StringWriter buffer = new StringWriter();
        t.printStackTrace(new PrintWriter(buffer));
        return buffer.toString();
    }

}
