/* Replacement written for this project: stands in for the maker's OLAP reporting stack
 * (com.teldemex.bii), which no registry serves. Only the members this project calls. */
package com.teldemex.bii.mondrian;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import mondrian.olap.Util;
import mondrian.spi.DynamicSchemaProcessor;

/**
 * Dynamic schema processor in the form Mondrian 3.x calls (DynamicSchemaProcessor, named by the
 * connect property "DynamicSchemaProcessor"): the catalog string is handed on as a URL to
 * {@link #processSchema(URL, Util.PropertyList)}, which subclasses implement.
 */
public abstract class TdiSchemaProcessor implements DynamicSchemaProcessor {

    public String processSchema(String schemaUrl, Util.PropertyList connectInfo) throws Exception {
        URL url;
        try {
            url = new URL(schemaUrl);
        } catch (MalformedURLException e) {
            // a plain file path, as Mondrian also accepts for the catalog
            url = new File(schemaUrl).toURI().toURL();
        }
        return processSchema(url, connectInfo);
    }

    /** The schema XML for the catalog at schemaUrl. */
    public abstract String processSchema(URL schemaUrl, Util.PropertyList connectInfo) throws Exception;
}
