/*
 * Stand-in for the ad network's interstitial: the ad network is not rebuilt here. No ad ever
 * loads, so its state stays AdState.none; only a test's own call to setAdState changes it.
 */
package com.mivorio.dev649829.app721431;

import android.app.Activity;

public class Interstitial extends InterstitialHelperBase {
	private int adState = AdState.none;

	void setAdState(int adState) {
		this.adState = adState;
	}

	@Override
	protected boolean canDisplay() {
		return isReady();
	}

	@Override
	protected boolean isActivityEligible(Activity activity) {
		return true;
	}

	@Override
	protected boolean isReady() {
		return adState == AdState.loaded;
	}

	@Override
	protected void loadAd() {
	}

	@Override
	protected int getAdState() {
		return adState;
	}
}
