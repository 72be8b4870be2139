/*
 * Static pass-through that starts the given intent from the given activity.
 */
package com.mivorio.dev829696.app995769;

import android.app.Activity;
import android.content.Intent;

public class Navigator {
    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
