/*
 * SAX handler that appends all character data of a parsed document into one buffer, in document
 * order and with nothing between elements, and returns it from getSql.
 */
package com.teldemex.sironkyc.olap;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class SQLDocHandler extends DefaultHandler {
	private StringBuffer sql = new StringBuffer();
	
	public String getSql() {
		return sql.toString();
	}
	
	public void characters(char[] ch, int start, int length) throws SAXException {
		sql.append(new String(ch, start, length));
	}
}
