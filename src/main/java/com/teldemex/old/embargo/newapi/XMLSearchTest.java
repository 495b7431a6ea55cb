/*
 * Runs one XML API search on the bundled example input and prints the resulting XML to standard
 * output.
 */
package com.teldemex.old.embargo.newapi;

import java.io.StringWriter;

import javax.xml.transform.Result;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.InputSource;

/**
 * Runs a search with the example input and prints the result.
 */
public class XMLSearchTest
{
	public static void main(String[] args) throws Exception
	{
		XMLSearchAPI xsa = new XMLSearchAPI();
		StringWriter sw = new StringWriter();
		Result result = new StreamResult(sw);
		// getResourceAsStream resolves the name relative to this class's package.
		xsa.doAPISearch(new InputSource(XMLSearchTest.class.getResourceAsStream("apisearch_input_example.xml")), result);
		System.out.println(sw.toString());
	}
}
