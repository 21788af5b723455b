/*
 * Robolectric tests of how Main picks and shows ads. They cover ids from remote config, the
 * FullScreenAd interstitial, Chartboost's cached ads, StartApp as the last resort, and the
 * messages sent through Main.messageHandler. Each test sets the hasAds flags, starts Main and lets
 * the looper run, so that the SDK classes answer their loads and caches. The static flags
 * showWhenCached and allowFallback on Main are checked between steps.
 */
package air.josiane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;

import com.chartboost.sdk.Chartboost;
import com.startapp.android.publish.StartAppAd;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import unnamed.FullScreenAd;

public class AdJobsTest extends RunsMain {
	@Test
	public void remoteConfigReplacesAdIdsUnlessEmptyOrUnchanged() {
		SharedPreferences config = RuntimeEnvironment.getApplication().getSharedPreferences("AdConfig", 0);
		// These values are stored before start, so the config that loads at launch already carries
		// them. The new banner id replaces the default, while the empty interstitial id leaves the
		// default in place; empty is also what AdConfig.getString returns for a missing key.
		config.edit().putString("ADMOB_BANNER_ID", "banner-2").putString("ADMOB_FULL_ID", "").commit();
		start();
		assertEquals("banner-2", App.bannerAdId);
		assertEquals("YOUR_ADMOB_INTERSTITIAL_ID", App.interstitialAdId);
		// updateAdIds returns whether any id changed; the stored values are the same as before, so
		// nothing changes and it returns false.
		assertFalse(App.updateAdIds());

		config.edit().putString("ADMOB_FULL_ID", "full-2").commit();
		// full-2 differs from the default interstitial id, so this time it returns true.
		assertTrue(App.updateAdIds());
		assertEquals("full-2", App.interstitialAdId);
	}

	@Test
	public void interstitialIsCreatedOnceAndShownWhenItLoads() {
		FullScreenAd.hasAds = true;
		start();
		// By 2000 ms the interstitial has been created, and because its load succeeds it is shown.
		idle(2000);
		FullScreenAd ad = App.interstitialAd;
		assertTrue(ad.showing);

		// Menu asks for another interstitial. The same FullScreenAd object must be reloaded and
		// shown, which gives two shown lines with the default id.
		press(KeyEvent.KEYCODE_MENU);
		idle(0);
		assertSame(ad, App.interstitialAd);
		assertEquals(2, logged("FullScreenAd", "interstitial shown: YOUR_ADMOB_INTERSTITIAL_ID"));
	}

	@Test
	public void failedInterstitialShowsACachedChartboostOneAndTheNextCacheAnother() {
		Chartboost.hasAds = true;
		start();
		idle(2000);
		// FullScreenAd.hasAds is false, so the interstitial load fails. Chartboost's cached
		// interstitial shows, and then the next cache succeeds and shows as well, which gives two
		// shown lines.
		assertEquals(2, logged("Chartboost", "shown: interstitial"));
		assertFalse(Main.showWhenCached);
	}

	@Test
	public void withAShortIdChartboostCacheResultsDecideWhatShows() {
		StartAppAd.hasAds = true;
		start();
		// With this short id, Menu must not create a FullScreenAd; it asks Chartboost to cache
		// instead, which sets showWhenCached until the cache result arrives.
		App.interstitialAdId = "x";
		press(KeyEvent.KEYCODE_MENU);
		assertTrue(Main.showWhenCached);
		assertNull(App.interstitialAd);
		idle(0);
		// The cache failed and no more-apps is cached, so StartApp shows.
		assertFalse(Main.showWhenCached);
		assertTrue(Main.startAppAd.showing);

		// Now Chartboost answers with an ad, so its cached interstitial shows and showWhenCached
		// is cleared again.
		Chartboost.hasAds = true;
		press(KeyEvent.KEYCODE_MENU);
		idle(0);
		assertEquals("interstitial", Main.chartboost.showing);
		assertFalse(Main.showWhenCached);
	}

	@Test
	public void messagesHideAndShowTheBannerAndShowAnInterstitial() {
		FullScreenAd.hasAds = Chartboost.hasAds = true;
		start();
		idle(2000);
		View overlay = Main.app.overlayView;
		// Message 1 hides the banner, 2 shows it, and 6 asks for an interstitial.
		Main.messageHandler.sendEmptyMessage(1);
		idle(0);
		assertEquals(View.INVISIBLE, overlay.getVisibility());
		Main.messageHandler.sendEmptyMessage(2);
		idle(0);
		assertEquals(View.VISIBLE, overlay.getVisibility());

		Chartboost.hasAds = false;
		Main.messageHandler.sendEmptyMessage(6);
		idle(0);
		// The Chartboost interstitial cached during start shows, because hasAds was still true at
		// that time.
		assertEquals("interstitial", Main.chartboost.showing);
		// Nothing is cached now, and the fallback is off for one call.
		Main.allowFallback = false;
		Main.messageHandler.sendEmptyMessage(6);
		idle(0);
		assertTrue(Main.allowFallback);
		// There is still only one Chartboost show in all, so the second message 6 showed nothing
		// from Chartboost.
		assertEquals(1, logged("Chartboost", "shown: interstitial"));
		assertFalse(Main.startAppAd.showing);
	}
}
