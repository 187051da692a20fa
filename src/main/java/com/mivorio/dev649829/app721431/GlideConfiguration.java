package com.mivorio.dev649829.app721431;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;

/**
 * Glide module whose only change is the decode format.
 */
public class GlideConfiguration implements GlideModule {
    @Override
	public final void a(GlideBuilder builder) {
        // Decode images in full ARGB_8888 quality
        builder.g = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;
    }
}
