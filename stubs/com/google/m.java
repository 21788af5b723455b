package com.google;

import android.app.Activity;
import android.os.Process;

/** Stand-in for the game runtime's entry activity, which Main extends; the game itself is not here. */
public class m extends Activity {
	/** Ends the app's process, as the runtime does once Main has finished on exit. */
	public static void d() {
		Process.killProcess(Process.myPid());
	}
}
