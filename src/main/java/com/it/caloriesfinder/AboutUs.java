/*
 * Shows the about screen inside the host activity's container. onCreateView inflates the layout
 * and keeps it in parentView, and onViewCreated then sets up the toolbar and the four rows, so
 * both setup steps depend on parentView already being set. Taps on the rows go to one shared
 * onClick, which opens web pages or a share chooser through intents. The toolbar arrow pops the
 * fragment back stack.
 */
package com.it.caloriesfinder;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class AboutUs extends Fragment implements View.OnClickListener{
    /**
     * Root of the inflated layout. Every findViewById in this class searches it, so it is null
     * until onCreateView has run.
     */
    private View parentView;
    private LinearLayout llRateApp, llShareApp, llMoreApp, llPrivacyPolicy;
    private TextView tvVersion;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.aboutus, container, false);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolBar();
        initView();
    }

    /**
     * Requires the host activity to be a DashBoard, because the toolbar is installed through a
     * cast to it. The title and back arrow are set after the toolbar becomes the action bar.
     */
    private void initToolBar() {
        Toolbar toolbar = parentView.findViewById(R.id.toolbar_about_us);
        ((DashBoard)getActivity()).setSupportActionBar(toolbar);
        toolbar.setTitle("ABOUT US");
        toolbar.setNavigationIcon(R.drawable.android_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressNew();
            }
        });
    }

    /**
     * Each row registers this fragment as its listener, so a single onClick tells them apart by
     * view id.
     */
    private void initView() {
        llRateApp = parentView.findViewById(R.id.ll_rate_app);
        llShareApp = parentView.findViewById(R.id.ll_share_app);
        llMoreApp = parentView.findViewById(R.id.ll_more_app);
        llPrivacyPolicy = parentView.findViewById(R.id.ll_privacy_policy);
        llRateApp.setOnClickListener(this);
        llShareApp.setOnClickListener(this);
        llMoreApp.setOnClickListener(this);
        llPrivacyPolicy.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Ids not listed here fall through the switch, and nothing happens.
        switch (view.getId()) {
            case R.id.ll_rate_app:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.it.caloriesfinder")));
                break;
            case R.id.ll_more_app:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample%20Apps%20Studio&hl=en")));
                break;
            case R.id.ll_privacy_policy:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://policy.example/pp/calorie-finder")));
                break;
            case R.id.ll_share_app:
                // Share builds a plain-text send intent that carries the store link and lets the
                // system pick the target app. The other three cases open a web address with a view
                // intent.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey Downlaod App !!- https://play.google.com/store/apps/details?id=com.it.caloriesfinder");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
        }
    }

    /**
     * Reads versionName for this app's own package from the package manager. If the lookup throws,
     * the trace is printed and the initial value is returned unchanged.
     */
    public String getAppVersion() {

        String version = "";
        try {
            PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Pops one entry only when the back stack holds any. With an empty stack the toolbar arrow
     * does nothing.
     */
    private void onBackPressNew() {
        FragmentManager fm = getFragmentManager();
        int backStackCount = fm.getBackStackEntryCount();
        if (backStackCount > 0) {
            fm.popBackStack();
        }

    }

}
