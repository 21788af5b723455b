package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the remote config service. No server is reachable: the values it would send are
 * kept in the app's SharedPreferences named "AdConfig", and onResume tells the listener, later on
 * the main looper, that the config has loaded.
 */
public class AdConfig {
	private static ConfigListener listener = null;

	private static SharedPreferences values(Context context) {
		return context.getSharedPreferences("AdConfig", Context.MODE_PRIVATE);
	}

	public static void init(Context context) {
		Log.i("AdConfig", "init: " + values(context).getAll().size() + " values");
	}

	public static void setListener(ConfigListener configListener) {
		listener = configListener;
	}

	public static void onResume(Context context, String appKey) {
		Log.i("AdConfig", "onResume: loading config for " + appKey);
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) {
				listener.onConfigLoaded();
			}
		});
	}

	public static void onPause(Context context) {
		Log.i("AdConfig", "onPause");
	}

	/** Returns "" for a missing key. */
	public static String getString(Context context, String key) {
		return values(context).getString(key, "");
	}
}
