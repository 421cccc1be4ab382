/*
 * Shows one project's details, passed in through Intent extras, and lets the user act on the
 * coordinator's contact fields. onCreate reads the user name and display name for key "12" from
 * DBHelper and hides the action bar. When any extras are present, it fills nine text views from
 * string extras and sets the title. It then wires the email field to open an email chooser and the
 * phone field to open the dialer.
 */
package com.alsatro.roundtable.reach;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crm.reach.dbhelper.DBHelper;

import java.util.Calendar;

public class ProjectDisplay extends ActionBarActivity{

	private TextView 				edtxt_projectname, edtxt_beneficiary, edtxt_description,
									edtxt_expected_cost, start_dob, edtxt_venue,
									edtxt_cordinate_name, edtxt_cordinate_phone, edtxt_cordinate_email; 

	
	private RelativeLayout relative_post_image, relativei_maedisplay;
	private Bitmap bitmap;
	private static final int PICK_IMAGE = 1;
	int realHeight, realWidth;
	private int serverResponseCode = 0;
	private ProgressDialog dialog = null;
	private ImageView mImageView;
	String filepath,UserName;
	private DBHelper mHelper;
	Calendar dateandtime;
	int FLAG=0;
	private String imagepath = null;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.project_display);

		mHelper = new DBHelper(this);
		UserName=mHelper.checkUsername("12");
		String checkname= mHelper.checkname("12");
		getSupportActionBar().hide();
		edtxt_projectname = (TextView) findViewById(R.id.edtxt_projectname);
		edtxt_beneficiary = (TextView) findViewById(R.id.edtxt_beneficiary);
		edtxt_description = (TextView) findViewById(R.id.edtxt_description);
		edtxt_expected_cost = (TextView) findViewById(R.id.edtxt_expected_cost);
		start_dob=(TextView) findViewById(R.id.pro_start_dob);
		edtxt_venue = (TextView) findViewById(R.id.edtxt_venue);
		edtxt_cordinate_name = (TextView) findViewById(R.id.edtxt_cordinate_name);
		edtxt_cordinate_phone = (TextView) findViewById(R.id.edtxt_cordinate_phone);
		edtxt_cordinate_email = (TextView) findViewById(R.id.edtxt_cordinate_email);
	
		Bundle extrass = getIntent().getExtras();
		// Without extras, the text views keep their layout content and the title is left
		// unchanged.
		if (extrass != null) {
			String KEY_project_name = getIntent().getStringExtra("KEY_project_name");
			String KEY_beneficiary = getIntent().getStringExtra("KEY_beneficiary");
			String KEY_cost = getIntent().getStringExtra("KEY_cost");
			String KEY_description = getIntent().getStringExtra("KEY_description");
			String KEY_starttime = getIntent().getStringExtra("KEY_starttime");
			String KEY_venue = getIntent().getStringExtra("KEY_venue");
			String KEY_co_name = getIntent().getStringExtra("KEY_co_name");
			String KEY_co_mobile = getIntent().getStringExtra("KEY_co_mobile");
			String KEY_co_email = getIntent().getStringExtra("KEY_co_email");
			getIntent().getStringExtra("ProjectListView.KEY_imgname");
			
						
	        edtxt_projectname.setText(KEY_project_name);
			edtxt_beneficiary.setText(KEY_beneficiary);
			edtxt_description.setText(KEY_description);
			edtxt_expected_cost.setText(KEY_cost);
			start_dob.setText(KEY_starttime);
			edtxt_venue.setText(KEY_venue);
			edtxt_cordinate_name.setText(KEY_co_name);
			edtxt_cordinate_phone.setText(KEY_co_mobile);
			edtxt_cordinate_email.setText(KEY_co_email);
			TextView Project_title = (TextView) findViewById(R.id.Project_title);
			Project_title.setText("Project Details");
		}
		// Listeners are attached even without extras, so tapping an empty field still opens the
		// chooser or dialer with an empty address or number.
		findViewById(R.id.edtxt_cordinate_email).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String email = UserName;
						Intent emailIntent = new Intent(Intent.ACTION_SEND);
						// The recipient is the coordinator address shown on screen, and the body
						// is "Dear" joined directly to checkname as read in onCreate.
						emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { edtxt_cordinate_email.getText()
								.toString() });
						emailIntent.putExtra(Intent.EXTRA_SUBJECT,
								"Contribution mail form Round Table");
						emailIntent.putExtra(Intent.EXTRA_TEXT, "Dear"+ checkname);
						// The message/rfc822 MIME type narrows the chooser to apps registered for
						// email messages.
						emailIntent.setType("message/rfc822");
						startActivity(Intent.createChooser(emailIntent,
								"Choose an Email client :"));
						
						
					}
				});
		findViewById(R.id.edtxt_cordinate_phone).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// ACTION_DIAL only opens the dialer with the number filled in. The user
						// still places the call, so no call permission is needed.
						String uri = "tel:" + edtxt_cordinate_phone.getText()
								.toString();
						
						Intent dialIntent = new Intent(Intent.ACTION_DIAL,
								Uri.parse(uri));
						startActivity(dialIntent);
					}

				});
	
	}
}
