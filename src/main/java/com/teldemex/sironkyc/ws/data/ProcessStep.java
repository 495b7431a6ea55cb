/*
 * Holds one workflow step record in public fields, copyable through clone.
 */
package com.teldemex.sironkyc.ws.data;

public class ProcessStep implements Cloneable {

    public String  institutsNr;
    public char    geprueftJN;
    public int     stepNr;
    public int     workflowNr;
    public String  kommentar;
    public String  status;
    public int     definitionNr;
    public int     benutzerNr;
    public char    benGeprueftJN;
    public String  histvon;
    public String  histbis;
    
    public ProcessStep clone() throws CloneNotSupportedException {
        // super.clone copies each field, which is enough because all fields are primitives or
        // Strings.
        return (ProcessStep)super.clone();
    }
}
