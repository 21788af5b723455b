/*
 * Finds the launcher activity in the manifest through the package manager and starts it with
 * Robolectric, as the system would. It then runs the main looper for 2 s while every Log call is
 * printed. The last line reports whether the banner overlay was attached and gives its size in
 * pixels.
 */
package air.josiane;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android would, from the manifest's launcher activity, and prints what it and the
 * stand-ins log. It asserts nothing, and the plain test command does not run it: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		// Log output is printed to stdout as well as being kept in ShadowLog.
		ShadowLog.stream = System.out;
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// getLaunchIntentForPackage returns null when no activity is a launcher, which fails here
		// with a NullPointerException. asSubclass throws if the named class is not an Activity.
		Class<? extends Activity> activity = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		System.out.println("Starting " + activity.getName());
		Robolectric.buildActivity(activity, launcher).setup();
		System.out.println("Main created; running the main looper for 2 s");
		RunsMain.idle(2000);
		System.out.println("After 2 s the banner overlay is " + (Main.app.overlayView.isAttachedToWindow() ? "added" : "missing")
				+ ", " + Main.app.overlayView.getWidth() + "x" + Main.app.overlayView.getHeight() + " px");
	}
}
