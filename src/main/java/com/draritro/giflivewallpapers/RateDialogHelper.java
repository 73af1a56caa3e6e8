/*
 * Decides on each launch whether to ask the user for a store review, keeping its counters in the
 * default SharedPreferences. maybeShowRatePrompt counts launches and records the time of the first
 * launch, then calls showRateDialog from the eighth counted launch on. Once the user has chosen to
 * be reminded, the prompt also waits until eight days after the first launch. After the review
 * button is tapped, showRateDialog stops for good; the remind button resets the count instead.
 */
package com.draritro.giflivewallpapers;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class RateDialogHelper {

    public static void maybeShowRatePrompt(final Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // Once this flag is set, nothing is updated, not even the launch count.
        boolean dontShowAgain = prefs.getBoolean("dontshowagain", false);
        if (dontShowAgain)
            return;

        final SharedPreferences.Editor editor = prefs.edit();

        long launchCount = prefs.getLong("launch_count", 0) + 1;

        editor.putLong("launch_count", launchCount);

        Long dateFirstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero means no first launch has been recorded, so the current time becomes the starting
        // point for the day checks.
        if (dateFirstLaunch == 0) {
            dateFirstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", dateFirstLaunch);
        }

        long totalLaunchCount = 8;
        long daysRequired = 0;

        if (launchCount >= totalLaunchCount) {
            // With daysRequired at 0, this reduces to the current time being at or after the first
            // launch.
            if (System.currentTimeMillis() >= dateFirstLaunch + (daysRequired * 24 * 60 * 60 * 1000)) {
                if (!prefs.getBoolean("isSecondTime", false)) {
                    showRateDialog(context, editor);
                } else if (System.currentTimeMillis() >= dateFirstLaunch + (8 * 24 * 60 * 60 * 1000)) {
                    showRateDialog(context, editor);
                }
            }
        }

        // show() does not block, so this commit runs before any button is tapped; the remind
        // button's own commits come later and overwrite launch_count.
        editor.commit();
    }

    public static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
        final SharedPreferences prefs = MyApplication.prefs;
        final boolean isClicked = prefs.getBoolean("isRateclicked", false);
        if (isClicked)
            return;

        final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(context.getString(R.string.app_name));
        dialog.setIcon(R.mipmap.ic_launcher);

        dialog.setMessage(context.getString(R.string.txt_ReviewDesc));
        dialog.setPositiveButton(context.getString(R.string.txt_Review),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // Stored before the store is opened, so the prompt stops even when no
                        // store app can handle the URI.
                        prefs.edit().putBoolean("isRateclicked", true).commit();
                        try {
                            context.startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(context,
                                    context.getString(R.string.txt_MarketNA),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
        dialog.setNegativeButton(context.getString(R.string.txt_RemindMe),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Marks the eight-day wait as active; resetting the count below means the
                        // next prompt also needs eight more launches.
                        prefs.edit().putBoolean("isSecondTime", true).commit();
                        prefs.edit().putLong("launch_count", 0).commit();
                    }
                });
        dialog.create().show();
    }
}
