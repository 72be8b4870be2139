/*
 * Stand-in for the support library's FragmentManager: hands the pager's fragments on to the
 * activity's framework FragmentManager.
 */
package android.support.v4.app;

@SuppressWarnings("deprecation")
public class FragmentManager {
    final android.app.FragmentManager platform;

    FragmentManager(android.app.FragmentManager platform) {
        this.platform = platform;
    }
}
