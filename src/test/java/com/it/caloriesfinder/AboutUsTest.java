/*
 * Opens the about screen from the home menu and checks its title and reported version. It then
 * taps each row and inspects the intent that row starts, and finally leaves through the toolbar's
 * up button back to home.
 */
package com.it.caloriesfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;

public class AboutUsTest extends AppCase {

    /**
     * getNextStartedActivity removes the intent it returns, so each call reads the intent started
     * by this one click.
     */
    private Intent tap(int rowId) {
        click(screen().getView().findViewById(rowId));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void infoOpensAboutUsWhoseRowsStartTheirIntents() {
        start();
        menu(R.id.action_info);
        assertTrue(screen() instanceof AboutUs);
        Toolbar toolbar = screen().getView().findViewById(R.id.toolbar_about_us);
        assertEquals("ABOUT US", toolbar.getTitle().toString());
        assertEquals("1.0", ((AboutUs) screen()).getAppVersion());

        Intent rate = tap(R.id.ll_rate_app);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.it.caloriesfinder", rate.getDataString());
        Intent share = tap(R.id.ll_share_app);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.it.caloriesfinder"));
        // Only the prefix of the developer page address is checked here.
        assertTrue(tap(R.id.ll_more_app).getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        assertEquals("http://policy.example/pp/calorie-finder", tap(R.id.ll_privacy_policy).getDataString());

        // The navigation button has no id, so it is found as the toolbar's ImageButton child.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                click(toolbar.getChildAt(i));
            }
        }
        assertTrue(screen() instanceof HomeFragment);
    }
}
