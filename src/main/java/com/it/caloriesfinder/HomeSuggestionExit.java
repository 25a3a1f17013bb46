/*
 * Shows the exit screen: a list of suggested apps built from a spreadsheet-style JSON answer, plus
 * yes and no buttons. onViewCreated sets up the list and buttons first. It then starts
 * MoreAppsTask when a network is reported, or parses the cached answer at once. Every answer,
 * fresh or cached, goes through showApps. showApps parses all rows before it touches
 * subjectDtoList, the list object the adapter draws. This class writes the cache only with answers
 * that showApps has already accepted.
 */
package com.it.caloriesfinder;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.it.caloriesfinder.adapter.SuggestionListAdapter;
import com.it.caloriesfinder.dao.NutritionDao;
import com.it.caloriesfinder.dto.SubjectDto;
import com.it.caloriesfinder.util.AppConstants;
import com.it.caloriesfinder.util.AppSession;
import com.it.caloriesfinder.util.BaseFragment;
import com.it.caloriesfinder.util.OnClickListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Exit screen: the more-apps list (fetched online and cached with AppSession.setAdd, else read from
 * that cache) above the exit question. Yes closes the app; No goes back to a new home screen.
 */
public class HomeSuggestionExit extends BaseFragment {
    private View parentView;
    private RecyclerView recyclerView;
    /**
     * This is the list object handed to the adapter, and showApps refills it in place instead of
     * assigning a new one.
     */
    private ArrayList<SubjectDto> subjectDtoList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.home_suggestion_exit, container, false);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = parentView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // onClickCallback is a field set while the fragment is constructed, so it is already
        // non-null here even though it is declared further down.
        recyclerView.setAdapter(new SuggestionListAdapter(getContext(), subjectDtoList, onClickCallback));
        parentView.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        parentView.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceFragmentWithoutBack(new HomeFragment(), "HomeFragment");
            }
        });
        // Reading the cache needs no network, so offline the list appears at once; if nothing is
        // cached, getAdd gives null and the list stays empty.
        if (isNetworkAvailable()) {
            // A caloriesfinder.moreAppsUrl system property, when set, replaces the default
            // address.
            new MoreAppsTask().execute(System.getProperty("caloriesfinder.moreAppsUrl", AppConstants.MORE_APPS_URL));
        } else {
            showApps(new AppSession(getContext()).getAdd());
        }
    }

    /**
     * Fills the list from a spreadsheet answer; false when there is none or it can't be read.
     */
    private boolean showApps(String answer) {
        if (answer == null) {
            // null comes from a failed fetch or an empty cache; returning here leaves the rows
            // already shown unchanged.
            return false;
        }
        // Cutting from the first '{' to the last '}' drops any wrapper around the object, as in
        // cb({...}); with no '{' the substring call throws, which is caught below and gives false.
        try {
            // The JSON object stands inside a JavaScript callback.
            JSONArray rows = new JSONObject(answer.substring(answer.indexOf('{'), answer.lastIndexOf('}') + 1))
                    .getJSONObject("table").getJSONArray("rows");
            ArrayList<SubjectDto> apps = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONArray cells = rows.getJSONObject(i).getJSONArray("c");
                SubjectDto dto = new SubjectDto();
                // Cells 0, 3 and 4 give the package, name and logo; cells 1 and 2 are not read. A
                // missing or null cell throws, so one bad row rejects the whole answer.
                dto.setPackageName(cells.getJSONObject(0).getString("v"));
                dto.setClassName(cells.getJSONObject(3).getString("v"));
                dto.setClassLogoString(cells.getJSONObject(4).getString("v"));
                // Installation is checked once, here at parse time; a later click uses this stored
                // flag.
                dto.setAppInstall(isInstalled(dto.getPackageName()));
                apps.add(dto);
            }
            // The list changes only after every row has parsed, so a failed parse never leaves it
            // half filled.
            subjectDtoList.clear();
            subjectDtoList.addAll(apps);
            recyclerView.getAdapter().notifyDataSetChanged();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Any package the package manager knows counts, even one with no launcher entry; the click
     * handler falls back to the store page for that case.
     */
    private boolean isInstalled(String packageName) {
        try {
            getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A row or its button: opens an installed app, else its store page.
     */
    private OnClickListener.OnClickCallback onClickCallback = new OnClickListener.OnClickCallback() {
        @Override
        public void onClicked(View view, int position, String tag) {
            // position indexes subjectDtoList; tag is not read, so a click on a row and a click on
            // its button act alike.
            SubjectDto app = subjectDtoList.get(position);
            // getLaunchIntentForPackage returns null for a package with no launcher activity, so
            // such an installed app also gets its store page.
            Intent intent = app.isAppInstall() ? getContext().getPackageManager().getLaunchIntentForPackage(app.getPackageName()) : null;
            if (intent == null) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
            }
            startActivity(intent);
        }
    };

    /**
     * Fetches the list off the main thread; a readable answer is shown and cached, otherwise the
     * cached one is shown.
     */
    private class MoreAppsTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            // Any failure, including a non-200 status thrown by NutritionDao.get, becomes null,
            // which showApps rejects.
            try {
                return NutritionDao.get(urls[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String answer) {
            // The user may leave the screen before the fetch ends; without a host, getContext() is
            // null and there is nothing to draw into.
            if (!isAdded()) {
                return;
            }
            AppSession appSession = new AppSession(getContext());
            // With no cache, the fallback passes null and the list stays empty.
            if (showApps(answer)) {
                appSession.setAdd(answer);
            } else {
                showApps(appSession.getAdd());
            }
        }
    }
}
