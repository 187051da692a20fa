package com.mivorio.dev649829.app721431;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.HashMap;
import java.util.Map;

/** Keeps the app's decoded asset images in memory; loads the missing ones through Glide. */
public class ImageCache {
	private static ImageCache instance;

	private final Context context;
	private final Map<String, BitmapDrawable> drawables = new HashMap<String, BitmapDrawable>();

	private ImageCache(Context context) {
		// Only getInstance calls this, always with the application context, so the cache holds no
		// activity.
		this.context = context;
	}

	public static synchronized ImageCache getInstance(Context context) {
		// A different application context replaces the instance, and its images go with the old
		// one.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new ImageCache(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Returns the image when it is already in memory; else returns null, loads it, keeps it and
	 * hands it to the callback.
	 */
	public BitmapDrawable getDrawable(final String assetPath, final ImageLoadCallback callback) {
		BitmapDrawable drawable = drawables.get(assetPath);
		// A miss returns null at once, and the image arrives later through the callback. A second
		// miss before then starts a second load.
		if (drawable == null) {
			Glide.with(context).load(Uri.parse("file:///android_asset/" + assetPath)).asBitmap()
					.into(new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
							BitmapDrawable loaded = new BitmapDrawable(context.getResources(), bitmap);
							// Nothing is ever removed, so each loaded asset stays in memory for
							// the instance's life.
							drawables.put(assetPath, loaded);
							callback.onImageLoaded(loaded);
						}
					});
		}
		return drawable;
	}
}
