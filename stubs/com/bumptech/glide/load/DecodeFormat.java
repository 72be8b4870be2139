/*
 * Stand-in for Glide's DecodeFormat: the bitmap format that images are decoded in.
 */
package com.bumptech.glide.load;

public enum DecodeFormat {
    /**
     * Glide also has PREFER_RGB_565.
     */
    PREFER_ARGB_8888
}
