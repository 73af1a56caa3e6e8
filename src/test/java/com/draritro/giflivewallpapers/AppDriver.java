/*
 * Test helpers that start MainActivity, tap its views and find rows. idle() is called after each
 * action, so the main looper has run the work the tap posted before the test looks at the screen.
 * Each test's activity must come from start(), so the static state it resets does not carry over
 * from an earlier test.
 */
package com.draritro.giflivewallpapers;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric as a user would: starts it, taps, and finds what is on screen.
 */
final class AppDriver {

    static void idle() {
        // Runs all tasks queued on the main looper now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * A first launch: the static category and settings start as in a new process.
     */
    static MainActivity start() {
        WallpaperFragment.category = 1;
        MyApplication.defaultCategory = 1;
        MyApplication.horizontal = true;
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void tapNavigationIcon(MainActivity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The toolbar's navigation button is an ImageButton child; every ImageButton found is
            // clicked.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        idle();
    }

    /**
     * Opens the drawer and taps the category's entry.
     */
    static void chooseCategory(MainActivity activity, int category) {
        tapNavigationIcon(activity);
        // Rows count from 0 and categories from 1, as in MenuFragment.
        shadowOf((ListView) activity.findViewById(R.id.listCategories)).performItemClick(category - 1);
        idle();
    }

    static RecyclerView sections(MainActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    /**
     * The section's row, scrolled into view.
     */
    static View sectionRow(MainActivity activity, int index) {
        sections(activity).scrollToPosition(index);
        idle();
        // findViewHolderForAdapterPosition finds only rows that are laid out, hence the scroll and
        // idle first.
        return sections(activity).findViewHolderForAdapterPosition(index).itemView;
    }

    static RecyclerView section(MainActivity activity, int index) {
        return (RecyclerView) sectionRow(activity, index).findViewById(R.id.sectionList);
    }

    /**
     * Scrolls the row into view first, as a user would.
     */
    static WallpaperAdapter.WallpaperViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return (WallpaperAdapter.WallpaperViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    static int shownResource(View imageView) {
        // The resource id the image's drawable was created from, as Robolectric's shadow records
        // it.
        return shadowOf(((android.widget.ImageView) imageView).getDrawable()).getCreatedFromResId();
    }
}
