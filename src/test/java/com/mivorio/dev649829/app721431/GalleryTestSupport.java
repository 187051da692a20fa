package com.mivorio.dev649829.app721431;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

/** What the gallery tests share: a user's long-press menu, Glide's wait, the assets. */
final class GalleryTestSupport {
	/**
	 * The asset folder of the photos and thumbnails. Every asset path in the tests starts with it.
	 */
	static final String FOLDER = "Gallery119132/gallery_721431_649829_119132/";
	/**
	 * Ends in a slash, so FOLDER and a file name append directly to form a shared URI.
	 */
	static final String PROVIDER = "content://com.mivorio.dev649829.app721431.provider.FileAssetProvider/";
	static final String[] STORAGE = { Manifest.permission.WRITE_EXTERNAL_STORAGE };

	/** Drops Glide's engine, whose jobs of an earlier test were lost with that test's looper. */
	static void resetGlide() throws Exception {
		// Reached through reflection and setAccessible. The static call takes a null target.
		Method tearDown = Glide.class.getDeclaredMethod("tearDown");
		tearDown.setAccessible(true);
		tearDown.invoke(null);
	}

	/** Long-presses the view and returns the titles its menu offers. */
	static String longPress(View view) {
		view.performLongClick();
		// The long-press menu is the latest AlertDialog, and its list adapter holds the titles.
		ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			// Joined with ", ", as in "Set as wallpaper, Share".
			titles.append(i == 0 ? "" : ", ").append(list.getAdapter().getItem(i));
		}
		return titles.toString();
	}

	/** Picks the item of the menu open now, as a tap on it. */
	static void pick(int item) {
		shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(item);
		// Idles the main looper so the work the tap posted runs before the caller checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets Glide answer, then returns the centre colour of the image the view shows. */
	static int shownColour(ImageView view) throws InterruptedException {
		// At most 300 tries of 10 ms, about 3 s. Glide posts its result to the main looper, so the
		// looper is idled between sleeps.
		for (int tries = 0; tries < 300 && view.getDrawable() == null; tries++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertNotNull("no image arrived", view.getDrawable());
		return centre(((BitmapDrawable) view.getDrawable()).getBitmap());
	}

	static int assetColour(String file) throws IOException {
		return centre(BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(FOLDER + file)));
	}

	private static int centre(Bitmap bitmap) {
		// The centre pixel, e.g. (40, 40) of an 80×80 bitmap. Integer division rounds down for odd
		// sizes.
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/**
	 * The resources with photo files that hold an empty entry (1) and a name without a dot (2). The
	 * empty entry is a new string, as a device's resources give it.
	 */
	static Resources withOddPhotoFiles(Resources base) {
		return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
			@Override
			public String[] getStringArray(int id) {
				// Only the photo file array is replaced. Every other array comes from the real
				// resources.
				return id == R.array.Gallery119132_photo_files ? new String[] { "photo1.jpg", new String(""), "photo3", "photo4.jpg" }
						: super.getStringArray(id);
			}
		};
	}

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, n);
		}
		// Closes the stream it is given, so each caller passes a fresh one.
		in.close();
		return out.toByteArray();
	}

	static File wallpaperCopy(String name) {
		// The copies' folder under the public Pictures directory.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Punisher Wallpaper/" + name);
	}

	/** Checks the "set as" chooser for the copy of the photo, and the copy's bytes. */
	static void assertSetAsChooser(Intent chooser, String copy, String photo) throws IOException {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
		assertEquals("image/*", setAs.getType());
		// The numeric id at the end of the media URI differs per copy, so it is stripped before
		// comparing.
		assertEquals("content://media/external/images/media", setAs.getData().toString().replaceAll("/\\d+$", ""));
		// The copy must hold the asset's exact bytes.
		assertArrayEquals(read(RuntimeEnvironment.getApplication().getAssets().open(FOLDER + photo)),
				read(new FileInputStream(wallpaperCopy(copy))));
	}

	static void assertShareChooser(Intent chooser, String photo) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		// Share sends the provider URI of the asset itself, not a copy.
		assertEquals(PROVIDER + FOLDER + photo, send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
	}

	/** Checks that the storage permission was asked for with code 2, and answers as the user. */
	static void answerPermissionRequest(ShadowActivity activity, int answer) {
		// 2 is the request code the app uses when it asks for storage.
		assertEquals(2, activity.getLastRequestedPermission().requestCode);
		assertArrayEquals(STORAGE, activity.getLastRequestedPermission().requestedPermissions);
		// Robolectric records the request as a started activity, which this answer consumes.
		Intent request = activity.getNextStartedActivity();
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
		if (answer == PackageManager.PERMISSION_GRANTED) {
			// Recorded on the application too, so later permission checks see the grant.
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		}
		// The result carries the names and answers in the extras of the permission request's
		// result.
		activity.receiveResult(request, Activity.RESULT_OK, new Intent()
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, STORAGE)
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] { answer }));
	}
}
