/*
 * Holds eight monkey event settings as strings with plain getters and setters and no checks, so
 * any text, including null, passes through unchanged.
 */
package com.xml;

/**
 * The event settings that the window builds from its sliders and fields; mk2WriteXml and mk2Insert
 * copy them onto each new record.
 */
public class mk2ArguBean {

	private String touch;
	private String motion;
	private String nav;
	private String majnav;
	private String appswitch;
	private String anyevent;
	private String interval;
	/**
	 * The event count is kept as text, so an empty field is stored as the empty string and is not
	 * rejected here.
	 */
	private String eventcount;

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
	public String getEventcount() {
		return eventcount;
	}
	public void setEventcount(String eventcount) {
		this.eventcount = eventcount;
	}
}
