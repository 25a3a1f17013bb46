/*
 * Keeps one string under the key "Add" in a private preference file and reads it back. getAdd
 * gives null until setAdd has stored a value. A second preference file is opened as well but is
 * not read by these methods.
 */
package com.it.caloriesfinder.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class AppSession {
    String myjson = "";
    int flag=0;
    private static final String PREFS_NAME = "com.it.recipes";
    private static final String PREFS_NAME_ADD = "com.it.recipesAdd";
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;


    private SharedPreferences sharedPref;
    private int record=0;

    public AppSession(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sharedPref = context.getSharedPreferences(PREFS_NAME_ADD, Context.MODE_PRIVATE);
        // One editor is made here and reused by every setAdd call.
        editor = sharedPref.edit();

    }

    public String getAdd() {
        return sharedPref.getString("Add", null);

    }

    public void setAdd(String myContent) {
        Log.e(getClass().getName(),"save==============================");
        editor.putString("Add", myContent);
        // commit writes to disk synchronously, so a getAdd right after sees the new value.
        editor.commit();
    }


}
