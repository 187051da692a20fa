/*
 * Checks which address Market205016 opens for a store link. The test feeds it a link through
 * overridden resources and reads the view intent it starts. With no installer package set, the
 * tests expect web store addresses unless an app handles the store's own scheme; with one set,
 * links are rewritten for that store.
 */
package com.mivorio.dev649829.app721431;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Market205016Test {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Runs the opener as the app does, with the given store link, and returns the address viewed. */
	private String open(final String link) {
		// Only the sublink string is swapped for the test's link; every other id reads the app's
		// real resources.
		final Resources resources = new Resources(app.getAssets(), app.getResources().getDisplayMetrics(),
				app.getResources().getConfiguration()) {
			@Override
			public String getString(int id) {
				return id == R.string.Market205016_sublink ? link : super.getString(id);
			}
		};
		new Market205016().runIntent(new ContextWrapper(app) {
			// Returning the wrapper itself means code that reaches for the application context
			// still sees the overridden resources, while started activities pass through to app.
			@Override
			public Context getApplicationContext() {
				return this;
			}

			@Override
			public Resources getResources() {
				return resources;
			}
		});
		Intent viewed = shadowOf(app).getNextStartedActivity();
		// Null means nothing was started, as when the opener toasts or gives up.
		if (viewed == null) {
			return null;
		}
		assertEquals(Intent.ACTION_VIEW, viewed.getAction());
		return viewed.getDataString();
	}

	private void installStoreApp(String address) {
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "store";
		store.activityInfo.name = "store.View";
		// Registers a handler only for a view intent on this exact address, so the opener sees a
		// store app for that link alone.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(address)), store);
	}

	@Test
	public void googlePlayByDefaultMarketFirstElseTheWeb() {
		assertEquals("http://play.google.com/store/apps/details?id=a.b", open("details?id=a.b"));
		assertEquals("http://play.google.com/store/apps/developer?id=Me", open("developer?id=Me"));
		assertEquals("https://play.google.com/store/apps/dev?id=123", open("dev?id=123"));
		assertEquals("http://play.google.com/store/search?q=x", open("search?q=x"));
		// Once a handler exists for the market address, the same link opens there instead of on
		// the web.
		installStoreApp("market://details?id=a.b");
		assertEquals("market://details?id=a.b", open("details?id=a.b"));
	}

	@Test
	public void amazonAppstoreOpensItsAppPageOrToasts() {
		// Setting this app's installer package switches the opener to that store's link forms.
		app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.amazon.venezia");
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=a.b", open("details?id=a.b"));
		installStoreApp("amzn://apps/android?p=a.b");
		assertEquals("amzn://apps/android?p=a.b", open("details?id=a.b"));

		// A developer link has no counterpart here, so nothing starts and the unable-to-open toast
		// shows.
		assertNull(open("developer?id=Me"));
		assertEquals(app.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void alternateStoreOpensItsLinkOrNothing() {
		app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.sec.android.app.samsungapps");
		assertEquals("samsungapps://ProductDetail/a.b", open("details?id=a.b"));
		assertNull(open("developer?id=Me"));
		// Unlike the previous store, a developer link here fails with no toast.
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
