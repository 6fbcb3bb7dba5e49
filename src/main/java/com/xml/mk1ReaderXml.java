/*
 * Parses a testsuite file into mk1Bean records, one for each testcase element in document order,
 * with external entities and entity expansion turned off on the parser. The root's name and
 * version are printed but not returned. Any failure, such as a missing file, bad XML or a short
 * testcase, is printed and turned into a null return instead of an exception.
 */
package com.xml;

import java.io.File;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads testsuite files in the layout mk1WriteXml produces.
 */
public class mk1ReaderXml {
	 /**
	  * Holds the last parsed document and is shared by every instance because it is static.
	  */
	 static Document document;
	 static boolean validating;
	 public Vector<mk1Bean> toRead(String filename){
			 System.out.println("start Read xml: " + filename);
			 Vector<mk1Bean> mkVector = new Vector<mk1Bean>();
			 try {
			    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			    factory.setIgnoringElementContentWhitespace(true);
			    factory.setValidating(validating);
			    // 不解析外部实体
			    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			    factory.setExpandEntityReferences(false);
			    DocumentBuilder builder = factory.newDocumentBuilder();
			    document = builder.parse(new File(filename));
			    Element root = document.getDocumentElement();
			    System.out.println(root.getAttribute("name"));
			    System.out.println(root.getAttribute("version"));

			    // getElementsByTagName matches testcase elements at any depth, not only direct
			    // children of the root.
			    NodeList children = root.getElementsByTagName("testcase");
			    for (int i = 0; i < children.getLength(); i++) {
				    mk1Bean mkbean = new mk1Bean();
				    Element element = (Element)children.item(i);
				    // The positions follow mk1WriteXml's child order: randomid, starttime, endtime,
				    // seed, activeSeed, result, status.
				    NodeList list = element.getChildNodes();

				    // 奇数下标为元素节点，偶数下标为缩进产生的文本节点
				    mkbean.setRandomid(list.item(1).getTextContent());
				    // A testcase with fewer than seven children, or one written without
				    // indentation, makes item return null here, and the resulting exception makes
				    // the method return null.
				    mkbean.setStarttime(list.item(3).getTextContent());
				    mkbean.setEndtime(list.item(5).getTextContent());
				    mkbean.setSeed(list.item(7).getTextContent());
				    mkbean.setActiveSeed(list.item(9).getTextContent());
				    mkbean.setResult(list.item(11).getTextContent());
				    mkbean.setStatus(list.item(13).getTextContent());

					mkVector.add(mkbean);
			    }
			 }catch (Exception exp) {
				  exp.printStackTrace();
				  // Callers get null, not an empty vector, when reading fails.
				  return null;
		     }
		     return mkVector;
	  }
}
