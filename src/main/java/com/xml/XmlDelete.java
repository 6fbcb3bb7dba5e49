package com.xml;

import com.Constant;

import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Removes packages from mk2.xml by reading every record and writing back the ones that remain.
 */
public class XmlDelete {

	/**
	 * Every testcase whose package is pkgname is dropped; the others keep all their fields.
	 */
	public static void deleteNode(String pkgname) {
		String xmlname = Constant.mk2 + "mk2.xml";
		Vector<mk2Bean> beans = new mk2ReaderXml().toRead(xmlname);
		Vector<mk2Bean> kept = new Vector<mk2Bean>();
		for (mk2Bean bean : beans) {
			if (!bean.getPackagename().equals(pkgname)) {
				kept.add(bean);
			}
		}
		try {
			mk2WriteXml writer = new mk2WriteXml(xmlname, "");
			writer.toWrite(kept);
			writer.toSave();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}
}
