/*
 * Fetches text over HTTP and turns the remote food search's JSON array into NutritionDTO rows.
 * keywordSuggestion builds the search address, fetches it through get and maps each array element
 * field by field. get is static and is also used for other addresses. Both methods block the
 * calling thread until the answer arrives or a timeout expires.
 */
package com.it.caloriesfinder.dao;

import com.it.caloriesfinder.dto.NutritionDTO;
import com.it.caloriesfinder.util.AppConstants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The remote food search. Blocking: callers run it off the main thread.
 */
public class NutritionDao {

    /**
     * The foods whose names match the keyword; an empty list when none do, null when the request
     * fails.
     */
    public ArrayList<NutritionDTO> keywordSuggestion(String key) {
        try {
            // The key is URL-encoded and appended to the base, so "hot dog" becomes "hot+dog". A
            // caloriesfinder.searchUrl system property, when set, replaces the base.
            String url = System.getProperty("caloriesfinder.searchUrl", AppConstants.SEARCH_URL) + URLEncoder.encode(key, "UTF-8");
            JSONArray foods = new JSONArray(get(url));
            ArrayList<NutritionDTO> list = new ArrayList<>();
            for (int i = 0; i < foods.length(); i++) {
                JSONObject food = foods.getJSONObject(i);
                NutritionDTO dto = new NutritionDTO();
                // Every element must carry all six fields; one missing field throws, so the whole
                // call returns null and never a partial list.
                dto.setFoodName(food.getString("food_name"));
                dto.setCalories(food.getString("calories"));
                dto.setProtein(food.getString("protein"));
                dto.setFat(food.getString("fat"));
                dto.setCarbs(food.getString("carbs"));
                dto.setServingSize(food.getString("serving_size"));
                list.add(dto);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The body of a GET answered with 200; any other answer throws.
     */
    public static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The 10-second limits apply to connecting and to each read separately, not to the call as
        // a whole.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            // getResponseCode is what sends the request, so a connection failure also throws here;
            // the message carries the status and the address.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode() + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the server declares.
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
