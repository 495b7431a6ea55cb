package com.teldemex.old.embargo.newapi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.transform.Result;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.InputSource;

/**
 * Runs an XML API search on a byte array and returns the result as bytes.
 */
public class WSSearch
{
    public byte[] doSearch( byte[] buf)
    {
    	XMLSearchAPI api = new XMLSearchAPI();
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	Result result = new StreamResult( baos );
    	try {
    	    // The result is written straight into baos, and its encoding is whatever the search's
    	    // output transform produces.
    	    api.doAPISearch( new InputSource( new ByteArrayInputStream( buf ) ), result );
    	} catch ( Exception x ) {
    	    // Any failure is wrapped unchecked, so this method declares no exceptions.
    	    throw new RuntimeException( x );
    	}
    	return baos.toByteArray();
    }

}
