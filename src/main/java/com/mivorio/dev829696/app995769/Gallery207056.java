/*
 * Shows a scrollable grid (or list) of photos bundled as app assets and lets the user open one,
 * share it, or set it as wallpaper. onCreate sizes square thumbnails from the display width and
 * hands them to PhotoAdapter, whose view holders send taps to openPhotoDetail and build a
 * long-press context menu. That menu encodes the action as the group id and the adapter position
 * as the item id, and onContextItemSelected dispatches on both. Setting a wallpaper first checks
 * storage permission, keeping the position in pendingPosition until onRequestPermissionsResult
 * resumes it. setAsWallpaper then copies the asset to public storage and offers an "attach"
 * chooser, falling back to WallpaperManager. wallpaperPending is shared with WallpaperReceiver so
 * a success toast appears only for changes started here.
 */
package com.mivorio.dev829696.app995769;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery207056 extends MivorioActivity implements ItemClickListener {
	/**
	 * Set to true just before WallpaperManager.setStream and cleared on an IOException or by
	 * WallpaperReceiver after it shows the success toast.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so its lifetime matches the activity
	 * instance.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Static and shared by every instance; here it is only used to decide whether the parent
	 * screen is reachable.
	 */
	private static MivorioActivity.ThemeHelper themeHelper = new MivorioActivity.ThemeHelper();
	
	protected RecyclerView.LayoutManager layoutManager;
	protected RecyclerView recyclerView;
	PhotoAdapter adapter;
	/**
	 * Request code 2 is what onRequestPermissionsResult checks for, so the dialog path and the
	 * direct request must both use 2.
	 */
	int permissionRequestCode;
	/**
	 * Survives the asynchronous permission prompt so the result callback knows which photo to use.
	 */
	private int pendingPosition;

	/**
	 * -1 means not yet resolved; onCreate fills it from the toolbar colour only while it still
	 * holds -1.
	 */
	int themeColor = -1;
	/**
	 * Thumbnail edge in pixels and grid column count, both derived from the display in onCreate
	 * and zero until then.
	 */
	private int thumbnailSize = 0;
	private int columnCount=0;
	// 0 = list, 1 = grid
	private int layoutType = 1;
	
	/**
	 * Static so the static nested PhotoViewHolder can read them when it decides whether to attach
	 * a context menu and which entries to add.
	 */
	private static boolean sharingEnabled = true;
	private static boolean wallpaperEnabled = !AppFlags.isWallpaperDisabled();

	@Override 
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery207056_activity_title);
	}
		
	@Override
	protected String getActivityTypeForAnalytics(){
		return "Photo Index";
	}
	
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isParentReachable() {
		return themeHelper.isTheme(this, "material");
	}

	@Override
	protected boolean isDetailActivity(){
		return false;
	}
		
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	private Uri savePhotoToGallery(int photoIndex, boolean isWallpaper){
		String filenameBase="image";
		String filenameExt=".jpg";
		String photoPath = photoAssetPath(photoIndex);
		File root = null;
		String finalUri = null;
		Uri savedUri = null;
		
		if (photoPath != "") {
			Uri originalUri = Uri.parse(photoPath);
			if (originalUri != null) {
				String originalFilename = originalUri.getLastPathSegment();
				filenameBase = originalFilename;
				// Keeps the dot, taking the text after the last one: "a.b.jpg" gives ".jpg".
				filenameExt = originalFilename.substring(originalFilename.lastIndexOf("."));
				if (isWallpaper) {
					if (originalFilename == null || "".equals(originalFilename)) {
						filenameBase = "wallpaper";
						filenameExt = ".jpg";
					} else {
						filenameBase = "wallpaper";
						filenameExt = originalFilename.substring(originalFilename.lastIndexOf("."));
					}
				} else {
					if (originalFilename == null || "".equals(originalFilename)) {
						filenameBase = "image";
						filenameExt = ".jpg";
					}
				}

				// Before Froyo there is no public-directory API, so the Pictures path is built by
				// hand under the storage root.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO)
					root = new File (android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES)
							+ File.separator + "Gymnastics");
				else
					root = new File (android.os.Environment.getExternalStorageDirectory()
							+ File.separator + "Pictures" + File.separator + "Gymnastics");
				// Make sure it's available
				if (!root.exists()) {
					// mkdirs creates every missing parent folder as well as the last one.
					root.mkdirs();
				}
				String rootPath = root.getAbsolutePath();
				if(null!=rootPath){
					finalUri = uniqueFileUri(rootPath, filenameBase, filenameExt);
				}

				File finalFile=null;
				if(null!=finalUri){
					savedUri = Uri.parse(finalUri);
					if(null!=savedUri){
						finalFile = new File(savedUri.getPath());
					}
				}
				
				if(finalFile!=null){
					try {
						// openFd only works for assets stored uncompressed in the APK; for others
						// it throws an IOException, which is handled by the catch below.
						AssetFileDescriptor asset = getResources().getAssets().openFd(photoPath);
	
						copyStream(asset,finalFile);
	
						// Asks the media scanner to index the new file, so galleries can see it
						// and setAsWallpaper can find its MediaStore row.
						sendBroadcast(new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, savedUri));
	
					} catch (IOException e) {
						e.printStackTrace();
						// Removes the partly written file so no broken image is left behind and
						// its name becomes free again.
						finalFile.delete();
						return null;
					}
				}
				return savedUri;

			}
		}
		return null;
	}

	private static String uniqueFileUri(String dirPath, String filenameBase, String filenameExt){
		final String finalUriPrefix = "file://";
		final String separator = File.separator;
		String nextFilename = filenameBase + filenameExt;
		File nextFile = new File(dirPath, nextFilename);
		int fileqty = 0;

		//Search for next available filename
		while (nextFile.exists()) {
			fileqty++;
			nextFilename = filenameBase + fileqty + filenameExt;
			nextFile = new File(dirPath, nextFilename);
		}

		return finalUriPrefix+dirPath+separator+nextFilename;
	}

	/**
	 * Copies the asset into outFile through an 8 KB buffer. IOExceptions are logged and rethrown
	 * so the caller can delete the partial file. Closing the output in finally also flushes the
	 * BufferedOutputStream; without it, the last buffered bytes would never reach disk.
	 */
	private static void copyStream(AssetFileDescriptor inAssetFd, File outFile) throws IOException{
		InputStream input = null;
		OutputStream output = null;
		try {
			byte[] buffer = new byte[8192];
			input = new BufferedInputStream(inAssetFd.createInputStream());
			output = new BufferedOutputStream(new FileOutputStream(outFile));
			int nRead;
			// read returns -1 at end of stream. Only nRead bytes are written because the final
			// chunk is usually shorter than the buffer.
			while ((nRead = input.read(buffer)) != -1) {
				output.write(buffer, 0, nRead);
			}
		}catch (IOException e){
			e.printStackTrace();
			throw e;
		}finally {
			try {
				if (input != null) {
					input.close();
				}
				if (output != null) {
					output.close();
				}
			}catch (IOException e){
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Maps a position to an asset path under the gallery folder, returning "" for a blank array
	 * entry; callers treat "" as nothing to save or share. photoIndex must be within the
	 * photo_files array. The adapter reads a different array, so both arrays need the same order
	 * for positions to line up.
	 */
	private String photoAssetPath(int photoIndex){
		Resources resources = getResources();
		String[] photoFiles=resources.getStringArray(R.array.Gallery207056_photo_files);
		String photoPath = "";
		if(!"".equals(photoFiles[photoIndex])) {
			photoPath = "Gallery207056" + File.separator + "gallery_995769_829696_207056" + File.separator + photoFiles[photoIndex];
		}
		
		return photoPath;
	}

	/**
	 * Items come from PhotoViewHolder.onCreateContextMenu, where the group id selects the action
	 * (1 wallpaper, 3 share) and the item id carries the adapter position. An item id of -1 is
	 * passed to the superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
	      // Setup an intent to share a photo
	      Intent intent = null;
        int position = item.getItemId();

        if(position==-1){
            return super.onContextItemSelected(item);
        }
		switch (item.getGroupId()) {
			case 1: // Set as Wallpaper
				if(wallpaperEnabled) {
					// Stored before any prompt, because a permission result can arrive later in
					// onRequestPermissionsResult.
					permissionRequestCode = 2;
                    pendingPosition = position;
                    int permissionState = android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionState != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                        // The rationale dialog requests permission only when OK is pressed; Cancel
                        // just closes it and nothing happens.
                        if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            final android.content.DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                public void onClick(android.content.DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            android.support.v4.app.ActivityCompat.requestPermissions(Gallery207056.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                            break;
                                    }

                                }
                            };
                            new android.app.AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create()
                                    .show();

                        } else {
                            android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                    }else{
                        //permission granted. continue.
                        setAsWallpaper(pendingPosition);
                    }
				}
				break;
			// Group 2 is consumed without any action.
			case 2:
				break;
			case 3: // Share Photo
				if(sharingEnabled) {
					if(sharingEnabled) {
						String mimeType = "image/jpeg";
						String photoPath = photoAssetPath(position);
						intent = new Intent(Intent.ACTION_SEND);
						intent.setType(mimeType);
						if(photoPath != ""){
							// Receiving apps read the photo through the app's FileAssetProvider
							// authority, with the asset path appended, instead of through a file
							// on disk.
							Uri shareUri=Uri.parse("content://com.mivorio.dev829696.app995769.provider.FileAssetProvider/"+photoPath);
							intent.putExtra(Intent.EXTRA_STREAM, shareUri);
							intent = Intent.createChooser(intent, getString(R.string.share_using));   
						} else {
							intent = null;
						}
					}
					if (intent != null) {
						startActivity(intent);
						return true;
					}
				}
				break;
			default:
				return super.onContextItemSelected(item);
		}
		// Reached for handled groups even when the feature is disabled, so the menu event still
		// counts as consumed.
		return true;
	}
	
    @Override
	protected void setContentView(){
		setContentView(R.layout.photo_index_main);
	}
  
	@Override
	public void onBackPressed() {
		super.onBackPressed(); 
	}
	
	/**
	 * On Gingerbread or later, or when WallpaperHelper reports attach support, it saves a copy,
	 * looks up or creates its MediaStore row, and lets the user pick an app through an ATTACH_DATA
	 * chooser. Otherwise it streams the asset directly into WallpaperManager.
	 */
	private void setAsWallpaper(int position) {
		if(wallpaperEnabled) {
			String photoPath = photoAssetPath(position);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD ||
					WallpaperHelper.supportsAttachData()
					) {
				if (wallpaperEnabled && photoPath != "") {
						Uri uri = savePhotoToGallery(position, wallpaperEnabled);
						if (uri == null) {
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							return;
						}
						File file = new File(uri.getPath());
						String path = file.getAbsolutePath();
						// Looks up the copy's _ID by its absolute path in the DATA column. The
						// scan requested earlier runs asynchronously, so the row may not exist
						// yet; the branch below then inserts one directly.
						final Cursor cursor = getContentResolver().query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								new String[] {
										android.provider.BaseColumns._ID
								},
								android.provider.MediaStore.Images.ImageColumns.DATA + "=? ",
								new String[] {
										path
								}, null
						);

						Uri attachedUri = null;
						if (cursor != null && cursor.moveToFirst()) {
							final int fileId = cursor.getInt(cursor.getColumnIndex(android.provider.BaseColumns._ID));
							// Builds a content Uri for the row by appending its id to the images
							// collection Uri.
							attachedUri = Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(fileId));
						} else if (file.exists()) {
							final ContentValues values = new ContentValues();
							values.put(android.provider.MediaStore.Images.ImageColumns.DATA, path);
							attachedUri = getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}else{
							attachedUri=null;
						}
						if (cursor != null) {
							cursor.close();
						}
						if (attachedUri != null) {
							Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
							attachIntent.setDataAndType(attachedUri, "image/*");
							attachIntent.putExtra("mimeType", "image/*");
							// Grants the chosen app access to the content Uri it receives.
							attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							Intent chooserIntent = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
							chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try {
								startActivity(chooserIntent);
							} catch (android.content.ActivityNotFoundException e) {
								// Runs when no app handles ATTACH_DATA: either WallpaperHelper's
								// chooser is shown, or the asset is set directly.
								if (WallpaperHelper.useWallpaperChooser()) {
									WallpaperHelper.showWallpaperChooser(this);
								} else {
									try {
										if (photoPath != "") {
											try {
												// Set before setStream so the
												// ACTION_WALLPAPER_CHANGED broadcast that follows
												// finds the flag raised.
												wallpaperPending = true;
												try (InputStream ins = getResources().getAssets().open(photoPath)) {
													WallpaperManager.getInstance(this).setStream(ins);
												}
											} catch (IOException e2) {
												wallpaperPending = false;
												Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
										}
									} catch (NullPointerException e3) {
									}
								}
							}
						}
				}
				// Returning here means the direct setStream path below only runs when neither the
				// platform version nor WallpaperHelper supports attaching.
				return;
			}
			if (photoPath != "") {
				{
					try {
						wallpaperPending = true;
						try (InputStream ins = getResources().getAssets().open(photoPath)) {
							WallpaperManager.getInstance(this).setStream(ins);
						}
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The receiver is registered before anything else here, matching the unregister in
		// onDestroy.
		IntentFilter filter = new IntentFilter (android.content.Intent.ACTION_WALLPAPER_CHANGED);
		this.registerReceiver (wallpaperReceiver, filter);
		
		if (themeColor == -1) {
			themeColor = ThemeResolver.getToolbarColor(this);
		}

		setToolbarTitle(R.string.Gallery207056_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
      	  Display display = ((android.view.WindowManager) 
      			  this.getSystemService(android.content.Context.WINDOW_SERVICE)).getDefaultDisplay();
        	  // Starts from a third of the smaller display side. For 1080x1920: min(360, 640) =
        	  // 360, 1080/360 = 3 columns with no remainder, and the final size is 1080/3 = 360.
        	  // For 1000x1800: 333 px, 1000/333 = 3, but 3 < 3.003, so there are 4 columns of
        	  // 1000/4 = 250 px.
        	  thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
      	  columnCount = display.getWidth()/thumbnailSize;
      	  // Rounds the column count up whenever integer division dropped a remainder.
      	  if(columnCount < (double)display.getWidth()/thumbnailSize)
      		  columnCount++;
      	  // Recomputed from the final column count so the columns fill the width, apart from any
      	  // rounding left over.
      	  thumbnailSize = display.getWidth()/columnCount;
            // The RecyclerView's own size does not depend on adapter contents, so layout passes
            // can be skipped.
            recyclerView.setHasFixedSize(true);

            switch(layoutType){
                case 0:
                    layoutManager = new android.support.v7.widget.LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new android.support.v7.widget.LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this, thumbnailSize, this);
			if(layoutType==1) {
				recyclerView.addItemDecoration(
						new GridSpacingDecoration(this, 4.0F));
			}
            recyclerView.setAdapter(adapter);
        }
        
		// The ad goes into contentAdLayout here and is loaded again in onDelayedAdLoad.
		LinearLayout myLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, myLayout);
	}
	
	@Override
    public void onDelayedAdLoad(){
		super.onDelayedAdLoad();
		LinearLayout myLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, myLayout);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
	    super.onResume();
	}

	@Override
	protected void onPause() {
	    super.onPause();
	}

	@Override
	protected void onStop() {
	    super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate; without it the registration would outlive the
		// activity.
		this.unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Only request code 2 is handled here; a denial does nothing, and every other code goes to
		// the superclass.
		if(requestCode==2){
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {

				// permission granted!
				setAsWallpaper(pendingPosition);

			}
			return;
		}else{
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}
	}

	/**
	 * ACTION_WALLPAPER_CHANGED fires for any wallpaper change on the device, so the pending flag
	 * limits the toast to changes made here. As an inner class it reads and clears the outer flag
	 * directly.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive (Context context, Intent intent)
		{
			if (Gallery207056.this.wallpaperPending) {
				Toast.makeText (context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show ();
				Gallery207056.this.wallpaperPending = false;
			}	
		}
	}

	/**
	 * Loads the detail activity by class name and passes the tapped position as "index_position".
	 * CLEAR_TOP brings an existing instance forward instead of stacking a new one. If the class
	 * cannot be found, nothing happens.
	 */
	@Override
	public final void openPhotoDetail(int position) {
	    try {
	        Class<?> clas = Class.forName("com.mivorio.dev829696.app995769.Gallery207056_Content");
	        Intent intent = new Intent(this, clas);
	        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        intent.putExtra("index_position", position);
	       	Navigator.startActivity(this, intent);
	    }catch(ClassNotFoundException e){
	    	//Highly unlikely
	    }
	}

	/**
	 * Static, so it holds no reference to the activity beyond the passed listener and
	 * context-derived objects. It reads the photo_index_files array once in its constructor, and
	 * that array's length is the item count.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {

		private final LayoutInflater inflater;
		private int thumbnailSize;
		private ItemClickListener clickListener;
		Resources resources;
		String[] photoFiles;
		int arrayResId = R.array.Gallery207056_photo_index_files;
		private ImageLoader imageLoader = null;
		
        /**
         * Each holder forwards a tap as openPhotoDetail(position) and builds the context menu read
         * by onContextItemSelected.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener, android.view.View.OnCreateContextMenuListener {

	        ImageView thumbnail = null;
	        private ItemClickListener clickListener;

	        public PhotoViewHolder(View itemView, int thumbnailSize, ItemClickListener clickListener) {
	            super(itemView);
	            this.clickListener = clickListener;
	            itemView.setOnClickListener(this);
	    		// A context menu is attached only when at least one of wallpaper or sharing is
	    		// enabled, so an empty menu never appears.
	    		if(wallpaperEnabled || sharingEnabled)
	    			itemView.setOnCreateContextMenuListener(this);
	            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
	            if (thumbnail != null) 
	            	thumbnail.setLayoutParams(new android.widget.LinearLayout.LayoutParams(thumbnailSize,thumbnailSize));
	        }

	        @Override
	        public void onClick(View view) {
	            if (clickListener != null) {
	              // getAdapterPosition can be -1 while the item is being removed; the value is
	              // passed on unchanged.
	              int position = getAdapterPosition();
	              this.clickListener.openPhotoDetail(position);
	            }
	        }
	        
	        @Override
	        public void onCreateContextMenu(android.view.ContextMenu menu, View v,
	                android.view.ContextMenu.ContextMenuInfo menuInfo) {
	        	int position = getAdapterPosition();
	            menu.setHeaderTitle(R.string.photo_context_menu_title);
	    		if(wallpaperEnabled)
	    			menu.add(1,position,0,R.string.photo_context_menu_wallpaper);
	    		if(sharingEnabled)
	    			menu.add(3,position,0,R.string.photo_context_menu_share);
	        }
	    }
	
		public PhotoAdapter(Context context, int thumbnailSize, ItemClickListener clickListener) {
	
			inflater = LayoutInflater.from(context);

			imageLoader = ImageLoader.getInstance(context);

			resources = context.getResources();

			photoFiles = resources.getStringArray(arrayResId);

			this.thumbnailSize = thumbnailSize;
			this.clickListener = clickListener;
		}
		
		@Override
		public final android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	        // Inflated with the parent but not attached, as RecyclerView attaches the view itself.
	        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
	        return new PhotoViewHolder(itemView, thumbnailSize, clickListener);
		}
	
		@Override
		public final void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
			String filename;
			PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
			if (photoHolder != null) {
				if (photoHolder.thumbnail != null) {
					filename = "Gallery207056/gallery_995769_829696_207056/" + photoFiles[position];
					
					ImageLoadTask imgTask = new ImageLoadTask(photoHolder.thumbnail, filename);
					// The tag records the requested file. When loadBitmap returns a drawable
					// immediately, the image is set at once and the tag is cleared.
					photoHolder.thumbnail.setTag(filename);
					
					// Only a non-null result is applied here; otherwise the thumbnail is left to
					// imgTask, which was given the view and filename.
					android.graphics.drawable.BitmapDrawable img = imageLoader.loadBitmap(filename, imgTask);
					if (img != null) {
						photoHolder.thumbnail.setImageDrawable(img);
						photoHolder.thumbnail.setTag(null);
					}
				}
			}
	
		}
	
		@Override
		public final int getItemCount() {
			// The count comes from the index array, not the array that photoAssetPath reads.
			return photoFiles.length;
		}
	
	}

}
