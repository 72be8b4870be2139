/*
 * Fixed answers for how a photo is offered as wallpaper, plus a call that opens a chooser for
 * setting wallpaper.
 */
package com.mivorio.dev829696.app995769;

import android.app.Activity;
import android.content.Intent;

public class WallpaperHelper {
    /** Whether a photo can be handed to other apps with ACTION_ATTACH_DATA ("Set as"). */
    public static boolean supportsAttachData() {
        return true;
    }

    /**
     * Whether the system's wallpaper chooser is the fallback when no app takes ATTACH_DATA. This
     * app sets the photo as wallpaper itself then.
     */
    public static boolean useWallpaperChooser() {
        return false;
    }

    public static void showWallpaperChooser(Activity activity) {
        // ACTION_SET_WALLPAPER is wrapped in a chooser, so the user picks among the apps that
        // handle it, under a title from the string resources.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), activity.getString(R.string.set_as_chooser_title)));
    }
}
