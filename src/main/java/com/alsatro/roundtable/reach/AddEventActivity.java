/*
 * Collects an event's name, details, location, start and end dates and times, checks them, and
 * posts them to a remote API. onCreate reads the username from the local DBHelper, then wires date
 * pickers that write dd/MM/yyyy text into two buttons and time pickers that write hour:minute
 * text. The save button checks the fields in a fixed order, asks submittext to compare the dates,
 * and only on true starts postAsyncTask. That task sends each value as a URL query parameter and
 * closes the screen when the reply contains Sc4 after its first character.
 */
package com.alsatro.roundtable.reach;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.crm.reach.dbhelper.DBHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AddEventActivity extends ActionBarActivity
{

	TextView posttext, posttextno;

	Button saveEvent;

	EditText event_Name, eventDetails, eventLocation;
	private DBHelper mHelper;


	String UserName, table_No;

	/**
	 * mHour and mMinute seed the managed time dialogs and are overwritten by both mTimeSetListener
	 * and mTimeSetListener1, so the start and end time pickers share them.
	 */
	private int mYear, mDay, mHour, mMinute, mMonth;
	int mYear1, mDay1, mMonth1;

	private Calendar c;

	ProgressDialog progressDialog;

	Button cusedit1 = null;
	Button cusedit2 = null;

	Calendar dateandtime;

	public Button timeButton, timeButton1;

	/**
	 * Passed as the 24-hour flag to the picker opened from timeButton1. It becomes true once a
	 * time is picked through mTimeSetListener, and after that this picker opens in 24-hour view.
	 */
	private boolean timeFlag = false;

	private boolean timeFlag1 = false;

	/**
	 * Ids for showDialog: onCreateDialog maps 0 to the picker that fills timeButton and 1 to the
	 * one that fills timeButton1.
	 */
	static final int TIME_DIALOG_ID = 0;
	static final int TIME_DIALOG_ID1 = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_new_event);
		getSupportActionBar().hide();
		saveEvent = (Button) findViewById(R.id.btn_saveevent);
		timeButton = (Button) findViewById(R.id.timeButton);
		timeButton1 = (Button) findViewById(R.id.timeButton1);

		event_Name = (EditText) findViewById(R.id.edtxt_eventname);
		eventDetails = (EditText) findViewById(R.id.edtxt_eventdetail);
		eventLocation = (EditText) findViewById(R.id.edtxt_eventlocation);

		c = Calendar.getInstance();

		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		mYear1 = c.get(Calendar.YEAR);
		mMonth1 = c.get(Calendar.MONTH) + 1;
		mDay1 = c.get(Calendar.DAY_OF_MONTH);

		Calendar cal = Calendar.getInstance();

		mHelper = new DBHelper(this);
		// Both lookups use the same key, and UserName becomes the username query parameter when
		// the event is posted.
		UserName = mHelper.checkUsername("12");
		table_No = mHelper.checkTableNo("12");

		cusedit1 = (Button) findViewById(R.id.start_ediV);
		cusedit2 = (Button) findViewById(R.id.end_ediV);
		// Both date pickers share one Calendar, so a date chosen in either picker becomes the
		// initial date the other one shows.
		dateandtime = Calendar.getInstance(Locale.US);

		String sMon1 = cusedit1.getText().toString();
		String sMon2 = cusedit2.getText().toString();

		cusedit1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				DatePickerDailog dp = new DatePickerDailog(
						AddEventActivity.this, dateandtime,
						new DatePickerDailog.DatePickerListner(){
							@Override
							public void OnDoneButton(Dialog datedialog, Calendar c)
							{
								datedialog.dismiss();
								dateandtime.set(Calendar.YEAR, c.get(Calendar.YEAR));
								dateandtime.set(Calendar.MONTH, c.get(Calendar.MONTH));
								dateandtime.set(Calendar.DATE, c.get(Calendar.DATE));
								// Calendar months count from 0, hence the +1. With month index 2
								// and day 5, the padding below gives "05/03/" followed by the
								// year, which matches the dd/MM/yyyy pattern that submittext
								// parses.
								int mon = c.get(Calendar.MONTH) + 1;
								int day = c.get(Calendar.DATE);
								String sMon = String.valueOf(mon);
								String sDay = String.valueOf(day);

								if (sMon.length() == 1){
									sMon = "0" + sMon;
								}

								if (sDay.length() == 1){
									sDay = "0" + sDay;
								}

								String aa = sDay + "/" + sMon + "/"
										+ c.get(Calendar.YEAR);
								cusedit1.setText(aa.trim());
							}

							@Override
							public void OnCancelButton(Dialog datedialog)
							{
								datedialog.dismiss();
							}
						});
				dp.show();
			}
		});

		cusedit2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{

				DatePickerDailog dp = new DatePickerDailog(
						AddEventActivity.this, dateandtime,
						new DatePickerDailog.DatePickerListner(){

							@Override
							public void OnDoneButton(Dialog datedialog, Calendar c)
							{
								datedialog.dismiss();
								dateandtime.set(Calendar.YEAR, c.get(Calendar.YEAR));
								dateandtime.set(Calendar.MONTH, c.get(Calendar.MONTH));
								dateandtime.set(Calendar.DATE, c.get(Calendar.DATE));
								int mon = c.get(Calendar.MONTH) + 1;
								int day = c.get(Calendar.DATE);
								String sMon = String.valueOf(mon);
								String sDay = String.valueOf(day);

								if (sMon.length() == 1)
								{
									sMon = "0" + sMon;
								}

								if (sDay.length() == 1)
								{
									sDay = "0" + sDay;
								}

								String aa = sDay + "/" + sMon + "/"
										+ c.get(Calendar.YEAR);
								cusedit2.setText(aa.trim());
							}

							@Override
							public void OnCancelButton(Dialog datedialog)
							{

								datedialog.dismiss();
							}
						});
				dp.show();
			}
		});

		timeButton1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Calendar mcurrentTime = Calendar.getInstance();
				int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
				int minute = mcurrentTime.get(Calendar.MINUTE);
				// The picker always opens at the current clock time, and the result is not zero
				// padded, so 9:05 shows as "9:5".
				TimePickerDialog mTimePicker = new TimePickerDialog(
						AddEventActivity.this, new TimePickerDialog.OnTimeSetListener()
						{
							@Override
							public void onTimeSet(TimePicker timePicker,
									int selectedHour, int selectedMinute)
							{
								timeButton1.setText(selectedHour + ":"
										+ selectedMinute);
							}
						}, hour, minute, timeFlag);
				mTimePicker.show();
			}
		});

		saveEvent.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(event_Name.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(eventDetails.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(eventLocation.getWindowToken(), 0);
				// Checks run in order and stop at the first failure with a toast. Only when all of
				// them pass does submittext decide whether to post.
				if (event_Name.getText().toString().trim().length() == 0)
				{
					event_Name.requestFocus();
					Toast.makeText(AddEventActivity.this, "Your event needs Name", Toast.LENGTH_LONG).show();
				}
				else if (cusedit1.getText().toString().length() == 0
						|| cusedit1.getText().toString().equals("DD/MM/YYYY")
						|| cusedit2.getText().toString().equals("DD/MM/YYYY"))
				{
					// Saving is blocked when the start date is empty or still shows the
					// placeholder, or when the end date still shows the placeholder.
					cusedit1.requestFocus();
					Toast.makeText(AddEventActivity.this, "Your event needs Date",
							Toast.LENGTH_LONG).show();
				}
				else if (timeButton.getText().toString().length() == 0)
				{
					cusedit1.requestFocus();
					Toast.makeText(AddEventActivity.this, "Your event needs Time", Toast.LENGTH_LONG).show();
				}
				else
				{
					// A new task is created on each save because an AsyncTask instance can be
					// executed only once.
					if (submittext() == true){
						postAsyncTask sk = new postAsyncTask();
						sk.execute();
					}

				}

			}
		});

		TextView back = (TextView) findViewById(R.id.txt_shout_back);
		back.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}

		});
	}

	public void onTimeClicked(View view)
	{
		// showDialog returns before the user picks a time, so both setText calls show the previous
		// mHour:mMinute. The picked value arrives later through mTimeSetListener.
		timeButton.setText(String.valueOf(mHour) + ":" + String.valueOf(mMinute));

		// The Activity calls onCreateDialog only the first time an id is shown and reuses that
		// dialog afterwards, so its starting time comes from mHour and mMinute at the first
		// opening.
		showDialog(TIME_DIALOG_ID);

		timeButton.setText(String.valueOf(mHour) + ":" + String.valueOf(mMinute));

		System.out.println("TIMEEEEEEner00001------" + mHour);
	}

	public void onTimeClicked1(View view)
	{
		timeButton1.setText(String.valueOf(mHour) + ":" + String.valueOf(mMinute));

		showDialog(TIME_DIALOG_ID1);

		System.out.println("TIMEEEEEEner11111------" + mHour);

		timeButton1.setText(String.valueOf(mHour) + ":" + String.valueOf(mMinute));
	}

	/**
	 * Handles the time picked for timeButton: it stores the pick in the shared mHour/mMinute, sets
	 * timeFlag, and shows the time unpadded, so 14 and 5 become "14:5".
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener()
	{
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute)
		{
			mHour = hourOfDay;
			mMinute = minute;
			System.out.println("mTimeSetListener1--------000000000--------"
					+ mTimeSetListener);
			timeFlag = true;
			timeButton.setText(new StringBuilder().append(hourOfDay)
					.append(":").append(minute));
		}
	};

	/**
	 * Handles the time picked for timeButton1: it also overwrites the shared mHour/mMinute and
	 * sets timeFlag1.
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener1 = new TimePickerDialog.OnTimeSetListener()
	{
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute)
		{
			mHour = hourOfDay;
			mMinute = minute;

			System.out.println("mTimeSetListener11111------" + mTimeSetListener1);
			timeFlag1 = true;
			timeButton1.setText(new StringBuilder().append(hourOfDay)
					.append(":").append(minute));
		}
	};

	/**
	 * showDialog calls this only for ids it has not built yet. Both pickers use 12-hour view, and
	 * any other id goes to the default implementation.
	 */
	protected Dialog onCreateDialog(int id)
	{
		switch (id)
		{
		case TIME_DIALOG_ID:
			return new TimePickerDialog(this, mTimeSetListener, mHour, mMinute,
					false);
		case TIME_DIALOG_ID1:
			return new TimePickerDialog(this, mTimeSetListener1, mHour,
					mMinute, false);
		}
		return super.onCreateDialog(id);
	}

	private class postAsyncTask extends AsyncTask<Void, Integer, Void>
	{
		int progress_status;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			// The dialog is kept in the activity field so that onPostExecute can dismiss it on the
			// UI thread.
			progressDialog = new ProgressDialog(AddEventActivity.this,
					android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			progressDialog.setTitle("Please wait");
			progressDialog.setMessage("Posting..");
			progressDialog.show();

			progress_status = 0;
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			StringBuilder sb = new StringBuilder();
			BufferedReader reader = null;

			// Each value is trimmed and URL-encoded so that spaces and symbols survive as query
			// parameters.
			String a = URLEncoder.encode(UserName);

			String b = URLEncoder.encode(event_Name.getText().toString()
					.trim());

			String c = URLEncoder.encode(eventDetails.getText().toString()
					.trim());

			String d = URLEncoder.encode(cusedit1.getText().toString()
					.trim());

			String e = URLEncoder.encode(cusedit2.getText().toString()
					.trim());

			String f = URLEncoder.encode(timeButton.getText().toString()
					.trim());

			String h = URLEncoder.encode(eventLocation.getText().toString()
					.trim());

			// All event data travels in the query string, and nothing is ever written to the
			// request body.
			String urlString = "http://service.example/roundtable/roundtable_api.php?methodname=setevent"
					+ "&username="
					+ a

					+ "&event_name="
					+ b
					+ "&description="
					+ c
					+ "&start_date="
					+ d
					+ "&end_date="
					+ e
					+ "&event_time="
					+ f
					+ "&event_location=" + h;

			System.out.println("urlllll-----" + urlString);

			URL url;
			HttpURLConnection connection = null;
			OutputStreamWriter wr = null;

			try
			{
				url = new URL(urlString);
				connection = (HttpURLConnection) url.openConnection();
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				connection.setRequestMethod("POST");
				// Any IOException while connecting ends the task with no retry, and onPostExecute
				// still dismisses the progress dialog.
				wr = new OutputStreamWriter(
						connection.getOutputStream());
			} catch (IOException e1)
			{
				return null;
			}

			try
			{
				// Closing the empty writer completes the request before the reply is read.
				wr.flush();
				wr.close();

				InputStreamReader isr = new InputStreamReader(
						connection.getInputStream());
				reader = new BufferedReader(isr);

				String line;
				// Reads the whole reply into one string, adding a newline after each line.
				while ((line = reader.readLine()) != null)
				{
					sb.append(line + "\n");
				}
				String s = sb.toString();

				String aaa = s.indexOf("Er1") + "";
				String aa1 = s.indexOf("Er2") + "";
				String aa2 = s.indexOf("Er3") + "";

				// indexOf must be greater than 0, so Sc4 at the very start of the reply does not
				// count. A match closes the screen.
				if (s.indexOf("Sc4") > 0)
				{
					finish();
				}
				isr.close();
				reader.close();

			} catch (IOException e2)
			{
			}

			// Read failures are ignored, every path returns null, and onPostExecute runs either
			// way.
			return null;
		}

		protected void onProgressUpdate(Integer... progress)
		{

			super.onProgressUpdate(progress);
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			progressDialog.dismiss();
		}
	}

	/**
	 * Compares the picked dates with dates computed from the current day and returns whether to
	 * post. In effect it returns false, with a toast, only when the end date is strictly before
	 * the start date. The first true branch needs start before end, which already passes the
	 * fallback test.
	 */
	public Boolean submittext()
	{

		Date startdate = new Date();
		Date enddate = new Date();
		Date today = new Date();
		Date starttarget = new Date();

		Calendar enddateone = Calendar.getInstance();
		// This lower bound sits sixty days before now and is used only in the first branch below.
		enddateone.add(Calendar.DATE, -60);   
		System.out.println("date before 10 days : "+ (enddateone.get(Calendar.MONTH)+1)+ "-"+  enddateone.get(Calendar.DATE)+ "-"+  enddateone.get(Calendar.YEAR));
		try
		{
			String str_date = cusedit1.getText().toString();
			String str_date1 = cusedit2.getText().toString();
			String startdayvales=((enddateone.get(Calendar.DATE))+"/"+(enddateone.get(Calendar.MONTH)+1)+"/"+(enddateone.get(Calendar.YEAR)+""));
			enddateone = Calendar.getInstance();
			// today actually holds tomorrow. Parsing drops the clock, so any start date up to and
			// including the current day makes today.after(startdate) true.
			enddateone.add(Calendar.DATE, 1); 
			// The day and month are not zero padded, but dd/MM/yyyy parsing still accepts
			// one-digit fields.
			String  todayapp  = (enddateone.get(Calendar.DATE))+"/"+(enddateone.get(Calendar.MONTH)+1)+ "/"+enddateone.get(Calendar.YEAR);
			
			DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

			// If a parse fails, the catch only logs, and any date not yet assigned keeps its
			// initial new Date() value, which is the current moment.
			startdate = (Date) formatter.parse(str_date);
			enddate = (Date) formatter.parse(str_date1);
			starttarget = (Date) formatter.parse(startdayvales);
			today = (Date) formatter.parse(todayapp);
			
		} catch (android.net.ParseException e)
		{
			System.out.println("Exception :" + e);
		} catch (java.text.ParseException e)
		{
			System.out.println("Exception :" + e);
		}

		System.out.println("Start date" + startdate + "enddate" + enddate
				+ "starttarget" + starttarget+"date"+today);
		System.out		.println(startdate.before(enddate) + ""
				+ starttarget.before(startdate)+today.after(enddate));

		// This toast is only a warning: execution continues and the method can still return true.
		if(today.after(startdate))
		{
			 Toast.makeText(getBaseContext(),
					 "Event Start Date should be lesser than todys Date",
		                 Toast.LENGTH_LONG).show();
		}
		
		if (startdate.before(enddate) == true
				&& starttarget.before(startdate) == true
				&& today.after(enddate)== true)
		{
			return true;
		}
		else
		{
			// Equal dates pass: when both pickers show the same day, enddate.before(startdate) is
			// false, so the method returns true.
			if (enddate.before(startdate) == false)
			{

				return true;
			}
			else
			{

				Toast.makeText(getBaseContext(),
						"Event Start Date should be lesser than End Date",
						Toast.LENGTH_LONG).show();

				return false;
			}

		}

	}

}
