/*
 * Checks the first two seconds after launch. Right after setup, Main is the current activity, a
 * progress dialog shows, StartApp's splash and Chartboost's session start and more-apps cache have
 * each run once, and there is no banner yet. After idle(2000), the overlay is attached at bottom
 * left holding an AdView, and an interstitial has been created.
 */
package air.josiane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.adobe.air.R;
import com.google.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class LaunchTest extends RunsMain {
	@Test
	public void launchShowsLoadingStartsTheSdksAndAddsTheBannerAfterTwoSeconds() {
		start();
		assertSame(main, Main.mainActivity);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		// Both sides write the logo in hex with Integer.toHexString, so the check holds whatever
		// resource id R assigns.
		assertEquals(1, logged("StartApp", "splash shown: josiane, logo "
				+ Integer.toHexString(R.drawable.air_72px_mobile_eula) + ", OCEAN, LANDSCAPE"));
		assertEquals(1, logged("Chartboost", "session started"));
		assertEquals(1, logged("Chartboost", "caching more-apps"));
		assertNull(Main.app.overlayView);

		idle(2000);
		View overlay = Main.app.overlayView;
		assertTrue(overlay.isAttachedToWindow());
		assertEquals(Gravity.LEFT | Gravity.BOTTOM, App.overlayParams.gravity);
		RelativeLayout layout = overlay.findViewById(R.id.banner_layout);
		assertTrue(layout.getChildAt(0) instanceof AdView);
		// Only its creation is checked; FullScreenAd.hasAds is false here, so it loads no ad.
		assertNotNull(App.interstitialAd);
	}
}
