/*
 * Robolectric tests for what MainActivity does at launch and from its menu. They cover the storage
 * explanation dialog shown before the permission request, and the rate prompt driven by
 * launch_count, date_firstlaunch and isRateclicked in shared preferences. They also check the
 * intents started by the menu items and the card. Each start() makes a new activity, so counting
 * launches means calling it repeatedly.
 */
package com.draritro.giflivewallpapers;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.draritro.giflivewallpapers.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /**
     * Fails the test unless the newest dialog is showing with the storage explanation text. It
     * returns the dialog so that a button can be pressed.
     */
    private static AlertDialog explanation() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(dialog.getContext().getString(R.string.txt_storage_permisson), ((TextView) dialog.findViewById(android.R.id.message)).getText());
        return dialog;
    }

    @Test
    public void storagePermissionIsExplainedThenRequested() {
        // Nothing is granted here, so every start shows the explanation. Declining requests
        // nothing, and the next start asks again.
        MainActivity activity = start();
        explanation().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(shadowOf(activity).getLastRequestedPermission());

        activity = start();
        explanation().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Accepting requests write permission with code 1234. A denial for that code brings the
        // explanation back.
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(1234, shadowOf(activity).getLastRequestedPermission().requestCode);

        activity.onRequestPermissionsResult(1234, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        explanation();
    }

    private static android.app.AlertDialog promptAfter(int launches) {
        // Clears the last alert dialog so that only dialogs from these starts count. The first
        // launches - 1 starts must show none; the dialog of the final start, or null, is returned.
        // For example, promptAfter(8) expects no prompt on starts 1 to 7.
        ShadowAlertDialog.reset();
        for (int launch = 1; launch < launches; launch++) start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        start();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * After "Remind me" the prompt needs eight more starts and eight days since the first one.
     */
    @Test
    public void ratePromptComesOnTheEighthStartUntilReviewed() {
        grant(WRITE_EXTERNAL_STORAGE);
        // Storage is granted so no explanation dialog gets in the way, and the eighth start brings
        // the review prompt.
        android.app.AlertDialog prompt = promptAfter(8);
        assertEquals(MyApplication.appContext.getString(R.string.txt_ReviewDesc), shadowOf(prompt).getMessage());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The negative button resets launch_count to 0. Eight more starts then show nothing,
        // because the first launch is still recent.
        assertEquals(0, MyApplication.prefs.getLong("launch_count", -1));
        assertNull(promptAfter(8));

        long eightDaysAgo = System.currentTimeMillis() - Duration.ofDays(8).toMillis();
        // Backdating the first launch by eight days lets the ninth start since the reset show the
        // prompt again.
        MyApplication.prefs.edit().putLong("date_firstlaunch", eightDaysAgo).commit();
        MainActivity activity = start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.draritro.giflivewallpapers", shadowOf(activity).getNextStartedActivity().getDataString());
        // Accepting opens the store page and sets isRateclicked, after which even nine starts
        // bring no prompt.
        assertTrue(MyApplication.prefs.getBoolean("isRateclicked", false));
        assertNull(promptAfter(9));
    }

    @Test
    public void menuItemsAndTheCardOpenTheirLinks() {
        grant(WRITE_EXTERNAL_STORAGE);
        MainActivity activity = start();
        // Menu items are clicked through the shadow, and each started intent is read back with
        // getNextStartedActivity.
        shadowOf(activity).clickMenuItem(R.id.menuItem_RateUs);
        assertEquals("market://details?id=com.draritro.giflivewallpapers", shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.menuItem_BhanuFamily);
        assertEquals("market://search?q=pub:Draritro", shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.menuItemSuggestion);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals("mailto:support@draritro.com", mail.getDataString());
        assertEquals("GIF Live Wallpapers", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        activity.findViewById(R.id.imgAd1).performClick();
        assertEquals("market://details?id=com.greatapps.appssales", shadowOf(activity).getNextStartedActivity().getDataString());

        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity resolves. The card then falls back to the market-not-available toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.imgAd1).performClick();
        assertEquals(activity.getString(R.string.txt_MarketNA), ShadowToast.getTextOfLatestToast());
    }
}
