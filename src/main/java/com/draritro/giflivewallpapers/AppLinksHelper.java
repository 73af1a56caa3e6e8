/*
 * Opens store pages, a store search and a mail draft through intents, and shows a toast when
 * nothing handles the intent. openSuggestion and openLink use the activity stored by init, so init
 * must run before either of them; the other calls take the activity as an argument.
 */
package com.draritro.giflivewallpapers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Store and mail links. init() keeps the activity for the calls that take none.
 */
public class AppLinksHelper {
    /**
     * Static, so every caller shares it; it holds the last activity passed to init.
     */
    private static Activity activity;

    public static void init(Activity activity) {
        AppLinksHelper.activity = activity;
    }

    public static void openMoreApps(Activity activity) {
        open(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + activity.getString(R.string.publisher_query))));
    }

    public static void openSuggestion() {
        // ACTION_SENDTO with a mailto URI offers mail apps; the subject is the app name.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.suggestion_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        open(activity, intent);
    }

    public static void openRateUs(Activity activity) {
        // Rate us opens this app's own store page, found by its package name.
        openStorePage(activity, activity.getPackageName());
    }

    public static void openLink(String packageName) {
        openStorePage(activity, packageName);
    }

    private static void openStorePage(Context context, String packageName) {
        open(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    /**
     * Where nothing handles the intent, a toast says so, as in RateDialogHelper.
     */
    private static void open(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.txt_MarketNA), Toast.LENGTH_LONG).show();
        }
    }
}
