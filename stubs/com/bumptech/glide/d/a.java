/*
 * Stand-in for Glide's module interface, under the name this app calls: a configuration that sets
 * the builder's options.
 */
package com.bumptech.glide.d;

import com.bumptech.glide.GlideBuilder;

public interface a {
    void a(GlideBuilder builder);
}
