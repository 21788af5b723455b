/*
 * Chartboost's stub calls these as ads cache, fail loading, show or get dismissed.
 */
package com.chartboost.sdk;

/** Stand-in for the Chartboost SDK's delegate, which Main implements; Chartboost calls it. */
public interface ChartboostDelegate {
	void didDismissInterstitial(String location);

	void didCacheInterstitial(String location);

	void didFailToLoadInterstitial(String location);

	void didCacheMoreApps();

	void didFailToLoadMoreApps();

	void didDismissMoreApps();

	boolean shouldDisplayInterstitial(String location);

	boolean shouldRequestInterstitial(String location);

	boolean shouldRequestInterstitialsInFirstSession();

	void didShowInterstitial(String location);

	void didClickInterstitial(String location);

	void didCloseInterstitial(String location);

	void didClickMoreApps();

	void didCloseMoreApps();

	void didShowMoreApps();

	void didFailToLoadUrl(String url);

	boolean shouldDisplayLoadingViewForMoreApps();

	boolean shouldDisplayMoreApps();

	boolean shouldRequestMoreApps();
}
