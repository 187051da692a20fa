package com.mivorio.dev649829.app721431;

import android.app.Application;

public class MivorioApplication extends Application {
	private static MivorioApplication instance;

	/** The interstitial that ActivityLauncher shows before a screen opens. */
	final InterstitialHelperBase interstitial = new Interstitial();

	public static MivorioApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance is null until this runs, so its callers must come after application
		// creation.
		instance = this;
	}
}
