/*
 * Stand-in for the ad network's loader: the ad network is not rebuilt here. Banners leave the
 * ad layout empty; loadNext asks the app's interstitial to load, which finds no ad.
 */
package com.mivorio.dev649829.app721431;

import android.app.Activity;
import android.widget.LinearLayout;

import com.mivorio.dev649829.app721431.ads.AdPlacement;

public class AdLoader {
	public static void loadAd(Activity activity, LinearLayout adLayout) {
	}

	public static void showBanner(Activity activity, LinearLayout adLayout, AdPlacement placement) {
	}

	public static void loadNext() {
		MivorioApplication.getInstance().interstitial.loadAd();
	}
}
