/*
 * Reads testsuite XML in the shape that mk3WriteXml produces. toReadRootAttr fetches one attribute
 * of the root element, and toRead turns each testcase element into an mk3Bean by the position of
 * its child nodes. Both methods parse with external entities disabled and store the tree in the
 * static document field, which each call overwrites.
 */
package com.xml;

import com.Constant;

import java.io.File;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class mk3ReaderXml {
	 static Document document;
	 /**
	  * Never assigned here, so it keeps its default false and parsing does not validate.
	  */
	 static boolean validating;
	 public static String  toReadRootAttr(String filename,String attrKey){
		 // Returns "" both when the attribute is absent and when parsing fails, because the empty
		 // catch leaves this initial value in place.
		 String attrValue = "";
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
			    attrValue = root.getAttribute(attrKey);
			} catch (Exception exp) {
				
			}
		 return attrValue;	
	 }
	 public Vector<mk3Bean> toRead(String filename){
			 System.out.println("start Read xml: " + filename);
			 Vector<mk3Bean> mkVector = new Vector<mk3Bean>();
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
			    
			    // getElementsByTagName finds testcase elements at any depth, in document order.
			    NodeList children = root.getElementsByTagName("testcase");
			    NamedNodeMap attr = root.getAttributes();
			    if (attr != null) {
			    for (int i = 0; i < children.getLength(); i++) {
				    mk3Bean mkbean = new mk3Bean();		     
				    Element element = (Element)children.item(i);
				    // Indexes 1 to 17 follow the order mk3WriteXml writes: folder, starttime,
				    // endtime, seed, activeSeed, blacklist, whitelist, result, status. A file
				    // without indentation shifts these, and a missing node gives null, which
				    // throws into the catch.
				    NodeList list = element.getChildNodes();

				    // 奇数下标为元素节点，偶数下标为缩进产生的文本节点
				    mkbean.setFolder(list.item(1).getTextContent());
				    mkbean.setStarttime(list.item(3).getTextContent());
				    mkbean.setEndtime(list.item(5).getTextContent());
				    mkbean.setSeed(list.item(7).getTextContent());
				    mkbean.setActiveSeed(list.item(9).getTextContent());
				    mkbean.setBlacklist(list.item(11).getTextContent());
				    mkbean.setWhitelist(list.item(13).getTextContent());
				    mkbean.setResult(list.item(15).getTextContent());
				    mkbean.setStatus(list.item(17).getTextContent());
				    
					mkVector.add(mkbean);				    
				 }
			    }
			 }catch (Exception exp) {
				  exp.printStackTrace();
				  // Any failure, including one bad testcase, discards the records already read and
				  // returns null rather than a partial vector.
				  return null;
		     }			 
		     return mkVector;
	  }
	 public static void main(String[] args) {
		 Vector<mk3Bean> beans = new mk3ReaderXml().toRead(Constant.mk3+"mk3.xml");
		 for(mk3Bean monkeyBean:beans){
			 monkeyBean.toString();
		 }
		 System.out.println("================:"+mk3ReaderXml.toReadRootAttr(Constant.mk3+"mk3.xml","name"));
		 System.out.println("================:"+mk3ReaderXml.toReadRootAttr(Constant.mk3+"mk3.xml","version"));
	 }
}
