package air.josiane;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.adobe.air.R;
import com.adobe.fre.FREContext;
import com.google.ads.Ad;
import com.google.ads.AdView;

import unnamed.AdConfig;
import unnamed.AdRequestParams;
import unnamed.AdSizes;
import unnamed.FullScreenAd;
import unnamed.InterstitialListener;

/**
 * Holds the banner overlay per instance and the interstitial state statically. Main builds it with
 * new, so the banner methods do not depend on onCreate having run.
 */
public class App extends Application {
	public static FullScreenAd interstitialAd = null;

	public static WindowManager.LayoutParams overlayParams = null;
	
	public static String bannerAdId = "YOUR_ADMOB_BANNER_ID";
	public static String interstitialAdId = "YOUR_ADMOB_INTERSTITIAL_ID";

	/**
	 * Shows the interstitial as soon as it loads. On failure it shows a cached Chartboost
	 * interstitial or a random ad, then re-caches.
	 */
	public static InterstitialListener adListener = new InterstitialListener () {
		@Override
		public void onReceiveAd (Ad ad) {
			// Only the current interstitialAd instance is shown, not any ad passed in.
			if (ad == App.interstitialAd) {
				App.interstitialAd.show();
			}
		}

		@Override
		public void onFailedToReceiveAd () {
			if (Main.chartboost != null) {
				if (Main.chartboost.hasCachedInterstitial()) {
					Main.chartboost.showInterstitial();
				} else {
					Main.showRandomAd();
				}
				// Set even after an interstitial was just shown, so the next completed cache shows
				// another.
				Main.showWhenCached = true;
				Main.chartboost.cacheInterstitial();
			}
		}
	};

	public View overlayView = null;
	public WindowManager windowManager = null;
	public FREContext freContext = null;
	public FrameLayout rootLayout = null;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	/**
	 * Reads remotely configured IDs; an empty or unchanged value keeps the current ID. Returns
	 * true if either ID changed. Needs Main.mainActivity to be set.
	 */
	public static boolean updateAdIds() {
		boolean changed = false;
		String adId = AdConfig.getString(Main.mainActivity, "ADMOB_BANNER_ID");
		if (adId.length() == 0 || adId.equals(App.bannerAdId)) {
		} else {
			changed = true;
			App.bannerAdId = adId;
		}
		adId = AdConfig.getString(Main.mainActivity, "ADMOB_FULL_ID");
		if (adId.length() == 0 || adId.equals(App.interstitialAdId)) {
		} else {
			changed = true;
			App.interstitialAdId = adId;
		}
		return changed;
	}

	public static void loadInterstitial() {
		// An ID of length 0 or 1 counts as no interstitial unit, and Chartboost is used instead.
		// The ad object is created once and reused, so an ID changed later by updateAdIds does not
		// reach it.
		if (App.interstitialAdId.length() > 1) {
			if (App.interstitialAd == null) {
				App.interstitialAd = new FullScreenAd(Main.mainActivity, App.interstitialAdId);
			}
			if (App.interstitialAd != null) {
				App.interstitialAd.loadAd(new AdRequestParams());
				App.interstitialAd.setAdListener(App.adListener);
			}
		} else if (Main.chartboost != null) {
			if (Main.chartboost.hasCachedInterstitial()) {
				Main.chartboost.showInterstitial();
			} else {
				Main.showWhenCached = true;
			}
			Main.chartboost.cacheInterstitial();
		}
	}

	/**
	 * Any existing overlay is removed first, so only one banner window is attached. The banner ID
	 * is read here, so a changed bannerAdId needs a new createBanner.
	 */
	public final void createBanner(Activity activity) {
		if (overlayView != null) {
			removeBanner();
		}

		overlayView = View.inflate(activity, R.layout.expandable_chooser_row, null);
		AdView adView = new AdView(Main.mainActivity, AdSizes.banner, App.bannerAdId);

		RelativeLayout bannerLayout = overlayView.findViewById(R.id.banner_layout);
		bannerLayout.addView(adView);

		windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		overlayParams = new WindowManager.LayoutParams();
		overlayParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		overlayParams.format = PixelFormat.RGBA_8888;
		overlayParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		overlayParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// NOT_FOCUSABLE keeps key input with the activity, and NOT_TOUCH_MODAL passes touches
		// outside the banner to the windows behind it.
		overlayParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		overlayParams.alpha = 0.8f;
		overlayParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
		windowManager.addView(overlayView, overlayParams);
		adView.loadAd(new AdRequestParams());
		overlayView.setVisibility(View.VISIBLE);
	}

	/**
	 * pos 0–2 is top left, center or right, and 3–5 is the same along the bottom. Any other value
	 * gives top center. Creates the banner if none exists.
	 */
	public final void setBannerPosition(Activity activity, int pos) {
		if (overlayView == null) {
			createBanner(activity);
		}

		int gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

		switch (pos) {
			case 0: {
				gravity = Gravity.TOP | Gravity.LEFT;
				break;
			}
			case 1: {
				gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
				break;
			}
			case 2: {
				gravity = Gravity.TOP | Gravity.RIGHT;
				break;
			}
			case 3: {
				gravity = Gravity.BOTTOM | Gravity.LEFT;
				break;
			}
			case 4: {
				gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				break;
			}
			case 5: {
				gravity = Gravity.BOTTOM | Gravity.RIGHT;
				break;
			}
		}
		overlayParams.gravity = gravity;
		windowManager.updateViewLayout(overlayView, overlayParams);
	}

	public final void showBanner() {
		if (overlayView != null) {
			overlayView.setVisibility(View.VISIBLE);
		}
	}

	public final void hideBanner() {
		// Does nothing until the overlay has been laid out with a nonzero size.
		if (overlayView != null && overlayView.getWidth() > 0 && overlayView.getHeight() > 0) {
			overlayView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * windowManager is always set when overlayView is, so it is non-null here.
	 */
	public final void removeBanner() {
		if (overlayView != null) {
			windowManager.removeView(overlayView);
			overlayView = null;
		}
	}
}
