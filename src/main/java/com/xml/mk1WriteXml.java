/*
 * Builds a DOM testsuite from mk1Bean records and serialises it to the file named at construction,
 * indented and declared as GB2312. The intended order of calls is the constructor, then toWrite
 * once, then toSave. The root's version attribute comes from ServiceHelper.getSWVersion, so each
 * toWrite runs an adb command. toWriteMk1 creates a new not-run record and its run folder, then
 * writes a file that holds only that record.
 */
package com.xml;

import com.Constant;
import com.mk.ServiceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes a one-testcase MK1 file. mk1ReaderXml reads its children by position, so their order here
 * is fixed.
 */
public class mk1WriteXml {
	private Document document;
	private String xmlname;

	public mk1WriteXml(String xmlname)
	   throws ParserConfigurationException{
	    System.out.println("Towrite:"+xmlname);
	    this.xmlname = xmlname;
	    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	    DocumentBuilder builder = factory.newDocumentBuilder();
	    // The document starts empty; nothing is read from an existing file, so saving replaces
	    // whatever the file held.
	    this.document = builder.newDocument();
	   }
	/**
	 * Appends the one testsuite root, so call this at most once per instance.
	 */
	public void toWrite(Vector<mk1Bean> mkVector){
		 Element root = document.createElement("testsuite");
		 root.setAttribute("name", "monkey");
		 // When adb can't start, the version attribute holds the exception message instead of a
		 // build id.
		 root.setAttribute("version", ServiceHelper.getSWVersion());
		 document.appendChild(root);
		 for (mk1Bean monkeyBean : mkVector){
				// The children must stay in this order, because mk1ReaderXml reads them by index.
				Element mkEmt = document.createElement("testcase");
				root.appendChild(mkEmt);
				String[][] fields = { { "randomid", monkeyBean.getRandomid() },
						{ "starttime", monkeyBean.getStarttime() },
						{ "endtime", monkeyBean.getEndtime() },
						{ "seed", monkeyBean.getSeed() },
						{ "activeSeed", monkeyBean.getActiveSeed() },
						{ "result", monkeyBean.getResult() },
						{ "status", monkeyBean.getStatus() } };
				for (String[] field : fields) {
					Element f = document.createElement(field[0]);
					mkEmt.appendChild(f);
					// String.valueOf turns a null field into the text "null", which mk1ReaderXml
					// later reads back as that string.
					f.appendChild(document.createTextNode(String.valueOf(field[1])));
				}
		 }
	}
	/**
	 * Returns false instead of throwing when serialising or writing fails.
	 */
	public boolean toSave(){
		try {
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformer = tf.newTransformer();
			DOMSource source = new DOMSource(document);
			transformer.setOutputProperty(OutputKeys.ENCODING, "GB2312");
			// Indenting puts whitespace text nodes between the children, which mk1ReaderXml's
			// odd-index reads rely on.
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			FileOutputStream out = new FileOutputStream(this.xmlname);
			StreamResult result = new StreamResult(out);
			try {
				transformer.transform(source, result);
			} finally {
				// The stream is closed even when the transform fails.
				out.close();
			}
			return true;
           }catch (TransformerException mye) {
	        mye.printStackTrace();
           }catch (IOException exp) {
	       exp.printStackTrace();
	       }
		return false;
	}
	/**
	 * 根据种子写MK1配置文件
	 **/
	public void toWriteMk1(String seeds){
		Vector<mk1Bean> mkVector = new Vector<mk1Bean>();
		// The id is the current time in milliseconds, so two calls within the same millisecond
		// share an id and a folder.
		String randomid = String.valueOf(System.currentTimeMillis());
		String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		// The run folder is named by the id, and the report assets are copied into it later.
		String folder = Constant.mk1 + randomid;
		new File(folder).mkdirs();
		mk1Bean tcBean = new mk1Bean();
		tcBean.setRandomid(randomid);
		tcBean.setStarttime(now);
		// Start and end are both set to the creation time, so a report made before the run shows 0
		// s.
		tcBean.setEndtime(now);
		tcBean.setSeed(seeds);
		// Active seed "0" and status "NA" mark the record as not run, and the report shows the
		// not-run image for NA.
		tcBean.setActiveSeed("0");
		// runMonkey overwrites this log path with monkey's output when the record is run.
		tcBean.setResult(folder + "/" + randomid + ".txt");
		tcBean.setStatus("NA");
		mkVector.add(tcBean);
		try{
			 // A new instance writes the record, so this instance's own document is never filled,
			 // and the file ends up holding just this one record.
			 mk1WriteXml myxml= new mk1WriteXml(this.xmlname);
			 System.out.println("start swrite mk1 xml file:"+this.xmlname);
			 myxml.toWrite(mkVector);
		     System.out.print(myxml.toSave() ? "Your writing is successful\n" : "Your writing is failed.\n");
		}catch(ParserConfigurationException  exp){
			 exp.printStackTrace();
		     System.out.print("Your writing is failed.\n");
		}
	}
}
