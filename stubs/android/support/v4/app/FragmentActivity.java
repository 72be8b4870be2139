/*
 * Stand-in for the support library's FragmentActivity: a framework Activity whose support
 * FragmentManager hands on to the framework's.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    @SuppressWarnings("deprecation")
    public FragmentManager getSupportFragmentManager() {
        // A new wrapper on each call, unlike the support library.
        return new FragmentManager(getFragmentManager());
    }
}
