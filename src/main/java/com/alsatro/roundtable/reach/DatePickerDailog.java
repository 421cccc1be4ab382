/*
 * Shows a dialog whose picker starts at the given calendar's date and reports the user's choice
 * through DatePickerListner. Neither button closes the dialog itself; each passes the dialog to
 * the listener to dismiss.
 */
package com.alsatro.roundtable.reach;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * A dialog with a date picker set to the given date; Done hands the picked date to the listener,
 * Cancel only tells it.
 */
public class DatePickerDailog extends Dialog {

	public interface DatePickerListner {
		void OnDoneButton(Dialog datedialog, Calendar c);

		void OnCancelButton(Dialog datedialog);
	}

	public DatePickerDailog(Context context, Calendar calendar,
			final DatePickerListner listener) {
		super(context);
		setContentView(R.layout.date_picker_dialog);
		setTitle("Pick a date");
		final DatePicker datePicker = (DatePicker) findViewById(R.id.datePicker);
		// Calendar months count from 0, as the picker's do, so the month passes through unchanged.
		datePicker.updateDate(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

		findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A fresh calendar keeps the current time of day; only the year, month and day
				// come from the picker.
				Calendar picked = Calendar.getInstance();
				picked.set(datePicker.getYear(), datePicker.getMonth(),
						datePicker.getDayOfMonth());
				listener.OnDoneButton(DatePickerDailog.this, picked);
			}
		});
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.OnCancelButton(DatePickerDailog.this);
			}
		});
	}
}
