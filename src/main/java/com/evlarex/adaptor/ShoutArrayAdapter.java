/*
 * Binds a list of ShoutsName records to rows, copying each record's string fields into matching
 * TextViews of the row layout. getView inflates a row only when no recycled view is offered and
 * caches its TextViews in an ApprovalWrapper stored as the row's tag. On reuse it reads them back
 * instead of searching the layout again.
 */
package com.evlarex.adaptor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alsatro.roundtable.reach.R;

import java.util.ArrayList;

public class ShoutArrayAdapter extends ArrayAdapter<ShoutsName>
{

	Context context;

	int layoutResourceId;
	ArrayList<ShoutsName> accdetails1 = new ArrayList<ShoutsName>();
	String app_id_sent;
	Dialog dialog;
	String username;

	/**
	 * getView reads each row's record from accdetails1, the same list object passed to
	 * ArrayAdapter here.
	 */
	public ShoutArrayAdapter(Context context, int layoutResourceId,
			ArrayList<ShoutsName> accdetails, String name)
	{
		super(context, layoutResourceId, accdetails);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.accdetails1 = accdetails;
		this.username = name;
		this.dialog = new Dialog(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;
		ApprovalWrapper holder = null;

		if (row == null)
		{
			// The cast requires context to be an Activity; any other Context throws
			// ClassCastException here.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new ApprovalWrapper();
			holder.soutid = (TextView) row.findViewById(R.id.textshoutid);
			holder.soutname = (TextView) row.findViewById(R.id.textshoutname);
			holder.soutdes = (TextView) row.findViewById(R.id.textshoutdes);
			holder.soutlike = (TextView) row.findViewById(R.id.textlikecount);
			holder.soutcmd = (TextView) row.findViewById(R.id.textCmdcount);
			holder.soutlikeid = (TextView) row.findViewById(R.id.textshoutlikeid);
			holder.soutcmdid = (TextView) row.findViewById(R.id.textshoutcmdid);
			holder.soutdatetime = (TextView) row.findViewById(R.id.textdatetime);
			// Storing the holder in the tag lets recycled rows skip the findViewById lookups.
			row.setTag(holder);

		} else
		{
			holder = (ApprovalWrapper) row.getTag();
		}

		// Every field is set on every call, because a recycled row still shows the text of the
		// record it held before.
		ShoutsName item1 = accdetails1.get(position);
		holder.soutid.setText(item1.getSoutid());
		holder.soutname.setText(item1.getSoutname());
		holder.soutdes.setText(item1.getSoutdes());
		holder.soutlike.setText(item1.getSoutlike());
		holder.soutcmd.setText(item1.getSoutcmd());
		holder.soutlikeid.setText(item1.getSoutlikeid());
		holder.soutcmdid.setText(item1.getSoutcmdid());
		holder.soutdatetime.setText(item1.getSoutdatetime());
		// the row layout has no view bound for the profile image
		if (holder.soutprofileimage != null)
		{
			holder.soutprofileimage.setText(item1.getSoutprofileimage());
		}

		return row;
	}

	/**
	 * Per-row view cache, created once for each inflated row and reused with it.
	 */
	static class ApprovalWrapper
	{
		TextView soutid, soutname, soutdes, soutlike, soutcmd,soutlikeid,soutcmdid,soutdatetime,soutprofileimage;
	}
}
