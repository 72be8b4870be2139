/*
 * Robolectric 4.18.1's WallpaperManager shadow names this class of Android 16 in its signatures;
 * the Android 15 (SDK 35) jar that the tests run on lacks it. Declaring it lets the shadow load.
 */
package android.app.wallpaper;

/**
 * Kept empty: nothing here builds or calls it, the name only has to resolve when the shadow loads.
 */
public final class WallpaperDescription {
}
