package com.teldemex.old.embargo.newapi;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class XMLSearchAPIUtils
{
	/**
	 * creates XML document root element.<br>
	 * <code>
	 * <apisearch_result version='(version)'></code>
	 * 
	 * @param doc Document
	 * @param version version
	 */
	protected static Element createRoot(Document doc, String version)
	{
		Element root = doc.createElement("apisearch_result");
		root.setAttribute("version", version);
		// A DOM document allows only one root element, so calling this twice on the same document
		// fails.
		doc.appendChild(root);
		return root;
	}

	/**
	 * creates text element with single text node.<br>
	 * <code>
	 * <(name)>content</(name)></code>
	 * 
	 * @param doc parent Document
	 * @param name name of element.
	 * @param value contents of single text node.
	 */
	protected static Element createTextElement(
		Document doc,
		String name,
		String value)
	{
		// The element is created but not attached; the caller has to append it.
		Element ret = doc.createElement(name);
		// Markup characters in value are escaped on serialization, not parsed as XML.
		Text text = doc.createTextNode(value);
		ret.appendChild(text);
		return ret;
	}

}
