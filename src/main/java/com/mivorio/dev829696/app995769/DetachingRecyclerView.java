/*
 * A RecyclerView that clears its adapter each time it is detached from the window, so the adapter
 * no longer holds on to this view after it leaves the screen.
 */
package com.mivorio.dev829696.app995769;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that releases its adapter when it is detached from the window.
 */
public class DetachingRecyclerView extends RecyclerView {
    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs after super so the normal detach work finishes first; passing true asks
        // RecyclerView to remove and recycle the views it currently shows instead of keeping them.
        this.swapAdapter(null, true);
    }
}
