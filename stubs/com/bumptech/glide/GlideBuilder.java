/*
 * Stand-in for Glide's GlideBuilder: the options that a configuration sets, which this app's
 * ImageLoader then applies.
 */
package com.bumptech.glide;

import com.bumptech.glide.load.DecodeFormat;

public class GlideBuilder {
    public DecodeFormat decodeFormat;
}
