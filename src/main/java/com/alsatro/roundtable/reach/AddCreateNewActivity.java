/*
 * Shows a menu dialog with no title bar. One entry opens AddShoutActivity and closes the menu, one
 * opens a pricing page in the browser, and others just close the menu. Each entry gets its own
 * click listener in onCreate, and no state passes between them.
 */
package com.alsatro.roundtable.reach;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class AddCreateNewActivity extends Activity
{

	String updatefound = "NO";

	String pendingapp = "0";
	String todaysapps = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// This must run before setContentView, because Android rejects window feature requests
		// once the content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dialog);

		findViewById(R.id.txt_bankAccounts).setOnClickListener(
				new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						Intent add_acc = new Intent(getApplicationContext(),
								AddShoutActivity.class);
						startActivity(add_acc);

						// The menu finishes after starting the new screen, so pressing Back there
						// returns past the menu, not to it.
						finish();
					}
				});

		findViewById(R.id.txt_Expenses).setOnClickListener(
				new View.OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
					}
				});
		
		findViewById(R.id.txt_Subscribe_text_2).setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, 
								Uri.parse("http://vendor.example/pricing.php"));
						// finish is not called, so the menu is still open when the user comes back
						// from the browser.
						startActivity(browserIntent);
					}
				});
		

		// A view keeps only one click listener, so this registration replaces the empty one set on
		// the same view above, and this is the handler that runs.
		findViewById(R.id.txt_Expenses).setOnClickListener(
				new View.OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						Intent add_acc = new Intent(getApplicationContext(),
								AddShoutActivity.class);
						startActivity(add_acc);

						finish();
					}
				});
		
		
		
		findViewById(R.id.txt_Rules).setOnClickListener(
				new View.OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						finish();
					}
				});
		
		findViewById(R.id.txt_accountHeads).setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						finish();
					}
				});

	}

}
