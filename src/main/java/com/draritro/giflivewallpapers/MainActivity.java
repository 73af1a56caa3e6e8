/*
 * Hosts the wallpaper screen: it picks the theme from preferences, colors the system bars, wires a
 * toolbar button to open a FlowingDrawer whose menu is a MenuFragment, and on a fresh start places
 * a WallpaperFragment in the content area. The drawer is kept in a static field and the activity
 * in MyApplication.currentActivity, so the static replaceFragment and closeDrawer work only after
 * onCreate has run. Write-storage permission is asked for at startup, and again by the adapter
 * before a preview. Request code 1234 links each request to onRequestPermissionsResult, which
 * shows the explanation again when the first result is a denial.
 */
package com.draritro.giflivewallpapers;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.draritro.giflivewallpapers.menu.MenuFragment;
import com.mxn.soul.flowingdrawer_core.FlowingDrawer;

public class MainActivity extends AppCompatActivity {
    /**
     * Static, so closeDrawer can reach it without an activity reference. It is assigned in
     * onCreate and replaced each time the activity is recreated.
     */
    private static FlowingDrawer drawer;
    /**
     * Written under the key "ORIENTATION" in onSaveInstanceState and read back in onCreate, so it
     * survives recreation.
     */
    private boolean orientationFlag;

    /**
     * Callers pass empty listeners where a button should only dismiss the dialog.
     */
    private void showConfirmDialog(final String message, final DialogInterface.OnClickListener positiveCallback, final DialogInterface.OnClickListener negativeCallback) {
        (new AlertDialog.Builder(this)).setMessage(message).setPositiveButton(getString(R.string.txt_Ok), positiveCallback).setNegativeButton(getString(R.string.txt_Cancel), negativeCallback).create().show();
    }

    /**
     * Uses MyApplication.currentActivity rather than an instance, so it acts on whichever activity
     * last ran onCreate. The fragment takes the place of whatever is in R.id.content_main, under
     * the tag "fragment".
     */
    public static void replaceFragment(Fragment fragment) {
        ((AppCompatActivity)MyApplication.currentActivity).getSupportFragmentManager().beginTransaction().replace(R.id.content_main, fragment, "fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    }

    public static void closeDrawer() {
        drawer.closeMenu();
    }

    /**
     * Looks for an existing menu fragment first, because a recreated activity gets it back from
     * the fragment manager and must not add a second copy.
     */
    private void setupMenuFragment() {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        MenuFragment menuFragment = (MenuFragment)fragmentManager.findFragmentById(R.id.id_container_menu);
        if (menuFragment == null) {
            menuFragment = new MenuFragment();
            fragmentManager.beginTransaction().add(R.id.id_container_menu, menuFragment).commit();
        }
    }

    protected void setupToolbar() {
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_menu_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                drawer.openMenu();
            }
        });
    }

    /**
     * Below API 23 permissions are granted at install, so nothing is asked. When the permission is
     * missing and the system gives no rationale, as on the first ask, an explanation dialog comes
     * first and OK starts the request; otherwise the system request starts directly.
     */
    public void requestStoragePermission() {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        int permission = ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (PackageManager.PERMISSION_GRANTED == permission) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 23 && !this.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            this.showConfirmDialog(getString(R.string.txt_storage_permisson), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        MainActivity.this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1234);
                    }
                }
            }, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        } else if (Build.VERSION.SDK_INT >= 23) {
            this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1234);
        }

    }

    /**
     * Back is consumed by the drawer while isMenuVisible() is true; otherwise default back handling runs.
     */
    public void onBackPressed() {
        // The drawer must already be set by onCreate, since this reads the static field.
        if(drawer.isMenuVisible()) {
            drawer.closeMenu();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * The dark theme must be set before super.onCreate and setContentView, or the layout inflates
     * with the default theme.
     */
    protected void onCreate(Bundle savedInstanceState) {
        if (MyApplication.prefs.getBoolean("isDarkTheme", false))
            setTheme(R.style.ThemeBaseDark);
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        this.setContentView(R.layout.activity_main);
        // Set before replaceFragment below, which reads it to find the fragment manager.
        MyApplication.currentActivity = this;
        drawer = (FlowingDrawer)this.findViewById(R.id.drawerlayout);
        drawer.setTouchMode(1);
        this.setupToolbar();
        this.setupMenuFragment();
        if (savedInstanceState == null) {
            this.orientationFlag = true;
            // Only on a fresh start: a recreated activity keeps the WallpaperFragment that the
            // fragment manager restores, with its category.
            replaceFragment(new WallpaperFragment());
        } else {
            // Restores the value written by onSaveInstanceState under the same key.
            this.orientationFlag = savedInstanceState.getBoolean("ORIENTATION");
        }
        // Runs on every creation, recreations included; it returns at once when the permission is
        // already held.
        requestStoragePermission();

        RateDialogHelper.maybeShowRatePrompt(this);

        AppLinksHelper.init(this);

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Each handled item returns true, which consumes the event; any other id goes to the default
     * handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if(itemId == R.id.menuItem_BhanuFamily) {
            AppLinksHelper.openMoreApps(this);
            return true;
        } else if (itemId == R.id.menuItemSuggestion) {
            AppLinksHelper.openSuggestion();
            return true;
        } else if (itemId == R.id.menuItem_RateUs) {
            AppLinksHelper.openRateUs(this);
            return true;
        }else {
            return super.onOptionsItemSelected(item);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1234) {
            // An empty result array, as when the request is interrupted, shows nothing. A denial
            // shows the explanation again, with buttons that only dismiss it.
            if (grantResults.length > 0 && PackageManager.PERMISSION_GRANTED != grantResults[0]) {
                this.showConfirmDialog(getString(R.string.txt_storage_permisson), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("ORIENTATION", this.orientationFlag);
    }
}
