package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import unnamed.AdRequestParams;
import unnamed.AdSizes;
import unnamed.FullScreenAd;

/**
 * Stand-in for the banner/interstitial network's banner view: a View of the requested size in dp.
 * No network is reachable; a load answers later on the main looper, with an ad only while
 * FullScreenAd.hasAds is set.
 */
public class AdView extends View {
	private final AdSizes size;
	private final String adUnitId;

	public AdView(Activity activity, AdSizes size, String adUnitId) {
		super(activity);
		this.size = size;
		this.adUnitId = adUnitId;
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (size.width * density), (int) (size.height * density));
	}

	public void loadAd(AdRequestParams request) {
		new Handler(Looper.getMainLooper()).post(() ->
				Log.i("AdView", FullScreenAd.hasAds ? "banner shown: " + adUnitId : "no banner for " + adUnitId));
	}
}
