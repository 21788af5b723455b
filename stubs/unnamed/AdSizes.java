package unnamed;

/** Stand-in for the banner/interstitial network's ad sizes, in dp. */
public class AdSizes {
	public static final AdSizes banner = new AdSizes(320, 50);

	public final int width;
	public final int height;

	private AdSizes(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
