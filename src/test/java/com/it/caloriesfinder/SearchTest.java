/*
 * Checks search from the action bar. Offline it reads the local database by name prefix, and
 * online it asks the remote search. Results replace the home or detail screen with the sort bar
 * hidden. An empty result shows a message dialog, while a failed remote search or an empty key
 * changes nothing.
 */
package com.it.caloriesfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;

import com.it.caloriesfinder.dao.NutritionDao;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

public class SearchTest extends AppCase {
    private String noResultMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A ProgressDialog is also an AlertDialog, so a loading dialog is not taken for the
        // no-result message; null means no message dialog has been shown.
        return dialog == null || dialog instanceof ProgressDialog ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void offlineSearchFromHomeFindsNamesByPrefix() {
        offline();
        start();
        search("apple");
        assertTrue(screen() instanceof DetailFragment);
        assertEquals(View.GONE, screen().getView().findViewById(R.id.ll_shorby).getVisibility());
        assertEquals(List.of("Apple Juice", "Apple Pie", "Apple Pie Turnover"), column(R.id.tv_food_name));
    }

    @Test
    public void searchWithoutResultOrKey() {
        offline();
        start();
        search("");
        // An empty key opens no dialog and stays on home; this check relies on no earlier
        // AlertDialog in this test.
        assertNull(noResultMessage());
        assertTrue(screen() instanceof HomeFragment);
        search("zzz");
        assertEquals("No result found for zzz", noResultMessage());
        assertTrue(screen() instanceof HomeFragment);
    }

    @Test
    public void searchBarClearsAndCloses() {
        start();
        EditText field = search("");
        field.setText("pizza");
        View cross = activity.getSupportActionBar().getCustomView().findViewById(R.id.iv_cross);
        assertEquals(View.VISIBLE, cross.getVisibility());
        click(cross);
        assertEquals("", field.getText().toString());
        menu(R.id.action_search);
        // Advancing the main looper's clock by a second runs work posted with a delay before the
        // display flag is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_CUSTOM);
    }

    @Test
    public void onlineSearchFromHomeAsksTheServer() {
        start();
        // The key is in capitals, yet the server's two pizza rows come back with their calories
        // and serving sizes.
        search("PIZZA");
        assertTrue(screen() instanceof DetailFragment);
        assertEquals(List.of("Pizza Margherita", "Pizza Pepperoni"), column(R.id.tv_food_name));
        assertEquals(List.of("266 Cal", "298 Cal"), column(R.id.tv_cal));
        assertEquals("1 slice (100 g)", column(R.id.tv_serving_size).get(0));

        search("quinoa");
        assertEquals("No result found for quinoa", noResultMessage());
    }

    @Test
    public void searchOnTheDetailScreenReplacesTheList() {
        start();
        tapTile(20);
        search("vodka");
        assertEquals(List.of("Vodka", "Vodka Tonic"), column(R.id.tv_food_name));
        assertEquals(View.GONE, screen().getView().findViewById(R.id.ll_shorby).getVisibility());

        offline();
        // After going offline, the next search on the same screen reads the local database
        // instead.
        search("hot");
        assertEquals(List.of("Hot Dog"), column(R.id.tv_food_name));
        search("zzz");
        assertEquals("No result found for zzz", noResultMessage());
    }

    @Test
    public void failedRemoteSearchGivesNullAndNoScreen() {
        server.stop();
        // A failed request gives null, not an empty list. The screens then open nothing and show
        // no message, whereas an empty list brings up the no-result dialog.
        assertNull(new NutritionDao().keywordSuggestion("pizza"));
        start();
        search("pizza");
        assertTrue(screen() instanceof HomeFragment);
        assertNull(noResultMessage());
        tapTile(20);
        search("pizza");
        // On the detail screen, a failed search leaves the category's rows in place.
        assertEquals("Cheeseburger", column(R.id.tv_food_name).get(0));

        offline();
        search("bagel");
        assertEquals(List.of("Bagel"), column(R.id.tv_food_name));
    }
}
