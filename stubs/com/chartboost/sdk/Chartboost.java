package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Chartboost SDK. No network is reachable: a cache answers the delegate later on
 * the main looper, and holds an ad only while hasAds is set (false unless a test sets it). A shown
 * ad is named in showing until onBackPressed closes it and tells the delegate it was dismissed.
 */
public class Chartboost {
	private static final String LOCATION = "Default";
	private static Chartboost shared = null;

	public static boolean hasAds = false;

	/** "interstitial" or "more-apps" while one is shown, else null. */
	public String showing = null;
	private boolean cachedInterstitial = false;
	private boolean cachedMoreApps = false;
	private ChartboostDelegate delegate = null;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static Chartboost sharedChartboost() {
		if (shared == null) {
			shared = new Chartboost();
		}
		return shared;
	}

	/** A new activity starts with nothing cached or showing. */
	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
		this.delegate = delegate;
		cachedInterstitial = cachedMoreApps = false;
		showing = null;
		Log.i("Chartboost", "onCreate: " + appId);
	}

	public void onStart(Activity activity) {
		Log.i("Chartboost", "onStart");
	}

	public void onStop(Activity activity) {
		Log.i("Chartboost", "onStop");
	}

	public void onDestroy(Activity activity) {
		Log.i("Chartboost", "onDestroy");
	}

	public void startSession() {
		Log.i("Chartboost", "session started");
	}

	public void cacheInterstitial() {
		Log.i("Chartboost", "caching interstitial");
		handler.post(() -> {
			cachedInterstitial = hasAds;
			if (hasAds) {
				delegate.didCacheInterstitial(LOCATION);
			} else {
				delegate.didFailToLoadInterstitial(LOCATION);
			}
		});
	}

	public void cacheMoreApps() {
		Log.i("Chartboost", "caching more-apps");
		handler.post(() -> {
			cachedMoreApps = hasAds;
			if (hasAds) {
				delegate.didCacheMoreApps();
			} else {
				delegate.didFailToLoadMoreApps();
			}
		});
	}

	public boolean hasCachedInterstitial() {
		return cachedInterstitial;
	}

	public boolean hasCachedMoreApps() {
		return cachedMoreApps;
	}

	public void showInterstitial() {
		if (cachedInterstitial) {
			cachedInterstitial = false;
			show("interstitial");
			delegate.didShowInterstitial(LOCATION);
		}
	}

	public void showMoreApps() {
		if (cachedMoreApps) {
			cachedMoreApps = false;
			show("more-apps");
			delegate.didShowMoreApps();
		}
	}

	private void show(String ad) {
		showing = ad;
		Log.i("Chartboost", "shown: " + ad);
	}

	/** Closes a showing ad and returns true, or returns false with none showing. */
	public boolean onBackPressed() {
		String closed = showing;
		if (closed == null) {
			return false;
		}
		showing = null;
		Log.i("Chartboost", "closed: " + closed);
		if (closed.equals("interstitial")) {
			delegate.didDismissInterstitial(LOCATION);
		} else {
			delegate.didDismissMoreApps();
		}
		return true;
	}
}
