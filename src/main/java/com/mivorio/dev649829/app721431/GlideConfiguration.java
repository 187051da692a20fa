/*
 * Glide module that sets app-wide image loading options when Glide builds its instance.
 */
package com.mivorio.dev649829.app721431;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
    @Override
	public final void applyOptions(Context context, GlideBuilder builder) {
        // Decode images in full ARGB_8888 quality
        builder.setDecodeFormat(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888);
    }

    /**
     * Left empty, so no extra components are registered with Glide.
     */
    @Override
    public final void registerComponents(Context context, Glide glide) {
    }
}
