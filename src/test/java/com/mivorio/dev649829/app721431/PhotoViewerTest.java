/*
 * Drives the photo viewer activity under Robolectric, opened at a chosen index through the
 * index_position extra, and checks its toolbar menu, its pager pages and the intents it starts.
 * Helpers reach pages through the pager adapter and run menu actions on the toolbar's menu. They
 * idle the main looper so posted work finishes before each assertion. Tests cover the captions
 * toggle across live pages, swipes and recreation, the wallpaper and share choosers from menu and
 * long-press, and up navigation. They also cover a device that forbids wallpapers, and odd photo
 * files served through wrapped resources.
 */
package com.mivorio.dev649829.app721431;

import static com.mivorio.dev649829.app721431.GalleryTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
	private ActivityController<Gallery119132_Content> controller;
	private Gallery119132_Content viewer;

	@Before
	public void resetImages() throws Exception {
		resetGlide();
	}

	private void open(int position) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery119132_Content.class)
				.putExtra("index_position", position);
		// setup runs the activity through creation to resume, so the toolbar menu and pager pages
		// exist before any test step.
		controller = Robolectric.buildActivity(Gallery119132_Content.class, intent).setup();
		viewer = controller.get();
	}

	private Menu optionsMenu() {
		// Options live on the toolbar's own menu, so tests read and trigger them there.
		return ((Toolbar) viewer.findViewById(R.id.toolbar)).getMenu();
	}

	private void chooseOption(int id) {
		optionsMenu().performIdentifierAction(id, 0);
		// Idling the main looper lets work the action posted finish before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View page(int position) {
		// Asks the adapter for the page fragment at a position and returns its view; meant for
		// pages the pager already keeps alive.
		return ((PhotoViewerFragment) viewer.pagerAdapter.instantiateItem(viewer.viewPager, position)).getView();
	}

	/** 'title caption' visibility of a live page: V visible, I hidden. */
	private String captions(int position) {
		// For example, a visible title over a hidden caption gives VI.
		return (page(position).findViewById(R.id.title).getVisibility() == View.VISIBLE ? "V" : "I")
				+ (page(position).findViewById(R.id.caption).getVisibility() == View.VISIBLE ? "V" : "I");
	}

	@Test
	public void captionsToggleOnEveryLivePageKeepAcrossSwipesAndRecreation() {
		open(1);
		assertEquals("VV", captions(1));
		chooseOption(R.id.captions);
		// Opening at 1 keeps pages 0 and 2 alive too, and the toggle hides both views on all
		// three.
		assertEquals("II II II", captions(0) + " " + captions(1) + " " + captions(2));

		// Swiping shows page 2, made before the toggle, and makes page 3.
		viewer.viewPager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		// Page 3 did not exist at the toggle yet is made hidden, so the setting is held above
		// single pages.
		assertEquals("II II", captions(2) + " " + captions(3));

		controller.recreate();
		viewer = controller.get();
		// The hidden state survives recreation of the activity.
		assertEquals("II", captions(viewer.viewPager.getCurrentItem()));
		chooseOption(R.id.captions);
		assertEquals("VV", captions(viewer.viewPager.getCurrentItem()));
	}

	@Test
	public void setAsWallpaperFromMenuAndLongPressUsesThePageShown() throws Exception {
		open(2);
		ShadowActivity activity = shadowOf(viewer);
		chooseOption(R.id.set_as_wallpaper);
		answerPermissionRequest(activity, PackageManager.PERMISSION_GRANTED);
		// Position 2 is the third photo, hence photo3.jpg: positions count from 0, file names from
		// 1.
		assertSetAsChooser(activity.getNextStartedActivity(), "wallpaper.jpg", "photo3.jpg");

		viewer.viewPager.setCurrentItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		// The long-press choices come back joined in order, and pick(0) takes the first of them.
		assertEquals("Set as wallpaper, Share", longPress(page(0).findViewById(R.id.image)));
		pick(0);
		assertSetAsChooser(activity.getNextStartedActivity(), "wallpaper1.jpg", "photo1.jpg");
	}

	@Test
	public void shareFromMenuAndLongPressUsesThePageShown() {
		open(3);
		chooseOption(R.id.share);
		assertShareChooser(shadowOf(viewer).getNextStartedActivity(), "photo4.jpg");
		assertNotNull(optionsMenu().findItem(R.id.share).getIcon());

		longPress(page(3).findViewById(R.id.image));
		// With wallpapers allowed, index 1 of the long-press choices is Share.
		pick(1);
		assertShareChooser(shadowOf(viewer).getNextStartedActivity(), "photo4.jpg");
	}

	@Test
	public void upReturnsToTheIndex() {
		open(0);
		assertEquals(ActionBar.DISPLAY_HOME_AS_UP, viewer.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		shadowOf(viewer).clickMenuItem(android.R.id.home);
		Intent up = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Gallery119132.class.getName(), up.getComponent().getClassName());
		// Up must target the index activity with CLEAR_TOP set and finish the viewer.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void noWallpaperEntryWhereWallpapersCannotBeSet() {
		shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).setIsSetWallpaperAllowed(false);
		open(0);
		// Where wallpapers are disallowed only that entry is dropped; captions stays and
		// long-press offers only Share.
		assertNull(optionsMenu().findItem(R.id.set_as_wallpaper));
		assertNotNull(optionsMenu().findItem(R.id.captions));
		assertEquals("Share", longPress(page(0).findViewById(R.id.image)));
	}

	/** The viewer over the odd photo files of withOddPhotoFiles. */
	public static class OddNamesViewer extends Gallery119132_Content {
		private Resources resources;

		@Override
		public Resources getResources() {
			// The wrapped resources are built once and reused, so every lookup sees the same odd
			// file list.
			if (resources == null) {
				resources = withOddPhotoFiles(super.getResources());
			}
			return resources;
		}
	}

	@Test
	public void anEmptyOrDotlessPhotoFileOffersNothingAndKeepsTheViewer() {
		// Granting storage up front keeps a permission request from standing between the actions
		// and the check.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		viewer = Robolectric.buildActivity(OddNamesViewer.class, new Intent().putExtra("index_position", 1)).setup().get();
		chooseOption(R.id.share);
		viewer.viewPager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		chooseOption(R.id.set_as_wallpaper);
		// Neither sharing at position 1 nor setting a wallpaper at position 2 of the odd files
		// starts anything.
		assertNull(shadowOf(viewer).getNextStartedActivity());
	}
}
