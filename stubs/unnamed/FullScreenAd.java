package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.ads.Ad;

/**
 * Stand-in for the banner/interstitial network's interstitial. No network is reachable: a load
 * answers the listener later on the main looper, with an ad only while hasAds is set (false unless
 * a test sets it). show() shows a loaded ad, which stays showing.
 */
public class FullScreenAd implements Ad {
	public static boolean hasAds = false;

	public boolean showing = false;
	private boolean loaded = false;
	private InterstitialListener listener = null;
	private final String adUnitId;

	public FullScreenAd(Activity activity, String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(InterstitialListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequestParams request) {
		new Handler(Looper.getMainLooper()).post(() -> {
			loaded = hasAds;
			if (listener == null) {
			} else if (loaded) {
				listener.onReceiveAd(this);
			} else {
				listener.onFailedToReceiveAd();
			}
		});
	}

	public void show() {
		if (loaded) {
			loaded = false;
			showing = true;
			Log.i("FullScreenAd", "interstitial shown: " + adUnitId);
		}
	}
}
