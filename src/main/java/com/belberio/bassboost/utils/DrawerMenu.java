/*
 * Builds the navigation drawer's entry list from three string resources, new on each call, keeping
 * no state.
 */
package com.belberio.bassboost.utils;

import android.content.Context;

import com.belberio.bassboost.models.MenuItem;
import com.belberio.bassboostforandroidpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's entries.
 */
public final class DrawerMenu {

    /**
     * No instances; the class only offers its static method.
     */
    private DrawerMenu() {
    }

    /**
     * Positions are those MainActivity.onNavigationDrawerItemSelected handles: 0 colors,
     * 1 tutorial, 2 support.
     */
    public static List<MenuItem> getDrawerMenuItems(Context context) {

        // The order matters: each entry's list index is the position the selection handler
        // receives.
        List<MenuItem> items = new ArrayList<>();
        items.add(new MenuItem(R.string.drawer_menu_item_colors));
        items.add(new MenuItem(R.string.drawer_menu_item_tutorial));
        items.add(new MenuItem(R.string.drawer_menu_item_support));

        return items;
    }
}
