/*
 * Finds this package's launcher activity through the package manager, starts it under Robolectric
 * and prints what it shows. The output is its class name, its action bar title and, for each
 * laid-out grid cell, the thumbnail's size and shown colour beside the index file at that
 * position.
 */
package com.mivorio.dev649829.app721431;

import static com.mivorio.dev649829.app721431.GalleryTestSupport.shownColour;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: the README's start command. Starts the manifest's launcher activity under
 * Robolectric and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		// The class is loaded by the resolved name and checked to be an Activity before setup runs
		// it to resume.
		Activity activity = Robolectric.buildActivity(
				Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();

		System.out.println("== " + launcher.activityInfo.name);
		System.out.println("title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
		RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
		String[] files = activity.getResources().getStringArray(R.array.Gallery119132_photo_index_files);
		// Only cells the grid has attached are counted, and cell i is paired with file i, starting
		// from the top of a fresh grid.
		for (int i = 0; i < grid.getChildCount(); i++) {
			ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
			// Masking with 0xFFFFFF drops alpha so six hex digits print: 0xFF336699 becomes
			// #336699.
			System.out.println(String.format("thumbnail %d (%s): %dx%d, showing colour #%06X", i, files[i],
					thumbnail.getWidth(), thumbnail.getHeight(), shownColour(thumbnail) & 0xFFFFFF));
		}
	}
}
