/*
 * Builds a popup menu out of ActionItem entries. Each added item becomes a TextView appended to
 * one LinearLayout, and that layout is the content of a focusable PopupWindow that show drops
 * under an anchor view. The entries list and the row of views grow together, so an item's index in
 * the list matches its place in the popup.
 */
package com.alsatro.roundtable.dopdown;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup menu of action items shown under an anchor view. A tap on an item closes the popup and
 * calls the listener with the item's position and action id.
 */
public class QuickAction {

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	private Context context;
	private LinearLayout track;
	private PopupWindow window;
	/**
	 * Kept in step with the views in track; getActionItem reads it by the same index that is
	 * passed to the listener.
	 */
	private List<ActionItem> actionItems = new ArrayList<ActionItem>();
	private OnActionItemClickListener listener;

	/** orientation is LinearLayout's: 0 horizontal, 1 vertical. */
	public QuickAction(Context context, int orientation) {
		this.context = context;
		track = new LinearLayout(context);
		track.setOrientation(orientation);
		window = new PopupWindow(track, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	public void addActionItem(final ActionItem action) {
		// Taken before the add, so the first item gets 0, the second 1, and so on.
		final int pos = actionItems.size();
		actionItems.add(action);

		TextView item = new TextView(context);
		item.setText(action.getTitle());
		item.setTextColor(Color.BLACK);
		item.setPadding(24, 16, 24, 16);
		item.setCompoundDrawablesWithIntrinsicBounds(action.getIcon(), null, null, null);
		item.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Closes the popup before the listener runs. The listener is read at click time,
				// so one set after the items were added is still used.
				window.dismiss();
				if (listener != null)
					listener.onItemClick(QuickAction.this, pos, action.getActionId());
			}
		});
		track.addView(item);
	}

	public ActionItem getActionItem(int index) {
		return actionItems.get(index);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		window.showAsDropDown(anchor);
	}
}
