/*
 * Holds the relations that BvdRelationsService fills and BvdResultWriter serialises; the constants
 * are the JSON keys shared by writer and reader. getRelations returns the list itself.
 */
package com.teldemex.sironkyc.bvd.rest;

import java.util.ArrayList;
import java.util.List;

public class BvdRelationsResult extends BvdResult {

    public static final String RELATIONS_LIST = "relations";
    public static final String RELATIONS_RELATION = "relation";
    public static final String RELATION_VALUE = "value";
    public static final String RELATION_TITLE = "title";

    private List<BvdRelation> relations = new ArrayList<>();

    public void add(BvdRelation relation) {
        relations.add(relation);
    }

    public List<BvdRelation> getRelations() {
        return relations;
    }

}
