/*
 * Holds application package identifiers and the keys item and item_view as shared string constants
 * for any class that names or implements this interface.
 */
package com.it.caloriesfinder.util;

public interface BaseInterface {

    String AAP_ID_DAILY_CALORIES_COUNTER = "com.it.dailycaloriescounter";
    String APPID_Hindi_RECIPES = "com.it.hindirecipes";
    String AAP_ID_CALORI_FINDER = "com.it.caloriesfinder";
    String APPID_ALL_RECIPES = "com.it.recipes";
    String APPID_SCREEN_RECORDER= "com.it.screenrecorder";
    String AAP_ID_REVERSE_VIDEO = "com.it.reversevideomaker";
    String APPID_ATMFINDER = "com.iit.atmfinder";
    String APPID_VOTERONLINE= "com.it.voteronlineservice";
    String ITEM = "item", ITEM_VIEW = "item_view";
    String AAP_ID_SOCIAL = "com.it.gsthsncode";
}
