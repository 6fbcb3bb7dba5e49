/*
 * Writes a single-record XML test-suite file for mk3 runs. toWriteMk3 creates a timestamped folder
 * under Constant.mk3 and builds one mk3Bean holding the seed, blacklist, whitelist and result
 * path. It hands that bean to a fresh writer for the same file, which fills its DOM with toWrite
 * and serializes it with toSave. The nine testcase children are written in the fixed order that
 * mk3ReaderXml reads by position.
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
import org.w3c.dom.Text;

public class mk3WriteXml {
	/**
	 * Filled by toWrite and written by toSave; a document takes only one root, so toWrite runs
	 * once per instance.
	 */
	private Document document;
	/**
	 * Target path that toSave overwrites.
	 */
	private String xmlname;
	
	public mk3WriteXml(String xmlname)
	   throws ParserConfigurationException{
	    System.out.println("Towrite:"+xmlname);
	    this.xmlname = xmlname;
	    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	    DocumentBuilder builder = factory.newDocumentBuilder();
	    this.document = builder.newDocument();
	   }
	/**
	 * Builds a testsuite root named monkey with the ServiceHelper version, then one testcase per
	 * bean; unlike the mk2 writer, the children carry no id attribute.
	 */
	public void toWrite(Vector<mk3Bean> mkVector){
		 mk3Bean monkeyBean = null;
		 Element root = document.createElement("testsuite");
		 Element mkEmt=null;
		 root.setAttribute("name", "monkey");
		 root.setAttribute("version", ServiceHelper.getSWVersion());
		 document.appendChild(root);
		 Element f=null ;
		 Text t=null;
		 for (int i=0;i<mkVector.size();i++){
				monkeyBean = mkVector.get(i);
				// Changing the order or number of these children breaks mk3ReaderXml, which reads
				// them at child indexes 1, 3, ... 17.
				mkEmt = document.createElement("testcase");
				root.appendChild(mkEmt);
				        //folder
				        f = document.createElement("folder");
						mkEmt.appendChild(f);
						t = document.createTextNode(monkeyBean.getFolder());
						f.appendChild(t);
						
						 //starttime
				        f = document.createElement("starttime");
						mkEmt.appendChild(f);
						t = document.createTextNode(monkeyBean.getStarttime());
						f.appendChild(t);
						
						 //endtime
				        f = document.createElement("endtime");
						mkEmt.appendChild(f);
						t = document.createTextNode(monkeyBean.getEndtime());
						f.appendChild(t);
						
						 //seed
				        f = document.createElement("seed");
						mkEmt.appendChild(f);
						t = document.createTextNode(String.valueOf(monkeyBean.getSeed()));
						f.appendChild(t);
						
						//active seed
						f = document.createElement("activeSeed");
						mkEmt.appendChild(f);
						t = document.createTextNode(String.valueOf(monkeyBean.getActiveSeed()));
						f.appendChild(t);
						
						//blacklist
						f = document.createElement("blacklist");
						mkEmt.appendChild(f);
						t = document.createTextNode(String.valueOf(monkeyBean.getBlacklist()));
						f.appendChild(t);										
						
						//whitelist
						f = document.createElement("whitelist");
						mkEmt.appendChild(f);
						t = document.createTextNode(String.valueOf(monkeyBean.getWhitelist()));
						f.appendChild(t);						
										
						//result
						f = document.createElement("result");
						mkEmt.appendChild(f);
						t = document.createTextNode(String.valueOf(monkeyBean.getResult()));
						f.appendChild(t);
						
						//status
						f = document.createElement("status");
						mkEmt.appendChild(f);
						t = document.createTextNode(String.valueOf(monkeyBean.getStatus()));
						f.appendChild(t);
						
			    // Each record is followed by an 11 ms pause; an interrupt is printed and ignored.
			    try {
					     Thread.sleep(11);
					}catch (InterruptedException e) {
					     e.printStackTrace();
				 }
			  }
	}
	/**
	 * Serializes with a GB2312 declaration and indentation, which mk3ReaderXml's odd-index reading
	 * assumes. It prints any TransformerException or IOException and returns false.
	 */
	public boolean toSave(){
		try {
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformer = tf.newTransformer();
			DOMSource source = new DOMSource(document);
			transformer.setOutputProperty(OutputKeys.ENCODING, "GB2312");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			FileOutputStream out = new FileOutputStream(this.xmlname);
			StreamResult result = new StreamResult(out);
			try {
				transformer.transform(source, result);
			} finally {
				// Closed in finally, so the file is released even when transform throws.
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
	 * 根据种子和黑白名单写MK3配置文件
	 **/
	public void toWriteMk3(String seeds , String blacklist , String whitelist){
		Vector<mk3Bean> mkVector = new Vector<mk3Bean>();
		Date date = new Date();
		SimpleDateFormat  formatter= new SimpleDateFormat ("yyyyMMddHHmmss"); 
		// fname, a 14-digit yyyyMMddHHmmss stamp, names the folder and also serves as both start
		// and end time.
		String fname = formatter.format(date); 	
		String folder = Constant.mk3+fname;
		File df = new File(folder);
		if(!df.exists()){
			// mkdir creates only the last path level, and its result is ignored.
			df.mkdir();
		}
		// The result file is named by the current millisecond, so a millis value of 1000 gives
		// folder/1000.txt.
		String pname = String.valueOf(System.currentTimeMillis());
		String resultFile = folder+"/"+pname+".txt";
		mk3Bean tcBean = new mk3Bean();
		tcBean.setFolder(fname);
		tcBean.setStarttime(fname);
		tcBean.setEndtime(fname);
		tcBean.setSeed(seeds);
		tcBean.setActiveSeed("0");
		tcBean.setResult(resultFile);
		tcBean.setStatus("NA");
		tcBean.setBlacklist(blacklist);
		tcBean.setWhitelist(whitelist);
		mkVector.add(tcBean);
		try{
			 // A new writer for the same xmlname does the work, so this instance's document is
			 // never filled and the method can be called again.
			 mk3WriteXml myxml= new mk3WriteXml(this.xmlname);
			 System.out.println("start swrite mk1 xml file:"+this.xmlname);
			 myxml.toWrite(mkVector);
		     System.out.print(myxml.toSave() ? "Your writing is successful\n" : "Your writing is failed.\n");
		}catch(ParserConfigurationException  exp){
			 exp.printStackTrace();
		     System.out.print("Your writing is failed.\n");	
		}		
	}
	/**
	 * Writes mk3.xml under Constant.mk3 with seed 11 and fixed blacklist and whitelist paths.
	 */
	public static void main(String[] args) throws IOException, InterruptedException, ParserConfigurationException{
		 String xmlname = Constant.mk3+"mk3.xml";
		 String seeds = "11";
		 String blacklist = "C:/MKTool/mk3/blacklist.txt";
		 String whitelist = "C:/MKTool/mk3/whitelist.txt";
		 mk3WriteXml mk3WriteXml1= new mk3WriteXml(xmlname);
		 mk3WriteXml1.toWriteMk3(seeds,blacklist,whitelist);
	}
}
