/*
 * Robolectric tests for the wallpaper lists. They check the sections each category shows, whether
 * those lists scroll horizontally or vertically, the favorites stored in shared preferences, the
 * favorite button of a recycled WallpaperAdapter row, and how GravitySnapHelper picks a cell and
 * its scroll distance. Sections and rows are reached through AppDriver helpers, and the lists are
 * rebuilt when a category is chosen.
 */
package com.draritro.giflivewallpapers;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.draritro.giflivewallpapers.AppDriver.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WallpaperListTest {

    @Test
    public void firstScreenShowsFireAndFlame() {
        // describe() gives the toolbar line first, then one line per section with its title, its
        // item count and names.
        assertEquals(Arrays.asList("Toolbar: GIF Live Wallpapers", "Fire (24): Fire, Fire, Fire", "Flame (9): Flame, Flame, Flame"),
                FirstScreen.describe(start()));
    }

    @Test
    public void eachCategoryListsItsTwoPacksHorizontallyOrVertically() {
        // The title and item count of both sections, for each of menu positions 1 to 6.
        String[][] packs = {{"Fire 24", "Flame 9"}, {"Rain 30", "Storm 17"}, {"Flowers 29", "Nature 34"},
                {"Mix 42", "Music 17"}, {"Water 20", "Lake 27"}, {"Spring 17", "Winter 30"}};
        MainActivity activity = start();
        for (boolean horizontal : new boolean[]{true, false}) {
            // The preference is written before each category is chosen, since the lists read it
            // when they are built.
            MyApplication.prefs.edit().putBoolean("isHorizontal", horizontal).commit();
            for (int category = 1; category <= 6; category++) {
                chooseCategory(activity, category);
                for (int i = 0; i < 2; i++) {
                    View row = sectionRow(activity, i);
                    RecyclerView list = (RecyclerView) row.findViewById(R.id.sectionList);
                    assertEquals(packs[category - 1][i], ((TextView) row.findViewById(R.id.sectionTitle)).getText() + " " + list.getAdapter().getItemCount());
                    // MATCH_PARENT and WRAP_CONTENT are negative, so a width above 0 marks a fixed
                    // width.
                    assertEquals(horizontal, ((LinearLayoutManager) list.getLayoutManager()).canScrollHorizontally());
                    // Horizontal rows are the fixed-width grid cells.
                    assertEquals(horizontal, list.getChildAt(0).getLayoutParams().width > 0);
                }
            }
        }
    }

    @Test
    public void favoritesAreStoredListedAndRemoved() {
        MainActivity activity = start();
        // Position 7 is Favorites, which has no sections before any tap.
        chooseCategory(activity, 7);
        assertEquals(0, sections(activity).getChildCount());

        chooseCategory(activity, 1);
        row(section(activity, 0), 2).favoriteButton.performClick();
        chooseCategory(activity, 2);
        row(section(activity, 0), 11).favoriteButton.performClick();
        // Each favorite is stored as the category and the one-based item number joined by '_',
        // with favorites separated by '~' in tap order. Row 2 of Fire gives Fire_3, and row 11 of
        // Rain gives Rain_12.
        assertEquals("Fire_3~Rain_12", MyApplication.prefs.getString("favorite_list", ""));
        assertTrue(row(section(activity, 0), 11).favoriteButton.isFavorite());
        chooseCategory(activity, 1);
        // Back in Fire, only row 2 shows the stored mark.
        assertTrue(row(section(activity, 0), 2).favoriteButton.isFavorite());
        assertFalse(row(section(activity, 0), 1).favoriteButton.isFavorite());

        chooseCategory(activity, 7);
        assertTrue(FirstScreen.describe(activity).get(1).startsWith("Favorites (2): Fire, Rain"));
        RecyclerView favorites = section(activity, 0);
        assertTrue(row(favorites, 0).favoriteButton.isFavorite() && row(favorites, 1).favoriteButton.isFavorite());

        // Unfavoriting here removes the id from the preference at once. The list shows one entry
        // only after the category is chosen again.
        row(favorites, 0).favoriteButton.performClick();
        assertFalse(MyApplication.prefs.getString("favorite_list", "").contains("Fire_3"));
        chooseCategory(activity, 7);
        assertTrue(FirstScreen.describe(activity).get(1).startsWith("Favorites (1): Rain"));
    }

    /**
     * A holder recycled from a favorite's row to an item with no favorite id shows no favorite
     * button, so no tap there can toggle the earlier row's favorite.
     */
    @Test
    public void aRecycledRowWithoutAFavoriteIdHidesTheButton() {
        MainActivity activity = start();
        // The last constructor argument is the favorite id, and 0 gives the second item none.
        WallpaperAdapter adapter = new WallpaperAdapter(true, Arrays.asList(new WallpaperItem("Fire", "a", "a", "Fire", "", 3),
                new WallpaperItem("Fire", "b", "b", "Fire", "", 0)), activity, 1);
        WallpaperAdapter.WallpaperViewHolder holder = (WallpaperAdapter.WallpaperViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        // The tap favorites the first item before the same holder is bound to the second.
        holder.favoriteButton.performClick();
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.favoriteButton.getVisibility());
    }

    /**
     * On the Flame list (cells 148 px wide with margins, 320 px of screen): START keeps the first
     * cell while at least half of it shows, END the last one while at least half of it shows.
     */
    @Test
    public void snapHelperChoosesTheStartOrEndCellAndItsDistance() {
        // Section 1 is the Flame list, and only horizontal scrolling is measured.
        RecyclerView list = section(start(), 1);
        RecyclerView.LayoutManager manager = list.getLayoutManager();
        GravitySnapHelper start = new GravitySnapHelper(Gravity.LEFT);
        GravitySnapHelper end = new GravitySnapHelper(Gravity.END);

        // Unscrolled, the third cell spans 296 to 444 and shows 24 of its 148 px, less than half,
        // so END finds nothing.
        assertNull(end.findSnapView(manager));
        list.scrollBy(50, 0);
        idle();
        View first = manager.findViewByPosition(0);
        assertSame(first, start.findSnapView(manager));
        // After 50 px the first cell still shows 98 px, at least half, so START scrolls back by
        // 50.
        assertArrayEquals(new int[]{-50, 0}, start.calculateDistanceToFinalSnap(manager, first));

        list.scrollBy(50, 0);
        idle();
        View second = manager.findViewByPosition(1);
        assertSame(second, start.findSnapView(manager));
        // After 100 px only 48 px of the first cell show, so START takes the second cell, now 48
        // px from the left edge. For END, the third cell's right edge is at 444 - 100 = 344, which
        // is 24 px past the 320 px screen.
        assertArrayEquals(new int[]{48, 0}, start.calculateDistanceToFinalSnap(manager, second));
        View third = manager.findViewByPosition(2);
        assertSame(third, end.findSnapView(manager));
        assertArrayEquals(new int[]{24, 0}, end.calculateDistanceToFinalSnap(manager, third));
    }
}
