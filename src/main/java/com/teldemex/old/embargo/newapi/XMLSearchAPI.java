/*
 * Parses an apisearch XML request into login data, global search parameters and person records,
 * passes them to PersonScorer.scorePersons in one call, and writes the returned result as an
 * indented UTF-8 XML document. doAPISearch drives the whole path: parse, read the login,
 * readParams, readPerson for each person element, score, then writePerson for each result. All DOM
 * access goes through the small static helpers first, attr, text, texts and el. These turn a
 * missing element or attribute into null or a default, and they trim every text value. The
 * parser's DocumentBuilder is reused to create the output document, and no state is kept between
 * calls.
 */
package com.teldemex.old.embargo.newapi;

import com.teldemex.old.embargo.webservice.commons.BusinessRuleResult;
import com.teldemex.old.embargo.webservice.commons.HitWord;
import com.teldemex.old.embargo.webservice.commons.ListParam;
import com.teldemex.old.embargo.webservice.commons.LoginData;
import com.teldemex.old.embargo.webservice.commons.ScoringDetailResult;
import com.teldemex.old.embargo.webservice.person.server.CustomField;
import com.teldemex.old.embargo.webservice.person.server.GlobalParams;
import com.teldemex.old.embargo.webservice.person.server.PersonData;
import com.teldemex.old.embargo.webservice.person.server.PersonDetailResult;
import com.teldemex.old.embargo.webservice.person.server.PersonResult;
import com.teldemex.old.embargo.webservice.person.server.PersonScorer;
import com.teldemex.old.embargo.webservice.person.server.RequestResultImpl;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * XML API search: reads an {@code <apisearch>} request (login, search parameters, lists, persons),
 * screens the persons with the person scorer (login check, search program, stored results) and
 * writes an {@code <apisearch_result>} document. The example is apisearch_input_example.xml.
 */
public class XMLSearchAPI
{
    /**
     * Handed to XMLSearchAPIUtils.createRoot for every result document this class writes.
     */
    public static final String VERSION = "1.0";

    public void doAPISearch(InputSource in, Result out)
        throws ParserConfigurationException, SAXException, IOException, ParseException, TransformerException
    {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // the request comes from the network: no DTDs, no external entities
        dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        DocumentBuilder db = dbf.newDocumentBuilder();
        // All later lookups use getElementsByTagName, which searches every descendant of this root
        // at any depth, not only its direct children.
        Element req = db.parse(in).getDocumentElement();
        // Any other root element is rejected before the login is read or any scoring runs.
        if (!"apisearch".equals(req.getTagName())) {
            throw new IllegalArgumentException("Root element must be <apisearch>, not <" + req.getTagName() + ">");
        }

        LoginData login = new LoginData();
        // Only the first login element in document order is used; any further ones are ignored.
        Element l = first(req, "login");
        // Without a login element, user and password stay null. A login element that lacks an
        // attribute gives the empty string, because DOM getAttribute returns "" for an absent
        // attribute.
        if (l != null) {
            login.setUserName(l.getAttribute("user"));
            login.setPass(l.getAttribute("password"));
        }
        GlobalParams params = readParams(req);
        List<PersonData> persons = new ArrayList<PersonData>();
        // Person elements are collected in document order, and the scorer receives them in that
        // order.
        NodeList nl = req.getElementsByTagName("person");
        for (int i = 0; i < nl.getLength(); i++) {
            persons.add(readPerson((Element) nl.item(i)));
        }
        // The scorer is therefore never called with an empty array.
        if (persons.isEmpty()) {
            throw new IllegalArgumentException("The request holds no <person>");
        }

        RequestResultImpl res = new PersonScorer().scorePersons(login, params, persons.toArray(new PersonData[persons.size()]));

        Document doc = db.newDocument();
        Element root = XMLSearchAPIUtils.createRoot(doc, VERSION);
        // Return code and error text are always written, even when there are no person results; a
        // null error text becomes an empty element through el.
        root.appendChild(el(doc, "returncode", res.getReturnValue()));
        root.appendChild(el(doc, "errortext", res.getErrorText()));
        // A null result array produces a document holding only returncode and errortext.
        if (res.getPersonResults() != null) {
            for (PersonResult pr : res.getPersonResults()) {
                root.appendChild(writePerson(doc, pr));
            }
        }
        // A new Transformer is created on every call. The indent-amount property is an Apache
        // processor output property that sets two spaces per nesting level.
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
        t.transform(new DOMSource(doc), out);
    }

    /**
     * {@code <params searchmode fuzzyfactor topn threshold protocol/>} (each optional, defaults
     * verbose, 0.2, 20, 0, false) and {@code <list name threshold instnr/>} elements.
     */
    private GlobalParams readParams(Element req)
    {
        // attr accepts a null element, so a request without a params element gets every default
        // listed above.
        GlobalParams params = new GlobalParams();
        Element p = first(req, "params");
        params.setSearchMode(attr(p, "searchmode", "verbose"));
        // A non-numeric value makes parseFloat or parseInt throw NumberFormatException, which is
        // unchecked and aborts the whole request.
        params.setFuzzyFactor(Float.parseFloat(attr(p, "fuzzyfactor", "0.2")));
        params.setTopN(Integer.parseInt(attr(p, "topn", "20")));
        params.setThreshold(Integer.parseInt(attr(p, "threshold", "0")));
        // Boolean.parseBoolean yields true only for "true" in any letter case; every other value,
        // "yes" included, gives false.
        params.setProtocol(Boolean.parseBoolean(attr(p, "protocol", "false")));
        // List elements are searched under the whole request, not only under params.
        NodeList nl = req.getElementsByTagName("list");
        // Without list elements, setListParams is never called, and GlobalParams keeps whatever
        // value it starts with.
        if (nl.getLength() > 0) {
            ListParam[] lists = new ListParam[nl.getLength()];
            for (int i = 0; i < lists.length; i++) {
                Element e = (Element) nl.item(i);
                lists[i] = new ListParam();
                lists[i].setName(e.getAttribute("name"));
                // An absent instnr attribute becomes "-1", while an absent name becomes "" through
                // getAttribute.
                lists[i].setInstnr(attr(e, "instnr", "-1"));
                lists[i].setThreshold(Integer.parseInt(attr(e, "threshold", "0")));
            }
            params.setListParams(lists);
        }
        return params;
    }

    /**
     * {@code <person id>} with lastname, firstname, street, zipcode, city, country, and repeatable
     * nationality, birthdate (yyyyMMdd), passport, {@code <customfield name>value</customfield>}.
     */
    private PersonData readPerson(Element e) throws ParseException
    {
        PersonData pd = new PersonData();
        // A missing id attribute gives the empty string, not null.
        pd.setPersonID(e.getAttribute("id"));
        // Each single-valued field takes the trimmed text of the first matching descendant, or
        // null when the element is absent.
        pd.setLastName(text(e, "lastname"));
        pd.setFirstName(text(e, "firstname"));
        pd.setStreet(text(e, "street"));
        pd.setZipCode(text(e, "zipcode"));
        pd.setCity(text(e, "city"));
        pd.setHCountry(text(e, "country"));
        // texts returns null rather than an empty array when no element exists, so the setters
        // receive null in that case.
        pd.setNatCountry(texts(e, "nationality"));
        pd.setPassNo(texts(e, "passport"));
        String[] dates = texts(e, "birthdate");
        if (dates != null) {
            // SimpleDateFormat is lenient by default, so an out-of-range value rolls over:
            // "19991301" parses as 1 January 2000. Text that cannot be parsed at all throws
            // ParseException and aborts the whole request.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Calendar[] cal = new Calendar[dates.length];
            for (int i = 0; i < dates.length; i++) {
                // Each Calendar uses the default time zone and locale and is set to midnight of
                // the parsed day.
                cal[i] = Calendar.getInstance();
                cal[i].setTime(sdf.parse(dates[i]));
            }
            pd.setBirthDate(cal);
        }
        NodeList nl = e.getElementsByTagName("customfield");
        if (nl.getLength() > 0) {
            CustomField[] cf = new CustomField[nl.getLength()];
            for (int i = 0; i < cf.length; i++) {
                Element c = (Element) nl.item(i);
                cf[i] = new CustomField();
                cf[i].setIntName(c.getAttribute("name"));
                // The name attribute becomes "" when absent; the value is the trimmed text of the
                // element.
                cf[i].setValue(c.getTextContent().trim());
            }
            pd.setCustomFields(cf);
        }
        return pd;
    }

    /**
     * {@code <person>} with id, status and, for search mode verbose, the list matches (with their
     * hit words) and the business rules that matched.
     */
    private Element writePerson(Document doc, PersonResult pr)
    {
        // Children are written in a fixed order: id, status, every listmatch, then every
        // businessrule.
        Element pe = doc.createElement("person");
        pe.appendChild(el(doc, "id", pr.getPersonID()));
        pe.appendChild(el(doc, "status", pr.getStatus()));
        // With no detail result, as for a non-verbose search, the person element holds only id and
        // status.
        PersonDetailResult det = pr.getDetailResult();
        if (det != null && det.getListMatches() != null) {
            for (ScoringDetailResult m : det.getListMatches()) {
                Element me = doc.createElement("listmatch");
                me.appendChild(el(doc, "list", m.getSlListName()));
                me.appendChild(el(doc, "listid", m.getSlId()));
                me.appendChild(el(doc, "listclient", m.getSlInstitutsId()));
                // The double score is written through String.valueOf, so a score of 85 appears as
                // "85.0".
                me.appendChild(el(doc, "score", m.getScore()));
                // A list match with null hits is still written, just without hit children.
                if (m.getHits() != null) {
                    for (HitWord h : m.getHits()) {
                        Element he = doc.createElement("hit");
                        he.appendChild(el(doc, "field", h.getFieldId()));
                        he.appendChild(el(doc, "searched", h.getSearchedWord()));
                        he.appendChild(el(doc, "matched", h.getMatchedWord()));
                        he.appendChild(el(doc, "score", h.getScore()));
                        me.appendChild(he);
                    }
                }
                pe.appendChild(me);
            }
        }
        if (det != null && det.getBrMatches() != null) {
            for (BusinessRuleResult b : det.getBrMatches()) {
                Element be = doc.createElement("businessrule");
                be.appendChild(el(doc, "id", b.getBrId()));
                be.appendChild(el(doc, "description", b.getBrDescription()));
                be.appendChild(el(doc, "prepost", b.getBrPrePost()));
                be.appendChild(el(doc, "action", b.getBrAction()));
                pe.appendChild(be);
            }
        }
        return pe;
    }

    /** text element, trimmed (CHAR columns); null is written as an empty element */
    private static Element el(Document doc, String name, Object value)
    {
        // String.valueOf then trim, so "ABC   " is written as "ABC" and the double 0.5 as "0.5";
        // null gives an empty element.
        return XMLSearchAPIUtils.createTextElement(doc, name, value == null ? "" : String.valueOf(value).trim());
    }

    private static Element first(Element parent, String name)
    {
        // Returns the first match in document order at any depth, so a same-named element nested
        // inside another child can be picked.
        NodeList nl = parent.getElementsByTagName(name);
        return nl.getLength() == 0 ? null : (Element) nl.item(0);
    }

    private static String attr(Element e, String name, String dflt)
    {
        // hasAttribute separates absent from empty: an attribute present with an empty value
        // returns "", not the default.
        return e == null || !e.hasAttribute(name) ? dflt : e.getAttribute(name);
    }

    private static String text(Element parent, String name)
    {
        Element e = first(parent, name);
        // Returns null when the element is absent, and the trimmed text content, including text of
        // nested children, otherwise.
        return e == null ? null : e.getTextContent().trim();
    }

    private static String[] texts(Element parent, String name)
    {
        // Returns null instead of an empty array when nothing matches; otherwise trimmed texts in
        // document order.
        NodeList nl = parent.getElementsByTagName(name);
        if (nl.getLength() == 0) {
            return null;
        }
        String[] ret = new String[nl.getLength()];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = nl.item(i).getTextContent().trim();
        }
        return ret;
    }
}
