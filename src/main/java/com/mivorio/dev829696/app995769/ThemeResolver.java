/*
 * Reads colorPrimary from an activity's theme and returns that colour, or 0 when the theme does
 * not resolve it.
 */
package com.mivorio.dev829696.app995769;

import android.app.Activity;
import android.util.TypedValue;

public class ThemeResolver {
    /**
     * The toolbar colour of the activity's theme (its colorPrimary), or 0 when it sets none.
     */
    public static int getToolbarColor(Activity activity) {
        TypedValue value = new TypedValue();
        if (activity.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true)) {
            // With resolveRefs true, a reference to a colour resource is followed to its value, so
            // data holds the ARGB colour itself.
            return value.data;
        }
        return 0;
    }
}
