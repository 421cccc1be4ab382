/*
 * Part of the stand-in for the Android host: Robolectric's own shadows of TabHost, TabSpec and
 * TabActivity never start a tab's activity, and its ShadowActivity hides an embedded activity's
 * parent. These let Android's own tab code run under Robolectric, as it does on a device.
 * appcompat's Resources load Android's own drawable classes through the system class loader,
 * which on a device holds them but here is the JVM's, so DrawableInflater loads them through
 * the sandbox's loader instead. robolectric.properties registers them.
 */
package host;

import android.app.Activity;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableInflater;
import android.view.InflateException;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

public class HostShadows {

	/** getParent() answers the parent that Activity.attach() recorded. */
	@Implements(Activity.class)
	public static class EmbeddedActivity extends ShadowActivity {
		@RealObject
		private Activity realActivity;

		@Implementation
		@Override
		protected Activity getParent() {
			Activity parent = super.getParent();
			return parent != null ? parent : (Activity) ReflectionHelpers.getField(realActivity, "mParent");
		}
	}

	/** The real TabActivity, in place of Robolectric's. */
	@Implements(TabActivity.class)
	public static class RealTabActivity extends EmbeddedActivity {
	}

	/** The real TabHost, in place of Robolectric's, which never starts a tab's intent. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** No activity of this app is an SDK sandbox's; the real check asks a package manager call
	 * that Robolectric lacks. */
	@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	/** A drawable class named in XML loads as a device's system class loader would: through the
	 * sandbox's loader, which holds Android's classes, not the JVM's. */
	@Implements(value = DrawableInflater.class, isInAndroidSdk = false)
	public static class SandboxDrawableInflater {
		@Implementation
		protected Drawable inflateFromClass(String className) {
			try {
				return DrawableInflater.class.getClassLoader().loadClass(className)
						.asSubclass(Drawable.class).getConstructor().newInstance();
			} catch (ReflectiveOperationException | ClassCastException e) {
				throw new InflateException("Error inflating class " + className, e);
			}
		}
	}
}
