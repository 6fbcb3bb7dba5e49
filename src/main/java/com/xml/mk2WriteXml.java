/*
 * Builds an XML test-suite file for mk2 runs. Each mk2Bean becomes a testcase element with sixteen
 * child elements holding its fields, and every child is tagged with the record's randomid.
 * WritePmList and WritepkgFile turn a list of package names into beans and create a timestamped
 * result folder under Constant.mk2. They then hand the vector to a fresh instance for the same
 * file, which fills its DOM with toWrite and serializes it with toSave. toWrite must run before
 * toSave, and only once per instance, because a DOM document accepts a single root element.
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

public class mk2WriteXml {
	/**
	 * In-memory DOM that each constructor creates empty, toWrite fills and toSave serializes.
	 */
	private Document document;
	/**
	 * Output path used by toSave and passed to the helper writers that WritePmList and
	 * WritepkgFile create.
	 */
	private String filename;
	private String pkgfilename;
	/**
	 * Seed string copied into every record by WritepkgFile and passed on to the helper writer; it
	 * stays null when the mk2ArguBean constructor is used.
	 */
	private String seeds;
	/**
	 * Event settings read for every record in WritePmList; only the second constructor sets it, so
	 * WritePmList needs an instance built that way.
	 */
	private mk2ArguBean arguBean;
	/**
	 * Each constructor records its arguments and starts an empty document;
	 * ParserConfigurationException can come from creating the DocumentBuilder.
	 */
	public mk2WriteXml(String writefile,String seeds)
	   throws ParserConfigurationException{
	    System.out.println("Towrite:"+writefile);
	    this.filename = writefile;
	    this.seeds = seeds;
	    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	    DocumentBuilder builder = factory.newDocumentBuilder();
	    this.document = builder.newDocument();
	   }
	public mk2WriteXml(String writefile,mk2ArguBean arguBean)
		   throws ParserConfigurationException{
		    System.out.println("Towrite:"+writefile);
		    this.filename = writefile;
		    this.arguBean = arguBean;
		    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		    DocumentBuilder builder = factory.newDocumentBuilder();
		    this.document = builder.newDocument();
		   }
	public mk2WriteXml(String writefile,String pkgfile,String seeds)
	   throws ParserConfigurationException{
	    System.out.println("Towrite:"+writefile);
	    this.filename = writefile;
	    this.pkgfilename = pkgfile;
	    this.seeds = seeds;
	    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	    DocumentBuilder builder = factory.newDocumentBuilder();
	    this.document = builder.newDocument();
	   }
	/**
	 * Appends one testsuite root, named monkey and stamped with ServiceHelper.getSWVersion(), then
	 * one testcase per bean in vector order. Because every child repeats the bean's randomid as
	 * its id attribute, all sixteen fields of a record can be matched by id. An empty vector
	 * yields a root with no testcases.
	 */
	public void toWrite(Vector<mk2Bean> mkVector){
		 mk2Bean monkeyBean = null;
		 Element root = document.createElement("testsuite");
		 Element mkEmt=null;
		 root.setAttribute("name", "monkey");
		 root.setAttribute("version", ServiceHelper.getSWVersion());
		 // Appending a second root to the same document fails, so this method is called once per
		 // instance.
		 document.appendChild(root);
		 Element f=null ;
		 Text t=null;
		 for (int i=0;i<mkVector.size();i++){
			    // Each record waits 11 + 3 ms before it is built and 11 ms after, so n records
			    // take at least 25n ms; an interrupt is printed and the loop carries on.
			    try {
				    Thread.sleep(11);
				   }catch (InterruptedException e) {
					e.printStackTrace();
				  }
			    try {
			    	 Thread.sleep(3);
				  }catch (InterruptedException e) {
					e.printStackTrace();
				  }
				monkeyBean = mkVector.get(i);
				
				mkEmt = document.createElement("testcase");
				root.appendChild(mkEmt);
				
				        //folder
				        f = document.createElement("folder");
						f.setAttribute("id", monkeyBean.getRandomid());
						mkEmt.appendChild(f);
						t = document.createTextNode(monkeyBean.getFolder());
						f.appendChild(t);
						
						 //starttime
				        f = document.createElement("starttime");
						f.setAttribute("id", monkeyBean.getRandomid());
						mkEmt.appendChild(f);
						t = document.createTextNode(monkeyBean.getStarttime());
						f.appendChild(t);
						
						 //endtime
				        f = document.createElement("endtime");
						f.setAttribute("id", monkeyBean.getRandomid());
						mkEmt.appendChild(f);
						t = document.createTextNode(monkeyBean.getEndtime());
						f.appendChild(t);
						
						 //seed
				        f = document.createElement("seed");
						f.setAttribute("id", monkeyBean.getRandomid());
						mkEmt.appendChild(f);
						// String.valueOf turns a null getter result into the text "null" rather
						// than failing; this holds for every field wrapped this way below.
						t = document.createTextNode(String.valueOf(monkeyBean.getSeed()));
						f.appendChild(t);
						
						//packagename
						f = document.createElement("package");
						f.setAttribute("id", monkeyBean.getRandomid());
						mkEmt.appendChild(f);
						t = document.createTextNode(String.valueOf(monkeyBean.getPackagename()));
						f.appendChild(t);
						
						//result
						f = document.createElement("result");
						f.setAttribute("id", monkeyBean.getRandomid());
						mkEmt.appendChild(f);
						t = document.createTextNode(String.valueOf(monkeyBean.getResult()));
						f.appendChild(t);
						
						//status
						f = document.createElement("status");
						f.setAttribute("id", monkeyBean.getRandomid());
						mkEmt.appendChild(f);
						t = document.createTextNode(String.valueOf(monkeyBean.getStatus()));
						f.appendChild(t);
						
						//active seed
						f = document.createElement("activeSeed");
						f.setAttribute("id", monkeyBean.getRandomid());
						mkEmt.appendChild(f);
						t = document.createTextNode(String.valueOf(monkeyBean.getActiveSeed()));
						f.appendChild(t);
						
						//randomid
						f = document.createElement("randomid");
						// The randomid is written again as this element's text, beside the id
						// attribute that every field carries.
						f.setAttribute("id", monkeyBean.getRandomid());
						mkEmt.appendChild(f);
						t = document.createTextNode(monkeyBean.getRandomid());
						f.appendChild(t);						
						
						//touch
						f = document.createElement("touch");
						f.setAttribute("id", monkeyBean.getRandomid());
						mkEmt.appendChild(f);
						t = document.createTextNode(String.valueOf(monkeyBean.getTouch()));
						f.appendChild(t);
						
						//motion
						f = document.createElement("motion");
						f.setAttribute("id", monkeyBean.getRandomid());
						mkEmt.appendChild(f);
						t = document.createTextNode(String.valueOf(monkeyBean.getMotion()));
						f.appendChild(t);
						
						//nav
						f = document.createElement("nav");
						f.setAttribute("id", monkeyBean.getRandomid());
						mkEmt.appendChild(f);
						t = document.createTextNode(String.valueOf(monkeyBean.getNav()));
						f.appendChild(t);
						
						//majnav
						f = document.createElement("majnav");
						f.setAttribute("id", monkeyBean.getRandomid());
						mkEmt.appendChild(f);
						t = document.createTextNode(String.valueOf(monkeyBean.getMajnav()));
						f.appendChild(t);
						
						//appswitch
						f = document.createElement("appswitch");
						f.setAttribute("id", monkeyBean.getRandomid());
						mkEmt.appendChild(f);
						t = document.createTextNode(String.valueOf(monkeyBean.getAppswitch()));
						f.appendChild(t);
						
						//anyevent
						f = document.createElement("anyevent");
						f.setAttribute("id", monkeyBean.getRandomid());
						mkEmt.appendChild(f);
						t = document.createTextNode(String.valueOf(monkeyBean.getAnyevent()));
						f.appendChild(t);
						
						//interval
						f = document.createElement("interval");
						f.setAttribute("id", monkeyBean.getRandomid());
						mkEmt.appendChild(f);
						t = document.createTextNode(String.valueOf(monkeyBean.getInterval()));
						f.appendChild(t);
						
			    try {
					     Thread.sleep(11);
					    }catch (InterruptedException e) {
					    e.printStackTrace();
				     }
			  }
	}
	/**
	 * Any failure, including a path that can't be opened, is printed, and toSave then returns false.
	 */
	public boolean toSave(){
		// Writes the DOM with a GB2312 encoding declaration and indented output, replacing any
		// existing file at filename.
		try {
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformer = tf.newTransformer();
			DOMSource source = new DOMSource(document);
			transformer.setOutputProperty(OutputKeys.ENCODING, "GB2312");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			FileOutputStream out = new FileOutputStream(this.filename);
			StreamResult result = new StreamResult(out);
			// The finally block closes the stream whether or not transform succeeds.
			try {
				transformer.transform(source, result);
			} finally {
				out.close();
			}
			// True only once both transform and close have finished without an exception.
			return true;
           }catch (TransformerException mye) {
	        mye.printStackTrace();
           }catch (IOException exp) {
	       exp.printStackTrace();
	       }
		return false;
		
	}
	/**
	 * 根据包名列表和参数写MK2配置文件
	 **/
	public void WritePmList(String[] pms) throws IOException, InterruptedException{
		// Collects one bean per package name, in array order; an empty array still writes a file
		// holding an empty testsuite.
		Vector<mk2Bean> mkVector = new Vector<mk2Bean>();
		Date date = new Date();
		// The yyyyMMddHHmmss stamp is 14 digits down to the second, so calls made within the same
		// second share one result folder.
		SimpleDateFormat  formatter= new SimpleDateFormat ("yyyyMMddHHmmss"); 
		String foldername = formatter.format(date); 
		int i=0;
		for (String pname:pms){
			i++;
			String folder = Constant.mk2+foldername;
			File df = new File(folder);
			if(!df.exists()){
				// mkdir creates only the last path level and its result is ignored; the check
				// repeats for each package, but only the first pass can create the folder.
				df.mkdir();
			}
		   // Each package gets folder/<package>.txt as its result path.
		   String resultFile = folder+"/"+pname+".txt";
		   
		   mk2Bean tcBean = new mk2Bean();
		   // The seed holds arguBean's event count, not this.seeds; it is set again below with the
		   // same value.
		   tcBean.setSeed(String.valueOf(arguBean.getEventcount()));
		   tcBean.setResult(resultFile);
		   tcBean.setStatus("NA");
		   tcBean.setFolder(foldername);
		   // Start and end times are fixed 14-digit placeholders in the same format as the folder
		   // name.
		   tcBean.setStarttime("19700927051255");
		   tcBean.setEndtime("19700927051255");
		   tcBean.setPackagename(pname);
		   tcBean.setActiveSeed("0");
		   //使用数字来做不同case间的区别，不要使用时间,因为可能有一毫秒的case
		   tcBean.setRandomid(String.valueOf(System.currentTimeMillis())+i);
		   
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
		try{
		     // A new writer for the same filename builds the document, so this instance's own
		     // document stays empty and each call starts from a fresh root.
		     mk2WriteXml myxml= new mk2WriteXml(filename,this.seeds);
		     System.out.println("start swrite mk1 xml file:"+filename);
		     myxml.toWrite(mkVector);
		     // The success or failure message is printed without a trailing newline.
		     System.out.print(myxml.toSave() ? "Your writing is successful." : "Your writing is failed.");
		}catch(ParserConfigurationException  exp){
			 exp.printStackTrace();
		     System.out.print("Your writing is failed.");	
		}		
	}
	/**
	 * 根据包名列表写MK2配置文件
	 **/
	public void WritepkgFile(String[] pms) throws IOException, InterruptedException{
		// Works like WritePmList, but every record takes this.seeds, fixed placeholder times and a
		// millisecond randomid with no counter; the event fields from arguBean are not set.
		Vector<mk2Bean> mkVector = new Vector<mk2Bean>();
		Date date = new Date();
		SimpleDateFormat  formatter= new SimpleDateFormat ("yyyyMMddHHmmss"); 
		String foldername = formatter.format(date); 
		for (String pname:pms){
			String folder = Constant.mk2+foldername;
			
			File df = new File(folder);
			if(!df.exists()){
				df.mkdir();
			}
		   // The 5 ms pause between packages keeps consecutive millisecond ids, which carry no
		   // counter here, from normally repeating.
		   Thread.sleep(5);
		   String resultFile = folder+"/"+pname+".txt";
		   
		   mk2Bean tcBean = new mk2Bean();
		   tcBean.setSeed(this.seeds);
		   tcBean.setResult(resultFile);
		   tcBean.setStatus("NA");
		   tcBean.setFolder(foldername);
		   tcBean.setStarttime("20130927051255");
		   tcBean.setEndtime("20130927051455");
		   tcBean.setPackagename(pname);
		   tcBean.setActiveSeed("0");
		   tcBean.setRandomid(String.valueOf(System.currentTimeMillis()));
		   
		   mkVector.add(tcBean);
		   
		}
		try{
		     // As in WritePmList, a fresh writer builds and saves the document, leaving this
		     // instance's document untouched.
		     mk2WriteXml myxml= new mk2WriteXml(filename,this.seeds);
		     System.out.println("start swrite mk1 xml file:"+filename);
		     myxml.toWrite(mkVector);
		     System.out.print(myxml.toSave() ? "Your writing is successful." : "Your writing is failed.");
		}catch(ParserConfigurationException  exp){
			 exp.printStackTrace();
		     System.out.print("Your writing is failed.");	
		}		
	}	
	public static void main(String[] args) throws IOException, InterruptedException, ParserConfigurationException{
		 String xmlp = Constant.mk2+"mk2.xml";
		 String seeds = "10000";
		 mk2WriteXml writer = new mk2WriteXml(xmlp,seeds);

		 String pkgfile = "C:/MKTool/pkg.txt";
		 writer = new mk2WriteXml(xmlp,pkgfile);
	}
}
