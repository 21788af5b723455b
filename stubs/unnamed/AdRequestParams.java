package unnamed;

/** Stand-in for the banner/interstitial network's ad request; the app sends it with no settings. */
public class AdRequestParams {
}
