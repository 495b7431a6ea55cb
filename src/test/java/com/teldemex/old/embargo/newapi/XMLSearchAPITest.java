/*
 * Runs XMLSearchAPI end to end. Each request goes in as an InputSource, and the answer is written
 * as text and parsed back into a DOM so that XPath assertions can read it. The search program set
 * up by EmbargoTestData must be in place first, which the class-level setup ensures once.
 */
package com.teldemex.old.embargo.newapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.teldemex.old.embargo.EmbargoTestData;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * XML API search with the shipped example (as XMLSearchTest runs it) and its error paths.
 */
public class XMLSearchAPITest {

    @BeforeClass
    public static void searchProgram() throws Exception {
        EmbargoTestData.prepare();
    }

    @Test
    public void exampleIsScreened() throws Exception {
        XPath xp = XPathFactory.newInstance().newXPath();
        // The example file is found next to XMLSearchTest, in this same package, through its class
        // resource path.
        Document res = search(new InputSource(XMLSearchTest.class.getResourceAsStream("apisearch_input_example.xml")));
        assertEquals("1.0", xp.evaluate("/apisearch_result/@version", res));
        assertEquals("2", xp.evaluate("/apisearch_result/returncode", res));
        assertEquals("block", xp.evaluate("//person[id='API-1']/status", res));
        assertEquals("EU-0002", xp.evaluate("//person[id='API-1']/listmatch/listid", res));
        // count() yields a number, and XPath's string conversion writes whole numbers without a
        // decimal point, so it compares equal to "3".
        assertEquals("3", xp.evaluate("count(//person[id='API-1']/listmatch/hit)", res));
        assertEquals("Name on an embargo list", xp.evaluate("//person[id='API-1']/businessrule[action='block']/description", res));
        assertEquals("inconspic", xp.evaluate("//person[id='API-2']/status", res));
        assertEquals("0", xp.evaluate("count(//person[id='API-2']/listmatch)", res));
    }

    @Test
    public void wrongRequestsAreRejected() throws Exception {
        // Four requests are refused: a wrong root element, a request with a login but no person,
        // text that ends inside the open root element, and a document type that declares an
        // external entity. The parser must reject the last one rather than read the file the
        // entity names.
        assertRejected(new InputSource(new StringReader("<search/>")), IllegalArgumentException.class);
        assertRejected(request("<login user='demo' password='demo'/>"), IllegalArgumentException.class);
        assertRejected(new InputSource(new StringReader("<apisearch>")), SAXException.class);
        assertRejected(new InputSource(new StringReader("<!DOCTYPE apisearch [<!ENTITY x SYSTEM 'file:///etc/passwd'>]><apisearch>&x;</apisearch>")),
                SAXException.class);
    }

    private static InputSource request(String body) {
        return new InputSource(new StringReader("<apisearch version='1.0'>" + body + "</apisearch>"));
    }

    private static Document search(InputSource in) throws Exception {
        StringWriter out = new StringWriter();
        new XMLSearchAPI().doAPISearch(in, new StreamResult(out));
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(out.toString())));
    }

    private static void assertRejected(InputSource in, Class<? extends Exception> type) throws Exception {
        try {
            // fail throws AssertionError, an Error rather than an Exception, so the catch below
            // does not take it, and a request that succeeds still fails the test.
            search(in);
            fail("no " + type.getSimpleName());
        } catch (Exception e) {
            assertTrue(e.toString(), type.isInstance(e));
        }
    }
}
