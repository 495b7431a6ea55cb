/*
 * Mondrian schema processor that runs the schema URL as a Jelly script and returns the XML it
 * writes.
 */
package com.teldemex.sironkyc.olap;

import com.teldemex.bii.mondrian.TdiSchemaProcessor;

import java.net.URL;

import mondrian.olap.Util;

public class DynResolver extends TdiSchemaProcessor {

    public String processSchema(URL schemaUrl, Util.PropertyList props) throws Exception {
        JellyProcessor processor = new JellyProcessor();
        return processor.processXmlScript(schemaUrl);
    }
}
