/*
 * Loads the full GIF into the preview, with the small one as a quick thumbnail, and lets either
 * button start a DownloadTask. The task finds the local file with localFile and downloads with
 * download when the file is missing. On success, and only for the wallpaper button, it calls
 * setWallpaper, which stores the path in the prefs for GifWallpaperService and opens the live
 * wallpaper chooser. bigUrl and category are set once in onCreate and are read later by localFile.
 */
package com.draritro.giflivewallpapers;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows one GIF full screen, saves it into the storage folder and sets it as the live wallpaper.
 * Started by WallpaperAdapter with the extras "big_url", "small_url" and "category".
 */
public class FullscreenPreviewActivity extends AppCompatActivity implements View.OnClickListener {
    private String bigUrl;
    private int category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fullscreen_preview);
        Bundle extras = getIntent().getExtras();
        bigUrl = extras.getString("big_url");
        category = extras.getInt("category");
        ImageView preview = (ImageView) findViewById(R.id.imgPreview);
        // Glide shows the small image until the big one has loaded.
        Glide.with(this).load(bigUrl).thumbnail(Glide.with(this).load(extras.getString("small_url"))).into(preview);
        findViewById(R.id.btnDownload).setOnClickListener(this);
        findViewById(R.id.btnSetWallpaper).setOnClickListener(this);
    }

    /**
     * In category 8 the big URL already is a local file; otherwise the GIF is kept in the storage
     * folder under the last segment of its URL, the name DownloadChecker.isAvailable looks for.
     */
    private File localFile() {
        if (category == 8) return new File(bigUrl);
        // Example: a URL ending in /gifs/cat.gif splits so that its last segment is cat.gif. split
        // drops trailing empty strings, so after a trailing slash the segment before the slash is
        // used.
        String[] segments = bigUrl.split("/");
        return new File(DownloadChecker.getStoragePath(this), segments[segments.length - 1]);
    }

    @Override
    public void onClick(View v) {
        // Both buttons download the same way; only the wallpaper button asks for the file to be
        // set afterwards.
        new DownloadTask(v.getId() == R.id.btnSetWallpaper).execute();
    }

    /**
     * Stores the path for GifWallpaperService and opens the system's live wallpaper chooser on it.
     */
    private void setWallpaper(File file) {
        // commit() writes before it returns, so the path is stored before the chooser can start
        // the engine that reads it.
        MyApplication.prefs.edit().putString(GifWallpaperService.PREF_PATH, file.getAbsolutePath()).commit();
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, GifWallpaperService.class));
        startActivity(intent);
    }

    /**
     * Saves the body of a 200 answer into file; any other answer or an I/O error leaves no file.
     */
    static boolean download(String url, File file) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // The answer code is checked before any folder or file is made.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return false;
            // Creates the storage folder the first time it is needed.
            file.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = null;
            try {
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Both streams are closed even when the copy throws; the exception still reaches
                // the catch below.
                in.close();
                if (out != null) out.close();
            }
            return true;
        } catch (IOException e) {
            // Removes a partly written file, so a later exists() check does not take it for a
            // finished download.
            file.delete();
            return false;
        }
    }

    /**
     * Makes sure the GIF is a local file, downloading it off the main thread while a progress
     * dialog is shown, as CopyTask does; a file already there is not fetched again. Then it says
     * whether that worked and, for "Set as wallpaper", sets it.
     */
    class DownloadTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Built with the activity as its context when the task is created in onClick, on the main
         * thread.
         */
        private ProgressDialog progressDialog = new ProgressDialog(FullscreenPreviewActivity.this);
        private boolean setAfter;
        /**
         * Resolved once, when the task is created, so the whole task works on that one file.
         */
        private File file = localFile();

        DownloadTask(boolean setAfter) {
            this.setAfter = setAfter;
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(getString(R.string.txt_Downloading));
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return file.exists() || download(bigUrl, file);
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            // The check keeps a dialog that is already gone from being dismissed again.
            if (progressDialog.isShowing()) progressDialog.dismiss();
            Toast.makeText(FullscreenPreviewActivity.this, saved ? R.string.txt_Saved : R.string.txt_DownloadFailed, Toast.LENGTH_SHORT).show();
            // A failed download never reaches the wallpaper chooser.
            if (saved && setAfter) setWallpaper(file);
        }
    }
}
