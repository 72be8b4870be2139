/*
 * Stand-in for the support library's MenuItemCompat, under the names this app calls. The item's
 * action view is declared collapsible in its menu: b shows it in place of the item's button, a
 * puts the button back.
 */
package android.support.v4.view;

import android.view.MenuItem;

public class MenuItemCompat {
    public static void a(MenuItem item) {
        item.collapseActionView();
    }

    public static void b(MenuItem item) {
        item.expandActionView();
    }
}
