/*
 * Appends one testcase entry for a package to an XML run list: it reads the entries already in the
 * target file, adds a new bean, rebuilds the whole list in a fresh DOM and writes it back over the
 * same file. Calls must go constructor, then toWrite, then toSave, since toSave serializes
 * whatever toWrite left in the shared document. The first entry gets a new timestamped folder and
 * takes its settings from the argument bean; later entries copy folder, seed and event settings
 * from the first stored entry.
 */
package com.xml;

import com.Constant;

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

public class mk2Insert {

	/**
	 * Empty document created by the constructor, filled by toWrite and serialized by toSave; a DOM
	 * document holds only one root element, so toWrite can run once per instance.
	 */
	private Document document;
	private String filename;
	private String pkgname;
	private mk2ArguBean arguBean;
	
	/**
	 * writefile is both the file read in toWrite and the file overwritten by toSave.
	 */
	public mk2Insert(String writefile, String pkgname, mk2ArguBean arguBean)
			throws ParserConfigurationException {
		System.out.println("Towrite:" + writefile);
		this.filename = writefile;
		this.pkgname=pkgname;
		this.arguBean=arguBean;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		this.document = builder.newDocument();
	}

	public void toWrite() {
		
		
		// The file must already exist and parse, because toRead returns null when reading fails.
		Vector<mk2Bean> mkVector = new mk2ReaderXml().toRead(filename);
		
		// No stored entries: start a new run folder named by the current time as a 14-digit
		// yyyyMMddHHmmss stamp, and take the event count and settings from arguBean.
		if(mkVector.size()==0)
		{
			System.out.println("size is zero..........");
			Date date = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyyMMddHHmmss");
			String foldername = formatter.format(date);
			String folder=Constant.mk2+foldername;
			File df=new File(folder);
			if(!df.exists())
			{
				// mkdir creates only the last directory level, so the Constant.mk2 directory must
				// already exist.
				df.mkdir();
			}
			 // For pkgname "pkg" and stamp S this gives Constant.mk2 + S + "/pkg.txt".
			 String resultFile =folder+"/"+pkgname+".txt";		
			mk2Bean tcBean = new mk2Bean();
			tcBean.setResult(resultFile);
			// A new entry starts with status "NA", activeSeed "0" and one fixed placeholder stamp
			// for both its start and end times.
			tcBean.setStatus("NA");
			tcBean.setFolder(foldername);
			tcBean.setStarttime("19700927051255");
			tcBean.setEndtime("19700927051255");
			tcBean.setPackagename(pkgname);
			tcBean.setActiveSeed("0");
			// The first entry's id is the current epoch milliseconds as a decimal string.
			tcBean.setRandomid(String.valueOf(System.currentTimeMillis()));
			tcBean.setSeed(String.valueOf(arguBean.getEventcount()));
			tcBean.setTouch(arguBean.getTouch());
			tcBean.setMotion(arguBean.getMotion());
			tcBean.setNav(arguBean.getNav());
			tcBean.setMajnav(arguBean.getMajnav());
			tcBean.setAppswitch(arguBean.getAppswitch());
			tcBean.setAnyevent(arguBean.getAnyevent());
			tcBean.setInterval(arguBean.getInterval());
			mkVector.add(tcBean);
		}
		else
		{
		// Entries exist: the new one reuses entry 0's folder, seed and event settings, and
		// arguBean is not consulted.
		mk2Bean tcBean0=mkVector.get(0);	
		
		String folder=Constant.mk2+tcBean0.getFolder();
		File df=new File(folder);
		if(!df.exists())
		{
			df.mkdir();
		}
		 String resultFile =folder+"/"+pkgname+".txt";		
		mk2Bean tcBean = new mk2Bean();
		tcBean.setResult(resultFile);
		tcBean.setStatus("NA");
		tcBean.setFolder(tcBean0.getFolder());
		tcBean.setStarttime("19700927051255");
		tcBean.setEndtime("19700927051255");
		tcBean.setPackagename(pkgname);
		tcBean.setActiveSeed("0");
		// The id is entry 0's id plus "1", so "1700" becomes "17001"; because it always derives
		// from entry 0, every later append gets that same id.
		tcBean.setRandomid(tcBean0.getRandomid()+"1");
		tcBean.setSeed(tcBean0.getSeed());
		tcBean.setTouch(tcBean0.getTouch());
		tcBean.setMotion(tcBean0.getMotion());
		tcBean.setNav(tcBean0.getNav());
		tcBean.setMajnav(tcBean0.getMajnav());
		tcBean.setAppswitch(tcBean0.getAppswitch());
		tcBean.setAnyevent(tcBean0.getAnyevent());
		tcBean.setInterval(tcBean0.getInterval());
		mkVector.add(tcBean);
		}
		
		// All stored entries plus the new one are rebuilt under a single testsuite root; nothing
		// from the parsed file carries over except through the beans.
		Element root = document.createElement("testsuite");
		root.setAttribute("name", "monkey");
		root.setAttribute("version", "NA");
		document.appendChild(root);

		// The child order below is the layout mk2ReaderXml reads by position: folder, starttime,
		// endtime, seed, package, result, status, activeSeed, randomid, touch, motion, nav,
		// majnav, appswitch, anyevent, interval. Reordering, adding or removing a child breaks
		// reading the file back.
		for (int i = 0; i < mkVector.size(); i++) {
			mk2Bean monkeyBean = mkVector.get(i);

			Element mkEmt = document.createElement("testcase");
			root.appendChild(mkEmt);

			Element folderElement = document.createElement("folder");
			// Each child element carries the entry's randomid as its id attribute.
			folderElement.setAttribute("id", monkeyBean.getRandomid());
			mkEmt.appendChild(folderElement);
			Text folderText = document
					.createTextNode(monkeyBean.getFolder());
			folderElement.appendChild(folderText);
			
			Element starttimeElement = document.createElement("starttime");
			starttimeElement.setAttribute("id", monkeyBean.getRandomid());
			mkEmt.appendChild(starttimeElement);
			Text starttimeText = document
			.createTextNode(monkeyBean.getStarttime());
			starttimeElement.appendChild(starttimeText);
			
			Element endtimeElement = document.createElement("endtime");
			endtimeElement.setAttribute("id", monkeyBean.getRandomid());
			mkEmt.appendChild(endtimeElement);
			Text endtimeText = document
			.createTextNode(monkeyBean.getEndtime());
			endtimeElement.appendChild(endtimeText);
			
			Element seedElement = document.createElement("seed");
			seedElement.setAttribute("id", monkeyBean.getRandomid());
			mkEmt.appendChild(seedElement);
			Text seedText = document.createTextNode(String.valueOf(monkeyBean
					.getSeed()));
			seedElement.appendChild(seedText);
			
			Element packageElement = document.createElement("package");
			packageElement.setAttribute("id", monkeyBean.getRandomid());
			mkEmt.appendChild(packageElement);
			Text packageText = document.createTextNode(String
					.valueOf(monkeyBean.getPackagename()));
			packageElement.appendChild(packageText);
			
			Element resultElement = document.createElement("result");
			resultElement.setAttribute("id", monkeyBean.getRandomid());
			mkEmt.appendChild(resultElement);
			Text resultText = document.createTextNode(String
					.valueOf(monkeyBean.getResult()));
			resultElement.appendChild(resultText);
			
			Element statusElement = document.createElement("status");
			statusElement.setAttribute("id", monkeyBean.getRandomid());
			mkEmt.appendChild(statusElement);
			Text statusText = document.createTextNode(String.valueOf(monkeyBean
					.getStatus()));
			statusElement.appendChild(statusText);
			
			Element activeSeedElement = document.createElement("activeSeed");
			activeSeedElement.setAttribute("id", monkeyBean.getRandomid());
			mkEmt.appendChild(activeSeedElement);
			Text activeSeedText = document.createTextNode(String
					.valueOf(monkeyBean.getActiveSeed()));
			activeSeedElement.appendChild(activeSeedText);
			
			
			Element randomidElement = document.createElement("randomid");
			randomidElement.setAttribute("id", monkeyBean.getRandomid());
			mkEmt.appendChild(randomidElement);
			Text randomidText = document
					.createTextNode(monkeyBean.getRandomid());
			randomidElement.appendChild(randomidText);
			
			
			
			Element touchElement = document.createElement("touch");
			touchElement.setAttribute("id", monkeyBean.getRandomid());
			mkEmt.appendChild(touchElement);
			// String.valueOf turns a null setting into the text "null", which toRead then reads
			// back as that string.
			Text touch = document.createTextNode(String.valueOf(monkeyBean
					.getTouch()));
			touchElement.appendChild(touch);
		
			Element motionElement = document.createElement("motion");
			motionElement.setAttribute("id", monkeyBean.getRandomid());
			mkEmt.appendChild(motionElement);
			Text motion = document.createTextNode(String.valueOf(monkeyBean
					.getMotion()));
			motionElement.appendChild(motion);
			
			Element navElement = document.createElement("nav");
			navElement.setAttribute("id", monkeyBean.getRandomid());
			mkEmt.appendChild(navElement);
			Text navText = document.createTextNode(String.valueOf(monkeyBean
					.getNav()));
			navElement.appendChild(navText);
			
			Element majnavElement = document.createElement("majnav");
			majnavElement.setAttribute("id", monkeyBean.getRandomid());
			mkEmt.appendChild(majnavElement);
			Text majnavText = document.createTextNode(String.valueOf(monkeyBean
					.getMajnav()));
			majnavElement.appendChild(majnavText);
			
			Element appswitchElement = document.createElement("appswitch");
			appswitchElement.setAttribute("id", monkeyBean.getRandomid());
			mkEmt.appendChild(appswitchElement);
			Text appswitchText = document.createTextNode(String.valueOf(monkeyBean
					.getAppswitch()));
			appswitchElement.appendChild(appswitchText);
			
			Element anyeventElement = document.createElement("anyevent");
			anyeventElement.setAttribute("id", monkeyBean.getRandomid());
			mkEmt.appendChild(anyeventElement);
			Text anyeventText = document.createTextNode(String.valueOf(monkeyBean
					.getAnyevent()));
			anyeventElement.appendChild(anyeventText);
			
			Element intervalElement = document.createElement("interval");
			intervalElement.setAttribute("id", monkeyBean.getRandomid());
			mkEmt.appendChild(intervalElement);
			Text intervalText = document.createTextNode(String.valueOf(monkeyBean
					.getInterval()));
			intervalElement.appendChild(intervalText);
		}
	}

	/**
	 * Returns true only once the transform has finished and the stream is closed; the finally
	 * block closes the stream even when the transform throws.
	 */
	public boolean toSave() {
		try {
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformer = tf.newTransformer();
			DOMSource source = new DOMSource(document);
			transformer.setOutputProperty(OutputKeys.ENCODING, "GB2312");
			// Indentation matters beyond looks: it puts whitespace text nodes between the
			// children, and mk2ReaderXml's odd-index reads depend on them.
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// Opens filename for writing, truncating the same file that toWrite read.
			FileOutputStream out = new FileOutputStream(filename);
			StreamResult result = new StreamResult(out);
			try {
				transformer.transform(source, result);
			} finally {
				out.close();
			}
			return true;
		} catch (TransformerException mye) {
			// Failures are printed, and toSave returns false.
			mye.printStackTrace();
		} catch (IOException exp) {
			exp.printStackTrace();
		}
		return false;

	}

	/**
	 * Empty entry point; the class is used through its constructor, toWrite and toSave.
	 */
	public static void main(String[] args) throws IOException,
			InterruptedException, ParserConfigurationException {

	}

}
