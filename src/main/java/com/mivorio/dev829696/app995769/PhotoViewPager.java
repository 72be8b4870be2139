/*
 * ViewPager for the photo screen that adds one package-visible field for the page view currently
 * being worked on.
 */
package com.mivorio.dev829696.app995769;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The photo screen's pager.
 */
public class PhotoViewPager extends ViewPager {
    /** The page view being worked on, if any; cleared when another page is selected. */
    View activeView;

    /**
     * Only the constructor used for XML inflation is declared, so the pager is made from a layout.
     */
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
