/*
 * Exercises the photo grid screen Gallery207056 under Robolectric: its thumbnails from the assets,
 * a tap that opens the photo screen, and the share and set-as-wallpaper items of a thumbnail's
 * context menu. setUp registers MediaRows under the media authority before it creates the
 * activity. The screen's MediaStore lookups and inserts therefore land in MediaRows' static lists,
 * which tests seed beforehand and inspect afterwards. Results are read back from the shadow
 * activity's started intents and toasts and from the copied files.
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
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    static final String PHOTOS = "Gallery207056/gallery_995769_829696_207056/";
    /**
     * Prefix of the content URIs that sharing must hand out; PROVIDER + PHOTOS + a file name is
     * what a share intent carries.
     */
    static final String PROVIDER = "content://com.mivorio.dev829696.app995769.provider.FileAssetProvider/";

    /** The MediaStore's image rows, as far as the wallpaper path asks for them. */
    public static class MediaRows extends ContentProvider {
        /**
         * Static so tests reach it without the provider instance; a path's row _id is its index
         * plus one.
         */
        static final List<String> paths = new ArrayList<>();
        static Cursor last;

        @Override
        public boolean onCreate() {
            // Runs when setUp registers the provider, so paths seeded by one test, in either test
            // class, do not carry over to the next.
            paths.clear();
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor rows = new MatrixCursor(new String[] {"_id"});
            // Only the first selection argument is read, as a path; projection, selection and sort
            // order are ignored. The path at index 0 gives one row with _id 1, an unknown path
            // gives an empty cursor, and a duplicate path gives its first index.
            if (paths.contains(args[0])) {
                rows.addRow(new Object[] {paths.indexOf(args[0]) + 1});
            }
            last = rows;
            return rows;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Answers with the list size as id, which continues query's numbering: with one seeded
            // path, the first insert returns id 2.
            paths.add(values.getAsString(MediaStore.Images.ImageColumns.DATA));
            return Uri.withAppendedPath(uri, String.valueOf(paths.size()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Gallery207056 gallery;

    @Before
    public void setUp() {
        // Comes before the activity, so the provider is already in place for anything the screen
        // asks MediaStore.
        Robolectric.setupContentProvider(MediaRows.class, "media");
        gallery = Robolectric.setupActivity(Gallery207056.class);
    }

    /**
     * Thumbnails in view-tree order under the recycler; cell(position) indexes this list, so the
     * order of the children decides which cell a position means.
     */
    private List<ImageView> thumbnails() {
        List<ImageView> found = new ArrayList<>();
        collect(gallery.findViewById(R.id.recycler), found);
        return found;
    }

    private static void collect(View view, List<ImageView> found) {
        if (view.getId() == R.id.thumbnail) {
            found.add((ImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Waits for the image loader's threads and runs what they hand back to the main thread. */
    static void awaitImages(ImageView... views) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds; on timeout it returns quietly, and the
        // caller's own assertions report the missing image.
        for (int i = 0; i < 500; i++) {
            // Runs what the loader threads posted to the main thread, which is where the drawables
            // get set.
            shadowOf(Looper.getMainLooper()).idle();
            boolean loaded = true;
            for (ImageView view : views) {
                loaded &= view.getDrawable() != null;
            }
            if (loaded) {
                return;
            }
            Thread.sleep(10);
        }
    }

    static byte[] asset(String path) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return in.readAllBytes();
        }
    }

    /** How many of the app's asset streams and parsers are open; a collected parser lowers it. */
    static int openAssets(Context context) {
        // A private AssetManager field read by reflection. Tests compare it before and after an
        // action and require that it not grow, since its absolute value depends on everything that
        // holds the assets.
        return ReflectionHelpers.<Integer>getField(context.getAssets(), "mNumRefs");
    }

    /** The item of the group in the context menu that a long press on the view opens. */
    static MenuItem contextItem(View view, int group) {
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            // Returns the first item of the group; in these tests group 1 is set as wallpaper and
            // group 3 is share.
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no item in group " + group);
    }

    private View cell(int position) {
        return (View) thumbnails().get(position).getParent();
    }

    @Test
    public void gridShowsEveryThumbnailInTheComputedColumnsFromTheAssets() throws Exception {
        List<ImageView> thumbnails = thumbnails();
        assertEquals(5, thumbnails.size());
        awaitImages(thumbnails.toArray(new ImageView[0]));
        // 320 px wide: a third of it is 106 px, which takes 4 columns to fill the width.
        int[] firstRow = new int[2];
        int inFirstRow = 0;
        for (ImageView thumbnail : thumbnails) {
            assertNotNull(thumbnail.getDrawable());
            int[] at = new int[2];
            thumbnail.getLocationInWindow(at);
            // The first thumbnail's position defines the first row, so it always counts itself.
            if (inFirstRow == 0) {
                firstRow = at;
            }
            if (at[1] == firstRow[1]) {
                inFirstRow++;
            }
        }
        assertEquals(4, inFirstRow);
        // Each column gets an equal share of the width: 320 / 4 = 80 px.
        assertEquals(80, thumbnails.get(0).getLayoutParams().width);
    }

    @Test
    public void tappingAThumbnailOpensThePhotoScreenAtThatIndex() {
        cell(2).performClick();
        Intent detail = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery207056_Content.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("index_position", -1));
    }

    @Test
    public void shareStartsAChooserWithTheProvidersUriWhichTheProviderAnswers() throws Exception {
        gallery.onContextItemSelected(contextItem(cell(1), 3));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri photo = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Position 1 is photo_2.jpg: cells count from zero, photo names from one.
        assertEquals(Uri.parse(PROVIDER + PHOTOS + "photo_2.jpg"), photo);

        // The URI is then resolved through the app's provider as a receiving app would resolve it:
        // its type, its name, a size equal to the asset's length, and its bytes.
        ContentResolver resolver = gallery.getContentResolver();
        assertEquals("image/jpeg", resolver.getType(photo));
        try (Cursor row = resolver.query(photo, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("photo_2.jpg", row.getString(row.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)));
            assertEquals(asset(PHOTOS + "photo_2.jpg").length, row.getLong(row.getColumnIndex(MediaStore.Images.Media.SIZE)));
        }
        try (InputStream in = resolver.openInputStream(photo)) {
            assertArrayEquals(asset(PHOTOS + "photo_2.jpg"), in.readAllBytes());
        }
    }

    @Test
    public void setAsWallpaperAsksForStorageThenCopiesThePhotoAndStartsSetAs() throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Gymnastics");
        // Seeded as index 0, so the lookup for the first copy finds _id 1 instead of inserting a
        // row.
        MediaRows.paths.add(new File(folder, "wallpaper.jpg").getAbsolutePath());

        gallery.onContextItemSelected(contextItem(cell(3), 1));
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        // Also granted in the shadow, so the second attempt below finds the permission held and
        // copies at once.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(asset(PHOTOS + "photo_4.jpg"), java.nio.file.Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
        Intent setAs = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), setAs.getData());
        assertTrue(MediaRows.last.isClosed());

        gallery.onContextItemSelected(contextItem(cell(3), 1));
        // wallpaper.jpg now exists, so the next copy is named wallpaper1.jpg.
        assertTrue(new File(folder, "wallpaper1.jpg").exists());
        setAs = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // That path was not yet known, so the screen inserted it: index 1, _id 2.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), setAs.getData());
        assertEquals(new File(folder, "wallpaper1.jpg").getAbsolutePath(), MediaRows.paths.get(1));
    }

    @Test
    public void setAsWallpaperSaysSoWhenThePhotoCannotBeCopied() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A plain file named Gymnastics sits where the folder belongs, which makes the copy fail;
        // mkdirs first lets that file be created.
        assertTrue(new File(pictures, "Gymnastics").createNewFile());

        gallery.onContextItemSelected(contextItem(cell(0), 1));
        assertEquals(gallery.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void wallpaperChangedAfterSettingItShowsTheToastOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Makes startActivity throw ActivityNotFoundException when nothing resolves the intent, so
        // here the set-as intent finds no app and the screen's handling of that case is what runs.
        shadowOf(app).checkActivities(true);
        // The images are loaded first, so the loader's own asset reads are done before counting.
        awaitImages(thumbnails().toArray(new ImageView[0]));
        int open = openAssets(gallery);
        gallery.onContextItemSelected(contextItem(cell(0), 1));
        // The action must leave no more asset streams or parsers open than were open before it.
        assertTrue(openAssets(gallery) <= open);

        // Success is shown only once the wallpaper-changed broadcast arrives, and a second
        // broadcast adds no further toast.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
