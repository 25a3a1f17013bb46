/*
 * Base for the app's Robolectric tests. Before each test a StubServer is started and pointAppHere
 * is called; after each test the server is stopped. A test then calls start() to launch DashBoard
 * and drives it through the helpers. Each helper idles the main looper, so posted work and task
 * results land before the next assertion. The helpers look up the current screen on every call, so
 * they follow fragment replacements.
 */
package com.it.caloriesfinder;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import localserver.StubServer;

/**
 * Starts DashBoard as the app starts and drives it as a user does, with the app's remote addresses
 * on the local StubServer. AsyncTasks run their background work at once, so idling the main looper
 * finishes them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    protected DashBoard activity;
    protected StubServer server;

    @Before
    public void setUp() throws Exception {
        // This must come before start(), because screens start tasks while they are being created;
        // with this executor, doInBackground runs on the thread that calls execute.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        server = new StubServer();
        server.pointAppHere();
    }

    @After
    public void stopServer() {
        // Runs after every test, whether it passed or failed.
        server.stop();
    }

    protected DashBoard start() {
        // setupActivity takes DashBoard through create, start and resume; the idle that follows
        // delivers what those steps posted.
        activity = Robolectric.setupActivity(DashBoard.class);
        idle();
        return activity;
    }

    protected void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Call this before the step whose path should change; code that asks the
        // ConnectivityManager afterwards sees no active network.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected RecyclerView list() {
        return screen().getView().findViewById(R.id.rv_list);
    }

    /** The text of view id in each row of the current screen's list that has one. */
    protected List<String> column(int id) {
        RecyclerView list = list();
        List<String> texts = new ArrayList<>();
        // Only rows attached to the RecyclerView are visited, and rows without the view, such as
        // ad rows or the footer, are skipped. The returned indexes therefore count matching rows,
        // not adapter positions.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    protected void tapTile(int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // fails here with NullPointerException; the tile image is clicked, not the row.
        list().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_dish).performClick();
        idle();
    }

    protected void menu(int itemId) {
        Toolbar toolbar = screen().getView().findViewById(R.id.toolbar);
        // The action runs through the current screen's own toolbar, the view with id toolbar, as a
        // tap on that menu item would.
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /** Opens the search bar unless it is open, types the key and presses the keyboard's search action. */
    protected EditText search(String key) {
        if ((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_CUSTOM) == 0) {
            menu(R.id.action_search);
        }
        EditText field = activity.getSupportActionBar().getCustomView().findViewById(R.id.et_search);
        field.setText(key);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        return field;
    }

    protected void click(View view) {
        view.performClick();
        idle();
    }
}
