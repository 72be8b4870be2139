/*
 * Read-only content provider that serves files packed in the app's assets, addressed by the URI
 * path. onCreate stores the AssetManager that every open and query call uses, and Android calls it
 * before any other method here. openAssetFile and openTypedAssetFile drop the leading slash and
 * hand back the asset's descriptor. query opens the same asset only to learn its length, then
 * returns a one-row cursor describing it. insert, update and delete change nothing.
 */
package com.mivorio.dev829696.app995769;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    private static String unableToOpenMessage(Uri uri) {
        // Builds the message from a string resource, with the URI as its argument, through the
        // application instance rather than this provider's context.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing to delete (or any way to delete)
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is reported as JPEG, whatever its name or whether the asset exists.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Cannot insert
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        // The "file" is in the assets
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Strips the leading slash so the path matches an asset name, e.g. "/photos/a.jpg" becomes
        // "photos/a.jpg".
        String filename = uri.getPath().substring(1);
        if (filename != null) {
            try {
                // openFd only works for assets stored uncompressed in the package; for others it
                // throws IOException, which is turned into FileNotFoundException below.
                return assetManager.openFd(filename);
            }
            catch (IOException ex) {
                throw new FileNotFoundException(unableToOpenMessage(uri));
            }
        }
        throw new FileNotFoundException(unableToOpenMessage(uri));
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // The "file" is in the assets
        String filename = uri.getPath().substring(1);
        if (filename != null) {
            try {
                return assetManager.openFd(filename);
            }
            catch (IOException ex) {
                throw new FileNotFoundException(unableToOpenMessage(uri));
            }
        }
        throw new FileNotFoundException(unableToOpenMessage(uri));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A size of 0 means "unknown": if the asset can't be opened, the SIZE column is left out
        // of the cursor.
        long fileSize = 0;
        String filename = uri.getPath().substring(1);
        if (filename != null) {
            AssetFileDescriptor assetFileDescriptor = null;
            try {
                assetFileDescriptor = assetManager.openFd(filename);
                if (assetFileDescriptor != null) {
                    fileSize = assetFileDescriptor.getLength();
                }
            } catch (IOException e) {
                fileSize = 0;
            }
            // The descriptor is opened only to read its length, so it is closed here at once.
            if (assetFileDescriptor != null) {
                try {
                    assetFileDescriptor.close();
                } catch (IOException ignored) {
                    // The size has already been read; a failed close does not change it
                }
            }
        }
        String[] defaultProjection = {
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.DATA,
        };
        // When the size is known, SIZE goes in as the second column, so the row built below must
        // keep the same order.
        if (fileSize != 0) {
            defaultProjection = new String[] {
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.DATA,
            };
        }
        MatrixCursor result = new MatrixCursor(defaultProjection);
        // Example: "/pics/cat.jpg" with length 2048 gives the row "cat.jpg", 2048, "image/jpeg",
        // "cat.jpg". DATA holds only the last path segment, not a filesystem path.
        result.addRow(fileSize == 0
                ? new Object[] {
                        uri.getLastPathSegment(),
                        "image/jpeg",
                        uri.getLastPathSegment()
                }
                : new Object[] {
                        uri.getLastPathSegment(),
                        fileSize,
                        "image/jpeg",
                        uri.getLastPathSegment()
                });
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Cannot update
        return 0;
    }
}
