/*
 * Parses the run-list XML that mk2Insert writes. toReadRootAttr returns one attribute of the root
 * element, and toRead turns each testcase element into an mk2Bean by reading its child nodes at
 * fixed positions. Both parse into the static document field, so each call replaces what the last
 * one parsed, and both read the static validating flag, which is false unless something sets it.
 */
package com.xml;

import com.Constant;
import com.mk.ServiceHelper;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class mk2ReaderXml {
	static Document document;
	static boolean validating;

	/**
	 * Returns "" both when the attribute is absent and when the file cannot be read or parsed,
	 * because every exception is swallowed.
	 */
	public static String toReadRootAttr(String filename, String attrKey) {

		String attrValue = "";

		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// Without validation this setting has no effect, so whitespace text nodes stay in the
			// tree; toRead's odd-index reads rely on that.
			factory.setIgnoringElementContentWhitespace(true);
			factory.setValidating(validating);
			// External general and parameter entities are not loaded, and entity references are
			// left unexpanded.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();

			document = builder.parse(new File(filename));
			Element root = document.getDocumentElement();

			attrValue = root.getAttribute(attrKey);

		} catch (Exception exp) {
		}

		return attrValue;
	}

	public Vector<mk2Bean> toRead(String filename) {
		System.out.println("start Read xml: " + filename);
		Vector<mk2Bean> mkVector = new Vector<mk2Bean>();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();

			factory.setIgnoringElementContentWhitespace(true);
			factory.setValidating(validating);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();

			document = builder.parse(new File(filename));
			Element root = document.getDocumentElement();

			System.out.println(root.getAttribute("name"));
			System.out.println(root.getAttribute("version"));

			// Matches testcase elements at any depth below the root, in document order.
			NodeList children = root.getElementsByTagName("testcase");

			NamedNodeMap attr = root.getAttributes();
			if (attr == null) {

				return mkVector;
			}
			for (int i = 0; i < children.getLength(); i++) {

				mk2Bean mkbean = new mk2Bean();

				Element element = (Element) children.item(i);
				// With mk2Insert's indented output a testcase has 16 elements and 17 whitespace
				// nodes at indices 0 to 32, so index 1 is folder and index 31 is interval. A
				// missing child makes item return null and the whole read fail.
				NodeList list = element.getChildNodes();

				// child elements sit at odd indices, whitespace text nodes in between
				mkbean.setFolder(list.item(1).getTextContent());
				mkbean.setStarttime(list.item(3).getTextContent());
				mkbean.setEndtime(list.item(5).getTextContent());
				mkbean.setSeed(list.item(7).getTextContent());
				mkbean.setPackagename(list.item(9).getTextContent());
				mkbean.setResult(list.item(11).getTextContent());
				mkbean.setStatus(list.item(13).getTextContent());
				mkbean.setActiveSeed(list.item(15).getTextContent());
				mkbean.setRandomid(list.item(17).getTextContent());
				mkbean.setTouch(list.item(19).getTextContent());
				mkbean.setMotion(list.item(21).getTextContent());
				mkbean.setNav(list.item(23).getTextContent());
				mkbean.setMajnav(list.item(25).getTextContent());
				mkbean.setAppswitch(list.item(27).getTextContent());
				mkbean.setAnyevent(list.item(29).getTextContent());
				mkbean.setInterval(list.item(31).getTextContent());
				mkVector.add(mkbean);
			}
		} catch (Exception exp) {
			exp.printStackTrace();
			// Any failure, even in a single testcase, discards every bean read so far and returns
			// null.
			return null;
		}

		return mkVector;
	}

	/**
	 * Reads mk2.xml from Constant.mk2 and prints each bean. It then passes the list to
	 * ServiceHelper.mk2WriteMkReport and prints the name and version attributes of mk1.xml under
	 * Constant.mk1.
	 */
	public static void main(String args[]) {
		Vector<mk2Bean> beans = new mk2ReaderXml().toRead(Constant.mk2 + "mk2.xml");
		Vector<mk2Bean> mk2Beans = new Vector<mk2Bean>();
		for (mk2Bean monkeyBean : beans) {
			monkeyBean.toString();
			mk2Beans.add(monkeyBean);
		}
		try {
			ServiceHelper.mk2WriteMkReport(mk2Beans);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("================:"
				+ mk2ReaderXml.toReadRootAttr(Constant.mk1 + "mk1.xml", "name"));
		System.out.println("================:"
				+ mk2ReaderXml.toReadRootAttr(Constant.mk1 + "mk1.xml",
						"version"));
	}
}
