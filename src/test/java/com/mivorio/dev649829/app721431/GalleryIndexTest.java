/*
 * Drives the photo index screen through Robolectric as a user would. The tests cover the titled
 * four-column grid of thumbnails and a tap that opens the viewer at the tapped photo. They also
 * cover the long-press menu, whose wallpaper entry copies the photo to shared storage and offers a
 * set-as chooser, waits for the storage permission, or sets the wallpaper itself when no set-as
 * app exists. Each test starts a fresh index after resetting Glide, and GalleryTestSupport's
 * longPress and pick stand in for the menu taps.
 */
package com.mivorio.dev649829.app721431;

import static com.mivorio.dev649829.app721431.GalleryTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryIndexTest {
	private Gallery119132 index;
	private RecyclerView grid;

	@Before
	public void startIndex() throws Exception {
		// The reset comes before the activity is built, so its thumbnails go through a fresh Glide
		// engine.
		resetGlide();
		index = Robolectric.buildActivity(Gallery119132.class).setup().get();
		grid = (RecyclerView) index.findViewById(R.id.recycler);
	}

	@Test
	public void indexShowsTitledGridOfTheFourThumbnailsWithoutUp() throws Exception {
		assertEquals("Photos", index.getSupportActionBar().getTitle());
		// The index is a top-level screen, so the Up bit is off.
		assertEquals(0, index.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		// Robolectric's 320 px wide display: four columns of 80 px.
		assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		assertEquals(4, grid.getChildCount());
		for (int i = 0; i < 4; i++) {
			ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
			assertEquals(80, thumbnail.getLayoutParams().width);
			// Child i shows thumb(i+1).jpg, so child 0 must show the centre colour of thumb1.jpg.
			assertEquals(assetColour("thumb" + (i + 1) + ".jpg"), shownColour(thumbnail));
		}
	}

	@Test
	public void tapOpensTheViewerAtThatPhoto() throws Exception {
		grid.getChildAt(2).performClick();
		Intent opened = shadowOf(index).getNextStartedActivity();
		assertEquals(Gallery119132_Content.class.getName(), opened.getComponent().getClassName());

		Gallery119132_Content viewer = Robolectric.buildActivity(Gallery119132_Content.class, opened).setup().get();
		// Child 2 is the third photo, so the viewer opens at page 2 with its title, caption and
		// photo3.jpg.
		assertEquals(2, viewer.viewPager.getCurrentItem());
		PhotoViewerFragment page = (PhotoViewerFragment) viewer.pagerAdapter.instantiateItem(viewer.viewPager, 2);
		assertEquals("Blue", ((TextView) page.getView().findViewById(R.id.title)).getText().toString());
		assertEquals("A plain blue photo.", ((TextView) page.getView().findViewById(R.id.caption)).getText().toString());
		assertEquals(assetColour("photo3.jpg"), shownColour((ImageView) page.getView().findViewById(R.id.image)));
	}

	@Test
	public void setAsWallpaperCopiesThePhotoAndOffersSetAs() throws Exception {
		shadowOf(index.getApplication()).grantPermissions(STORAGE);
		// Entry 0 is "Set as wallpaper"; child 1 holds photo2.jpg, which is copied as
		// wallpaper.jpg.
		assertEquals("Set as wallpaper, Share", longPress(grid.getChildAt(1)));
		pick(0);
		assertSetAsChooser(shadowOf(index).getNextStartedActivity(), "wallpaper.jpg", "photo2.jpg");

		// A second copy does not overwrite the first.
		longPress(grid.getChildAt(3));
		pick(0);
		// The second copy gets the suffix 1.
		assertSetAsChooser(shadowOf(index).getNextStartedActivity(), "wallpaper1.jpg", "photo4.jpg");
		assertTrue(wallpaperCopy("wallpaper.jpg").exists());
	}

	@Test
	public void wallpaperWaitsForTheStoragePermission() throws Exception {
		ShadowActivity activity = shadowOf(index);
		longPress(grid.getChildAt(0));
		pick(0);
		// Without the permission the menu asks for it with code 2; a denial starts nothing.
		answerPermissionRequest(activity, PackageManager.PERMISSION_DENIED);
		assertNull(activity.getNextStartedActivity());

		// When Android asks for an explanation, its OK requests the permission.
		shadowOf(index.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
		longPress(grid.getChildAt(2));
		pick(0);
		AlertDialog explanation = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(index.getString(R.string.file_save_permission_request),
				((TextView) explanation.findViewById(android.R.id.message)).getText().toString());
		assertNull(activity.getNextStartedActivity());
		explanation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main looper so the work queued by OK is done before the request is answered.
		shadowOf(Looper.getMainLooper()).idle();
		answerPermissionRequest(activity, PackageManager.PERMISSION_GRANTED);
		// The copy is still wallpaper.jpg, since nothing was copied while the permission was
		// missing.
		assertSetAsChooser(activity.getNextStartedActivity(), "wallpaper.jpg", "photo3.jpg");
	}

	@Test
	public void withoutSetAsAppTheWallpaperIsSetDirectlyAndToastedOnce() throws Exception {
		shadowOf(index.getApplication()).grantPermissions(STORAGE);
		// With activity checks on, an intent that no registered activity handles cannot start, so
		// there is no set-as app to offer.
		shadowOf(index.getApplication()).checkActivities(true);
		index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		// A wallpaper change that the app did not make shows no toast.
		assertEquals(0, ShadowToast.shownToastCount());

		longPress(grid.getChildAt(3));
		pick(0);
		WallpaperManager wallpapers = WallpaperManager.getInstance(index);
		assertEquals(assetColour("photo4.jpg"), shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(10, 10));
		index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		// Two change broadcasts after one set give only one toast.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(index.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareOffersTheProvidersUriOfThePhoto() {
		longPress(grid.getChildAt(2));
		pick(1);
		// Sharing sends the provider's URI of photo3.jpg, not a copy.
		assertShareChooser(shadowOf(index).getNextStartedActivity(), "photo3.jpg");
	}

	@Test
	public void noWallpaperEntryWhereWallpapersCannotBeSet() {
		// Wallpapers must be marked unsupported before an index is built, as this fresh one is.
		shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).setIsWallpaperSupported(false);
		Gallery119132 unsupported = Robolectric.buildActivity(Gallery119132.class).setup().get();
		assertEquals("Share", longPress(((RecyclerView) unsupported.findViewById(R.id.recycler)).getChildAt(0)));
	}

	/** The index over the odd photo files of withOddPhotoFiles. */
	public static class OddNamesIndex extends Gallery119132 {
		private Resources resources;

		@Override
		public Resources getResources() {
			// The wrapped resources are made on first use and kept, so every call returns the same
			// ones.
			if (resources == null) {
				resources = withOddPhotoFiles(super.getResources());
			}
			return resources;
		}
	}

	@Test
	public void anEmptyOrDotlessPhotoFileOffersNothingAndKeepsTheIndex() {
		shadowOf(index.getApplication()).grantPermissions(STORAGE);
		// Storage is granted so that neither entry stops at a permission request.
		Gallery119132 odd = Robolectric.buildActivity(OddNamesIndex.class).setup().get();
		RecyclerView oddGrid = (RecyclerView) odd.findViewById(R.id.recycler);
		longPress(oddGrid.getChildAt(1));
		pick(1);
		longPress(oddGrid.getChildAt(2));
		pick(0);
		// Sharing the empty entry and setting the dotless one as wallpaper both start nothing, and
		// the index survives both.
		assertNull(shadowOf(odd).getNextStartedActivity());
	}
}
