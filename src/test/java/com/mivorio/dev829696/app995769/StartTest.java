/*
 * Checks the app's start and navigation. The manifest's launcher is Home, whose list shows three
 * screen titles and opens the one tapped. It also checks each screen's action bar title, Up from
 * Contact36491 returning to Home, and the style the photo screen gets. Every activity is started
 * fresh through Robolectric and inspected through the intents its shadow records.
 */
package com.mivorio.dev829696.app995769;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherListsTheScreensAndOpensTheOneTapped() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // Resolved from the manifest the way a launcher resolves it, not started by class.
        assertEquals(Home.class.getName(), launcher.activityInfo.name);
        Home home = Robolectric.buildActivity(Home.class, main).setup().get();
        ListView list = home.getListView();
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Riverside Gymnastics Club", list.getAdapter().getItem(0));
        assertEquals("About the Club", list.getAdapter().getItem(1));
        assertEquals("Photos", list.getAdapter().getItem(2));
        // Row 1 is About the Club, so the screen started must be Custompage890877.
        shadowOf(list).performItemClick(1);
        assertEquals(Custompage890877.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachScreenShowsItsTitleInTheActionBar() {
        assertEquals("Riverside Gymnastics Club", Robolectric.setupActivity(Contact36491.class).getActionBar().getTitle());
        assertEquals("About the Club", Robolectric.setupActivity(Custompage890877.class).getActionBar().getTitle());
        assertEquals("Photos", Robolectric.setupActivity(Gallery207056.class).getActionBar().getTitle());
        // The grid and the photo pager share the title Photos.
        assertEquals("Photos", Robolectric.setupActivity(Gallery207056_Content.class).getActionBar().getTitle());
    }

    @Test
    public void upGoesBackToTheLauncher() {
        Activity contact = Robolectric.setupActivity(Contact36491.class);
        // A true result means the screen handled the home item itself.
        assertTrue(shadowOf(contact).clickMenuItem(android.R.id.home));
        Intent up = shadowOf(contact).getNextStartedActivity();
        assertEquals(Home.class.getName(), up.getComponent().getClassName());
        // With CLEAR_TOP set, an existing Home in the task is brought forward with the screens
        // above it cleared, and the screen itself finishes.
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(contact.isFinishing());
    }

    @Test
    public void photoScreenGetsThePinnedDetailStyle() {
        Gallery207056_Content photo = Robolectric.setupActivity(Gallery207056_Content.class);
        assertEquals(R.style.DetailOverrides_PinnedNoImage, photo.getDetailOverridesResId());
        TypedArray overlay = photo.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowActionBarOverlay});
        // The default passed is true, so the check passes only when the theme sets
        // windowActionBarOverlay to false.
        assertFalse(overlay.getBoolean(0, true));
        overlay.recycle();
    }
}
