/*
 * Stand-in for the support library's ViewPager: one page of the adapter fills the view, the pages
 * beside it are kept ready, and a horizontal swipe of a third of the width moves to the next or
 * previous page.
 */
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

@SuppressWarnings("deprecation")
public class ViewPager extends ViewGroup {
    /**
     * Unlike the support library's listener, onPageScrolled here has no pixel-offset argument and
     * no settling state is ever reported.
     */
    public interface OnPageChangeListener {
        /** The scroll state changed: 0 idle, 1 dragging. */
        void onPageScrollStateChanged(int state);

        /** The page at position, with positionOffset of the next one, is on screen. */
        void onPageScrolled(int position, float positionOffset);

        /** The page at position was selected. */
        void onPageSelected(int position);
    }

    private FragmentStatePagerAdapter adapter;
    private final SparseArray<Object> pages = new SparseArray<>();
    private int currentItem;
    private int pageMargin;
    private OnPageChangeListener listener;
    private final int touchSlop;
    private float downX;
    private float dragOffset;
    private boolean dragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(FragmentStatePagerAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        populate();
    }

    public void setPageMargin(int marginPixels) {
        pageMargin = marginPixels;
        requestLayout();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * smoothScroll is ignored and the page changes at once, whereas the support ViewPager animates
     * to it when the flag is true.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != currentItem;
        currentItem = item;
        populate();
        if (changed && listener != null) {
            listener.onPageSelected(item);
        }
    }

    /** Keeps the current page and its neighbours instantiated and destroys the others. */
    private void populate() {
        if (adapter == null) {
            return;
        }
        for (int i = pages.size() - 1; i >= 0; i--) {
            int position = pages.keyAt(i);
            if (Math.abs(position - currentItem) > 1) {
                adapter.destroyItem(this, position, pages.valueAt(i));
                pages.removeAt(i);
            }
        }
        // Pages are instantiated and destroyed without the adapter's startUpdate and finishUpdate
        // calls around them, which the support ViewPager makes on every populate.
        for (int position = currentItem - 1; position <= currentItem + 1; position++) {
            if (position >= 0 && position < adapter.getCount() && pages.get(position) == null) {
                pages.put(position, adapter.instantiateItem(this, position));
            }
        }
        requestLayout();
    }

    private int positionOf(View child) {
        for (int i = 0; i < pages.size(); i++) {
            // Views are matched by casting each page to a Fragment, where the support ViewPager
            // asks the adapter's isViewFromObject.
            if (((android.app.Fragment) pages.valueAt(i)).getView() == child) {
                return pages.keyAt(i);
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = positionOf(child);
            if (position == -1) {
                child.layout(0, 0, 0, 0);
            } else {
                int left = (position - currentItem) * (width + pageMargin) + (int) dragOffset;
                child.layout(left, 0, left + width, b - t);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    if (listener != null) {
                        listener.onPageScrollStateChanged(1);
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return false;
        }
        int width = Math.max(getWidth(), 1);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getX() - downX;
                // No page lies before the first one or after the last one.
                if ((dragOffset > 0 && currentItem == 0) || (dragOffset < 0 && currentItem == adapter.getCount() - 1)) {
                    dragOffset = 0;
                }
                if (listener != null) {
                    if (dragOffset <= 0) {
                        listener.onPageScrolled(currentItem, -dragOffset / width);
                    } else {
                        listener.onPageScrolled(currentItem - 1, 1 - dragOffset / width);
                    }
                }
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int target = currentItem;
                // The target comes only from drag distance past a third of the width, and moves
                // one page at most; the support ViewPager also weighs fling velocity and animates
                // the settle.
                if (Math.abs(dragOffset) > width / 3f) {
                    target = dragOffset < 0 ? currentItem + 1 : currentItem - 1;
                }
                dragOffset = 0;
                dragging = false;
                if (listener != null) {
                    listener.onPageScrollStateChanged(0);
                }
                setCurrentItem(target, true);
                return true;
            default:
                return true;
        }
    }
}
