package com.mivorio.dev649829.app721431;

import static com.mivorio.dev649829.app721431.GalleryTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
	private final Uri photo = Uri.parse(PROVIDER + FOLDER + "photo2.jpg");
	private final Uri missing = Uri.parse(PROVIDER + FOLDER + "missing.jpg");

	@Test
	public void sharedUriOpensToThePhotosBytesWithItsNameSizeAndType() throws Exception {
		byte[] asset = read(RuntimeEnvironment.getApplication().getAssets().open(FOLDER + "photo2.jpg"));
		// Both ways of opening must yield the same bytes as the asset read directly.
		assertArrayEquals(asset, read(resolver.openAssetFileDescriptor(photo, "r").createInputStream()));
		assertArrayEquals(asset, read(resolver.openTypedAssetFileDescriptor(photo, "image/*", null).createInputStream()));
		assertEquals("image/jpeg", resolver.getType(photo));

		Cursor cursor = resolver.query(photo, null, null, null, null);
		assertTrue(cursor.moveToFirst());
		assertEquals("photo2.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
		assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
		assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
		cursor.close();
	}

	@Test
	public void missingAssetIsNotFoundNamingTheUriAndHasNoSize() {
		try {
			resolver.openAssetFileDescriptor(missing, "r");
			// fail() is reached only when no exception was thrown.
			fail();
		} catch (FileNotFoundException e) {
			assertEquals("Unable to open file " + missing, e.getMessage());
		}
		try {
			resolver.openTypedAssetFileDescriptor(missing, "image/*", null);
			fail();
		} catch (FileNotFoundException e) {
			assertEquals("Unable to open file " + missing, e.getMessage());
		}
		Cursor cursor = resolver.query(missing, null, null, null, null);
		// A missing file has no SIZE column at all, rather than a size of zero.
		assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
		assertTrue(cursor.moveToFirst());
		// The name is still reported for the missing file.
		assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
		cursor.close();
	}
}
