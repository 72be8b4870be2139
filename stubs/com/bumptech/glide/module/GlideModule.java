/*
 * Stand-in for Glide's GlideModule: a configuration that sets the builder's options.
 */
package com.bumptech.glide.module;

import com.bumptech.glide.GlideBuilder;

public interface GlideModule {
    void applyOptions(GlideBuilder builder);
}
