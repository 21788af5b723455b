/*
 * Robolectric tests that drive Main through its lifecycle, back and touch input and banner calls.
 * They check the banner overlay's visibility and placement, the exit dialog, and the log lines
 * each ad SDK class writes. Each test first sets which networks will report an ad through the
 * static hasAds flags, then calls start() from RunsMain. It then moves the main looper's clock
 * with idle() so that posted work runs. Counts come from logged(), which matches whole messages
 * for a tag, so a count of 2 means two identical log lines across the whole test.
 */
package air.josiane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Process;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.chartboost.sdk.Chartboost;
import com.startapp.android.publish.StartAppAd;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import unnamed.AdConfig;

public class ActivityJobsTest extends RunsMain {
	@Test
	public void lifecycleReachesTheSdksAndShowsOrHidesTheBanner() {
		start();
		// The banner overlay appears two seconds after launch, as LaunchTest checks, so overlay is
		// not null from here on.
		idle(2000);
		View overlay = Main.app.overlayView;
		controller.pause();
		idle(0);
		assertEquals(View.INVISIBLE, overlay.getVisibility());
		controller.resume();
		idle(0);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		// Losing window focus hides the banner as pause does, and regaining it shows the banner
		// again, without any SDK onResume call. That is why StartApp's onResume count below is 2:
		// one from setup and one from controller.resume().
		controller.windowFocusChanged(false);
		idle(0);
		assertEquals(View.INVISIBLE, overlay.getVisibility());
		controller.windowFocusChanged(true);
		idle(0);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		// The AdConfig onPause count is taken before the final pause below, so only the explicit
		// pause above is counted.
		assertEquals(1, logged("AdConfig", "onPause"));
		assertEquals(2, logged("StartApp", "onResume"));

		// Each Chartboost lifecycle call is expected exactly once: onStart comes from setup, and
		// onStop and onDestroy come from this chain.
		controller.pause().stop().destroy();
		idle(0);
		assertEquals(1, logged("Chartboost", "onStart"));
		assertEquals(1, logged("Chartboost", "onStop"));
		assertEquals(1, logged("Chartboost", "onDestroy"));
		assertFalse(overlay.isAttachedToWindow());
		assertNull(Main.mainActivity);
		// A config that arrives after destroy changes nothing.
		RuntimeEnvironment.getApplication().getSharedPreferences("AdConfig", 0).edit().putString("ADMOB_BANNER_ID", "late").commit();
		// onResume posts onConfigLoaded to whatever listener was last set, and idle(0) runs it;
		// after destroy, bannerAdId must still hold the default that resetStatics gave it.
		AdConfig.onResume(main, "key");
		idle(0);
		assertEquals("YOUR_ADMOB_BANNER_ID", App.bannerAdId);
	}

	@Test
	public void backShowsACachedAdBeforeTheExitDialogWhileAnyIsCached() {
		// Both networks report ads while start() runs, so Chartboost caches an interstitial and
		// more-apps, and StartApp loads an ad. Clearing Chartboost.hasAds right after start makes
		// every later Chartboost cache fail.
		Chartboost.hasAds = StartAppAd.hasAds = true;
		start();
		Chartboost.hasAds = false;
		press(KeyEvent.KEYCODE_BACK);
		assertEquals("interstitial", Main.chartboost.showing);
		// exitPending is expected set while the ad covers the back press; the dialog must wait
		// until that ad is closed.
		assertTrue(Main.exitPending);
		// Back closes the showing ad, and its dismissal opens the dialog.
		press(KeyEvent.KEYCODE_BACK);
		AlertDialog dialog = exitDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(dialog.isShowing());

		// Cached more-apps is next; its re-cache fails, so StartApp shows too.
		main.onBackPressed();
		assertEquals("more-apps", Main.chartboost.showing);
		idle(0);
		assertTrue(Main.startAppAd.showing);
		main.onBackPressed();
		assertNotSame(dialog, exitDialog());
		// Three more-apps caches in all: one at launch, as LaunchTest checks, and two more during
		// this test.
		assertEquals(3, logged("Chartboost", "caching more-apps"));
	}

	@Test
	public void withNothingCachedBackShowsStartAppAndTheDialogWhoseYesEndsTheApp() {
		StartAppAd.hasAds = true;
		start();
		main.onBackPressed();
		assertTrue(Main.startAppAd.showing);
		AlertDialog dialog = exitDialog();
		// The neutral button must show StartApp again. Because showAd clears loaded, this second
		// "ad shown" line needs a fresh load, and that load must have finished by idle(0).
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle(0);
		assertEquals(2, logged("StartApp", "ad shown"));

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertFalse(Main.startAppAd.showing);
		// Splitting the wait into 3999 ms and then 1 ms pins the delay between the yes click and
		// finishing at exactly 4000 ms; ShadowProcess then records the kill of this process.
		idle(3999);
		assertFalse(main.isFinishing());
		idle(1);
		assertTrue(main.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void touchDownMoveAndUpAreConsumed() {
		start();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
			// The arguments are downTime, eventTime, action, x, y and metaState; down, move and up
			// must return true, and cancel must return false.
			assertTrue(main.onTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0)));
		}
		assertFalse(main.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0)));
	}

	@Test
	public void bannerControlPlacesReplacesHidesAndRemovesTheOverlay() {
		start();
		// The array index is the position passed to setBannerPosition; position 6 gives the same
		// gravity as position 1.
		int[] gravities = {Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, Gravity.TOP | Gravity.RIGHT,
				Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM | Gravity.RIGHT,
				Gravity.TOP | Gravity.CENTER_HORIZONTAL};
		// Counting down leaves position 0, top left, as the last one set.
		for (int pos = 6; pos >= 0; pos--) {
			Main.app.setBannerPosition(main, pos);
			assertEquals(gravities[pos], App.overlayParams.gravity);
		}
		idle(100);
		View first = Main.app.overlayView;
		// createBanner makes a new overlay; the first one is expected to be detached only after
		// idle(100).
		Main.app.createBanner(main);
		View overlay = Main.app.overlayView;
		// Not hidden until laid out with a nonzero size.
		Main.app.hideBanner();
		assertEquals(View.VISIBLE, overlay.getVisibility());
		idle(100);
		assertFalse(first.isAttachedToWindow());
		assertTrue(overlay.isAttachedToWindow());
		Main.app.hideBanner();
		assertEquals(View.INVISIBLE, overlay.getVisibility());
		Main.app.showBanner();
		assertEquals(View.VISIBLE, overlay.getVisibility());
		Main.app.removeBanner();
		idle(0);
		assertFalse(overlay.isAttachedToWindow());
		assertNull(Main.app.overlayView);
	}

	/**
	 * Fails the test unless the newest AlertDialog carries the exit message and is showing.
	 */
	private static AlertDialog exitDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit Game", Shadows.shadowOf(dialog).getMessage());
		assertTrue(dialog.isShowing());
		return dialog;
	}
}
