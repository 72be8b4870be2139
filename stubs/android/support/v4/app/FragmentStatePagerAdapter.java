/*
 * Stand-in for the support library's FragmentStatePagerAdapter: each page is a framework fragment
 * added to the pager when it is instantiated and removed when it is destroyed. Pages are tagged by
 * position, so the fragments that the framework restores with a recreated activity are reused.
 */
package android.support.v4.app;

import android.view.ViewGroup;

@SuppressWarnings("deprecation")
public abstract class FragmentStatePagerAdapter {
    private final FragmentManager fragmentManager;

    public FragmentStatePagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public Object instantiateItem(ViewGroup container, int position) {
        String tag = "page:" + position;
        android.app.Fragment fragment = fragmentManager.platform.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = getItem(position);
            // Committed at once; the support library commits in finishUpdate.
            fragmentManager.platform.beginTransaction().add(container.getId(), fragment, tag).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        // Unlike the support library, no fragment state is saved before removing.
        fragmentManager.platform.beginTransaction().remove((android.app.Fragment) object).commitNowAllowingStateLoss();
    }
}
