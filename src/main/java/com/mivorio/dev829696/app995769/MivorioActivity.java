/*
 * Template base for the app's screens. onCreate applies the detail style before the window is made
 * and lets the subclass set its content. It then either configures the action bar and reports the
 * toolbar colour with a readable title colour, or hides the bar. It posts a one-shot callback a
 * second after creation and removes it again in onDestroy. Up is handled by bringing back the
 * first parent class with clear-top.
 */
package com.mivorio.dev829696.app995769;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

/**
 * Base of every screen: sets the screen's content, its action bar with its title and Up, the
 * detail style of detail screens, and calls the screen's hooks once the toolbar colour is known
 * and a moment after start.
 */
public abstract class MivorioActivity extends FragmentActivity {
    /** How long after start onDelayedAdLoad is called, in milliseconds. */
    private static final long DELAYED_AD_LOAD_MILLIS = 1000;

    /**
     * Bound to the main looper, so onDelayedAdLoad always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable delayedAdLoad = new Runnable() {
        @Override
        public void run() {
            onDelayedAdLoad();
        }
    };

    /**
     * Tells whether the app's theme is the one named.
     */
    public static class ThemeHelper {
        public boolean isTheme(Activity activity, String name) {
            int theme = activity.getApplicationInfo().theme;
            // A theme of 0 means the application declares none; it is checked first because
            // getResourceEntryName throws for an id that is not a resource.
            return theme != 0 && name.equals(activity.getResources().getResourceEntryName(theme));
        }
    }

    protected abstract void setContentView();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isParentReachable();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    /**
     * The style laid over the theme of a detail screen.
     */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /**
     * Called once the toolbar colour and the colour of its title are known.
     */
    protected void onToolbarSwatchReady(int nRGB, int nTitlesRGB) {
    }

    /**
     * Called a moment after the screen starts; screens load their ad again here.
     */
    public void onDelayedAdLoad() {
    }

    protected void setToolbarTitle(int resId) {
        setTitle(resId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            // applyStyle has to come before super.onCreate and setContentView, because the window
            // and the inflated views read the theme when they are made.
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                // Up is shown only when the subclass says a parent can be reached;
                // onOptionsItemSelected checks the same flag before acting on it.
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
                int color = ThemeResolver.getToolbarColor(this);
                // The title colour follows the toolbar's luminance. A light colour above 0.5, such
                // as white, gets black text. Anything darker, including 0 when the theme sets no
                // colour, gets white text.
                onToolbarSwatchReady(color, Color.luminance(color) > 0.5f ? Color.BLACK : Color.WHITE);
            } else {
                actionBar.hide();
            }
        }
        // Posted once per creation, so a re-created screen, for instance after rotation, posts it
        // again for the new instance.
        handler.postDelayed(delayedAdLoad, DELAYED_AD_LOAD_MILLIS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            Intent intent = new Intent();
            // Only the first parent class name is used, so the array must not be empty; CLEAR_TOP
            // with SINGLE_TOP brings an existing parent forward instead of stacking a new one, and
            // finish closes this screen.
            intent.setClassName(this, getParentClassNamesArray()[0]);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Without this the callback could still run on a destroyed screen that closed within its
        // first second.
        handler.removeCallbacks(delayedAdLoad);
        super.onDestroy();
    }
}
