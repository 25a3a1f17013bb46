/*
 * Carries one suggested app from the parsed answer to its row and to the click handler.
 * HomeSuggestionExit fills every field while parsing, so appInstall reflects the device at that
 * moment and is not refreshed if the app is installed or removed later.
 */
package com.it.caloriesfinder.dto;

/**
 * One suggested app of the more-apps list: its name, logo URL, package and whether it is
 * installed on this device.
 */
public class SubjectDto {
    /**
     * This is the app's display name, taken from cell 3 of a row, not a Java class name.
     */
    private String className;
    private String classLogoString;
    private String packageName;
    private boolean appInstall;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassLogoString() {
        return classLogoString;
    }

    public void setClassLogoString(String classLogoString) {
        this.classLogoString = classLogoString;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isAppInstall() {
        return appInstall;
    }

    public void setAppInstall(boolean appInstall) {
        this.appInstall = appInstall;
    }
}
