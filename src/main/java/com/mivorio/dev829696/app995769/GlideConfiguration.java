/*
 * Configures Glide through its GlideModule hook so that decoded images prefer the ARGB_8888 bitmap
 * format.
 */
package com.mivorio.dev829696.app995769;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
    @Override
    public final void applyOptions(GlideBuilder builder) {
        // ARGB_8888 keeps alpha and full color at four bytes per pixel.
        builder.decodeFormat = DecodeFormat.PREFER_ARGB_8888;
    }
}
