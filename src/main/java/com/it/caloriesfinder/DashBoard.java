/*
 * Hosts the app's screens in one container. On create it calls the database helper's
 * createDataBase, then puts HomeFragment into the container without a back stack entry. Later
 * screens are swapped in through replaceFragmentWithoutBack, which fragments can call on this
 * activity. Every back press goes to onBackPressNew. With exactly one back stack entry it pops
 * that entry. Otherwise it shows HomeSuggestionExit or a yes/no exit dialog, depending on
 * connectivity and on what AppSession returns from getAdd.
 */
package com.it.caloriesfinder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.it.caloriesfinder.util.AppSession;
import com.it.caloriesfinder.util.DataBaseHelper;

import java.io.IOException;

public class DashBoard extends AppCompatActivity {
    /**
     * Kept as a field so the button listeners created in dialogExit can dismiss this same dialog;
     * each call to dialogExit replaces it.
     */
    Dialog dialogExit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dash_board);

        // An IOException while preparing the database is only printed, so the home screen still
        // loads after a failure.
        try {

            DataBaseHelper myDbHelper = new DataBaseHelper(getApplicationContext());
            myDbHelper.createDataBase();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        HomeFragment homeFragment = new HomeFragment();
        showFragmentAdd(homeFragment, "HomeFragment", false);

    }
    /**
     * Replaces whatever is in the container rather than stacking on top of it, and records a back
     * stack entry under the tag only on request. onCreate passes false, so the home screen sits at
     * a back stack count of zero.
     */
    private void showFragmentAdd(HomeFragment fragment, String tag, boolean addToBackStack)
    {

        FragmentManager managerAdd = getSupportFragmentManager();
        FragmentTransaction transactionAdd = managerAdd.beginTransaction();
        transactionAdd.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        transactionAdd.replace(R.id.container, fragment, tag);
        transactionAdd.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        if (addToBackStack)
        {
            transactionAdd.addToBackStack(tag);
        }
        // Allowing state loss lets the commit run even after the activity state has been saved;
        // the change may then be lost on restore.
        transactionAdd.commitAllowingStateLoss();


    }

    /**
     * Never adds a back stack entry, so the count stays the same after this swap and a back press
     * still takes the exit branch of onBackPressNew. Any exception is printed and swallowed.
     */
    public void replaceFragmentWithoutBack(Fragment newFragment, String title) {
        try{
            FragmentManager manager_rep = getSupportFragmentManager();
            FragmentTransaction transaction = manager_rep.beginTransaction();
            transaction.replace(R.id.container, newFragment, title).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .commitAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Pops only when more than one entry exists, so the last entry always stays.
     */
    private void popFragment() {
        FragmentManager manager_rep = getSupportFragmentManager();
        int count = manager_rep.getBackStackEntryCount();
        if (count > 1) {
            manager_rep.popBackStack();
        }
    }

    /**
     * Example: on the home screen the count is 0, so the exit branch runs. After one screen is
     * pushed with a back stack entry, the count is 1 and back simply pops it. A count of 2 or more
     * also takes the exit branch instead of popping.
     */
    private void onBackPressNew() {
        FragmentManager fm = getSupportFragmentManager();
        int backStackCount = fm.getBackStackEntryCount();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        Log.e("this is my fragment ", fragment.getTag());
        if (backStackCount == 1) {
            fm.popBackStack();
        } else {
            // Show the exit suggestions when online or when an ad is cached, otherwise ask to confirm exit
            AppSession appSession = new AppSession(DashBoard.this);
            if (isNetworkAvailable()) {
                HomeSuggestionExit suggestionExit = new HomeSuggestionExit();
                replaceFragmentWithoutBack(suggestionExit, "HomeSuggestionExit");
            } else {
                if (appSession.getAdd() != null) {
                    HomeSuggestionExit suggestionExit = new HomeSuggestionExit();
                    replaceFragmentWithoutBack(suggestionExit, "HomeSuggestionExit");
                } else {
                    dialogExit(DashBoard.this, getResources().getString(R.string.exit_app), getResources().getString(R.string.exit_app_message));
                }
            }
        }
    }

    public void dialogExit(Context mContext, String title, String content) {

        // Builds a fresh dialog on each call. The no-title feature has to be requested before
        // setContentView. The window wraps its content on a transparent background, so only the
        // layout's own shape shows.
        dialogExit = new Dialog(mContext);
        Window window = dialogExit.getWindow();
        dialogExit.setCanceledOnTouchOutside(true);
        dialogExit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogExit.setContentView(R.layout.dialog_yes_no);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        TextView tvContent = window.findViewById(R.id.tv_message);
        // Concatenating an empty string turns a null message into the text null. The scrolling
        // movement method lets a long message scroll inside the view.
        tvContent.setText(content + "");
        tvContent.setMovementMethod(new ScrollingMovementMethod());
        TextView tvTitle = window.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        TextView tvYes = window.findViewById(R.id.tv_yes);
        tvYes.setText(mContext.getResources().getString(R.string.yes));
        TextView tvNo = window.findViewById(R.id.tv_no);
        tvNo.setText(mContext.getResources().getString(R.string.no));
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogExit.dismiss();
                // Yes dismisses the dialog and finishes this activity. No only dismisses it, and a
                // touch outside also cancels it.
                finish();
            }
        });

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogExit.dismiss();

            }
        });
        // The dialog is shown only if it is not already visible.
        if (dialogExit != null && !dialogExit.isShowing())
            dialogExit.show();
    }
    @Override
    public void onBackPressed() {
        onBackPressNew();
    }

    /**
     * Returns true only when an active network exists and reports itself connected. A null network
     * info, a disconnected network or any exception returns false.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager) this
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                return true;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
