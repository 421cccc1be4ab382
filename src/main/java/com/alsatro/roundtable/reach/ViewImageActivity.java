package com.alsatro.roundtable.reach;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the picture at the URL in the "path" extra, titled with the "name" extra.
 */
public class ViewImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView image = new ImageView(this);
		setContentView(image);
		setTitle(getIntent().getStringExtra("name"));
		new ImageLoader(this).DisplayImage(getIntent().getStringExtra("path"), image);
	}
}
