/*
 * Holds one category's id and name as plain strings, with no checks or conversions.
 */
package com.it.caloriesfinder.dto;

/**
 * One row of the category table.
 */
public class CategoryDTO {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
