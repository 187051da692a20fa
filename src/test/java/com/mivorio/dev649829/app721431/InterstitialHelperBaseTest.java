/*
 * Checks how Interstitial holds an action. With no ad ready, showAd runs the action at once and
 * returns false. A loaded ad makes showAd return true and keeps the action until onAdShown or
 * onAdError releases it exactly once.
 */
package com.mivorio.dev649829.app721431;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialHelperBaseTest {
	/**
	 * Robolectric builds a new application for each test, so every test starts from a fresh
	 * interstitial.
	 */
	private final Interstitial interstitial = (Interstitial) MivorioApplication.getInstance().interstitial;
	private int runs;
	private final Runnable action = new Runnable() {
		@Override
		public void run() {
			runs++;
		}
	};

	@Test
	public void withoutAnAdTheActionRunsOnceAtOnce() {
		assertFalse(interstitial.showAd(action));
		assertEquals(1, runs);
		// A later onAdShown finds nothing held.
		interstitial.onAdShown();
		assertEquals(1, runs);
	}

	@Test
	public void aReadyAdHoldsTheOpenedScreenUntilItIsShown() {
		Activity index = Robolectric.buildActivity(Gallery119132.class).setup().get();
		interstitial.setAdState(AdState.loaded);
		ActivityLauncher.launch(index, new Intent(index, Gallery119132_Content.class));
		// While the ad is loaded, the launch starts nothing.
		assertNull(shadowOf(index).getNextStartedActivity());
		interstitial.setAdState(AdState.shown);
		interstitial.onAdShown();
		assertEquals(Gallery119132_Content.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anAdErrorRunsTheHeldActionOnce() {
		interstitial.setAdState(AdState.loaded);
		assertTrue(interstitial.showAd(action));
		interstitial.onAdError();
		assertEquals(1, runs);

		// The ready ad fails to show, so its state reads error.
		assertTrue(interstitial.showAd(action));
		interstitial.setAdState(AdState.error);
		interstitial.onAdError();
		// A second error finds no held action, so runs goes from 1 to 2, not 3.
		interstitial.onAdError();
		assertEquals(2, runs);

		// An ad in error when asked for does not hold the action.
		interstitial.showAd(action);
		assertEquals(3, runs);
	}
}
