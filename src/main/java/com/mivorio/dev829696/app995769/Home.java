/*
 * Launcher list that pairs each title string with the screen class at the same index and starts
 * that screen when its row is tapped.
 */
package com.mivorio.dev829696.app995769;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher: lists the app's screens by their titles and opens the one tapped.
 */
public class Home extends ListActivity {
    /**
     * SCREENS and TITLES are parallel arrays: row i shows TITLES[i] and a tap on it starts
     * SCREENS[i], so both arrays must keep the same length and order.
     */
    private static final Class<?>[] SCREENS = {Contact36491.class, Custompage890877.class, Gallery207056.class};
    private static final int[] TITLES = {
            R.string.Contact36491_activity_title,
            R.string.Custompage890877_activity_title,
            R.string.Gallery207056_activity_title,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The titles are resolved to strings here because ArrayAdapter shows the text of its
        // items, not resource ids.
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            titles[i] = getString(TITLES[i]);
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        startActivity(new Intent(this, SCREENS[position]));
    }
}
