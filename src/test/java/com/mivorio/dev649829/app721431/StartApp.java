package com.mivorio.dev649829.app721431;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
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
		Activity activity = Robolectric.buildActivity(
				Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
		RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
		waitForImages(grid);

		StringBuilder screen = new StringBuilder("== " + launcher.activityInfo.name + "\ntitle: "
				+ ((AppCompatActivity) activity).getSupportActionBar().getTitle() + "\n");
		String[] files = activity.getResources().getStringArray(R.array.Gallery119132_photo_index_files);
		for (int i = 0; i < grid.getChildCount(); i++) {
			int position = grid.getChildAdapterPosition(grid.getChildAt(i));
			ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
			screen.append("thumbnail ").append(position).append(" (").append(files[position]).append("): ");
			if (thumbnail.getDrawable() instanceof BitmapDrawable) {
				Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
				screen.append(String.format("%dx%d image, colour #%06X", bitmap.getWidth(), bitmap.getHeight(),
						bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xFFFFFF));
			} else {
				screen.append("no image");
			}
			screen.append(", shown at ").append(thumbnail.getWidth()).append("x").append(thumbnail.getHeight()).append('\n');
		}
		System.out.print(screen);
	}

	private static void waitForImages(RecyclerView grid) throws InterruptedException {
		for (int tries = 0; tries < 200; tries++) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean all = true;
			for (int i = 0; i < grid.getChildCount(); i++) {
				all &= ((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null;
			}
			if (all) {
				return;
			}
			Thread.sleep(10);
		}
	}
}
