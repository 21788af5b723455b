package air.josiane;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Random;

import com.adobe.air.R;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.google.m;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.splash.SplashConfig;

import unnamed.AdConfig;
import unnamed.ConfigListener;

/**
 * Wires the ad SDKs and the banner overlay. Static fields are shared with App and the ad
 * callbacks, and mainActivity is null after onDestroy.
 */
public class Main extends m {
	public static boolean adsActive = false;
	public static boolean adsVisible = false;
	public static boolean restartFlag = false;
	public static boolean allowFallback = true;
	/**
	 * While set, the next Chartboost cache result shows an interstitial, or more-apps on failure.
	 * It is cleared once consumed.
	 */
	public static boolean showWhenCached = false;

	public static Handler mainHandler = null;
	public static App app = null;
	public static Main mainActivity = null;

	public static ProgressDialog loadingDialog = null;
	public static StartAppAd startAppAd = null;
	public static Chartboost chartboost = null;
	
	/**
	 * Set when back press shows an ad first; that ad's dismissal then opens the exit dialog.
	 */
	public static boolean exitPending = false;

	/**
	 * what 1 hides the banner, 2 shows it, and 6 shows an interstitial or fallback; 3–5 are
	 * ignored. Messages sent with delay 0 run from the queue after the current callback returns.
	 */
	public static Handler messageHandler = new Handler() {
		@Override
		public void handleMessage (Message msg) {
			if (msg.what == 1) {
				app.hideBanner();
			} else if (msg.what == 2) {
				app.showBanner();
			} else if (msg.what == 3) {
			} else if (msg.what == 4) {
			} else if (msg.what == 5) {
			} else if (msg.what == 6 && Main.mainActivity != null) {
				showInterstitialOrFallback();
			}
		}
	};

	public ChartboostDelegate chartboostDelegate = new ChartboostDelegate () {
		@Override
		public void didDismissInterstitial(String location)
		{
			Main.chartboost.cacheInterstitial();
			if (exitPending) {
				exitPending = false;
				showExitDialog();
			}
		}
		
		@Override
		public void didCacheInterstitial (String location) {
			if (Main.showWhenCached) {
				// Cleared before showing so a later cache does not show a second one.
				Main.showWhenCached = false;
				Main.chartboost.showInterstitial();
				Main.chartboost.cacheInterstitial();
			}
		}

		@Override
		public void didFailToLoadInterstitial(String location) {
			if (Main.showWhenCached) {
				Main.showWhenCached = false;
				showMoreApps();
				Main.chartboost.cacheInterstitial();
			}
		}

		@Override
		public void didCacheMoreApps () {
		}

		@Override
		public void didFailToLoadMoreApps () {
			if (Main.startAppAd != null) {
				Main.startAppAd.showAd();
				Main.startAppAd.loadAd();
			}
		}

		@Override
		public void didDismissMoreApps()
		{
			Main.chartboost.cacheMoreApps();
			if (exitPending) {
				exitPending = false;
				showExitDialog();
			}
		}
		
		@Override
		public boolean shouldDisplayInterstitial (String location) {
			return true;
		}

		@Override
		public boolean shouldRequestInterstitial (String location) {
			return true;
		}

		@Override
		public boolean shouldRequestInterstitialsInFirstSession () {
			return true;
		}
		
		@Override
		public void didShowInterstitial (String location) {}

		@Override
		public void didClickInterstitial (String location) {}

		@Override
		public void didCloseInterstitial (String location) {}

		@Override
		public void didClickMoreApps () {}

		@Override
		public void didCloseMoreApps () {}

		@Override
		public void didShowMoreApps () {}

		@Override
		public void didFailToLoadUrl (String url) {}

		@Override
		public boolean shouldDisplayLoadingViewForMoreApps () {
			return true;
		}

		@Override
		public boolean shouldDisplayMoreApps () {
			return true;
		}

		@Override
		public boolean shouldRequestMoreApps () {
			return true;
		}
	};

	/**
	 * Always re-caches. allowFallback is reset to true, so setting it false suppresses the random
	 * fallback for one call only.
	 */
	public static void showInterstitialOrFallback() {
		if (Main.chartboost != null) {
			if (Main.chartboost.hasCachedInterstitial()) {
				Main.chartboost.showInterstitial();
			} else {
				if (Main.allowFallback) {
					showRandomAd();
				}
			}
			Main.chartboost.cacheInterstitial();
		}
		Main.allowFallback = true;
	}

	/**
	 * nextInt(4) gives 0..3, one branch each at equal odds. Branch 1 can come back here through
	 * showInterstitialOrFallback, continuing with chance 1/4 each round.
	 */
	public static void showRandomAd () {
		int n = new Random().nextInt(4);
		if (n == 0) {
			showMoreApps();
		} else if (n == 1) {
			showInterstitialOrFallback();
		} else if (n == 2) {
			App.loadInterstitial();
		} else if (Main.startAppAd != null) {
			Main.startAppAd.showAd();
			Main.startAppAd.loadAd();
		}
	}

	/**
	 * Half the time tries Chartboost more-apps, else StartApp. Assumes Main.chartboost is
	 * non-null, as it is after onCreate.
	 */
	public static void showMoreApps() {
		int n = new Random().nextInt(2);
		if (n == 0) {
			if (Main.chartboost.hasCachedMoreApps()) {
				Main.chartboost.showMoreApps();
				Main.chartboost.cacheMoreApps();
			} else if (Main.startAppAd != null) {
				Main.startAppAd.showAd();
				Main.startAppAd.loadAd();
			}
		} else if (Main.startAppAd != null) {
			Main.startAppAd.showAd();
			Main.startAppAd.loadAd();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Main.loadingDialog = ProgressDialog.show(this, "Loading...", "", true, false);
		// Must be set before the App, AdConfig and ad SDK calls below, which read it.
		Main.mainActivity = this;

		StartAppAd.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID");
		StartAppAd.showSplash(this, savedInstanceState,
				new SplashConfig()
				.setTheme(SplashConfig.Theme.OCEAN)
				.setLogo(R.drawable.air_72px_mobile_eula)
				.setAppName(getResources().getString(R.string.app_name))
				.setOrientation(SplashConfig.Orientation.LANDSCAPE)
		);

		app = new App();
		AdConfig.init(this);
		AdConfig.setListener(new ConfigListener() {
			@Override
			public void onConfigLoaded() {
				// Config may arrive after onDestroy; updateAdIds needs a live activity.
				if (Main.mainActivity != null) {
					App.updateAdIds();
				}
			}
		});

		Main.chartboost = Chartboost.sharedChartboost();
		Main.chartboost.onCreate(this,
				"YOUR_CHARTBOOST_APP_ID",
				"YOUR_CHARTBOOST_APP_SIGNATURE",
				chartboostDelegate);
		chartboost.startSession();
		chartboost.cacheInterstitial();
		chartboost.cacheMoreApps();
		startAppAd = new StartAppAd(Main.mainActivity);
		startAppAd.loadAd();
		StartAppAd.showSlider(this);

		// Runs 2000 ms after onCreate, on the thread that created this Handler.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				app.createBanner(Main.mainActivity);
				App.loadInterstitial();
			}
		}, 2000);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (Main.chartboost != null) {
			Main.chartboost.onStart(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		AdConfig.onResume(this, "YOUR_CONFIG_APP_KEY");
		// Also shown directly below when an overlay exists; showing twice is harmless.
		Main.messageHandler.sendEmptyMessageDelayed(2, 0);
		if (adsActive && adsVisible) {
			Main.messageHandler.sendEmptyMessageDelayed(4, 0);
		}
		if (app.overlayView != null) {
			app.showBanner();
		}
		if (Main.startAppAd != null) {
			Main.startAppAd.onResume();
		}
	}

	@Override
	public void onPause() {
		AdConfig.onPause(this);
		super.onPause();
		if (Main.startAppAd != null) {
			Main.startAppAd.onPause();
		}
		Main.messageHandler.sendEmptyMessageDelayed(1, 0);
		if (adsActive) {
			Main.messageHandler.sendEmptyMessageDelayed(3, 0);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (adsActive && adsVisible) {
			Main.messageHandler.sendEmptyMessageDelayed(4, 0);
		}
		if (Main.chartboost != null) {
			Main.chartboost.onStop(this);
		}
	}

	@Override
	public void onDestroy() {
		// The overlay is removed before destruction; mainActivity is cleared last so late
		// callbacks see null.
		app.removeBanner();
		if (Main.chartboost != null) {
			Main.chartboost.onDestroy(this);
		}
		super.onDestroy();
		Main.mainActivity = null;
	}
	
	@Override
	public void onBackPressed(){
		// If Chartboost does not consume the key, an ad comes before the exit dialog. A cached
		// interstitial is tried first, then more-apps, each setting exitPending. With neither, a
		// StartApp ad and the dialog appear at once.
		if (!Main.chartboost.onBackPressed()) {
			if (Main.chartboost.hasCachedInterstitial()) {
				exitPending = true;
				Main.chartboost.showInterstitial();
				Main.chartboost.cacheInterstitial();
			} else if (Main.chartboost.hasCachedMoreApps()) {
				exitPending = true;
				Main.chartboost.showMoreApps();
				Main.chartboost.cacheMoreApps();
			} else {
				if (Main.startAppAd != null) {
					Main.startAppAd.showAd();
					Main.startAppAd.loadAd();
				}
				showExitDialog();
			}
		}
	}

	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event) {
		boolean ret = true;
		// Menu requests an interstitial and back goes through onBackPressed. Both return true, so
		// the key is consumed.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			App.loadInterstitial();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public boolean onTouchEvent (MotionEvent event) {
		final int action = event.getAction();
		// Down, move and up are consumed here and never reach super.
		if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onWindowFocusChanged (boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Mirrors onResume and onPause: focus shows the banner, losing it hides it.
		if (hasFocus) {
			Main.messageHandler.sendEmptyMessageDelayed(2, 0);
			if (adsActive && adsVisible) {
				Main.messageHandler.sendEmptyMessageDelayed(4, 0);
			}
		} else {
			Main.messageHandler.sendEmptyMessageDelayed(1, 0);
			if (adsActive) {
				Main.messageHandler.sendEmptyMessageDelayed(3, 0);
			}
		}
	}
	
	private void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Exit Game");
		builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (Main.startAppAd != null) {
					Main.startAppAd.onBackPressed();
				}
				// finish runs 4000 ms after YES, following StartApp's back-press handling.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						Main.mainActivity.finish();
						Main.d();
					}
				}, 4000);

			}
		});

		builder.setNeutralButton("More", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				showMoreApps();
			}
		});

		builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		builder.show();
	}
}
