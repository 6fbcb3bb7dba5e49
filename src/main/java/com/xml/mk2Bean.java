/*
 * Carries one test run record as plain string properties, one per child element of a testcase
 * entry that mk2Insert writes and mk2ReaderXml reads back. Most fields start with placeholder
 * values, so an unset bean still yields text, while the event-setting fields start null. toString
 * is used for what it prints to the console rather than for its return value.
 */
package com.xml;

public class mk2Bean {

	@Override
	public String toString() {
		System.out.println("======================");
		System.out.println(this.packagename);
		System.out.println(this.seed);
		System.out.println(this.status);
		System.out.println(this.activeSeed);
		System.out.println(this.result);
		System.out.println(this.starttime);
		System.out.println(this.endtime);
		System.out.println(this.folder);
		System.out.println(this.touch);
		System.out.println(this.motion);
		System.out.println(this.nav);
		System.out.println(this.majnav);
		System.out.println(this.appswitch);
		System.out.println(this.anyevent);
		System.out.println("interval:"+this.interval);
		System.out.println("======================");
		
		return super.toString();
	}
	public String getSeed() {
		return seed;
	}
	public void setSeed(String seed) {
		this.seed = seed;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getPackagename() {
		return packagename;
	}
	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}

	public String getRandomid() {
		return randomid;
	}

	public void setRandomid(String randomid) {
		this.randomid = randomid;
	}
	/**
	 * The seed and status defaults are replaced by mk2Insert for every new entry, which sets
	 * status to "NA" and seed from the event count or from the first stored entry.
	 */
	private String seed = "10000";  // the seed;
	private String status = "FAIL"; // the status;
	/**
	 * Default result path is a fixed directory; mk2Insert replaces it with the per-package .txt
	 * path inside the run folder.
	 */
	private String result = "C:/MKTool/mk2";
	private String packagename = "";
	/**
	 * randomid defaults to a single space and activeSeed to the literal text "&nbsp", so both hold
	 * text before being set; mk2Insert sets activeSeed to "0".
	 */
	private String randomid = " ";
	private String activeSeed = "&nbsp";
	/**
	 * The event settings have no default and stay null until set; mk2Insert writes them through
	 * String.valueOf, so a null one is stored as the text "null".
	 */
	private String touch;
	private String motion;
	private String nav;
	private String majnav;
	private String appswitch;
	private String anyevent;
	private String interval;
	
	
	public String getTouch() {
		return touch;
	}
	public void setTouch(String touch) {
		this.touch = touch;
	}
	public String getMotion() {
		return motion;
	}
	public void setMotion(String motion) {
		this.motion = motion;
	}
	public String getNav() {
		return nav;
	}
	public void setNav(String nav) {
		this.nav = nav;
	}
	public String getMajnav() {
		return majnav;
	}
	public void setMajnav(String majnav) {
		this.majnav = majnav;
	}
	public String getAppswitch() {
		return appswitch;
	}
	public void setAppswitch(String appswitch) {
		this.appswitch = appswitch;
	}
	public String getAnyevent() {
		return anyevent;
	}
	public void setAnyevent(String anyevent) {
		this.anyevent = anyevent;
	}
	public String getInterval() {
		return interval;
	}
	public void setInterval(String interval) {
		this.interval = interval;
	}
	public String getFolder() {
		return folder;
	}
	public void setFolder(String folder) {
		this.folder = folder;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	/**
	 * folder defaults to "NA"; both times default to a 14-digit stamp in the same yyyyMMddHHmmss
	 * layout that mk2Insert uses for new folder names.
	 */
	private String folder = "NA";
	private String starttime = "20130927051855";
	private String endtime = "20130927051855";
	public String getActiveSeed() {
		return activeSeed;
	}
	public void setActiveSeed(String activeSeed) {
		this.activeSeed = activeSeed;
	}
	
}
