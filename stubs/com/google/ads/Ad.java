package com.google.ads;

/** Stand-in for the banner/interstitial network's ad type, which its listener is handed. */
public interface Ad {
}
