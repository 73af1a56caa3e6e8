/*
 * Robolectric tests that drive MainActivity's navigation menu through the AppDriver helpers. They
 * open the menu with the navigation icon, pick a category, close the menu with back, and flip the
 * layout and theme switches, then read the results from views, shared preferences and
 * MyApplication.currentActivity.
 */
package com.draritro.giflivewallpapers;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.ListView;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.draritro.giflivewallpapers.AppDriver.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void choosingACategoryShowsItAndClosesTheMenu() {
        // The category list is hidden at launch. The first tap on the navigation icon shows it
        // with position 0 already checked.
        MainActivity activity = start();
        ListView categories = (ListView) activity.findViewById(R.id.listCategories);
        assertFalse(categories.isShown());
        tapNavigationIcon(activity);
        assertTrue(categories.isShown());
        assertEquals(0, categories.getCheckedItemPosition());

        chooseCategory(activity, 2);
        assertFalse(categories.isShown());
        assertEquals("Rain (30)", FirstScreen.describe(activity).get(1).split(":")[0]);
        assertEquals("Storm (17)", FirstScreen.describe(activity).get(2).split(":")[0]);

        tapNavigationIcon(activity);
        // While the menu is open, the first back only closes it and the second one finishes the
        // activity.
        activity.onBackPressed();
        assertFalse(categories.isShown());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsReloadTheListAndRestartInTheDarkTheme() {
        MainActivity activity = start();
        tapNavigationIcon(activity);
        Switch horizontal = (Switch) activity.findViewById(R.id.switchHorizontal);
        assertTrue(horizontal.isChecked());
        // The click writes isHorizontal as false and reloads the list, so the first section's
        // layout manager turns vertical.
        horizontal.performClick();
        idle();
        assertFalse(MyApplication.prefs.getBoolean("isHorizontal", true));
        assertFalse(((LinearLayoutManager) section(activity, 0).getLayoutManager()).canScrollHorizontally());

        tapNavigationIcon(activity);
        ((Switch) activity.findViewById(R.id.switchDarkTheme)).performClick();
        idle();
        // The dark-theme switch recreates the activity, so the new instance comes from
        // MyApplication.currentActivity and shows the switch checked.
        MainActivity restarted = (MainActivity) MyApplication.currentActivity;
        assertNotSame(activity, restarted);
        assertEquals(R.style.ThemeBaseDark, restarted.getThemeResId());
        assertTrue(((Switch) restarted.findViewById(R.id.switchDarkTheme)).isChecked());
    }
}
