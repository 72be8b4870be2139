package com.mivorio.dev829696.app995769;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery207056_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    private static MivorioActivity.ThemeHelper themeHelper = new MivorioActivity.ThemeHelper();
    PhotoPagerAdapter adapter;
    PhotoViewPager pager;
    private int permissionRequestCode;
    int index = -1;
    private boolean restoreIndex = true;
    private boolean wallpaperEnabled = !AppFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsDefault = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    private boolean wallpaperPending = false;
    /**
     * Field initializers run in textual order, so captionsDefault must stay declared above this
     * line. If it were moved below, this line would read false.
     */
    private boolean captionState = this.captionsDefault;
    private ImageLoader imageLoader = null;

    /* ***************************************************************
    * CODE PURPOSE:	Copies the photo specified by the index parameter
                                    * from the assets to the public Pictures folder
                                    * under a unique file name and asks the media
                                    * scanner to pick it up so that it shows in the
                                    * device's gallery. If wallpaper is true the copy
                                    * is named "wallpaper". Returns the file Uri of
                                    * the copy, or null when the copy fails.
    * ***************************************************************/
    private Uri copyImageToGallery(int index, boolean wallpaper) {
        String photoPath = getPhotoPath(index);
        String destPath = "";
        if (photoPath != "") {
            Uri assetUri = Uri.parse(photoPath);
            if (assetUri != null) {
                String imageName = assetUri.getLastPathSegment();
                // Asset names must contain a dot. The extension keeps the dot and is cut at the
                // last one, so "beam.final.png" gives ".png"; with no dot, substring(-1) throws.
                String extension = imageName.substring(imageName.lastIndexOf("."));
                // For wallpaper the base name is always "wallpaper" with the asset's extension, so
                // "vault.png" becomes "wallpaper.png". Repeated sets then produce
                // "wallpaper1.png", "wallpaper2.png" and so on rather than overwriting.
                if (wallpaper) {
                    if (imageName == null || "".equals(imageName)) {
                        imageName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = imageName.substring(imageName.lastIndexOf("."));
                        imageName = "wallpaper";
                    }
                } else if (imageName == null || "".equals(imageName)) {
                    imageName = "image";
                    extension = ".jpg";
                }
                String destFileLocation = "";
                // getExternalStoragePublicDirectory exists from API 8; older devices build the
                // same Pictures/Gymnastics path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    destFileLocation = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Gymnastics") + "/";
                } else {
                    destFileLocation = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Gymnastics") + "/";
                }

                File destFileDirectory = new File(destFileLocation);
                if (!destFileDirectory.exists()) {
                    destFileDirectory.mkdirs();
                }
                destPath = destFileDirectory.getAbsolutePath();
                if (destPath != null) {
                    // Never overwrites: a taken name gets a numeric suffix (see uniqueFilePath).
                    destPath = uniqueFilePath(destPath, imageName, extension);
                }
                Uri destUri = null;
                if (destPath != null) {
                    destUri = Uri.parse(destPath);
                    if (destUri != null) {
                        destFileDirectory = new File(destUri.getPath());
                    } else {
                        destFileDirectory = null;
                    }
                } else {
                    destFileDirectory = null;
                }
                if (destFileDirectory != null) {
                    try {
                        // An open or copy failure is logged, the partial copy removed and null
                        // returned.
                        copyAsset(getResources().getAssets().openFd(photoPath), destFileDirectory);
                        // Asks the media scanner to index the new file so it shows up in the
                        // device's gallery apps.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri));
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        destFileDirectory.delete();
                        return null;
                    }
                }
                return destUri;
            }
        }
        return null;
    }

    /* *****************************************************************
    * CODE PURPOSE:	Generates a full unique file path for the destination
                                    * filename to ensure that the full path is completely
                                    * unique and an existing file doesn't get overwritten.
    * ****************************************************************/
    private static String uniqueFilePath(String folderPath, String fileName, String fileExt) {
        String fullFileName = fileName + fileExt;
        File f = new File(folderPath, fullFileName);
        // Tries the bare name first, then appends 1, 2, and so on before the extension until a
        // name is free. For example, with "image.jpg" and "image1.jpg" present it returns
        // "image2.jpg".
        for (int i = 1; f.exists(); i++) {
            fullFileName = fileName + i + fileExt;
            f = new File(folderPath, fullFileName);
        }
        return "file://" + folderPath + File.separator + fullFileName;
    }

    /* ************************************************************************
    * CODE PURPOSE:	Asks for the storage write permission if it hasn't been
                                    * granted yet, showing the rationale first when needed.
                                    * If the permission is already granted, sets the current
                                    * photo as wallpaper.
    * ***********************************************************************/
    private void ensureStoragePermission() {
        // Must stay 2: the dialog's request reads this field, while the direct request below and
        // onRequestPermissionsResult use the literal 2.
        this.permissionRequestCode = 2;
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int hasPermission = ContextCompat.checkSelfPermission(this, permission);
        // Unless the permission is held, it must be requested first, and the wallpaper is then
        // set from onRequestPermissionsResult.
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                String rationale = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // Only the positive button requests; any other dismisses the dialog.
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery207056_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery207056_Content.this.permissionRequestCode);
                                return;
                            default:
                                return;
                        }
                    }
                };
                // The same listener serves both dialog buttons; only the positive one requests the
                // permission.
                new android.app.AlertDialog.Builder(this).setMessage(rationale).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                return;
            }
            ActivityCompat.requestPermissions(this, new String[]{permission}, 2);
            return;
        }
        // The permission is already held, so the wallpaper is set at once for the page on screen.
        setAsWallpaper(this.pager.getCurrentItem());
    }

    /* **********************************************************************
    * CODE PURPOSE:	Updates the photo caption state for the fragment given
                                    * by the index parameter. If the visible parameter is
                                    * true then the caption is made visible, otherwise it
                                    * is hidden.
    * *********************************************************************/
    private void updateFragment(int index, boolean visible, boolean animate) {
        // Out-of-range positions are ignored, which lets the scroll callback pass position + 1
        // while on the last page.
        if (index >= 0 && index < this.adapter.getCount()) {
            // For a position the adapter already holds, instantiateItem returns that fragment; it
            // also refreshes the weak reference in the adapter's map.
            PhotoViewerFragment f = (PhotoViewerFragment) this.adapter.instantiateItem(this.pager, index);
            if (f != null) {
                f.setCaptionVisible(visible, animate);
            }
        }
    }

    /* *******************************************************************
    * CODE PURPOSE:	Copies the contents of the asset file, which is
                                    * of the type AssetFileDescriptor into file, which is of
                                    * the type File.
    * ******************************************************************/
    private static void copyAsset(AssetFileDescriptor asset, File file) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        byte[] buffer;
        try {
            // Copies in 8 KB chunks until read returns -1. FileOutputStream truncates an existing
            // file, so callers pass a fresh path.
            buffer = new byte[8192];
            in = new BufferedInputStream(asset.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int read = in.read(buffer);
                if (read == -1) {
                    break;
                }
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Logged and then rethrown so the caller sees the failure.
            throw e;
        } finally {
            try {
                // Both streams are closed whatever happened, the input first.
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /* *********************************************************
    * CODE PURPOSE:	Creates the intent to launch to share the
                                    * selected photograph to another application.
    * ********************************************************/
    private Intent createShareIntent(int index) {
        if (this.shareEnabled) {
            Uri shareUri = null;
            Intent intent = null;
            if (this.shareEnabled) {
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                String assetPath = getPhotoPath(index);
                if (assetPath != "") {
                    // Shares through the FileAssetProvider authority with the asset path appended,
                    // so the receiving app reads the asset without a copy on external storage. The
                    // MIME type is image/jpeg for every photo regardless of extension.
                    String shareUriString = "content://com.mivorio.dev829696.app995769.provider.FileAssetProvider/" + assetPath;
                    shareUri = Uri.parse(shareUriString);
                    intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                } else {
                    // An out-of-range index or an empty entry yields no intent, and the method
                    // returns null.
                    intent = null;
                }
            }
            if (intent != null) {
                return Intent.createChooser(intent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /* ******************************************************************************
    * CODE PURPOSE:	Gets the full path to the photo whose index is passed as the
                                    * index parameter.
    * *****************************************************************************/
    private String getPhotoPath(int index) {
        String[] files = getResources().getStringArray(R.array.Gallery207056_photo_files);
        // Returns "" rather than null for an index outside the array or an empty entry; callers
        // test for "".
        if (index < 0 || index >= files.length || "".equals(files[index])) {
            return "";
        }
        // This prefix must match the one PhotoPagerAdapter.getItem uses. Otherwise the viewer and
        // the copy and share paths would point at different assets.
        return "Gallery207056/gallery_995769_829696_207056/" + files[index];
    }

    /* ************************************************************************
    * CODE PURPOSE:	Handles setting of the selected image in photo viewer as
                                    * the device's wallpaper using the method appropriate for
                                    * the version of Android currently running.
    * ***********************************************************************/
    private void setAsWallpaper(int index) {
        if (this.wallpaperEnabled) {
            // From API 9, or wherever WallpaperHelper reports ATTACH_DATA support, a gallery copy
            // is handed to another app to set. Otherwise the asset stream goes directly to
            // WallpaperManager and no copy is made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.supportsAttachData()) {
                if (this.wallpaperEnabled) {
                    String photoPath = getPhotoPath(index);
                    if (photoPath != "") {
                        // wallpaperEnabled is always true inside this branch, so the copy is
                        // always named "wallpaper" with the asset's extension.
                        Uri assetUri = copyImageToGallery(index, this.wallpaperEnabled);
                        if (assetUri == null) {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }
                        File assetFile = new File(assetUri.getPath());
                        String assetPath = assetFile.getAbsolutePath();
                        String selection = "_data=? ";
                        // Looks up an existing MediaStore row for the copied file by its absolute
                        // path, so a copy that is already indexed reuses its row instead of
                        // getting a second one.
                        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{BaseColumns._ID}, selection, new String[]{assetPath}, null);
                        // With no cursor or no matching row, a new row is inserted, but only if
                        // the copy really exists on disk. Otherwise assetUri stays null and the
                        // method returns quietly.
                        if (c == null || !c.moveToFirst()) {
                            if (assetFile.exists()) {
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.ImageColumns.DATA, assetPath);
                                assetUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            } else {
                                assetUri = null;
                            }
                        } else {
                            // Builds the content Uri from the row id; for example, id 42 gives the
                            // images media Uri with "/42" appended.
                            assetUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(c.getInt(c.getColumnIndex(BaseColumns._ID))));
                        }
                        if (c != null) {
                            c.close();
                        }
                        if (assetUri == null) {
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(assetUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // The grants let the chosen app open the content Uri.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            // Reached only when no app accepts the ATTACH_DATA chooser. It falls
                            // back to the system's wallpaper chooser where it is used, and otherwise writes the
                            // original asset straight to WallpaperManager.
                            if (WallpaperHelper.useWallpaperChooser()) {
                                WallpaperHelper.showWallpaperChooser(this);
                            } else {
                                try {
                                    if (photoPath != "") {
                                        try {
                                            // The flag is raised before setStream so the
                                            // WALLPAPER_CHANGED broadcast that follows finds it
                                            // set and shows the success toast. The catch lowers it
                                            // again.
                                            this.wallpaperPending = true;
                                            try (InputStream stream = getResources().getAssets().open(photoPath)) {
                                                WallpaperManager.getInstance(this).setStream(stream);
                                            }
                                        } catch (IOException e2) {
                                            this.wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException e3) {
                                }
                            }
                        }
                    }
                }
            } else {
                String relAssetPath = getPhotoPath(index);
                if (relAssetPath != "") {
                    try {
                        // Same ordering as the other direct path: the flag must be up before
                        // setStream triggers the broadcast.
                        this.wallpaperPending = true;
                        try (InputStream stream = getResources().getAssets().open(relAssetPath)) {
                            WallpaperManager.getInstance(this).setStream(stream);
                        }
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /* ************************************************************************
    * CODE PURPOSE:	Page change callback that needs no handling here.
    * ***********************************************************************/
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /* ***********************************************************************
    * CODE PURPOSE:	Handles the scrolling of the pager, causing the fragments
                                    * displayed in the scroll direction to update their captions.
    * **********************************************************************/
    @Override
    public final void onPageScrolled(int position, float positionOffset) {
        // During a drag, the current page and its right-hand neighbour get the current caption
        // state without animation, so a toggled caption stays consistent as a page scrolls into
        // view.
        updateFragment(position, this.captionState, false);
        updateFragment(position + 1, this.captionState, false);
    }

    /* ********************************************************************
    * CODE PURPOSE:	Handles when a page in the ViewPager is selected
    * *******************************************************************/
    @Override
    public final void onPageSelected(int position) {
        // Clears the pager's activeView before syncing the newly selected page's caption.
        this.pager.activeView = null;
        updateFragment(position, this.captionState, false);
    }

    /* **********************************************************************
    * CODE PURPOSE:	Override to specify activity title to use for analytics.
    * *********************************************************************/
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery207056_activity_title);
    }

    /* ****************************************************************************
    * CODE PURPOSE:	Override to specify activity type to use for analytics.
    * ***************************************************************************/
    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    /* *************************************************************************
    * CODE PURPOSE:	Maps the unpinned detail override styles to their pinned
                                    * counterparts.
    * ************************************************************************/
    @Override
    protected int getDetailOverridesResId() {
        int pinnedOverridesId = super.getDetailOverridesResId();
        // Swaps each unpinned style for its pinned twin; any other style passes through unchanged.
        if (pinnedOverridesId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        if (pinnedOverridesId == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        }
        return pinnedOverridesId;
    }

    /* **************************************************************************
    * CODE PURPOSE:	Specifies whether or not to handle setting of custom window
                                    * color.
    * *************************************************************************/
    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /* ****************************************************************************
    * CODE PURPOSE:	Gets the names of the parent classes callable by this
                                    * activity's Up button from a string array resource.
    * ***************************************************************************/
    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /* **************************************************************************
    * CODE PURPOSE:	Override to specify whether this activity is a detail
                                    * activity that can be pinned.
    * *************************************************************************/
    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    /* ***************************************************************************
    * CODE PURPOSE:	Checks whether the parent activity can be reached.
    * **************************************************************************/
    @Override
    protected boolean isParentReachable() {
        return themeHelper.isTheme(this, "material");
    }

    /* *************************************************************************
    * CODE PURPOSE:	Override to specify whether this activity uses the toolbar.
    * ************************************************************************/
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /* **********************************************************************
    * CODE PURPOSE:	Re-implements the back button handling.
    * *********************************************************************/
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /* ********************************************************************
    * CODE PURPOSE:	 Handles when an item becomes selected from the context
                                    * menu. Checks whether it was Set As Wallpaper or Share and
                                    * acts accordingly.
    * *******************************************************************/
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int index = this.pager.getCurrentItem();
        // -1 means no current page, so the superclass handles the item.
        if (index == -1) {
            return super.onContextItemSelected(item);
        }
        // Group ids match onCreateContextMenu: 1 is wallpaper and 3 is share, while 2 is consumed
        // with no action.
        switch (item.getGroupId()) {
            case 1:
                if (this.wallpaperEnabled) {
                    ensureStoragePermission();
                }
                return true;
            case 2:
                return true;
            case 3:
                if (this.shareEnabled) {
                    Intent shareIntent = createShareIntent(index);
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    /* *****************************************************************
    * CODE PURPOSE:	Initializes the caption state, the wallpaper receiver,
                                    * the photo pager and the ads.
    * ****************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        boolean initialCaptionState = this.captionsDefault;
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery207056_activity_title);
        if (savedInstanceState != null) {
            // A missing key defaults to true, the same value as captionsDefault.
            initialCaptionState = savedInstanceState.getBoolean("CaptionState", true);
        }
        this.captionState = initialCaptionState;
        this.imageLoader = ImageLoader.getInstance(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy; the two calls must stay balanced across the
        // lifecycle.
        registerReceiver(this.wallpaperReceiver, filter);
        this.adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.pager = (PhotoViewPager) findViewById(R.id.pager);
        // The margin is 16 dp, for example 32 px at density 2.0, cast down to int.
        this.pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.adapter);
        this.pager.setOnPageChangeListener(this);
        // The "index_position" extra picks the starting page; -1 or a missing extra leaves the
        // pager on page 0.
        if (this.restoreIndex) {
            int restoreIndex = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                restoreIndex = extras.getInt("index_position", -1);
            }
            if (restoreIndex != -1) {
                this.pager.setCurrentItem(restoreIndex, false);
            }
        }
        // Ads are loaded here and again from onDelayedAdLoad.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.Type.CONTENT);
    }

    /* ******************************************************************
    * CODE PURPOSE:	Sets up the context menu for the selected item
    * *****************************************************************/
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled) {
            // The group ids set here are what onContextItemSelected switches on.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    /* *****************************************************************
    * CODE PURPOSE:	Inflate the menu; this adds items to the action bar
                                    * if it is present.
    * ****************************************************************/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem shareMenuItem;
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!this.captionsDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled) {
            // Share is added in code with R.id.share so that onOptionsItemSelected can match it.
            shareMenuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareMenuItem != null) {
                // SHOW_AS_ACTION_ALWAYS keeps share on the toolbar.
                shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareMenuItem != null) {
                    shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /* **************************************************************************
    * CODE PURPOSE:	Called when ads are to be loaded after a delay from when
                                    * the activity is loaded.
    * *************************************************************************/
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.Type.CONTENT);
    }

    /* ************************************************************************
    * CODE PURPOSE:	Unregisters the wallpaper receiver.
    * ***********************************************************************/
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors registerReceiver in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(this.wallpaperReceiver);
    }

    /* **************************************************************************
    * CODE PURPOSE:	Handles when an item in the options menu is selected.
                                    * Handles the captions, setting the currently displayed
                                    * photo as wallpaper, and sharing the currently displayed
                                    * photo.
    * *************************************************************************/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = 0;
        switch (item.getItemId()) {
            case R.id.captions:
                this.captionState = !this.captionState;
                int currentPosition = this.pager.getCurrentItem();
                // The visible page animates, and the loop below updates the other pages instantly.
                updateFragment(currentPosition, this.captionState, true);
                while (i < this.adapter.getCount()) {
                    // The adapter holds fragments only weakly, so entries may be absent or already
                    // collected. Those are skipped and pick up captionState when getItem recreates
                    // them.
                    WeakReference<Fragment> reference = this.adapter.fragments.get(i);
                    PhotoViewerFragment fragment = reference != null ? (PhotoViewerFragment) reference.get() : null;
                    if (i != currentPosition && fragment != null) {
                        fragment.setCaptionVisible(this.captionState, false);
                    }
                    i++;
                }
                return true;
            case R.id.set_as_wallpaper:
                // This path does not check wallpaperEnabled itself; the item is removed from the
                // menu when wallpaper is disabled.
                ensureStoragePermission();
                return true;
            case R.id.share:
                startActivity(createShareIntent(this.pager.getCurrentItem()));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /* *******************************************************************
    * CODE PURPOSE:	Re-implements activity lifecycle event onPause
    * ******************************************************************/
    @Override
    protected void onPause() {
        super.onPause();
    }

    /* *********************************************************************
    * CODE PURPOSE:	Handles when the user selects a response from the permission
                                    * dialog that checks that they're okay with us saving the file to
                                    * their device. If they grant permission then it sets the wallpaper,
                                    * otherwise does nothing.
                                    * * @param requestCode int, request code.
    * ********************************************************************/
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Empty results, from an interrupted request, or a denial do nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(this.pager.getCurrentItem());
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    /* ***********************************************************************
    * CODE PURPOSE:	Re-implements activity lifecycle event onRestoreInstanceState
    * **********************************************************************/
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Reads the same "CaptionState" key written in onSaveInstanceState, defaulting to
            // true.
            this.captionState = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /* ********************************************************************
    * CODE PURPOSE:	Re-implements activity lifecycle event onResume
    * *******************************************************************/
    @Override
    protected void onResume() {
        super.onResume();
    }

    /* ******************************************************************
    * CODE PURPOSE:	Saves the caption visibility state.
    * *****************************************************************/
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // This key is read back in onCreate and onRestoreInstanceState, so it must be renamed
            // in all three places together.
            outState.putBoolean("CaptionState", this.captionState);
        }
    }

    /* *****************************************************************
    * CODE PURPOSE:	Re-implements activity lifecycle event onStart
    * ****************************************************************/
    @Override
    protected void onStart() {
        super.onStart();
    }

    /* ************************************************************************
    * CODE PURPOSE:	Re-implements activity lifecycle event onStop
    * ***********************************************************************/
    @Override
    protected void onStop() {
        super.onStop();
    }

    /* **********************************************************************
    * CODE PURPOSE:	Sets the activity's content view to the photo_main layout.
    * *********************************************************************/
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    /* *************************************************************************
    * CODE PURPOSE:	Shows a confirmation toast when the wallpaper changes after
                                    * this activity has set it.
    * ************************************************************************/
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery207056_Content.this.wallpaperPending) {
                // Toasts only while a wallpaper set by this activity is pending. Clearing the flag
                // keeps later wallpaper changes silent.
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery207056_Content.this.wallpaperPending = false;
            }
        }
    }

    /* *******************************************************************************
    * CODE PURPOSE:	Declare the PhotoPagerAdapter class which is derived from
                                    * FragmentStatePagerAdapter
    * ******************************************************************************/
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Weak references keyed by position let the options menu reach live fragments without
         * keeping destroyed ones alive.
         */
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The Integer key matches the ones put by instantiateItem.
            WeakReference<Fragment> frag = this.fragments.get(position);
            if (frag != null) {
                frag.clear();
            }
        }

        @Override
        public final int getCount() {
            // Read from resources on every call. The files, titles and captions arrays must be the
            // same length, since getItem indexes all three with the same position.
            return Gallery207056_Content.this.getResources().getStringArray(R.array.Gallery207056_photo_files).length;
        }

        @Override
        public final Fragment getItem(int i) {
            Resources r = Gallery207056_Content.this.getResources();
            if (r == null) {
                return null;
            }
            String[] files = r.getStringArray(R.array.Gallery207056_photo_files);
            String[] titles = r.getStringArray(R.array.Gallery207056_photo_titles);
            String[] captions = r.getStringArray(R.array.Gallery207056_photo_captions);
            if (files == null || titles == null || captions == null) {
                return null;
            }
            // New pages start with the activity's current captionState, so a caption toggle also
            // reaches pages created later.
            return PhotoViewerFragment.newInstance("Gallery207056/gallery_995769_829696_207056/" + files[i], titles[i], captions[i], Gallery207056_Content.this.captionState, Gallery207056_Content.this.imageLoader);
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                Fragment fragment = (PhotoViewerFragment) obj;
                WeakReference<Fragment> frag = this.fragments.get(position);
                // Any older reference for this position is cleared before it is replaced.
                if (frag != null) {
                    frag.clear();
                }
                this.fragments.put(position, new WeakReference<>(fragment));
            }
            return obj;
        }
    }
}
