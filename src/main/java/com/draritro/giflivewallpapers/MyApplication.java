/*
 * Holds process-wide state in static fields: the application context and default
 * SharedPreferences, which onCreate fills before any activity is created; the current activity,
 * which MainActivity sets; and two default settings.
 */
package com.draritro.giflivewallpapers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MyApplication extends Application {

    public static Context appContext;
    public static Activity currentActivity;
    public static SharedPreferences prefs;
    public static boolean horizontal = true;
    public static int defaultCategory = 1;

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);

    }
}
