package com.it.caloriesfinder.util;

public interface AppConstants {


    /**
     * Same key pair as in BaseInterface; keep both in step.
     */
    String ITEM = "item", ITEM_VIEW = "item_view";
    /**
     * Query endpoint for the more-apps list; the tq parameter is URL-encoded.
     */
    String MORE_APPS_URL = "https://spreadsheets.google.com/tq?tqx=out:JSON&tq=select%20*%20where%20B%20%3D%20TRUE%20order%20by%20C%20%20desc&key=YOUR_SPREADSHEET_KEY";
    /**
     * Remote food search; the URL-encoded keyword is appended. The answer is a JSON array of foods.
     * The system properties caloriesfinder.searchUrl and caloriesfinder.moreAppsUrl override these
     * two addresses.
     */
    String SEARCH_URL = "https://YOUR_FOOD_SEARCH_HOST/search?q=";
}
