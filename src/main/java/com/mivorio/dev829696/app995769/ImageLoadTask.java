/*
 * Runnable queued by ImageLoader that decodes one asset on a pool thread and posts the result to
 * the main looper. There the drawable is set only if the view still exists and is still tagged
 * with the same path.
 */
package com.mivorio.dev829696.app995769;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Decodes one asset off the main thread and sets it into its view, if the view's tag still names
 * that file by then.
 */
public class ImageLoadTask implements Runnable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Held weakly so that a queued decode does not keep a closed screen's view alive.
     */
    private final WeakReference<ImageView> imageView;
    private final String assetPath;
    private ImageLoader loader;

    public ImageLoadTask(ImageView imageView, String assetPath) {
        this.imageView = new WeakReference<>(imageView);
        this.assetPath = assetPath;
    }

    /**
     * loadBitmap calls this before it queues the task; run needs the loader, so it has to be set
     * first.
     */
    ImageLoadTask on(ImageLoader loader) {
        this.loader = loader;
        return this;
    }

    @Override
    public void run() {
        final BitmapDrawable drawable = loader.decode(assetPath);
        if (drawable == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                ImageView view = imageView.get();
                // A view can be retagged with another path while the decode runs; the tag check
                // drops a stale photo, and clearing the tag marks the view as filled.
                if (view != null && assetPath.equals(view.getTag())) {
                    view.setImageDrawable(drawable);
                    view.setTag(null);
                }
            }
        });
    }
}
