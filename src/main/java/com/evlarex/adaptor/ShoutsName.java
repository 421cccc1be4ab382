/*
 * Holds one ShoutsName record as plain strings, ids and counts included, with a getter and a
 * setter for each field. ShoutArrayAdapter reads these getters to fill the text of each row.
 */
package com.evlarex.adaptor;

public class ShoutsName
{
	// constructor
	public ShoutsName(String soutid, String soutname, String soutdes,
			String soutlike, String soutcmd, String soutlikeid,
			String soutcmdid, String soutdatetime, String soutprofileimage)
	{
		// Each argument goes through its setter, and the setters assign without checks, so null or
		// empty values are kept exactly as given.
		super();
		this.setSoutid(soutid);
		this.setSoutname(soutname);
		this.setSoutdes(soutdes);
		this.setSoutlike(soutlike);
		this.setSoutcmd(soutcmd);
		this.setSoutlikeid(soutlikeid);
		this.setSoutcmdid(soutcmdid);
		this.setSoutdatetime(soutdatetime);
		this.setSoutprofileimage(soutprofileimage);
	}

	/**
	 * soutlike and soutcmd are stored as text so they can go straight into textlikecount and
	 * textCmdcount, and any arithmetic on them would need parsing first.
	 */
	private String soutid, soutname, soutdes, soutlike, soutcmd, soutlikeid,
			soutcmdid, soutdatetime, soutprofileimage;

	public String getSoutid()
	{
		return soutid;
	}

	public void setSoutid(String soutid)
	{
		this.soutid = soutid;
	}

	public String getSoutname()
	{
		return soutname;
	}

	public void setSoutname(String soutname)
	{
		this.soutname = soutname;
	}

	public String getSoutdes()
	{
		return soutdes;
	}

	public void setSoutdes(String soutdes)
	{
		this.soutdes = soutdes;
	}

	public String getSoutlike()
	{
		return soutlike;
	}

	public void setSoutlike(String soutlike)
	{
		this.soutlike = soutlike;
	}
	
	public String getSoutcmd()
	{
		return soutcmd;
	}

	public void setSoutcmd(String soutcmd)
	{
		this.soutcmd = soutcmd;
	}
	
	public String getSoutlikeid()
	{
		return soutlikeid;
	}

	public void setSoutlikeid(String soutlikeid)
	{
		this.soutlikeid = soutlikeid;
	}
	
	public String getSoutcmdid()
	{
		return soutcmdid;
	}

	public void setSoutcmdid(String soutcmdid)
	{
		this.soutcmdid = soutcmdid;
	}
	
	public String getSoutdatetime()
	{
		return soutdatetime;
	}

	public void setSoutdatetime(String soutdatetime)
	{
		this.soutdatetime = soutdatetime;
	}
	
	public String getSoutprofileimage()
	{
		return soutprofileimage;
	}

	public void setSoutprofileimage(String soutprofileimage)
	{
		this.soutprofileimage = soutprofileimage;
	}
}
