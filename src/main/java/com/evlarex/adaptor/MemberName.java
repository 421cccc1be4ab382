/*
 * Plain mutable holder for one member's eight text fields. The constructor fills them through the
 * setters, and MemberArrayAdapter reads them back through the getters to display a row.
 */
package com.evlarex.adaptor;

public class MemberName {
	private String memberid, membername;
	private String memberbio, memberskils, membercity, membercompanywebsite,
			memberphone, memberemail;

	/**
	 * Arguments follow this order: id, name, bio, skills, city, company website, phone, email. All
	 * are Strings, so swapping two of them still compiles but shows values under the wrong labels.
	 */
	public MemberName(String memberid, String membername, String memberbio,
			String memberskils, String membercity, String membercompanywebsite,
			String memberphone, String memberemail) {
		this.setMemberid(memberid);
		this.setMembername(membername);
		this.setMemberbio(memberbio);
		this.setMemberskils(memberskils);
		this.setMembercity(membercity);
		this.setMembercompanywebsite(membercompanywebsite);
		this.setMemberphone(memberphone);
		this.setMemberemail(memberemail);

	}

	public String getMemberbio() {
		return memberbio;
	}

	/**
	 * Setters do no checks; null or empty values are stored as given.
	 */
	public void setMemberbio(String memberbio) {
		this.memberbio = memberbio;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public String getMembername() {
		return membername;
	}

	public void setMembername(String membername) {
		this.membername = membername;
	}

	public String getMemberskils() {
		return memberskils;
	}

	public void setMemberskils(String memberskils) {
		this.memberskils = memberskils;
	}

	public String getMembercity() {
		return membercity;
	}

	public void setMembercity(String membercity) {
		this.membercity = membercity;
	}

	public String getMembercompanywebsite() {
		return membercompanywebsite;
	}

	public void setMembercompanywebsite(String membercompanywebsite) {
		this.membercompanywebsite = membercompanywebsite;
	}

	public String getMemberphone() {
		return memberphone;
	}

	public void setMemberphone(String memberphone) {
		this.memberphone = memberphone;
	}

	public String getMemberemail() {
		return memberemail;
	}

	public void setMemberemail(String memberemail) {
		this.memberemail = memberemail;
	}

}
