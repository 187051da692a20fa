package com.mivorio.dev649829.app721431;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;

/** What the device allows for wallpapers, a wallpaper copy's extension, closing a wallpaper's asset stream, and which store installed the app. */
public class WallpaperSupport {
	private static final String DETAILS_PREFIX = "details?id=";

	/** True when this device cannot set a wallpaper, or this user may not. */
	public static boolean isWallpaperUnsupported() {
		WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
		// isSetWallpaperAllowed needs API 24, so devices before N always count as supported.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (!manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed());
	}

	/** Closes an asset stream once the wallpaper manager has read it. */
	public static void closeAsset(InputStream is) {
		try {
			// Null is skipped, so the result of a failed open can be passed straight in.
			if (is != null) {
				is.close();
			}
		} catch (IOException e) {
			// A failed close is only printed and is never thrown to the caller.
			e.printStackTrace();
		}
	}

	/** The extension from the name's last dot onward, so "sky.png" gives ".png"; a null or dotless name gets ".jpg". */
	public static String fileExtension(String fileName) {
		// lastIndexOf keeps only the final extension: "a.b.png" gives ".png", "sky." gives ".",
		// and ".hidden" gives ".hidden".
		return fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : ".jpg";
	}

	public static boolean isAmazonMarket() {
		return "com.amazon.venezia".equals(getInstaller());
	}

	public static boolean isAlternateMarket() {
		return "com.sec.android.app.samsungapps".equals(getInstaller());
	}

	private static String getInstaller() {
		Context context = MivorioApplication.getInstance();
		// Null when no installer is recorded. The equals calls above accept null and give false.
		return context.getPackageManager().getInstallerPackageName(context.getPackageName());
	}

	/** "details?id=PKG" gives "android?p=PKG"; any other link gives "". */
	public static String getAmazonAppId(String link) {
		// The prefix is 11 characters, so a link of exactly "details?id=" gives "android?p=". A
		// null link throws.
		return link.startsWith(DETAILS_PREFIX) ? "android?p=" + link.substring(DETAILS_PREFIX.length()) : "";
	}

	/** "details?id=PKG" gives the alternate store's page of PKG; any other link gives "". */
	public static String getAlternateMarketLink(Context context, String link) {
		return link.startsWith(DETAILS_PREFIX) ? "samsungapps://ProductDetail/" + link.substring(DETAILS_PREFIX.length()) : "";
	}

	/** Views the store's own address, or the web address when no app can view that one. */
	public static void openMarketUrl(Context context, String marketUrl, String webUrl) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
		// Null when no app views the store address. The web address is then started without that
		// check.
		if (intent.resolveActivity(context.getPackageManager()) == null) {
			intent.setData(Uri.parse(webUrl));
		}
		if (!(context instanceof Activity)) {
			// Without NEW_TASK, starting an activity from a non-activity context throws.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
