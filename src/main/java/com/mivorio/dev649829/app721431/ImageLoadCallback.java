package com.mivorio.dev649829.app721431;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/** Shows a loaded image in its view, unless the view now waits for another asset. */
public class ImageLoadCallback {
	private final ImageView view;
	private final String assetPath;

	public ImageLoadCallback(ImageView view, String assetPath) {
		this.view = view;
		this.assetPath = assetPath;
	}

	public void onImageLoaded(BitmapDrawable drawable) {
		// The tag names the asset the view still waits for. Null or another path means a newer
		// request owns the view.
		if (assetPath.equals(view.getTag())) {
			view.setImageDrawable(drawable);
			view.setTag(null);
		}
	}
}
