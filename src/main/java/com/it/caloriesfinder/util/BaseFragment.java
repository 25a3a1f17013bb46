/*
 * Base fragment with shared helpers for logging, checking the network and swapping fragments in
 * the host activity's R.id.container. All fragment helpers commit with commitAllowingStateLoss, so
 * they do not throw when run after the activity saved its state.
 */
package com.it.caloriesfinder.util;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.it.caloriesfinder.R;

public class BaseFragment extends Fragment {
    Dialog dialogValidation = null;
    Dialog dialogYesNo = null;

    public void printLog(String className, String message) {
        Log.i(className, ": " + message);

    }

    /**
     * Returns {height, width} of the default display in pixels and also keeps both in the fields
     * below.
     */
    private int[] getDeviceHeightWidth() {
        int[] heightWidth = new int[2];
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
        width = metrics.widthPixels;
        heightWidth[0] = height;
        heightWidth[1] = width;
        return heightWidth;

    }

    private ConnectivityManager cm;
    private int height;
    private int width;

    /**
     * Returns false when there is no active connected network, and also when anything throws, such
     * as the fragment having no activity.
     */
    public boolean isNetworkAvailable() {

        try {
            cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }




    /**
     * Unlike the two methods below, this one catches its own failures, so a detached fragment only
     * prints a trace.
     */
    public void replaceFragmentWithoutBack(Fragment fragment, String tag) {
        try {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container, fragment, tag);
            ft.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void replaceFragmentWithBack(Fragment fragment, String tag) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, fragment, tag);
        ft.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Adding to the back stack under the tag lets Back undo this replace.
        ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();

    }

    public void addFragmentWithBack(Fragment fragment, String tag) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // add keeps the current fragment in the container under the new one, unlike replace.
        ft.add(R.id.container, fragment, tag);
        ft.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
    }

    public void clearBackStack() {
        FragmentManager fm = getFragmentManager();
        // popBackStack is asynchronous, so the count in the loop test stays the same and one pop
        // is queued per entry.
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
    }


}
