/*
 * Carries one food row's values as strings, from the database or the remote search, to the list
 * screens, plus the adView marker. It offers two orderings: compareTo by calories and
 * FoodNameComparator by name. Both read through the getters, so the fields they use must be set
 * before a list is sorted.
 */
package com.it.caloriesfinder.dto;

import java.util.Comparator;

/**
 * One food row (from the calori table or the remote search), or an ad row when adView is 1.
 * The natural order is by calories as numbers, highest first, as the calories query orders them.
 */
public class NutritionDTO implements Comparable<NutritionDTO> {
    private String categorId;
    private String foodName;
    private String calories;
    private String protein;
    private String fat;
    private String carbs;
    private String servingSize;
    private int adView;

    /**
     * Case is ignored, so "apple pie" and "Apple Pie" compare equal; a null name throws
     * NullPointerException.
     */
    public static Comparator<NutritionDTO> FoodNameComparator = new Comparator<NutritionDTO>() {
        @Override
        public int compare(NutritionDTO first, NutritionDTO second) {
            return first.getFoodName().compareToIgnoreCase(second.getFoodName());
        }
    };

    @Override
    public int compareTo(NutritionDTO other) {
        // The operands are swapped so that a larger value sorts first. For 99 against 105 this is
        // Double.compare(105, 99), which is positive, so 99 lands after 105; compared as strings,
        // "99" would come first. A non-numeric calories value throws NumberFormatException, and a
        // null one throws NullPointerException.
        return Double.compare(Double.parseDouble(other.getCalories()), Double.parseDouble(getCalories()));
    }

    public void setCategorId(String categorId) {
        this.categorId = categorId;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public String getProtein() {
        return protein;
    }

    public void setProtein(String protein) {
        this.protein = protein;
    }

    public String getFat() {
        return fat;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public String getCarbs() {
        return carbs;
    }

    public void setCarbs(String carbs) {
        this.carbs = carbs;
    }

    public String getServingSize() {
        return servingSize;
    }

    public void setServingSize(String servingSize) {
        this.servingSize = servingSize;
    }

    public int getAdView() {
        return adView;
    }

    public void setAdView(int adView) {
        this.adView = adView;
    }
}
