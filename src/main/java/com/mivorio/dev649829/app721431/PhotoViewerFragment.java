/*
 * Builds one viewer page: newInstance packs path, title, caption and caption visibility into the
 * arguments, and onCreateView reads them back to fill the two texts and the image. The image comes
 * from ImageCache at once when it is already in memory, and otherwise later through
 * ImageLoadCallback, which the view's tag guards. setCaptionsVisible shows or hides both texts,
 * with or without a fade.
 */
package com.mivorio.dev649829.app721431;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/** One page of the viewer: a photo with its title and caption. */
public class PhotoViewerFragment extends Fragment {
	private static final String ASSET_PATH = "assetPath";
	private static final String TITLE = "title";
	private static final String CAPTION = "caption";
	private static final String CAPTIONS_VISIBLE = "captionsVisible";

	private ImageCache imageCache;
	private TextView titleView;
	private TextView captionView;

	public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
			boolean captionsVisible, ImageCache imageCache) {
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString(ASSET_PATH, assetPath);
		args.putString(TITLE, title);
		args.putString(CAPTION, caption);
		args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
		fragment.setArguments(args);
		// The cache rides in a field, not in the arguments, so a page that Android recreates from
		// its arguments arrives with it null.
		fragment.imageCache = imageCache;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
		titleView = view.findViewById(R.id.title);
		captionView = view.findViewById(R.id.caption);
		titleView.setText(args.getString(TITLE));
		captionView.setText(args.getString(CAPTION));
		setCaptionsVisible(args.getBoolean(CAPTIONS_VISIBLE), false);

		ImageView image = view.findViewById(R.id.image);
		// A long-press opens the activity's menu: set as wallpaper, share.
		getActivity().registerForContextMenu(image);
		if (imageCache == null) {
			// A page restored by the pager after recreation
			imageCache = ImageCache.getInstance(getActivity());
		}
		String assetPath = args.getString(ASSET_PATH);
		// The tag marks the asset this view waits for; ImageLoadCallback draws only while the tag
		// still equals it, and clears it once drawn.
		image.setTag(assetPath);
		BitmapDrawable drawable = imageCache.getDrawable(assetPath, new ImageLoadCallback(image, assetPath));
		if (drawable != null) {
			image.setImageDrawable(drawable);
			image.setTag(null);
		}
		return view;
	}

	public void setCaptionsVisible(boolean visible, boolean animate) {
		// Before onCreateView the views are null and the call is ignored; the page then takes its
		// starting state from the arguments.
		if (titleView != null) {
			showCaption(titleView, visible, animate);
			showCaption(captionView, visible, animate);
		}
	}

	private static void showCaption(View view, boolean visible, boolean animate) {
		if (animate) {
			AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
			fade.setDuration(250);
			view.startAnimation(fade);
		}
		// INVISIBLE rather than GONE keeps the texts' layout space when hidden; a visible fade
		// runs alpha 0 to 1 over 250 ms.
		view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}
}
