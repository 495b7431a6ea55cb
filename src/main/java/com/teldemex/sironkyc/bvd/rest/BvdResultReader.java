/*
 * Rebuilds result objects from JSON text in the shape BvdResultWriter produces: customer pages,
 * relation lists and error objects, each first parsed by readObject into a JsonObject. Required
 * keys are read with getString and getInt, which throw when a key is missing or holds another
 * type; the error reader treats type, message and stacktrace as optional. isError relies on this:
 * it tries readError and answers false on any exception.
 */
package com.teldemex.sironkyc.bvd.rest;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonReader;
import javax.json.JsonValue;

public class BvdResultReader {

    public BvdCustomerResult readCustomer(String json) {
        JsonObject jsonResultObject = readObject(json);

        List<BvdCustomer> customers = new ArrayList<>();
        // The count is taken as written and does not depend on how many customers the array holds.
        int count = jsonResultObject.getInt("count");

        JsonArray jsonCustomers = jsonResultObject.getJsonArray("customers");
        for (int index = 0; index < jsonCustomers.size(); index++) {
            BvdCustomer cust = new BvdCustomer();

            JsonObject jsonObject = jsonCustomers.getJsonObject(index);
            cust.setBvdId(jsonObject.getString("bvdId"));
            cust.setCity(jsonObject.getString("city"));
            cust.setCountry(jsonObject.getString("country"));
            cust.setName(jsonObject.getString("name"));
            cust.setScore(jsonObject.getInt("score"));
            cust.setStreet(jsonObject.getString("street"));
            cust.setZipCode(jsonObject.getString("zipCode"));
            customers.add(cust);
        }
        return new BvdCustomerResult(count, customers);
    }

    /**
     * Expects {"relations":[{"relation":{"k":{"value":"Smith","title":"Last name"}}}]}, which
     * yields one BvdRelation with a single entry under key k; each member of a relation object
     * must itself be an object with both strings.
     */
    public BvdRelationsResult readRelations(String json) {
        JsonObject jsonResultObject = readObject(json);

        BvdRelationsResult result = new BvdRelationsResult();

        JsonArray jsonRelations = jsonResultObject.getJsonArray(BvdRelationsResult.RELATIONS_LIST);
        for (int index = 0; index < jsonRelations.size(); index++) {
            Map<String, BvdRelationEntry> entries = new HashMap<>();

            JsonObject jsonObject = jsonRelations.getJsonObject(index);
            JsonObject jsonRelation = jsonObject.getJsonObject(BvdRelationsResult.RELATIONS_RELATION);

            Iterator<Entry<String, JsonValue>> iterator = jsonRelation.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, JsonValue> entry = iterator.next();
                String key = entry.getKey();
                // The member is fetched again by key as an object; a member that is not an object
                // makes getJsonObject throw ClassCastException.
                JsonObject jsonRelationEntry = jsonRelation.getJsonObject(key);
                String value = jsonRelationEntry.getString(BvdRelationsResult.RELATION_VALUE);
                String title = jsonRelationEntry.getString(BvdRelationsResult.RELATION_TITLE);
                entries.put(key, new BvdRelationEntry(value, title));
            }
            result.add(new BvdRelation(entries));
        }
        return result;
    }

    public BvdErrorResult readError(String json) {
        JsonObject jsonResultObject = readObject(json);

        // Status is mandatory, so JSON without an integer status throws here, which makes isError
        // answer false.
        int status = jsonResultObject.getInt("status");
        String type = getOptionalString(jsonResultObject, "type");
        String message = getOptionalString(jsonResultObject, "message");
        String stacktrace = getOptionalString(jsonResultObject, "stacktrace");
        return new BvdErrorResult(status, type, message, stacktrace);
    }

    /**
     * Needs no input: the info result is built without any JSON.
     */
    public BvdInfoResult readInfo() {
        return new BvdInfoResult();
    }

    /**
     * Wraps the given text unchanged; the field-info variant below does the same.
     */
    protected BvdInfoResult readInfo(String text) {
        return new BvdInfoResult(text);
    }

    protected BvdFieldInfoResult readDatabaseInfo(String text) {
        return new BvdFieldInfoResult(text);
    }

    /**
     * An absent key gives null, while a present key with a non-string value throws
     * ClassCastException.
     */
    private String getOptionalString(JsonObject jsonObject, String key) {
        if (jsonObject.containsKey(key)) {
            return jsonObject.getString(key);
        }
        return null;
    }

    /**
     * Malformed text, or a top-level value that is not an object, makes readObject throw a
     * JsonException subtype, which propagates to the caller.
     */
    private JsonObject readObject(String json) {
        StringReader stringReader = new StringReader(json);
        JsonReader jsonReader = Json.createReader(stringReader);
        JsonObject jsonResultObject = jsonReader.readObject();
        stringReader.close();
        jsonReader.close();
        return jsonResultObject;
    }

    /**
     * Checks whether the JSON response represents an error.
     *
     * @param json the JSON response
     * @return true if it's an error, otherwise false
     */
    public boolean isError(String json) {
        // The answer rests on whether readError succeeds: {"status":404} gives true, while
        // {"count":0,"customers":[]} lacks status and gives false.
        try {
            BvdResult result = readError(json);
            if (!(result instanceof BvdErrorResult)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
