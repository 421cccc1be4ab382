/*
 * Binds a list of MemberName objects to rows of the given layout, filling eight text views per row
 * from the member's fields. A holder kept in each row's tag limits view lookups to the first
 * inflation of a row, and rows carry no click handling.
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

public class MemberArrayAdapter extends ArrayAdapter<MemberName> {
	/**
	 * Holds the same list passed to super, so position indexes match the adapter's count.
	 */
	ArrayList<MemberName> accdetails1 = new ArrayList<MemberName>();
	int layoutResourceId;
	Context context;
	Dialog dialog;
	String app_id_sent;
	String username;

	public MemberArrayAdapter(Context context, int layoutResourceId,
			ArrayList<MemberName> actatil, String username) {
		super(context, layoutResourceId, actatil);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.accdetails1 = actatil;
		this.username = username;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ApprovalWrapper holder = null;

		if (row == null) {
			// The context must be an Activity; any other Context type throws ClassCastException
			// here.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new ApprovalWrapper();
			holder.memberid = (TextView) row.findViewById(R.id.textid);
			holder.membername = (TextView) row.findViewById(R.id.txtname);
			holder.memberbio = (TextView) row.findViewById(R.id.texbio);
			holder.memberskils = (TextView) row.findViewById(R.id.textskils);
			holder.membercity = (TextView) row.findViewById(R.id.textcity);
			holder.membercompanywebsite = (TextView) row
					.findViewById(R.id.textcompany);
			holder.memberphone = (TextView) row.findViewById(R.id.textphone);
			holder.memberemail = (TextView) row.findViewById(R.id.textemail);

			// Caching the holder lets recycled rows skip findViewById on later binds.
			row.setTag(holder);
		} else {
			holder = (ApprovalWrapper) row.getTag();
		}

		// Every field is reset on each bind, so a recycled row shows nothing left over from the
		// member it showed before.
		final MemberName appro = accdetails1.get(position);

		holder.memberid.setText(appro.getMemberid());
		holder.membername.setText(appro.getMembername());
		holder.memberbio.setText(appro.getMemberbio());
		holder.memberskils.setText(appro.getMemberskils());
		holder.membercity.setText(appro.getMembercity());
		holder.membercompanywebsite.setText(appro.getMembercompanywebsite());
		holder.memberphone.setText(appro.getMemberphone());
		holder.memberemail.setText(appro.getMemberemail());

		return row;
	}

	/**
	 * View holder: caches the eight TextViews of one member row.
	 */
	static class ApprovalWrapper {
		TextView memberid, membername, memberbio, memberskils, membercity,
				membercompanywebsite, memberphone, memberemail;

	}
}
