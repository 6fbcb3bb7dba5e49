package com.xml;

/**
 * One mode-1 testcase record; mk1WriteXml writes the fields as child elements in a fixed order and
 * mk1ReaderXml reads them back by position.
 */
public class mk1Bean {

	@Override
	public String toString() {
		// Prints every field to stdout, as mk2Bean does, and returns Object's default text.
		System.out.println("======================");
		System.out.println(this.randomid);
		System.out.println(this.seed);
		System.out.println(this.status);
		System.out.println(this.activeSeed);
		System.out.println(this.result);
		System.out.println(this.starttime);
		System.out.println(this.endtime);
		System.out.println("======================");

		return super.toString();
	}

	private String randomid;
	private String starttime;
	private String endtime;
	private String seed;
	private String activeSeed;
	private String result;
	private String status;

	public String getRandomid() {
		return randomid;
	}
	public void setRandomid(String randomid) {
		this.randomid = randomid;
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
	public String getSeed() {
		return seed;
	}
	public void setSeed(String seed) {
		this.seed = seed;
	}
	public String getActiveSeed() {
		return activeSeed;
	}
	public void setActiveSeed(String activeSeed) {
		this.activeSeed = activeSeed;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
