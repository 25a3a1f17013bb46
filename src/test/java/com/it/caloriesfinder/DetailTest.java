/*
 * Drives the category detail screen. It covers offline paging through the load-more footer, later
 * pages merging into calorie order, the ad rows shown online, and the two sort tabs. Tile 20 opens
 * a 45-row category and tile 14 a 4-row one.
 */
package com.it.caloriesfinder;

import static org.junit.Assert.assertEquals;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class DetailTest extends AppCase {

    private void loadMore() {
        // The footer is found among the list's attached rows, so it must be laid out when this
        // runs.
        click(list().findViewById(R.id.load_more));
    }

    private void selectTab(int position) {
        TabLayout tabs = screen().getView().findViewById(R.id.tabs);
        tabs.getTabAt(position).select();
        idle();
    }

    private List<Integer> calories() {
        List<Integer> values = new ArrayList<>();
        for (String text : column(R.id.tv_cal)) {
            // Cells read like "303 Cal", so the suffix is dropped before parsing.
            values.add(Integer.parseInt(text.replace(" Cal", "")));
        }
        return values;
    }

    @Test
    public void loadMoreAppendsTheNextRows() {
        offline();
        start();
        tapTile(20);
        loadMore();
        List<String> names = column(R.id.tv_food_name);
        // The first load-more appends rows 20 to 39 after the first page; the second adds the last
        // 5, and the footer stays.
        assertEquals(40, names.size());
        assertEquals("Cheeseburger", names.get(0));
        assertEquals("Vanilla Milkshake", names.get(19));
        assertEquals("Chocolate Milkshake", names.get(20));
        loadMore();
        assertEquals(45, column(R.id.tv_food_name).size());
        assertEquals("Fried Shrimp", column(R.id.tv_food_name).get(44));
        assertEquals(1, column(R.id.load_more).size());
    }

    @Test
    public void loadMoreOnTheCalorieTabSortsTheNextRowsIn() {
        offline();
        start();
        tapTile(20);
        selectTab(1);
        loadMore();
        loadMore();
        // A set of 45 distinct names shows no row was loaded twice. The list also equals its own
        // descending sort, so later pages were sorted in rather than appended.
        assertEquals(45, new HashSet<>(column(R.id.tv_food_name)).size());
        List<Integer> sorted = new ArrayList<>(calories());
        sorted.sort(Collections.reverseOrder());
        assertEquals(sorted, calories());
    }

    @Test
    public void onlineAnAdRowFollowsEveryFifthItem() {
        start();
        tapTile(20);
        loadMore();
        assertEquals(40, column(R.id.tv_food_name).size());
        // 40 foods, 7 ad rows (after items 5, 10, ... 35), the footer.
        assertEquals(48, list().getAdapter().getItemCount());
        for (int position = 0; position < 47; position++) {
            boolean ad = list().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.adView) != null;
            // Ads take every sixth adapter position, namely 5, 11 and so on up to 41, so position
            // 5 follows foods 0 to 4. Position 47, the footer, is outside the loop.
            assertEquals("position " + position, position % 6 == 5, ad);
        }
    }

    @Test
    public void tabsSortTheLoadedRows() {
        offline();
        start();
        tapTile(14);
        selectTab(1);
        // Tab 1 orders the four rows by calories, highest first; tab 0 then orders them by name,
        // which differs from the database's calorie order.
        assertEquals(List.of(206, 116, 105, 99), calories());
        selectTab(0);
        assertEquals(List.of("Cod Baked", "Salmon Baked", "Shrimp Boiled", "Tuna Canned in Water"), column(R.id.tv_food_name));
    }
}
