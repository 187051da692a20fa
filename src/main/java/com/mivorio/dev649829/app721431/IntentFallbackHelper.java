package com.mivorio.dev649829.app721431;

import android.app.Activity;
import android.content.Intent;

/** Which wallpaper intents this device's apps handle. */
public class IntentFallbackHelper {
	/** True when an app takes images through ACTION_ATTACH_DATA ("set as"). */
	public static boolean isSupported() {
		return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
	}

	/** True when an app picks wallpapers through ACTION_SET_WALLPAPER. */
	public static boolean isFallbackEnabled() {
		return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
	}

	/** Lets the user pick a wallpaper app, where the exported copy can be chosen. */
	public static void showFallback(Activity activity) {
		// A chooser always asks, even when one wallpaper app is set as the default.
		activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
				activity.getString(R.string.set_as_chooser_title)));
	}

	private static boolean isHandled(Intent intent) {
		// Flag 0 lists every matching activity, not only those in CATEGORY_DEFAULT. An empty list
		// means no app handles the intent.
		return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}
}
