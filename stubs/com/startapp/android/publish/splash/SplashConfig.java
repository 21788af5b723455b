package com.startapp.android.publish.splash;

/** Stand-in for StartApp's splash settings; each setter returns the config so that calls chain. */
public class SplashConfig {
	public enum Theme { OCEAN }

	public enum Orientation { LANDSCAPE }

	public Theme theme = null;
	public int logo = 0;
	public String appName = null;
	public Orientation orientation = null;

	public SplashConfig setTheme(Theme theme) {
		this.theme = theme;
		return this;
	}

	public SplashConfig setLogo(int logo) {
		this.logo = logo;
		return this;
	}

	public SplashConfig setAppName(String appName) {
		this.appName = appName;
		return this;
	}

	public SplashConfig setOrientation(Orientation orientation) {
		this.orientation = orientation;
		return this;
	}
}
