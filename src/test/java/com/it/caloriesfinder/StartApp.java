/*
 * Builds and starts DashBoard under Robolectric, runs its pending main-looper work, then reads the
 * toolbar title, the tv_total_food_item text and each grid tile's dish name from the view tree.
 */
package com.it.caloriesfinder;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * Starts the app in Robolectric, its host here, and prints what the first screen shows. Run by the
 * README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        DashBoard activity = Robolectric.setupActivity(DashBoard.class);
        // Without this idle, anything the activity posted to the main looper has not run yet, so
        // the printed views could still hold their first state.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Title: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        System.out.println(((TextView) activity.findViewById(R.id.tv_total_food_item)).getText());
        RecyclerView grid = activity.findViewById(R.id.rv_list);
        // getChildCount counts only tiles the RecyclerView has laid out, not every adapter item,
        // so items beyond the first screen are not printed.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.tv_dish_name);
            System.out.println("Tile " + i + ": " + name.getText());
        }
    }
}
