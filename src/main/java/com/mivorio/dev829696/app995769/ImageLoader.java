/*
 * Process-wide loader for asset photos. loadBitmap answers from an LRU memory cache, or on a miss
 * queues an ImageLoadTask on a two-thread pool. That task calls back into decode, which reads the
 * asset, decodes it in the chosen bitmap config and fills the cache. The config follows the decode
 * format that GlideConfiguration sets on a GlideBuilder. The cache is used from both pool threads
 * and the main thread, and LruCache does its own locking.
 */
package com.mivorio.dev829696.app995769;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the photos from the assets off the main thread, in the format that GlideConfiguration
 * chooses, and keeps them in a memory cache.
 */
public class ImageLoader {
    private static ImageLoader instance;

    private final Context context;
    private final Bitmap.Config config;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * The limit is an eighth of the heap in bytes and sizeOf counts each bitmap's bytes, so a 256
     * MB heap keeps about 32 MB of photos before the least recently used are dropped.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, BitmapDrawable value) {
            return value.getBitmap().getByteCount();
        }
    };

    private ImageLoader(Context context) {
        this.context = context;
        GlideBuilder builder = new GlideBuilder();
        new GlideConfiguration().applyOptions(builder);
        // Only PREFER_ARGB_8888 keeps 4 bytes per pixel; any other format decodes as RGB_565, at 2
        // bytes per pixel and without alpha.
        config = builder.decodeFormat == DecodeFormat.PREFER_ARGB_8888 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so the singleton never
            // holds on to an activity.
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The cached drawable of the asset at once; else null, and the task loads it.
     */
    public BitmapDrawable loadBitmap(String assetPath, ImageLoadTask task) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached == null) {
            // On a miss every call queues a new task, so two requests for the same path decode it
            // twice, and the later put replaces the earlier entry.
            executor.execute(task.on(this));
        }
        return cached;
    }

    /** Decodes the asset and caches it; null when it can't be read. */
    BitmapDrawable decode(String assetPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        try (InputStream in = context.getAssets().open(assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            // decodeStream returns null for data it cannot decode; that case, like an asset that
            // cannot be opened, leaves the cache untouched.
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            cache.put(assetPath, drawable);
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }
}
