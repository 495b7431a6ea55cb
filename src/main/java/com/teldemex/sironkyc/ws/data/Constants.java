/*
 * Holds shared delimiters and the platform line separator, which FieldParamSet uses to end its
 * lines.
 */
package com.teldemex.sironkyc.ws.data;

public class Constants {
    public static final char DELIM = ';';
    public static final char FIELD_DELIM = '|';
    
    public static final String LINE_SEP = System.getProperty( "line.separator" );
}
