package com.teldemex.sironkyc.progs.importer.input;

import java.util.HashMap;

/**
 * 
 * This class maps a name to an object value.
 *
 */
public class ValueMap extends HashMap<String, Object> {

}
