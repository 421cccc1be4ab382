/*
 * Carries one event's details as thirteen strings, set once through the constructor and read back
 * through getters. There are no setters, and no value is parsed or checked, so dates, times, month
 * and day stay exactly as the caller passed them.
 */
package com.evlarex.adaptor;

public class EventName {
	private String eventid, eventtitle, eventstdate, eventsttime, eventenddate,
			eventendtime, eventdes, eventproid, eventprodes, eventtableno,
			eventmonth, eventday, eventlocation;

	/**
	 * Arguments come in the same order as the fields are declared, so a caller must pass all
	 * thirteen strings positionally in that order.
	 */
	public EventName(String eventid, String eventtitle, String eventstdate,
			String eventsttime, String eventenddate, String eventendtime,
			String eventdes, String eventproid, String eventprodes,
			String eventtableno, String eventmonth, String eventday,
			String eventlocation) {
		this.eventid = eventid;
		this.eventtitle = eventtitle;
		this.eventstdate = eventstdate;
		this.eventsttime = eventsttime;
		this.eventenddate = eventenddate;
		this.eventendtime = eventendtime;
		this.eventdes = eventdes;
		this.eventproid = eventproid;
		this.eventprodes = eventprodes;
		this.eventtableno = eventtableno;
		this.eventmonth = eventmonth;
		this.eventday = eventday;
		this.eventlocation = eventlocation;
	}

	public String getEventid() {
		return eventid;
	}

	public String getEventtitle() {
		return eventtitle;
	}

	public String getEventstdate() {
		return eventstdate;
	}

	public String getEventsttime() {
		return eventsttime;
	}

	public String getEventenddate() {
		return eventenddate;
	}

	public String getEventendtime() {
		return eventendtime;
	}

	public String getEventdes() {
		return eventdes;
	}

	public String getEventprodes() {
		return eventprodes;
	}

	public String getEventtableno() {
		return eventtableno;
	}

	public String getEventmonth() {
		return eventmonth;
	}

	public String getEventday() {
		return eventday;
	}

	public String getEventlocation() {
		return eventlocation;
	}

}
