/*
 * Stand-in for the ad service, which is not rebuilt here: no ad is served, so the screen's ad
 * container stays collapsed.
 */
package com.mivorio.dev829696.app995769;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public class AdLoader {
    public static void loadAd(Activity activity, LinearLayout container) {
        loadAd(activity, container, AdPlacement.Type.CONTENT);
    }

    public static void loadAd(Activity activity, LinearLayout container, AdPlacement.Type placement) {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}
