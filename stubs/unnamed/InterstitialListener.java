package unnamed;

import com.google.ads.Ad;

/** Stand-in for the banner/interstitial network's listener, told how an interstitial load ended. */
public interface InterstitialListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd();
}
