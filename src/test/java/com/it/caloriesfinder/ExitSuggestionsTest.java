/*
 * Checks the exit screen reached by pressing back on home. An online fetch fills the list and
 * caches it, and a later offline visit shows the cached copy. Rows open installed apps or the
 * store pages of the others. A failed fetch with nothing cached leaves the list empty, while yes
 * still closes the app.
 */
package com.it.caloriesfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import com.it.caloriesfinder.util.AppSession;

import org.junit.Test;

import java.util.List;

public class ExitSuggestionsTest extends AppCase {
    private static final List<String> SHOWN = List.of("Recipe Book", "Water Tracker", "Step Counter", "Video Editor");
    private void back() {
        activity.onBackPressed();
        idle();
    }

    @Test
    public void onlineBackShowsTheFetchedListAndCachesIt() {
        start();
        back();
        assertTrue(screen() instanceof HomeSuggestionExit);
        assertEquals(SHOWN, column(R.id.tv_class_name));
        assertTrue(new AppSession(activity).getAdd().contains("Water Tracker"));

        // Going offline before leaving and coming back makes the second visit read the cache the
        // first visit wrote.
        offline();
        click(screen().getView().findViewById(R.id.tv_no));
        assertTrue(screen() instanceof HomeFragment);
        back();
        assertTrue(screen() instanceof HomeSuggestionExit);
        assertEquals(SHOWN, column(R.id.tv_class_name));
    }

    @Test
    public void rowsOpenInstalledAppsAndStorePagesOfOthers() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "org.example.recipebook";
        start();
        // The package and its launcher entry are registered before back(): installation is looked
        // up when the list is parsed, and the launch intent when a row is clicked.
        shadowOf(activity.getPackageManager()).installPackage(installed);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = installed.packageName;
        launcher.activityInfo.name = "org.example.recipebook.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(installed.packageName), launcher);
        back();

        // Only the registered package reads Open.
        assertEquals(List.of("Open", "Install", "Install", "Install"), column(R.id.tv_button));
        click(list().getChildAt(0).findViewById(R.id.tv_button));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("org.example.recipebook.Main", open.getComponent().getClassName());
        // A click on the row itself, not its button, also reaches the callback and opens the store
        // page of the app that is not installed.
        click(list().getChildAt(1));
        assertEquals("https://play.google.com/store/apps/details?id=org.example.watertracker",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void failedFetchWithoutCacheShowsNoAppsAndYesExits() {
        // The server is stopped before start, so the fetch fails and the cache is still empty;
        // showApps gets null both times.
        server.stop();
        start();
        back();
        assertTrue(screen() instanceof HomeSuggestionExit);
        assertEquals(0, list().getAdapter().getItemCount());
        assertFalse(activity.isFinishing());
        click(screen().getView().findViewById(R.id.tv_yes));
        assertTrue(activity.isFinishing());
    }
}
