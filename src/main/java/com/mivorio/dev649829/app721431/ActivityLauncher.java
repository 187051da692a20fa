package com.mivorio.dev649829.app721431;

import android.app.Activity;
import android.content.Intent;

public class ActivityLauncher {
	/** Starts the intent once the interstitial allows it: at once when no ad is ready. */
	public static void launch(final Activity activity, final Intent intent) {
		MivorioApplication.getInstance().interstitial.showAd(new Runnable() {
			@Override
			public void run() {
				// Started from the callback, so a ready ad holds the new screen until the ad has
				// shown.
				activity.startActivity(intent);
			}
		});
	}
}
