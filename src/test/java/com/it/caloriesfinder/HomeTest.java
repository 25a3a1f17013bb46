/*
 * Checks the home screen and the paths out of it. These are the category grid with its trailing ad
 * tile, opening a category offline or online, and the ad tile opening nothing. The last case is
 * the exit dialog shown when back is pressed offline with no cached app list.
 */
package com.it.caloriesfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class HomeTest extends AppCase {

    @Test
    public void startShowsTheCategoryGrid() {
        start();
        assertTrue(screen() instanceof HomeFragment);
        assertEquals("Calories Finder", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertFalse(((CollapsingToolbarLayout) activity.findViewById(R.id.toolbar_layout)).isTitleEnabled());
        assertEquals("Total 10000 + food items", ((TextView) activity.findViewById(R.id.tv_total_food_item)).getText().toString());
        // The 24 category tiles are followed by one ad tile at position 24, which has an empty
        // name and the ad drawable.
        assertEquals(25, list().getAdapter().getItemCount());
        assertEquals(Arrays.asList("Kids' Food", "Milk and Eggs"), column(R.id.tv_dish_name).subList(0, 2));
        assertEquals("Restaurant Foods", column(R.id.tv_dish_name).get(23));
        assertEquals("", column(R.id.tv_dish_name).get(24));
        ImageView adTile = list().findViewHolderForAdapterPosition(24).itemView.findViewById(R.id.img_dish);
        assertEquals(R.drawable.ad, shadowOf(adTile.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void offlineTapOpensTheCategoryAndBackReturnsHome() {
        offline();
        start();
        tapTile(20);
        assertTrue(screen() instanceof DetailFragment);
        // Tile 20 opens Fast Food; its first page holds 20 rows, with a single load_more footer
        // after them.
        assertEquals("Fast Food", ((TextView) screen().getView().findViewById(R.id.tv_dish_name)).getText().toString());
        assertFalse(((CollapsingToolbarLayout) screen().getView().findViewById(R.id.toolbar_layout)).isTitleEnabled());
        assertEquals(20, column(R.id.tv_food_name).size());
        assertEquals("Cheeseburger", column(R.id.tv_food_name).get(0));
        // Calories carry the " Cal" suffix, while protein, fat and carbs are bare numbers.
        assertEquals("303 Cal", column(R.id.tv_cal).get(0));
        assertEquals("15", column(R.id.tv_total_pro).get(0));
        assertEquals("14", column(R.id.tv_total_fats).get(0));
        assertEquals("30", column(R.id.tv_total_carbs).get(0));
        assertEquals("1 burger (113 g)", column(R.id.tv_serving_size).get(0));
        assertEquals(1, column(R.id.load_more).size());

        // Back on the detail screen returns to home rather than starting the exit path.
        activity.onBackPressed();
        idle();
        assertTrue(screen() instanceof HomeFragment);
    }

    @Test
    public void onlineTapOpensTheCategoryOnceTheAdFails() {
        start();
        tapTile(2);
        // Online, the same kind of tap also ends on the detail screen, here tile 2 with its four
        // rows.
        assertTrue(screen() instanceof DetailFragment);
        assertEquals(Arrays.asList("Black Pepper", "Cinnamon", "Turmeric", "Fresh Basil"), column(R.id.tv_food_name));
    }

    @Test
    public void theEmptyTileOpensNothing() {
        start();
        // Online, the ad tile changes nothing; offline, it also raises the connection toast, whose
        // text is checked exactly.
        tapTile(24);
        assertTrue(screen() instanceof HomeFragment);

        offline();
        tapTile(24);
        assertTrue(screen() instanceof HomeFragment);
        assertEquals("Please check yout internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOfflineWithNoCacheAsksBeforeExit() {
        offline();
        start();
        // Offline with no cached app list, back opens an Exit dialog instead of the suggestion
        // screen that ExitSuggestionsTest reaches online.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Exit", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // No closes the dialog and keeps home in place; a second back opens a new dialog, and its
        // Yes finishes the activity.
        click(dialog.findViewById(R.id.tv_no));
        assertFalse(activity.isFinishing());
        assertTrue(screen() instanceof HomeFragment);

        activity.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
        assertTrue(activity.isFinishing());
    }
}
