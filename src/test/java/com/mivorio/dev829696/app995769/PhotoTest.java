/*
 * Exercises the photo pager screen Gallery207056_Content, opened at index 2 as a tap on the grid
 * opens it. It checks page titles and captions, a swipe, the captions toggle across pages and
 * recreation, and share and set as wallpaper from both the action bar and a long press on the
 * photo. It reuses GalleryTest's MediaRows provider and helpers, registered in setUp the same way.
 * Pages are reached through the screen's adapter and pager fields, and touches go straight to the
 * pager.
 */
package com.mivorio.dev829696.app995769;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
    /**
     * Kept so that a test can recreate the activity and read the new instance.
     */
    private ActivityController<Gallery207056_Content> controller;
    private Gallery207056_Content photos;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(GalleryTest.MediaRows.class, "media");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery207056_Content.class).putExtra("index_position", 2);
        controller = Robolectric.buildActivity(Gallery207056_Content.class, intent).setup();
        photos = controller.get();
        // Runs the work posted to the main thread during setup before any test looks at the pages.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the fragment the adapter gives for a position and returns its view; tests read the
     * neighbours of the current page this way too.
     */
    private View page(int position) {
        return ((PhotoViewerFragment) photos.adapter.instantiateItem(photos.pager, position)).getView();
    }

    private String text(int position, int id) {
        return ((TextView) page(position).findViewById(id)).getText().toString();
    }

    private int captions(int position) {
        return page(position).findViewById(R.id.captionPanel).getVisibility();
    }

    /**
     * Sends one event at the given x, with y fixed at 100 and both down time and event time set to
     * now.
     */
    private void touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        photos.pager.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 100, 0));
    }

    private Intent chosenIntent() {
        Intent chooser = shadowOf(photos).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * The long-press menu of the photo view on the current page.
     */
    private MenuItem longPressItem(int group) {
        return GalleryTest.contextItem(page(photos.pager.getCurrentItem()).findViewById(R.id.photo), group);
    }

    @Test
    public void opensOnTheGivenPhotoWithItsTitleAndCaptionAndASwipeMovesOn() throws Exception {
        assertEquals(2, photos.pager.getCurrentItem());
        assertEquals("Rings", text(2, R.id.photoTitle));
        assertEquals("Holding the cross on the rings", text(2, R.id.photoCaption));
        ImageView photo = (ImageView) page(2).findViewById(R.id.photo);
        GalleryTest.awaitImages(photo);
        assertNotNull(photo.getDrawable());
        assertEquals(0, page(2).getLeft());

        // A leftward drag from x 300 to 60, 240 px over three steps, must move the pager on to
        // page 3.
        touch(MotionEvent.ACTION_DOWN, 300);
        touch(MotionEvent.ACTION_MOVE, 200);
        touch(MotionEvent.ACTION_MOVE, 100);
        touch(MotionEvent.ACTION_UP, 60);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, photos.pager.getCurrentItem());
        assertEquals("Floor", text(3, R.id.photoTitle));
        assertEquals(0, page(3).getLeft());
    }

    @Test
    public void captionsToggleOnEveryLivePageAndSurviveRecreation() {
        // The first toggle hides the captions on the current page and on both neighbours; idleFor
        // lets a second of delayed work run.
        shadowOf(photos).clickMenuItem(R.id.captions);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, captions(1));
        assertEquals(View.GONE, captions(2));
        assertEquals(View.GONE, captions(3));

        shadowOf(photos).clickMenuItem(R.id.captions);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, captions(2));
        assertEquals(View.VISIBLE, captions(3));

        // Captions are hidden again before recreating, so the new instance must keep both the
        // position and the hidden state.
        shadowOf(photos).clickMenuItem(R.id.captions);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        photos = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, photos.pager.getCurrentItem());
        assertEquals(View.GONE, captions(2));
        assertEquals(View.GONE, captions(3));
    }

    @Test
    public void shareFromTheBarAndTheLongPressMenuSendsThePhotoOnScreen() {
        // Page 2 shows photo_3.jpg, because photo names count from one.
        Uri onScreen = Uri.parse(GalleryTest.PROVIDER + GalleryTest.PHOTOS + "photo_3.jpg");
        shadowOf(photos).clickMenuItem(R.id.share);
        assertEquals(onScreen, chosenIntent().getParcelableExtra(Intent.EXTRA_STREAM));

        // Group 3 of the long-press menu is share, as it is on the grid.
        photos.onContextItemSelected(longPressItem(3));
        assertEquals(onScreen, chosenIntent().getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void setAsWallpaperFromTheMenuAndTheLongPressMenuAsksThenCopiesThePhoto() throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Gymnastics");
        // Without the permission, the menu item only asks for it.
        shadowOf(photos).clickMenuItem(R.id.set_as_wallpaper);
        ShadowActivity.PermissionsRequest request = shadowOf(photos).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        photos.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(GalleryTest.asset(GalleryTest.PHOTOS + "photo_3.jpg"), Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
        // chosenIntent also requires that the set-as intent come wrapped in a chooser.
        assertEquals(Intent.ACTION_ATTACH_DATA, chosenIntent().getAction());
        assertTrue(GalleryTest.MediaRows.last.isClosed());

        // The permission is held now, so the long press copies at once; wallpaper.jpg exists, so
        // this copy is named wallpaper1.jpg.
        photos.onContextItemSelected(longPressItem(1));
        assertArrayEquals(GalleryTest.asset(GalleryTest.PHOTOS + "photo_3.jpg"), Files.readAllBytes(new File(folder, "wallpaper1.jpg").toPath()));
        assertEquals(Intent.ACTION_ATTACH_DATA, chosenIntent().getAction());
    }

    @Test
    public void setAsWallpaperSaysWhenTheCopyFailsAndElseSetsItItselfWhenNoAppTakesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File blocked = new File(pictures, "Gymnastics");
        // A file named Gymnastics blocks the folder, so the first attempt must fail with a toast
        // and start nothing.
        assertTrue(blocked.createNewFile());
        shadowOf(photos).clickMenuItem(R.id.set_as_wallpaper);
        assertEquals(photos.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(photos).getNextStartedActivity());

        assertTrue(blocked.delete());
        // From here on, startActivity throws when no app takes an intent, and the image is loaded
        // before counting so that the loader's reads are finished.
        shadowOf(app).checkActivities(true);
        GalleryTest.awaitImages((ImageView) page(2).findViewById(R.id.photo));
        int open = GalleryTest.openAssets(photos);
        shadowOf(photos).clickMenuItem(R.id.set_as_wallpaper);
        // No asset stream or parser may stay open after the action.
        assertTrue(GalleryTest.openAssets(photos) <= open);
        photos.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(photos.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
