package com.mivorio.dev649829.app721431;

import android.content.Context;

import java.util.Arrays;

public class AppConfig {
	/** The position of the context's screen among the top-level screens, -1 when it is none. */
	public static int getGalleryId(Context context) {
		String[] classes = context.getResources().getStringArray(R.array.activity_000_classes);
		// Compares full class names, so a subclass of a listed screen gives -1.
		return Arrays.asList(classes).indexOf(context.getClass().getName());
	}
}
