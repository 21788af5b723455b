package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.startapp.android.publish.splash.SplashConfig;

/**
 * Stand-in for StartApp's ad SDK. No network is reachable: a load answers later on the main looper,
 * with an ad only while hasAds is set (false unless a test sets it). showAd() shows a loaded ad,
 * which stays showing until onBackPressed closes it.
 */
public class StartAppAd {
	public static boolean hasAds = false;

	public boolean showing = false;
	private boolean loaded = false;

	public StartAppAd(Context context) {
	}

	public static void init(Context context, String developerId, String appId) {
		Log.i("StartApp", "init: " + appId);
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
		Log.i("StartApp", "splash shown: " + config.appName + ", logo " + Integer.toHexString(config.logo)
				+ ", " + config.theme + ", " + config.orientation);
	}

	public static void showSlider(Activity activity) {
		Log.i("StartApp", "slider shown");
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(() -> loaded = hasAds);
	}

	public void showAd() {
		if (loaded) {
			loaded = false;
			showing = true;
			Log.i("StartApp", "ad shown");
		}
	}

	public void onResume() {
		Log.i("StartApp", "onResume");
	}

	public void onPause() {
		Log.i("StartApp", "onPause");
	}

	public void onBackPressed() {
		if (showing) {
			showing = false;
			Log.i("StartApp", "ad closed");
		}
	}
}
