/*
 * Part of the stand-in for the Android host: the start command. It starts the back end's
 * stand-in, then launches the app as Android's launcher does: it starts MainActivity, starts
 * each activity that the app asks for in turn until one stays, and prints that screen: its
 * activity and the texts it shows. The app's own log lines are left out.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatro.roundtable.reach.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.OutputStream;
import java.io.PrintStream;

import backend.BackEnd;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		PrintStream out = System.out, err = System.err;
		System.setOut(new PrintStream(OutputStream.nullOutputStream()));
		System.setErr(System.out);
		BackEnd.start();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		Activity screen = null;
		while (intent != null) {
			Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			screen = Robolectric.buildActivity(activity, intent).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		System.setOut(out);
		System.setErr(err);
		out.println("Screen: " + screen.getClass().getName());
		print(screen.getWindow().getDecorView(), out);
	}

	private static void print(View view, PrintStream out) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			if (text.length() > 0)
				out.println("  " + text.getText());
			else if (text.getHint() != null)
				out.println("  [" + text.getHint() + "]");
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), out);
	}
}
