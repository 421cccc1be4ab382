/*
 * Shows a message passed in the "msg" extra and returns to TabMainActivity when the back text or
 * the back key is pressed. Both paths start TabMainActivity with a slide animation rather than
 * finishing this screen.
 */
package com.alsatro.roundtable.reach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class NotificationDisplay extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.displaynotify);
		Intent intent = getIntent();
		String msg = intent.getStringExtra("msg");
		System.out.println("msg====-----" + msg+"---==============");
		TextView msgst = (TextView) findViewById(R.id.edtxt_viewdetail);
		// The launcher must supply "msg"; if it is missing, calling toString on null throws.
		msgst.setText(msg.toString());
		TextView txt_msg_back = (TextView) findViewById(R.id.txt_msg_back);
		
		txt_msg_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						TabMainActivity.class);
				overridePendingTransition(R.anim.slide_nothing, R.anim.slide_out);
				startActivity(i);
				
			}
		});
		

	}
	@Override
	public void onBackPressed() {
		Intent i = new Intent(getApplicationContext(),
				TabMainActivity.class);
		overridePendingTransition(R.anim.slide_nothing, R.anim.slide_out);
		startActivity(i);
	}

}
