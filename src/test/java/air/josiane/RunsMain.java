/*
 * Base class for the tests. resetStatics runs before each test, start() builds and sets up Main,
 * and idle, press and logged drive the main looper, key input and log counts. Tests must call
 * start() before using main or controller, which are null until then.
 */
package air.josiane;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.view.KeyEvent;

import com.chartboost.sdk.Chartboost;
import com.startapp.android.publish.StartAppAd;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.FullScreenAd;

/** Starts Main as the launcher does; static state that one run leaves behind is reset first. */
@RunWith(RobolectricTestRunner.class)
public abstract class RunsMain {
	ActivityController<Main> controller;
	Main main;

	@Before
	public void resetStatics() {
		// Static flags and ids outlive one test's activity, so each test begins with every network
		// reporting no ads and with the default ad ids. The Chartboost singleton itself is reused,
		// and its onCreate clears what it had cached.
		Chartboost.hasAds = StartAppAd.hasAds = FullScreenAd.hasAds = false;
		Main.showWhenCached = Main.exitPending = false;
		App.interstitialAd = null;
		App.bannerAdId = "YOUR_ADMOB_BANNER_ID";
		App.interstitialAdId = "YOUR_ADMOB_INTERSTITIAL_ID";
	}

	void start() {
		// setup() runs create, start, postCreate, resume and visible. The tests rely on zero-delay
		// work posted along the way having run by the time start returns; for example,
		// ActivityJobsTest clears Chartboost.hasAds right after start and still finds an
		// interstitial cached.
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
	}

	/** Runs the main looper, moving its clock on by ms. */
	static void idle(long ms) {
		// idle(0) runs only the work that is due now; a task posted with a delay runs once the
		// clock has moved past that delay in total.
		ShadowLooper.idleMainLooper(ms, MILLISECONDS);
	}

	void press(int keyCode) {
		// Only the down event is sent.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	static long logged(String tag, String message) {
		// Matches whole messages exactly, so a line that differs in any part, such as the ad id,
		// is not counted.
		return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(message)).count();
	}
}
