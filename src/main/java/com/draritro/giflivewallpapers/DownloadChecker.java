/*
 * Builds the path of the app's GIF folder and checks whether a given file is already saved there.
 */
package com.draritro.giflivewallpapers;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its GIFs: a folder named after the app on external storage.
 */
public class DownloadChecker {

    /**
     * Ends in "/", so a file name can be appended directly.
     */
    public static String getStoragePath(Context context) {
        // Example: with the app name App, the result is the storage root followed by /App/.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + context.getString(R.string.app_name) + File.separator;
    }

    public static boolean isAvailable(String fileName, Context context) {
        // Only existence is checked, not size or content.
        return new File(getStoragePath(context), fileName).exists();
    }
}
