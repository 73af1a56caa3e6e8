/*
 * Builds a wallpaper list screen: for the category in the static field, it fills a RecyclerView
 * with one or two Section objects whose WallpaperItem lists come from hard-coded packs of remote
 * GIF addresses, from the "favorite_list" preference, or from the files of a personal folder on
 * storage. onCreateView reads the layout flag and the category argument, wires the click targets
 * and then calls refreshAdapter, which needs recyclerView to be assigned first. In category 8 the
 * add button opens a multi-select GIF picker, and the picked files go to CopyTask. CopyTask copies
 * them through copyToPersonal on a worker thread, then rebuilds the list and reports failures on
 * the UI thread. The copyFailed flag is the state shared between those two threads, and the static
 * category is shared between every instance and its refreshes.
 */
package com.draritro.giflivewallpapers;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import app.file.filter.FileFilter;
import app.file.filter.FilterItem;
import app.ui.dialog.FilePickerDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class WallpaperFragment extends android.support.v4.app.Fragment implements View.OnClickListener {
    /**
     * Static, so every instance of this fragment and every CopyTask refresh read the same value,
     * and it keeps the last category set by onCreateView until a later bundle replaces it. Values
     * 1 to 6 pick a pair of catalog packs, 7 the favorites and 8 the personal folder;
     * refreshAdapter builds no section for any other value, and the list then shows an adapter
     * with nothing in it.
     */
    static int category = 1;
    /**
     * Assigned in onCreateView; refreshAdapter calls setAdapter on it, so a refresh must only run
     * after the view has been created.
     */
    private RecyclerView recyclerView;
    /**
     * Picks which Gravity constants refreshAdapter hands to each Section: CENTER_HORIZONTAL and
     * START when true, CENTER_VERTICAL and TOP when false. The initial true is replaced in
     * onCreateView by the "isHorizontal" preference, whose default is also true.
     */
    private boolean horizontal = true;
    public String prefix = "pro~";
    /**
     * Hidden in onCreateView and made visible only when the bundle's category is 8, so the file
     * picker can only be opened from the personal list.
     */
    private FloatingActionButton addButton;
    /**
     * Set on the CopyTask worker thread when a file of the batch could not be copied.
     */
    private boolean copyFailed;

    /**
     * Copies one file into the personal folder under the same name, replacing any file already
     * there. It runs on the CopyTask worker thread. A missing source returns at once, before the
     * preference update, and a file picked from the personal folder itself stays as it is.
     */
    private void copyToPersonal(File file) {
        if (!file.exists()) return;
        // Stores the folder the file came from, not the file itself, under "lastfilepath"; onClick
        // reads it back for the next picker and falls back to a default when it is no longer a
        // directory. commit writes synchronously, and this method runs on the worker thread, so
        // the UI thread does not wait for the write.
        MyApplication.prefs.edit().putString("lastfilepath", file.getParent()).commit();
        // The destination folder is the storage path from DownloadChecker plus "personal", the
        // same folder loadPersonal lists, so a copied file appears in the personal list on the
        // next refresh.
        String dir = DownloadChecker.getStoragePath(getContext()) + "personal/";
        String fileName = file.getName();
        // The source name is kept, so two picked files with the same name from different folders
        // map to one destination, and the later one in the batch replaces the earlier.
        File destFile = new File(dir, fileName);
        // Checked before the delete below: if the picked file already is the destination, deleting
        // destFile would remove the only copy before anything had been read from it.
        if (destFile.equals(file)) return;
        if (destFile.exists()) {
            // Removing the old file first means the createNewFile call below starts from an empty
            // destination.
            destFile.delete();
        }
        try {
            // The source is checked again inside the try; if it vanished after the first check,
            // the method ends here without setting copyFailed.
            if (!file.exists()) {
                return;
            }
            // mkdirs creates the whole missing chain, so the first copy on a device without the
            // personal folder still has somewhere to go; its result is not checked, and a folder
            // that could not be made shows up as an exception when the output stream is opened.
            if (!destFile.getParentFile().exists()) {
                destFile.getParentFile().mkdirs();
            }
            // Because destFile was deleted above, this normally creates a new empty file; an
            // IOException thrown here is caught below like any other copy failure.
            if (!destFile.exists()) {
                destFile.createNewFile();
            }

            // Opened before the inner try, so if opening fails there is no channel to close and
            // the exception goes straight to the outer catch.
            FileChannel src = new FileInputStream(file).getChannel();
            FileChannel dst = null;
            // The finally closes whichever channels were opened: if opening the output stream
            // throws, dst is still null and only src is closed.
            try {
                dst = new FileOutputStream(destFile).getChannel();
                // Both channels come from constructors that either return a stream or throw, so by
                // this point both are normally non-null and the transfer runs.
                if (dst != null && src != null) {
                    // transferFrom reads from src into dst starting at position 0 and asks for
                    // src.size() bytes, so a 370000-byte GIF is requested as one transfer of
                    // 370000 bytes into the new file.
                    dst.transferFrom(src, 0, src.size());
                }
            } finally {
                if (src != null) {
                    src.close();
                }
                if (dst != null) {
                    dst.close();
                }
            }
        } catch (Exception ignored) {
            // A failure leaves no partial copy in the list, and CopyTask tells the user once the
            // batch is done. The loop in CopyTask moves on to the next file, and the list refresh
            // still runs afterwards.
            ignored.printStackTrace();
            destFile.delete();
            // Once set, the flag stays true for the rest of the batch; only onCopyDone clears it,
            // after it has shown the toast.
            copyFailed = true;
        }
    }

    /**
     * AsyncTask that copies one batch of picked files: onPreExecute shows a progress dialog on the
     * UI thread, doInBackground copies each file on a worker thread, and onPostExecute rebuilds
     * the list and closes the dialog back on the UI thread. As an inner class it calls
     * copyToPersonal and writes copyFailed on the enclosing fragment. An AsyncTask instance can be
     * executed only once, which is why onClick builds a new one for every selection.
     */
    class CopyTask extends AsyncTask<Void, Void, Void> {
        /**
         * Built in the constructor from the passed context; onCopyDone also takes the context for
         * its failure Toast from this dialog.
         */
        private ProgressDialog progressDialog;
        /**
         * Copied in list order; an empty list copies nothing but still shows the dialog and still
         * refreshes the list.
         */
        private List<File> files;
        /**
         * In the call from onClick this is the same instance as the enclosing fragment; onCopyDone
         * refreshes the list through it.
         */
        private WallpaperFragment fragment;

        public CopyTask(Context context, List<File> files, WallpaperFragment fragment) {
            // The dialog is created here but shown only in onPreExecute, once execute has been
            // called.
            this.progressDialog = new ProgressDialog(context);
            this.files = files;
            this.fragment = fragment;
        }

        /**
         * Runs on the worker thread. Each file is copied on its own, so a failure on one does not
         * stop the others; the result is always null because nothing is returned to onPostExecute
         * beyond the side effects.
         */
        protected Void copyFiles(Void... params) {
            for (File file : files) {
                copyToPersonal(file);
            }
            return null;
        }

        /**
         * Order of steps: the list is rebuilt first so the new files are visible, then the dialog
         * closes, then one toast appears if any file of the batch failed. Clearing copyFailed
         * afterwards keeps this batch's failure from being reported again after the next batch.
         */
        protected void onCopyDone(Void result) {
            fragment.refreshAdapter();
            // The isShowing check leaves a dialog that is already closed alone.
            if (progressDialog.isShowing()) progressDialog.dismiss();
            // One toast per batch, however many files failed, e.g. three failures out of five
            // still produce a single message.
            if (copyFailed) Toast.makeText(progressDialog.getContext(), "Some files could not be copied.", Toast.LENGTH_SHORT).show();
            copyFailed = false;
        }

        /**
         * AsyncTask calls this on a background thread, so the file reads and writes in
         * copyToPersonal do not run on the UI thread.
         */
        @Override
        protected Void doInBackground(Void... params) {
            return copyFiles(params);
        }

        /**
         * AsyncTask runs this on the UI thread after doInBackground has returned, which is
         * required for touching recyclerView, the dialog and the Toast in onCopyDone.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            onCopyDone(aVoid);
        }

        /**
         * Runs on the UI thread before doInBackground starts, so the dialog is up for the whole
         * copy.
         */
        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Updating list, please wait.");
            progressDialog.show();
        }
    }

    /**
     * Linear scan that returns the first item whose getId equals id, or null when no item has it.
     * In the catalog packs ids run from 1 upward in list order, so findById(loadFire(), 3) returns
     * the third Fire entry.
     */
    private WallpaperItem findById(List<WallpaperItem> packWallpapers, int id) {
        for (int i = 0; i < packWallpapers.size(); i++) {
            if (packWallpapers.get(i).getId() == id) return packWallpapers.get(i);
        }
        return null;
    }

    /**
     * Nature pack: 34 items with ids 1 to 34, each with the title and category "Nature", two
     * remote GIF addresses whose roles WallpaperItem defines, and the size label "0.57 mb". A new
     * list is built on every call, so a caller can keep or change it without affecting later
     * calls. It is the second section of category 3 and the lookup table for favorites named
     * Nature.
     */
    private List<WallpaperItem> loadNature() {
        List<WallpaperItem> packWallpapers = new ArrayList<>();
        // Every pack passes its arguments in this order: title, first GIF address, second GIF
        // address, category name, size label, id. The category name is the word the favorites
        // parser compares, ignoring case, so a pack's name and its favorites branch must agree.
        packWallpapers.add(new WallpaperItem("Nature", "http://i.imgur.com/x6C4wcQ.gif", "http://i.imgur.com/QUCoh7p.gif", "Nature", "0.57 mb", 1));
        packWallpapers.add(new WallpaperItem("Nature", "http://i.imgur.com/pBv03Qg.gif", "http://i.imgur.com/prYGDzF.gif", "Nature", "0.57 mb", 2));
        packWallpapers.add(new WallpaperItem("Nature", "http://i.imgur.com/rbOvpi4.gif", "http://i.imgur.com/4GKTvRi.gif", "Nature", "0.57 mb", 3));
        packWallpapers.add(new WallpaperItem("Nature", "http://i.imgur.com/0SkfF4K.gif", "http://i.imgur.com/4GKtKRj.gif", "Nature", "0.57 mb", 4));
        packWallpapers.add(new WallpaperItem("Nature", "http://i.imgur.com/nyDkYMT.gif", "http://i.imgur.com/L5x7D8W.gif", "Nature", "0.57 mb", 5));
        packWallpapers.add(new WallpaperItem("Nature", "http://i.imgur.com/CGMmfad.gif", "http://i.imgur.com/4TaGPKx.gif", "Nature", "0.57 mb", 6));
        packWallpapers.add(new WallpaperItem("Nature", "http://i.imgur.com/DrygHma.gif", "http://i.imgur.com/ZY0DSNJ.gif", "Nature", "0.57 mb", 7));
        packWallpapers.add(new WallpaperItem("Nature", "http://i.imgur.com/4XNfbLu.gif", "http://i.imgur.com/fx1fRGK.gif", "Nature", "0.57 mb", 8));
        packWallpapers.add(new WallpaperItem("Nature", "http://i.imgur.com/oWuimKz.gif", "http://i.imgur.com/4a3SyHt.gif", "Nature", "0.57 mb", 9));
        packWallpapers.add(new WallpaperItem("Nature", "http://i.imgur.com/F97W7jq.gif", "http://i.imgur.com/yuAoHOE.gif", "Nature", "0.57 mb", 10));
        packWallpapers.add(new WallpaperItem("Nature", "http://i.imgur.com/4m9aHaM.gif", "http://i.imgur.com/0gHlBwm.gif", "Nature", "0.57 mb", 11));
        packWallpapers.add(new WallpaperItem("Nature", "http://i.imgur.com/eBd8CJg.gif", "http://i.imgur.com/wDwvBUV.gif", "Nature", "0.57 mb", 12));
        packWallpapers.add(new WallpaperItem("Nature", "http://i.imgur.com/pEYUBL1.gif", "http://i.imgur.com/do2Rjhd.gif", "Nature", "0.57 mb", 13));
        packWallpapers.add(new WallpaperItem("Nature", "http://i.imgur.com/KpjpDQg.gif", "http://i.imgur.com/acplVVF.gif", "Nature", "0.57 mb", 14));
        packWallpapers.add(new WallpaperItem("Nature", "http://i.imgur.com/ZGGHBeB.gif", "http://i.imgur.com/YEA9XYa.gif", "Nature", "0.57 mb", 15));
        packWallpapers.add(new WallpaperItem("Nature", "http://i.imgur.com/CafYYC2.gif", "http://i.imgur.com/qZFQ2Fx.gif", "Nature", "0.57 mb", 16));
        packWallpapers.add(new WallpaperItem("Nature", "http://i.imgur.com/l4lGUae.gif", "http://i.imgur.com/iaxayX3.gif", "Nature", "0.57 mb", 17));
        packWallpapers.add(new WallpaperItem("Nature", "http://i.imgur.com/r7oHNZU.gif", "http://i.imgur.com/3fn9cw0.gif", "Nature", "0.57 mb", 18));
        packWallpapers.add(new WallpaperItem("Nature", "http://i.imgur.com/cLGTd4I.gif", "http://i.imgur.com/rNAMKS5.gif", "Nature", "0.57 mb", 19));
        packWallpapers.add(new WallpaperItem("Nature", "http://i.imgur.com/PfSYH8i.gif", "http://i.imgur.com/kHoguHu.gif", "Nature", "0.57 mb", 20));
        packWallpapers.add(new WallpaperItem("Nature", "http://i.imgur.com/yCa6lfV.gif", "http://i.imgur.com/6kvxFHo.gif", "Nature", "0.57 mb", 21));
        packWallpapers.add(new WallpaperItem("Nature", "http://i.imgur.com/gAdcsEc.gif", "http://i.imgur.com/laBA0ro.gif", "Nature", "0.57 mb", 22));
        packWallpapers.add(new WallpaperItem("Nature", "http://i.imgur.com/7fRfqYH.gif", "http://i.imgur.com/wEryVaV.gif", "Nature", "0.57 mb", 23));
        packWallpapers.add(new WallpaperItem("Nature", "http://i.imgur.com/CUJNlQt.gif", "http://i.imgur.com/2BRTFwd.gif", "Nature", "0.57 mb", 24));
        packWallpapers.add(new WallpaperItem("Nature", "http://i.imgur.com/j6nPjzS.gif", "http://i.imgur.com/2WQqkQ2.gif", "Nature", "0.57 mb", 25));
        packWallpapers.add(new WallpaperItem("Nature", "http://i.imgur.com/chVk6F6.gif", "http://i.imgur.com/WQ5CPFF.gif", "Nature", "0.57 mb", 26));
        packWallpapers.add(new WallpaperItem("Nature", "http://i.imgur.com/WwWZNlW.gif", "http://i.imgur.com/Git7fhk.gif", "Nature", "0.57 mb", 27));
        packWallpapers.add(new WallpaperItem("Nature", "http://i.imgur.com/3kxyz6m.gif", "http://i.imgur.com/2Pv5Yyc.gif", "Nature", "0.57 mb", 28));
        packWallpapers.add(new WallpaperItem("Nature", "http://i.imgur.com/i1KTBoN.gif", "http://i.imgur.com/uBmiRnO.gif", "Nature", "0.57 mb", 29));
        packWallpapers.add(new WallpaperItem("Nature", "http://i.imgur.com/hJuvZxQ.gif", "http://i.imgur.com/NHXSRC9.gif", "Nature", "0.57 mb", 30));
        packWallpapers.add(new WallpaperItem("Nature", "http://i.imgur.com/PskinsA.gif", "http://i.imgur.com/cUaXlH5.gif", "Nature", "0.57 mb", 31));
        packWallpapers.add(new WallpaperItem("Nature", "http://i.imgur.com/0hUluPl.gif", "http://i.imgur.com/gX50Hfj.gif", "Nature", "0.57 mb", 32));
        packWallpapers.add(new WallpaperItem("Nature", "http://i.imgur.com/0R1miNo.gif", "http://i.imgur.com/L7DjjPB.gif", "Nature", "0.57 mb", 33));
        packWallpapers.add(new WallpaperItem("Nature", "http://i.imgur.com/TaQkLRJ.gif", "http://i.imgur.com/u6JccTZ.gif", "Nature", "0.57 mb", 34));
        return packWallpapers;
    }

    /**
     * Fire pack: 24 items with ids 1 to 24, all labelled "55 kb". Category 1 shows it as the first
     * section, and favorites named Fire are looked up in it.
     */
    private List<WallpaperItem> loadFire() {
        List<WallpaperItem> packWallpapers = new ArrayList<>();
        packWallpapers.add(new WallpaperItem("Fire", "http://i.imgur.com/ZAXzXoY.gif", "http://i.imgur.com/ckTpUB2.gif", "Fire", "55 kb", 1));
        packWallpapers.add(new WallpaperItem("Fire", "http://i.imgur.com/ARzXFJq.gif", "http://i.imgur.com/yyVJ5Oi.gif", "Fire", "55 kb", 2));
        packWallpapers.add(new WallpaperItem("Fire", "http://i.imgur.com/PCtETk9.gif", "http://i.imgur.com/LT6XnMW.gif", "Fire", "55 kb", 3));
        packWallpapers.add(new WallpaperItem("Fire", "http://i.imgur.com/1Wjj4tQ.gif", "http://i.imgur.com/NCjBqw7.gif", "Fire", "55 kb", 4));
        packWallpapers.add(new WallpaperItem("Fire", "http://i.imgur.com/imkoIcF.gif", "http://i.imgur.com/Bvq5QoD.gif", "Fire", "55 kb", 5));
        packWallpapers.add(new WallpaperItem("Fire", "http://i.imgur.com/f31NwLb.gif", "http://i.imgur.com/yFoBw0l.gif", "Fire", "55 kb", 6));
        packWallpapers.add(new WallpaperItem("Fire", "http://i.imgur.com/AMcqrMA.gif", "http://i.imgur.com/4v9aiMa.gif", "Fire", "55 kb", 7));
        packWallpapers.add(new WallpaperItem("Fire", "http://i.imgur.com/6LkGjqm.gif", "http://i.imgur.com/qur6jVG.gif", "Fire", "55 kb", 8));
        packWallpapers.add(new WallpaperItem("Fire", "http://i.imgur.com/peF8lyz.gif", "http://i.imgur.com/vBGtFbI.gif", "Fire", "55 kb", 9));
        packWallpapers.add(new WallpaperItem("Fire", "http://i.imgur.com/3lbVY58.gif", "http://i.imgur.com/qNbCrf3.gif", "Fire", "55 kb", 10));
        packWallpapers.add(new WallpaperItem("Fire", "http://i.imgur.com/W7zHaa9.gif", "http://i.imgur.com/YUaSgAW.gif", "Fire", "55 kb", 11));
        packWallpapers.add(new WallpaperItem("Fire", "http://i.imgur.com/uT1nlra.gif", "http://i.imgur.com/okeqcBp.gif", "Fire", "55 kb", 12));
        packWallpapers.add(new WallpaperItem("Fire", "http://i.imgur.com/Tg8RS6O.gif", "http://i.imgur.com/9xlAzC9.gif", "Fire", "55 kb", 13));
        packWallpapers.add(new WallpaperItem("Fire", "http://i.imgur.com/t5r4XhR.gif", "http://i.imgur.com/PApo01f.gif", "Fire", "55 kb", 14));
        packWallpapers.add(new WallpaperItem("Fire", "http://i.imgur.com/GE1vx1G.gif", "http://i.imgur.com/4MVsMwa.gif", "Fire", "55 kb", 15));
        packWallpapers.add(new WallpaperItem("Fire", "http://i.imgur.com/qpllYbZ.gif", "http://i.imgur.com/hniDkvM.gif", "Fire", "55 kb", 16));
        packWallpapers.add(new WallpaperItem("Fire", "http://i.imgur.com/T8wmoYK.gif", "http://i.imgur.com/9npf3Bh.gif", "Fire", "55 kb", 17));
        packWallpapers.add(new WallpaperItem("Fire", "http://i.imgur.com/XTcPUPL.gif", "http://i.imgur.com/0AkADnp.gif", "Fire", "55 kb", 18));
        packWallpapers.add(new WallpaperItem("Fire", "http://i.imgur.com/WF84ft3.gif", "http://i.imgur.com/sADzlfK.gif", "Fire", "55 kb", 19));
        packWallpapers.add(new WallpaperItem("Fire", "http://i.imgur.com/12uYqkM.gif", "http://i.imgur.com/bHjJrBN.gif", "Fire", "55 kb", 20));
        packWallpapers.add(new WallpaperItem("Fire", "http://i.imgur.com/l9kEeNS.gif", "http://i.imgur.com/jFuMWHK.gif", "Fire", "55 kb", 21));
        packWallpapers.add(new WallpaperItem("Fire", "http://i.imgur.com/9pDiKhA.gif", "http://i.imgur.com/fZJqBwC.gif", "Fire", "55 kb", 22));
        packWallpapers.add(new WallpaperItem("Fire", "http://i.imgur.com/s0X3GQZ.gif", "http://i.imgur.com/aWapVMA.gif", "Fire", "55 kb", 23));
        packWallpapers.add(new WallpaperItem("Fire", "http://i.imgur.com/lI3UEwg.gif", "http://i.imgur.com/iypihXI.gif", "Fire", "55 kb", 24));
        return packWallpapers;
    }

    /**
     * Flame pack: 9 items with ids 1 to 9, all labelled "0.36 mb"; the second section of category
     * 1, so a favorite such as "Flame_12" finds no item.
     */
    private List<WallpaperItem> loadFlame() {
        List<WallpaperItem> packWallpapers = new ArrayList<>();
        packWallpapers.add(new WallpaperItem("Flame", "http://i.imgur.com/NNC24Je.gif", "http://i.imgur.com/6RGIkvh.gif", "Flame", "0.36 mb", 1));
        packWallpapers.add(new WallpaperItem("Flame", "http://i.imgur.com/7fiEsy0.gif", "http://i.imgur.com/nGf3B5H.gif", "Flame", "0.36 mb", 2));
        packWallpapers.add(new WallpaperItem("Flame", "http://i.imgur.com/g6Ee6qC.gif", "http://i.imgur.com/aN0DmSk.gif", "Flame", "0.36 mb", 3));
        packWallpapers.add(new WallpaperItem("Flame", "http://i.imgur.com/frQMKdI.gif", "http://i.imgur.com/d6EliAT.gif", "Flame", "0.36 mb", 4));
        packWallpapers.add(new WallpaperItem("Flame", "http://i.imgur.com/AAhVRCQ.gif", "http://i.imgur.com/t17cB0D.gif", "Flame", "0.36 mb", 5));
        packWallpapers.add(new WallpaperItem("Flame", "http://i.imgur.com/d61KPIo.gif", "http://i.imgur.com/XnTiY4m.gif", "Flame", "0.36 mb", 6));
        packWallpapers.add(new WallpaperItem("Flame", "http://i.imgur.com/U35tRhR.gif", "http://i.imgur.com/KuQv0SD.gif", "Flame", "0.36 mb", 7));
        packWallpapers.add(new WallpaperItem("Flame", "http://i.imgur.com/SvMyhXv.gif", "http://i.imgur.com/PC3YlzD.gif", "Flame", "0.36 mb", 8));
        packWallpapers.add(new WallpaperItem("Flame", "http://i.imgur.com/YsEyONr.gif", "http://i.imgur.com/UTDGodv.gif", "Flame", "0.36 mb", 9));
        return packWallpapers;
    }

    /**
     * Rain pack: 30 items with ids 1 to 30, all labelled "1.6 mb"; the first section of category
     * 2.
     */
    private List<WallpaperItem> loadRain() {
        List<WallpaperItem> packWallpapers = new ArrayList<>();
        packWallpapers.add(new WallpaperItem("Rain", "http://i.imgur.com/jPuvOkk.gif", "http://i.imgur.com/o8wCEj3.gif", "Rain", "1.6 mb", 1));
        packWallpapers.add(new WallpaperItem("Rain", "http://i.imgur.com/uOqrxgl.gif", "http://i.imgur.com/H9Rvhwj.gif", "Rain", "1.6 mb", 2));
        packWallpapers.add(new WallpaperItem("Rain", "http://i.imgur.com/1pFSaZd.gif", "http://i.imgur.com/bC2TN86.gif", "Rain", "1.6 mb", 3));
        packWallpapers.add(new WallpaperItem("Rain", "http://i.imgur.com/5OxKWMs.gif", "http://i.imgur.com/0dVdUbF.gif", "Rain", "1.6 mb", 4));
        packWallpapers.add(new WallpaperItem("Rain", "http://i.imgur.com/RuiFqum.gif", "http://i.imgur.com/8YdFBo2.gif", "Rain", "1.6 mb", 5));
        packWallpapers.add(new WallpaperItem("Rain", "http://i.imgur.com/W9nK9w7.gif", "http://i.imgur.com/BezeVU6.gif", "Rain", "1.6 mb", 6));
        packWallpapers.add(new WallpaperItem("Rain", "http://i.imgur.com/sLEBjLp.gif", "http://i.imgur.com/gCQbHdR.gif", "Rain", "1.6 mb", 7));
        packWallpapers.add(new WallpaperItem("Rain", "http://i.imgur.com/WBCTlQm.gif", "http://i.imgur.com/JSgk0NG.gif", "Rain", "1.6 mb", 8));
        packWallpapers.add(new WallpaperItem("Rain", "http://i.imgur.com/bOW3n9s.gif", "http://i.imgur.com/PKORhdM.gif", "Rain", "1.6 mb", 9));
        packWallpapers.add(new WallpaperItem("Rain", "http://i.imgur.com/Mml6OfG.gif", "http://i.imgur.com/KFAbkjX.gif", "Rain", "1.6 mb", 10));
        packWallpapers.add(new WallpaperItem("Rain", "http://i.imgur.com/rE8DEIc.gif", "http://i.imgur.com/JrVm7Ur.gif", "Rain", "1.6 mb", 11));
        packWallpapers.add(new WallpaperItem("Rain", "http://i.imgur.com/2k8fWJU.gif", "http://i.imgur.com/Akplchf.gif", "Rain", "1.6 mb", 12));
        packWallpapers.add(new WallpaperItem("Rain", "http://i.imgur.com/RuqHd1P.gif", "http://i.imgur.com/x6IElYy.gif", "Rain", "1.6 mb", 13));
        packWallpapers.add(new WallpaperItem("Rain", "http://i.imgur.com/h6SdsTV.gif", "http://i.imgur.com/Ec5ujLa.gif", "Rain", "1.6 mb", 14));
        packWallpapers.add(new WallpaperItem("Rain", "http://i.imgur.com/p7F1Ne4.gif", "http://i.imgur.com/zcPKCLB.gif", "Rain", "1.6 mb", 15));
        packWallpapers.add(new WallpaperItem("Rain", "http://i.imgur.com/vCjeZju.gif", "http://i.imgur.com/rHAotlO.gif", "Rain", "1.6 mb", 16));
        packWallpapers.add(new WallpaperItem("Rain", "http://i.imgur.com/9y4e4bD.gif", "http://i.imgur.com/WMU1cPS.gif", "Rain", "1.6 mb", 17));
        packWallpapers.add(new WallpaperItem("Rain", "http://i.imgur.com/djg1klX.gif", "http://i.imgur.com/r89hJaN.gif", "Rain", "1.6 mb", 18));
        packWallpapers.add(new WallpaperItem("Rain", "http://i.imgur.com/P5d32cf.gif", "http://i.imgur.com/IjGZno8.gif", "Rain", "1.6 mb", 19));
        packWallpapers.add(new WallpaperItem("Rain", "http://i.imgur.com/9JgzR0C.gif", "http://i.imgur.com/y6vDrh2.gif", "Rain", "1.6 mb", 20));
        packWallpapers.add(new WallpaperItem("Rain", "http://i.imgur.com/f6zRG93.gif", "http://i.imgur.com/z4BLmI9.gif", "Rain", "1.6 mb", 21));
        packWallpapers.add(new WallpaperItem("Rain", "http://i.imgur.com/JPdQNAw.gif", "http://i.imgur.com/fnsIINS.gif", "Rain", "1.6 mb", 22));
        packWallpapers.add(new WallpaperItem("Rain", "http://i.imgur.com/TCldEZi.gif", "http://i.imgur.com/vBUOlIR.gif", "Rain", "1.6 mb", 23));
        packWallpapers.add(new WallpaperItem("Rain", "http://i.imgur.com/VyyGGqa.gif", "http://i.imgur.com/co0ovyC.gif", "Rain", "1.6 mb", 24));
        packWallpapers.add(new WallpaperItem("Rain", "http://i.imgur.com/OZSCOEs.gif", "http://i.imgur.com/Gu40jyc.gif", "Rain", "1.6 mb", 25));
        packWallpapers.add(new WallpaperItem("Rain", "http://i.imgur.com/v212bcm.gif", "http://i.imgur.com/LpMXiuM.gif", "Rain", "1.6 mb", 26));
        packWallpapers.add(new WallpaperItem("Rain", "http://i.imgur.com/YCNhURl.gif", "http://i.imgur.com/BvogwYZ.gif", "Rain", "1.6 mb", 27));
        packWallpapers.add(new WallpaperItem("Rain", "http://i.imgur.com/BZHGbN6.gif", "http://i.imgur.com/UJLsOBm.gif", "Rain", "1.6 mb", 28));
        packWallpapers.add(new WallpaperItem("Rain", "http://i.imgur.com/xnoSMyu.gif", "http://i.imgur.com/uzcc1IK.gif", "Rain", "1.6 mb", 29));
        packWallpapers.add(new WallpaperItem("Rain", "http://i.imgur.com/Yk7juPV.gif", "http://i.imgur.com/luTeLsb.gif", "Rain", "1.6 mb", 30));
        return packWallpapers;
    }

    /**
     * Storm pack: 17 items with ids 1 to 17, all labelled "0.58 mb"; the second section of
     * category 2.
     */
    private List<WallpaperItem> loadStorm() {
        List<WallpaperItem> packWallpapers = new ArrayList<>();
        packWallpapers.add(new WallpaperItem("Storm", "http://i.imgur.com/37u10Or.gif", "http://i.imgur.com/CVNXBwb.gif", "Storm", "0.58 mb", 1));
        packWallpapers.add(new WallpaperItem("Storm", "http://i.imgur.com/oWI7jZJ.gif", "http://i.imgur.com/Ko9ylb3.gif", "Storm", "0.58 mb", 2));
        packWallpapers.add(new WallpaperItem("Storm", "http://i.imgur.com/jOZ6trJ.gif", "http://i.imgur.com/QVKRo6d.gif", "Storm", "0.58 mb", 3));
        packWallpapers.add(new WallpaperItem("Storm", "http://i.imgur.com/GwQ6DeF.gif", "http://i.imgur.com/BxMVNsR.gif", "Storm", "0.58 mb", 4));
        packWallpapers.add(new WallpaperItem("Storm", "http://i.imgur.com/QAL3hsg.gif", "http://i.imgur.com/UvDErt9.gif", "Storm", "0.58 mb", 5));
        packWallpapers.add(new WallpaperItem("Storm", "http://i.imgur.com/h6737Zo.gif", "http://i.imgur.com/q16zmSB.gif", "Storm", "0.58 mb", 6));
        packWallpapers.add(new WallpaperItem("Storm", "http://i.imgur.com/KMkypqc.gif", "http://i.imgur.com/CxFE5fU.gif", "Storm", "0.58 mb", 7));
        packWallpapers.add(new WallpaperItem("Storm", "http://i.imgur.com/dXhnRg6.gif", "http://i.imgur.com/bdxlha1.gif", "Storm", "0.58 mb", 8));
        packWallpapers.add(new WallpaperItem("Storm", "http://i.imgur.com/pWb4jIg.gif", "http://i.imgur.com/hfY7cHb.gif", "Storm", "0.58 mb", 9));
        packWallpapers.add(new WallpaperItem("Storm", "http://i.imgur.com/kGLezEA.gif", "http://i.imgur.com/p2FvVOz.gif", "Storm", "0.58 mb", 10));
        packWallpapers.add(new WallpaperItem("Storm", "http://i.imgur.com/votIqRe.gif", "http://i.imgur.com/shRr9UT.gif", "Storm", "0.58 mb", 11));
        packWallpapers.add(new WallpaperItem("Storm", "http://i.imgur.com/RwWfa6q.gif", "http://i.imgur.com/4vMhrg9.gif", "Storm", "0.58 mb", 12));
        packWallpapers.add(new WallpaperItem("Storm", "http://i.imgur.com/ihSSzrm.gif", "http://i.imgur.com/fXtJgEg.gif", "Storm", "0.58 mb", 13));
        packWallpapers.add(new WallpaperItem("Storm", "http://i.imgur.com/FToX6WE.gif", "http://i.imgur.com/oRdNqLO.gif", "Storm", "0.58 mb", 14));
        packWallpapers.add(new WallpaperItem("Storm", "http://i.imgur.com/Z5Lum12.gif", "http://i.imgur.com/MnztVo6.gif", "Storm", "0.58 mb", 15));
        packWallpapers.add(new WallpaperItem("Storm", "http://i.imgur.com/ggEnopV.gif", "http://i.imgur.com/HE336cp.gif", "Storm", "0.58 mb", 16));
        packWallpapers.add(new WallpaperItem("Storm", "http://i.imgur.com/UAsvRBB.gif", "http://i.imgur.com/4IFwPJO.gif", "Storm", "0.58 mb", 17));
        return packWallpapers;
    }

    /**
     * Mix pack: 42 items with ids 1 to 42, all labelled "0.83 mb"; the first section of category 4
     * and the largest pack.
     */
    private List<WallpaperItem> loadMix() {
        List<WallpaperItem> packWallpapers = new ArrayList<>();
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/smMyQCw.gif", "http://i.imgur.com/TOq8tqB.gif", "Mix", "0.83 mb", 1));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/tayslTS.gif", "http://i.imgur.com/YkCcnoK.gif", "Mix", "0.83 mb", 2));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/0cqN00d.gif", "http://i.imgur.com/OEoFnGo.gif", "Mix", "0.83 mb", 3));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/41xTfEi.gif", "http://i.imgur.com/n49drTT.gif", "Mix", "0.83 mb", 4));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/0SRalJA.gif", "http://i.imgur.com/Ppo3X5a.gif", "Mix", "0.83 mb", 5));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/LvxyMvi.gif", "http://i.imgur.com/uTI3Xse.gif", "Mix", "0.83 mb", 6));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/Yiic9pL.gif", "http://i.imgur.com/nNm9dps.gif", "Mix", "0.83 mb", 7));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/T4zZoVj.gif", "http://i.imgur.com/Sov9uCm.gif", "Mix", "0.83 mb", 8));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/Zm9cTkC.gif", "http://i.imgur.com/c8xlbKB.gif", "Mix", "0.83 mb", 9));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/JfjsE1G.gif", "http://i.imgur.com/LMteNWa.gif", "Mix", "0.83 mb", 10));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/mKCVee0.gif", "http://i.imgur.com/PsfF7RW.gif", "Mix", "0.83 mb", 11));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/2wclkuK.gif", "http://i.imgur.com/GTxa1uI.gif", "Mix", "0.83 mb", 12));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/NV6dmbf.gif", "http://i.imgur.com/MMUSWoP.gif", "Mix", "0.83 mb", 13));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/4ugIpn4.gif", "http://i.imgur.com/PKAY93o.gif", "Mix", "0.83 mb", 14));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/GqQATzN.gif", "http://i.imgur.com/EP9SiZa.gif", "Mix", "0.83 mb", 15));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/vv1UWZ7.gif", "http://i.imgur.com/WfrhpN6.gif", "Mix", "0.83 mb", 16));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/eqnma7L.gif", "http://i.imgur.com/njkERt7.gif", "Mix", "0.83 mb", 17));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/ue9E6fv.gif", "http://i.imgur.com/ISoS3bw.gif", "Mix", "0.83 mb", 18));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/dToZreE.gif", "http://i.imgur.com/10cVMre.gif", "Mix", "0.83 mb", 19));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/yhXxxR7.gif", "http://i.imgur.com/YHsq7Wm.gif", "Mix", "0.83 mb", 20));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/NARK8n5.gif", "http://i.imgur.com/14jKXo1.gif", "Mix", "0.83 mb", 21));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/fHwAIkp.gif", "http://i.imgur.com/RHFuqUV.gif", "Mix", "0.83 mb", 22));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/UJHnyao.gif", "http://i.imgur.com/ZaZPbXv.gif", "Mix", "0.83 mb", 23));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/2kC6Lse.gif", "http://i.imgur.com/2QXgMCu.gif", "Mix", "0.83 mb", 24));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/i0i6X5x.gif", "http://i.imgur.com/oPFYmyL.gif", "Mix", "0.83 mb", 25));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/5pQu7eW.gif", "http://i.imgur.com/76drcL3.gif", "Mix", "0.83 mb", 26));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/dnTJ1Hw.gif", "http://i.imgur.com/51EGmrv.gif", "Mix", "0.83 mb", 27));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/PnBsKl2.gif", "http://i.imgur.com/76iSJyU.gif", "Mix", "0.83 mb", 28));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/6emCuWw.gif", "http://i.imgur.com/rGD1rJZ.gif", "Mix", "0.83 mb", 29));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/e6bNGj4.gif", "http://i.imgur.com/ROizyGO.gif", "Mix", "0.83 mb", 30));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/uNMecZp.gif", "http://i.imgur.com/es1o4zz.gif", "Mix", "0.83 mb", 31));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/BFFNfIS.gif", "http://i.imgur.com/1xcaI4D.gif", "Mix", "0.83 mb", 32));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/8k3KCAV.gif", "http://i.imgur.com/IdyCW6W.gif", "Mix", "0.83 mb", 33));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/yRS5wot.gif", "http://i.imgur.com/TZr0hms.gif", "Mix", "0.83 mb", 34));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/w1eukzs.gif", "http://i.imgur.com/WkefW14.gif", "Mix", "0.83 mb", 35));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/phf2fuq.gif", "http://i.imgur.com/8UkcqMO.gif", "Mix", "0.83 mb", 36));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/pVtj7Zt.gif", "http://i.imgur.com/iSBAQSJ.gif", "Mix", "0.83 mb", 37));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/Z2ktcPU.gif", "http://i.imgur.com/vDbr3Jv.gif", "Mix", "0.83 mb", 38));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/iqB4vFf.gif", "http://i.imgur.com/Z2G1ziV.gif", "Mix", "0.83 mb", 39));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/OuFYzEC.gif", "http://i.imgur.com/l77upFA.gif", "Mix", "0.83 mb", 40));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/w8GzIjA.gif", "http://i.imgur.com/tsIoLVa.gif", "Mix", "0.83 mb", 41));
        packWallpapers.add(new WallpaperItem("Mix", "http://i.imgur.com/UIra9zH.gif", "http://i.imgur.com/Oy1TLFQ.gif", "Mix", "0.83 mb", 42));
        return packWallpapers;
    }

    /**
     * Winter pack: 30 items with ids 1 to 30, all labelled "1.35 mb"; the second section of
     * category 6.
     */
    private List<WallpaperItem> loadWinter() {
        List<WallpaperItem> packWallpapers = new ArrayList<>();
        packWallpapers.add(new WallpaperItem("Winter", "http://i.imgur.com/0jteY0v.gif", "http://i.imgur.com/JyAh5vg.gif", "Winter", "1.35 mb", 1));
        packWallpapers.add(new WallpaperItem("Winter", "http://i.imgur.com/MsJCOwN.gif", "http://i.imgur.com/fpmACqa.gif", "Winter", "1.35 mb", 2));
        packWallpapers.add(new WallpaperItem("Winter", "http://i.imgur.com/QVAPD0W.gif", "http://i.imgur.com/DyQNaCK.gif", "Winter", "1.35 mb", 3));
        packWallpapers.add(new WallpaperItem("Winter", "http://i.imgur.com/Bh43FL7.gif", "http://i.imgur.com/8GxNe7w.gif", "Winter", "1.35 mb", 4));
        packWallpapers.add(new WallpaperItem("Winter", "http://i.imgur.com/3kKEUyE.gif", "http://i.imgur.com/Tdr6mEQ.gif", "Winter", "1.35 mb", 5));
        packWallpapers.add(new WallpaperItem("Winter", "http://i.imgur.com/Fw9T1Kb.gif", "http://i.imgur.com/yD6kL5g.gif", "Winter", "1.35 mb", 6));
        packWallpapers.add(new WallpaperItem("Winter", "http://i.imgur.com/zmDiPWp.gif", "http://i.imgur.com/4B1Wb5O.gif", "Winter", "1.35 mb", 7));
        packWallpapers.add(new WallpaperItem("Winter", "http://i.imgur.com/u4JEHGx.gif", "http://i.imgur.com/BD6r3Xo.gif", "Winter", "1.35 mb", 8));
        packWallpapers.add(new WallpaperItem("Winter", "http://i.imgur.com/C6UphA3.gif", "http://i.imgur.com/kRDwzpp.gif", "Winter", "1.35 mb", 9));
        packWallpapers.add(new WallpaperItem("Winter", "http://i.imgur.com/5FTkwOQ.gif", "http://i.imgur.com/h1zB3Ck.gif", "Winter", "1.35 mb", 10));
        packWallpapers.add(new WallpaperItem("Winter", "http://i.imgur.com/qU1mWZt.gif", "http://i.imgur.com/AG907Xv.gif", "Winter", "1.35 mb", 11));
        packWallpapers.add(new WallpaperItem("Winter", "http://i.imgur.com/Jk1kGb6.gif", "http://i.imgur.com/W5MBNVH.gif", "Winter", "1.35 mb", 12));
        packWallpapers.add(new WallpaperItem("Winter", "http://i.imgur.com/GJ7XJNd.gif", "http://i.imgur.com/R6KOES8.gif", "Winter", "1.35 mb", 13));
        packWallpapers.add(new WallpaperItem("Winter", "http://i.imgur.com/OUQ1ntm.gif", "http://i.imgur.com/20GScaG.gif", "Winter", "1.35 mb", 14));
        packWallpapers.add(new WallpaperItem("Winter", "http://i.imgur.com/373Vn0f.gif", "http://i.imgur.com/keekupc.gif", "Winter", "1.35 mb", 15));
        packWallpapers.add(new WallpaperItem("Winter", "http://i.imgur.com/UXOYVYr.gif", "http://i.imgur.com/jESBFlY.gif", "Winter", "1.35 mb", 16));
        packWallpapers.add(new WallpaperItem("Winter", "http://i.imgur.com/VZ4zo6K.gif", "http://i.imgur.com/LYQhkgK.gif", "Winter", "1.35 mb", 17));
        packWallpapers.add(new WallpaperItem("Winter", "http://i.imgur.com/2PLwQyg.gif", "http://i.imgur.com/bLjfG9p.gif", "Winter", "1.35 mb", 18));
        packWallpapers.add(new WallpaperItem("Winter", "http://i.imgur.com/WTifSGX.gif", "http://i.imgur.com/ewADTfG.gif", "Winter", "1.35 mb", 19));
        packWallpapers.add(new WallpaperItem("Winter", "http://i.imgur.com/fBj2eFe.gif", "http://i.imgur.com/Ag7g0Je.gif", "Winter", "1.35 mb", 20));
        packWallpapers.add(new WallpaperItem("Winter", "http://i.imgur.com/Jve7yTf.gif", "http://i.imgur.com/KQS3FU3.gif", "Winter", "1.35 mb", 21));
        packWallpapers.add(new WallpaperItem("Winter", "http://i.imgur.com/EXPo87Q.gif", "http://i.imgur.com/SWxNsts.gif", "Winter", "1.35 mb", 22));
        packWallpapers.add(new WallpaperItem("Winter", "http://i.imgur.com/P3D3bDK.gif", "http://i.imgur.com/wBKgusW.gif", "Winter", "1.35 mb", 23));
        packWallpapers.add(new WallpaperItem("Winter", "http://i.imgur.com/66AsJbH.gif", "http://i.imgur.com/XKKCR5m.gif", "Winter", "1.35 mb", 24));
        packWallpapers.add(new WallpaperItem("Winter", "http://i.imgur.com/7F850GY.gif", "http://i.imgur.com/tA0RoIy.gif", "Winter", "1.35 mb", 25));
        packWallpapers.add(new WallpaperItem("Winter", "http://i.imgur.com/uzUhswn.gif", "http://i.imgur.com/kLfr88h.gif", "Winter", "1.35 mb", 26));
        packWallpapers.add(new WallpaperItem("Winter", "http://i.imgur.com/Vkn6DO8.gif", "http://i.imgur.com/FxUUBLI.gif", "Winter", "1.35 mb", 27));
        packWallpapers.add(new WallpaperItem("Winter", "http://i.imgur.com/20dwrYm.gif", "http://i.imgur.com/BnvtrcW.gif", "Winter", "1.35 mb", 28));
        packWallpapers.add(new WallpaperItem("Winter", "http://i.imgur.com/PSEd08k.gif", "http://i.imgur.com/Zp1c7Oi.gif", "Winter", "1.35 mb", 29));
        packWallpapers.add(new WallpaperItem("Winter", "http://i.imgur.com/vy00AqL.gif", "http://i.imgur.com/zHDJw29.gif", "Winter", "1.35 mb", 30));
        return packWallpapers;
    }

    /**
     * Music pack: 17 items with ids 1 to 17, all labelled "0.18 mb"; the second section of
     * category 4.
     */
    private List<WallpaperItem> loadMusic() {
        List<WallpaperItem> packWallpapers = new ArrayList<>();
        packWallpapers.add(new WallpaperItem("Music", "http://i.imgur.com/8o73FSf.gif", "http://i.imgur.com/tWxIN7C.gif", "Music", "0.18 mb", 1));
        packWallpapers.add(new WallpaperItem("Music", "http://i.imgur.com/7dCoyeZ.gif", "http://i.imgur.com/zkBxby5.gif", "Music", "0.18 mb", 2));
        packWallpapers.add(new WallpaperItem("Music", "http://i.imgur.com/1oQkI8v.gif", "http://i.imgur.com/iWEz8f5.gif", "Music", "0.18 mb", 3));
        packWallpapers.add(new WallpaperItem("Music", "http://i.imgur.com/5M53TQC.gif", "http://i.imgur.com/OEpBmJi.gif", "Music", "0.18 mb", 4));
        packWallpapers.add(new WallpaperItem("Music", "http://i.imgur.com/7G13Dex.gif", "http://i.imgur.com/nNndXFj.gif", "Music", "0.18 mb", 5));
        packWallpapers.add(new WallpaperItem("Music", "http://i.imgur.com/MTwO8sm.gif", "http://i.imgur.com/JMHfcwK.gif", "Music", "0.18 mb", 6));
        packWallpapers.add(new WallpaperItem("Music", "http://i.imgur.com/4XcVVaZ.gif", "http://i.imgur.com/R5NvCeK.gif", "Music", "0.18 mb", 7));
        packWallpapers.add(new WallpaperItem("Music", "http://i.imgur.com/0yM5AEw.gif", "http://i.imgur.com/WAkfRrN.gif", "Music", "0.18 mb", 8));
        packWallpapers.add(new WallpaperItem("Music", "http://i.imgur.com/tF7GfWS.gif", "http://i.imgur.com/62sQmbY.gif", "Music", "0.18 mb", 9));
        packWallpapers.add(new WallpaperItem("Music", "http://i.imgur.com/AXmUs2z.gif", "http://i.imgur.com/CQ6kZKf.gif", "Music", "0.18 mb", 10));
        packWallpapers.add(new WallpaperItem("Music", "http://i.imgur.com/Zm8XL2v.gif", "http://i.imgur.com/elgfPPg.gif", "Music", "0.18 mb", 11));
        packWallpapers.add(new WallpaperItem("Music", "http://i.imgur.com/bkf3ScF.gif", "http://i.imgur.com/0otbInf.gif", "Music", "0.18 mb", 12));
        packWallpapers.add(new WallpaperItem("Music", "http://i.imgur.com/H40p9z1.gif", "http://i.imgur.com/vf7YBC6.gif", "Music", "0.18 mb", 13));
        packWallpapers.add(new WallpaperItem("Music", "http://i.imgur.com/1S0CGYV.gif", "http://i.imgur.com/iNxXMrN.gif", "Music", "0.18 mb", 14));
        packWallpapers.add(new WallpaperItem("Music", "http://i.imgur.com/27rsCwi.gif", "http://i.imgur.com/L8zShV9.gif", "Music", "0.18 mb", 15));
        packWallpapers.add(new WallpaperItem("Music", "http://i.imgur.com/GStbpNC.gif", "http://i.imgur.com/dZbJKvN.gif", "Music", "0.18 mb", 16));
        packWallpapers.add(new WallpaperItem("Music", "http://i.imgur.com/xeorDc3.gif", "http://i.imgur.com/4rfJFqP.gif", "Music", "0.18 mb", 17));
        return packWallpapers;
    }

    /**
     * Lake pack: 27 items with ids 1 to 27, all labelled "0.48 mb"; the second section of category
     * 5.
     */
    private List<WallpaperItem> loadLake() {
        List<WallpaperItem> packWallpapers = new ArrayList<>();
        packWallpapers.add(new WallpaperItem("Lake", "http://i.imgur.com/9kVLuMZ.gif", "http://i.imgur.com/CDJrSoh.gif", "Lake", "0.48 mb", 1));
        packWallpapers.add(new WallpaperItem("Lake", "http://i.imgur.com/F2hrBB2.gif", "http://i.imgur.com/2H6Bqgd.gif", "Lake", "0.48 mb", 2));
        packWallpapers.add(new WallpaperItem("Lake", "http://i.imgur.com/7QzuXaV.gif", "http://i.imgur.com/t9KTCTC.gif", "Lake", "0.48 mb", 3));
        packWallpapers.add(new WallpaperItem("Lake", "http://i.imgur.com/2J3dg6c.gif", "http://i.imgur.com/o5Gjy1J.gif", "Lake", "0.48 mb", 4));
        packWallpapers.add(new WallpaperItem("Lake", "http://i.imgur.com/5x0zhO4.gif", "http://i.imgur.com/ON3V23P.gif", "Lake", "0.48 mb", 5));
        packWallpapers.add(new WallpaperItem("Lake", "http://i.imgur.com/sgIFkXE.gif", "http://i.imgur.com/Cn3nXc6.gif", "Lake", "0.48 mb", 6));
        packWallpapers.add(new WallpaperItem("Lake", "http://i.imgur.com/tNfa8y4.gif", "http://i.imgur.com/ixEkdne.gif", "Lake", "0.48 mb", 7));
        packWallpapers.add(new WallpaperItem("Lake", "http://i.imgur.com/T55LeGs.gif", "http://i.imgur.com/FjrgbTh.gif", "Lake", "0.48 mb", 8));
        packWallpapers.add(new WallpaperItem("Lake", "http://i.imgur.com/fGFSNKH.gif", "http://i.imgur.com/pVREmXp.gif", "Lake", "0.48 mb", 9));
        packWallpapers.add(new WallpaperItem("Lake", "http://i.imgur.com/O3F0506.gif", "http://i.imgur.com/FyEUk9p.gif", "Lake", "0.48 mb", 10));
        packWallpapers.add(new WallpaperItem("Lake", "http://i.imgur.com/ANeFkJf.gif", "http://i.imgur.com/dQRjpuB.gif", "Lake", "0.48 mb", 11));
        packWallpapers.add(new WallpaperItem("Lake", "http://i.imgur.com/vC6tDk7.gif", "http://i.imgur.com/FuL3YxO.gif", "Lake", "0.48 mb", 12));
        packWallpapers.add(new WallpaperItem("Lake", "http://i.imgur.com/YPJFptT.gif", "http://i.imgur.com/PxbAjw8.gif", "Lake", "0.48 mb", 13));
        packWallpapers.add(new WallpaperItem("Lake", "http://i.imgur.com/zxSU81h.gif", "http://i.imgur.com/nJUwYa0.gif", "Lake", "0.48 mb", 14));
        packWallpapers.add(new WallpaperItem("Lake", "http://i.imgur.com/Y3pHHgH.gif", "http://i.imgur.com/mK2K0tM.gif", "Lake", "0.48 mb", 15));
        packWallpapers.add(new WallpaperItem("Lake", "http://i.imgur.com/AnGJILj.gif", "http://i.imgur.com/DL3Vs9l.gif", "Lake", "0.48 mb", 16));
        packWallpapers.add(new WallpaperItem("Lake", "http://i.imgur.com/UjswRGb.gif", "http://i.imgur.com/JSNpM1B.gif", "Lake", "0.48 mb", 17));
        packWallpapers.add(new WallpaperItem("Lake", "http://i.imgur.com/lfbFMdl.gif", "http://i.imgur.com/uuRKw7H.gif", "Lake", "0.48 mb", 18));
        packWallpapers.add(new WallpaperItem("Lake", "http://i.imgur.com/iOnz0RZ.gif", "http://i.imgur.com/rJu5KIZ.gif", "Lake", "0.48 mb", 19));
        packWallpapers.add(new WallpaperItem("Lake", "http://i.imgur.com/8T6cw3b.gif", "http://i.imgur.com/gn8EtPI.gif", "Lake", "0.48 mb", 20));
        packWallpapers.add(new WallpaperItem("Lake", "http://i.imgur.com/BTiv3h8.gif", "http://i.imgur.com/LFtK6nM.gif", "Lake", "0.48 mb", 21));
        packWallpapers.add(new WallpaperItem("Lake", "http://i.imgur.com/9kjb1wV.gif", "http://i.imgur.com/y6V6BEH.gif", "Lake", "0.48 mb", 22));
        packWallpapers.add(new WallpaperItem("Lake", "http://i.imgur.com/QufBhhI.gif", "http://i.imgur.com/kt1FElY.gif", "Lake", "0.48 mb", 23));
        packWallpapers.add(new WallpaperItem("Lake", "http://i.imgur.com/7AFaJZM.gif", "http://i.imgur.com/EE7S4go.gif", "Lake", "0.48 mb", 24));
        packWallpapers.add(new WallpaperItem("Lake", "http://i.imgur.com/eLhjFGf.gif", "http://i.imgur.com/IotdR2l.gif", "Lake", "0.48 mb", 25));
        packWallpapers.add(new WallpaperItem("Lake", "http://i.imgur.com/T9ntbog.gif", "http://i.imgur.com/Q8SFYfK.gif", "Lake", "0.48 mb", 26));
        packWallpapers.add(new WallpaperItem("Lake", "http://i.imgur.com/t9tzsq8.gif", "http://i.imgur.com/IljUBd4.gif", "Lake", "0.48 mb", 27));
        return packWallpapers;
    }

    /**
     * Water pack: 20 items with ids 1 to 20, all labelled "1.16 mb"; the first section of category
     * 5.
     */
    private List<WallpaperItem> loadWater() {
        List<WallpaperItem> packWallpapers = new ArrayList<>();
        packWallpapers.add(new WallpaperItem("Water", "http://i.imgur.com/44Ojkms.gif", "http://i.imgur.com/LAiDeJF.gif", "Water", "1.16 mb", 1));
        packWallpapers.add(new WallpaperItem("Water", "http://i.imgur.com/W8gHzwM.gif", "http://i.imgur.com/OCXh6jd.gif", "Water", "1.16 mb", 2));
        packWallpapers.add(new WallpaperItem("Water", "http://i.imgur.com/QQFldad.gif", "http://i.imgur.com/vMTsCk8.gif", "Water", "1.16 mb", 3));
        packWallpapers.add(new WallpaperItem("Water", "http://i.imgur.com/WYoAOM6.gif", "http://i.imgur.com/Qu8IBcE.gif", "Water", "1.16 mb", 4));
        packWallpapers.add(new WallpaperItem("Water", "http://i.imgur.com/G0fGMzQ.gif", "http://i.imgur.com/9HAs18q.gif", "Water", "1.16 mb", 5));
        packWallpapers.add(new WallpaperItem("Water", "http://i.imgur.com/FkmNg7p.gif", "http://i.imgur.com/Nwr7Ozb.gif", "Water", "1.16 mb", 6));
        packWallpapers.add(new WallpaperItem("Water", "http://i.imgur.com/oA59jrk.gif", "http://i.imgur.com/Twa4NnO.gif", "Water", "1.16 mb", 7));
        packWallpapers.add(new WallpaperItem("Water", "http://i.imgur.com/pkb8663.gif", "http://i.imgur.com/H4BNyJJ.gif", "Water", "1.16 mb", 8));
        packWallpapers.add(new WallpaperItem("Water", "http://i.imgur.com/RoF3gEI.gif", "http://i.imgur.com/upeAIfd.gif", "Water", "1.16 mb", 9));
        packWallpapers.add(new WallpaperItem("Water", "http://i.imgur.com/EzZIQEh.gif", "http://i.imgur.com/Ga7dLEx.gif", "Water", "1.16 mb", 10));
        packWallpapers.add(new WallpaperItem("Water", "http://i.imgur.com/JKUDWHV.gif", "http://i.imgur.com/hbCiGOu.gif", "Water", "1.16 mb", 11));
        packWallpapers.add(new WallpaperItem("Water", "http://i.imgur.com/GiRkLTl.gif", "http://i.imgur.com/3xHPHns.gif", "Water", "1.16 mb", 12));
        packWallpapers.add(new WallpaperItem("Water", "http://i.imgur.com/xK0pENn.gif", "http://i.imgur.com/doX2NRH.gif", "Water", "1.16 mb", 13));
        packWallpapers.add(new WallpaperItem("Water", "http://i.imgur.com/p2ZFtnu.gif", "http://i.imgur.com/LVYLXkT.gif", "Water", "1.16 mb", 14));
        packWallpapers.add(new WallpaperItem("Water", "http://i.imgur.com/d25shxu.gif", "http://i.imgur.com/Hw3aBwf.gif", "Water", "1.16 mb", 15));
        packWallpapers.add(new WallpaperItem("Water", "http://i.imgur.com/KDfwAON.gif", "http://i.imgur.com/vHIg66k.gif", "Water", "1.16 mb", 16));
        packWallpapers.add(new WallpaperItem("Water", "http://i.imgur.com/KppmgzJ.gif", "http://i.imgur.com/IOjIUFh.gif", "Water", "1.16 mb", 17));
        packWallpapers.add(new WallpaperItem("Water", "http://i.imgur.com/Swj5pKG.gif", "http://i.imgur.com/OOHvZEf.gif", "Water", "1.16 mb", 18));
        packWallpapers.add(new WallpaperItem("Water", "http://i.imgur.com/ldGLptO.gif", "http://i.imgur.com/xV4xUdr.gif", "Water", "1.16 mb", 19));
        packWallpapers.add(new WallpaperItem("Water", "http://i.imgur.com/2jDUSgM.gif", "http://i.imgur.com/jbk00Ep.gif", "Water", "1.16 mb", 20));
        return packWallpapers;
    }

    /**
     * Spring pack: 17 items with ids 1 to 17, all labelled "1.20 mb"; the first section of
     * category 6.
     */
    private List<WallpaperItem> loadSpring() {
        List<WallpaperItem> packWallpapers = new ArrayList<>();
        packWallpapers.add(new WallpaperItem("Spring", "http://i.imgur.com/a4DK3LW.gif", "http://i.imgur.com/jYgwXdF.gif", "Spring", "1.20 mb", 1));
        packWallpapers.add(new WallpaperItem("Spring", "http://i.imgur.com/R4tGSOq.gif", "http://i.imgur.com/Y8gTZVw.gif", "Spring", "1.20 mb", 2));
        packWallpapers.add(new WallpaperItem("Spring", "http://i.imgur.com/CNb2bmR.gif", "http://i.imgur.com/gmdm3VH.gif", "Spring", "1.20 mb", 3));
        packWallpapers.add(new WallpaperItem("Spring", "http://i.imgur.com/LtXnS0f.gif", "http://i.imgur.com/vNpWvvK.gif", "Spring", "1.20 mb", 4));
        packWallpapers.add(new WallpaperItem("Spring", "http://i.imgur.com/LXJxMoq.gif", "http://i.imgur.com/aBTsjHG.gif", "Spring", "1.20 mb", 5));
        packWallpapers.add(new WallpaperItem("Spring", "http://i.imgur.com/sc2keAg.gif", "http://i.imgur.com/uTQhSxw.gif", "Spring", "1.20 mb", 6));
        packWallpapers.add(new WallpaperItem("Spring", "http://i.imgur.com/5hCKuwx.gif", "http://i.imgur.com/81pUM40.gif", "Spring", "1.20 mb", 7));
        packWallpapers.add(new WallpaperItem("Spring", "http://i.imgur.com/YLSEap4.gif", "http://i.imgur.com/R0nL8cD.gif", "Spring", "1.20 mb", 8));
        packWallpapers.add(new WallpaperItem("Spring", "http://i.imgur.com/sCGOKnP.gif", "http://i.imgur.com/XNIXa9a.gif", "Spring", "1.20 mb", 9));
        packWallpapers.add(new WallpaperItem("Spring", "http://i.imgur.com/UHvIAzi.gif", "http://i.imgur.com/KAi2fDc.gif", "Spring", "1.20 mb", 10));
        packWallpapers.add(new WallpaperItem("Spring", "http://i.imgur.com/o9V5eKr.gif", "http://i.imgur.com/80v70Pu.gif", "Spring", "1.20 mb", 11));
        packWallpapers.add(new WallpaperItem("Spring", "http://i.imgur.com/sux6EMB.gif", "http://i.imgur.com/NQ6ISFj.gif", "Spring", "1.20 mb", 12));
        packWallpapers.add(new WallpaperItem("Spring", "http://i.imgur.com/nN0a2yd.gif", "http://i.imgur.com/3CSww6M.gif", "Spring", "1.20 mb", 13));
        packWallpapers.add(new WallpaperItem("Spring", "http://i.imgur.com/SZjB87F.gif", "http://i.imgur.com/x6mzNQi.gif", "Spring", "1.20 mb", 14));
        packWallpapers.add(new WallpaperItem("Spring", "http://i.imgur.com/T4eOd3Q.gif", "http://i.imgur.com/tqDbNSv.gif", "Spring", "1.20 mb", 15));
        packWallpapers.add(new WallpaperItem("Spring", "http://i.imgur.com/AlW17JO.gif", "http://i.imgur.com/Fv0iOAy.gif", "Spring", "1.20 mb", 16));
        packWallpapers.add(new WallpaperItem("Spring", "http://i.imgur.com/SiZhFZ0.gif", "http://i.imgur.com/Q8kvq69.gif", "Spring", "1.20 mb", 17));
        return packWallpapers;
    }

    /**
     * Rebuilds the whole list for the current category: a new SectionAdapter, up to two Sections
     * chosen by the switch, and setAdapter replacing the adapter the RecyclerView held. It is
     * called from onCreateView and from CopyTask.onCopyDone, both on the UI thread. It reads
     * category and horizontal, so both must already be set when it runs.
     */
    private void refreshAdapter() {
        // A fresh adapter on every call, so no section from an earlier category or an earlier
        // favorites list survives a refresh.
        SectionAdapter sectionAdapter = new SectionAdapter(getContext(), category);
        // Both stay null unless a case assigns them; the checks at the end add only the sections
        // that were built.
        Section s1 = null, s2 = null;
        List<WallpaperItem> packWallpapers = null;
        List<WallpaperItem> packWallpapers1 = null;
        // Cases 1 to 6 share one pattern: two packs, the first titled with its pack name and given
        // the centering gravity, the second given START or TOP, chosen by the horizontal flag.
        switch (category) {
            case 1:
                packWallpapers = loadFire();
                packWallpapers1 = loadFlame();
                if (horizontal) {
                    s1 = new Section(Gravity.CENTER_HORIZONTAL, "Fire", packWallpapers);
                    s2 = new Section(Gravity.START, "Flame", packWallpapers1);
                } else {
                    s1 = new Section(Gravity.CENTER_VERTICAL, "Fire", packWallpapers);
                    s2 = new Section(Gravity.TOP, "Flame", packWallpapers1);
                }
                break;
            // Category 2 pairs Rain with Storm.
            case 2:
                packWallpapers = loadRain();
                packWallpapers1 = loadStorm();
                if (horizontal) {
                    s1 = new Section(Gravity.CENTER_HORIZONTAL, "Rain", packWallpapers);
                    s2 = new Section(Gravity.START, "Storm", packWallpapers1);
                } else {
                    s1 = new Section(Gravity.CENTER_VERTICAL, "Rain", packWallpapers);
                    s2 = new Section(Gravity.TOP, "Storm", packWallpapers1);
                }
                break;
            // Category 3 pairs Flowers with Nature.
            case 3:
                packWallpapers = loadFlowers();
                packWallpapers1 = loadNature();
                if (horizontal) {
                    s1 = new Section(Gravity.CENTER_HORIZONTAL, "Flowers", packWallpapers);
                    s2 = new Section(Gravity.START, "Nature", packWallpapers1);
                } else {
                    s1 = new Section(Gravity.CENTER_VERTICAL, "Flowers", packWallpapers);
                    s2 = new Section(Gravity.TOP, "Nature", packWallpapers1);
                }
                break;
            // Category 4 pairs Mix with Music.
            case 4:
                packWallpapers = loadMix();
                packWallpapers1 = loadMusic();
                if (horizontal) {
                    s1 = new Section(Gravity.CENTER_HORIZONTAL, "Mix", packWallpapers);
                    s2 = new Section(Gravity.START, "Music", packWallpapers1);
                } else {
                    s1 = new Section(Gravity.CENTER_VERTICAL, "Mix", packWallpapers);
                    s2 = new Section(Gravity.TOP, "Music", packWallpapers1);
                }
                break;
            // Category 5 pairs Water with Lake.
            case 5:
                packWallpapers = loadWater();
                packWallpapers1 = loadLake();
                if (horizontal) {
                    s1 = new Section(Gravity.CENTER_HORIZONTAL, "Water", packWallpapers);
                    s2 = new Section(Gravity.START, "Lake", packWallpapers1);
                } else {
                    s1 = new Section(Gravity.CENTER_VERTICAL, "Water", packWallpapers);
                    s2 = new Section(Gravity.TOP, "Lake", packWallpapers1);
                }
                break;
            // Category 6 pairs Spring with Winter.
            case 6:
                packWallpapers = loadSpring();
                packWallpapers1 = loadWinter();
                if (horizontal) {
                    s1 = new Section(Gravity.CENTER_HORIZONTAL, "Spring", packWallpapers);
                    s2 = new Section(Gravity.START, "Winter", packWallpapers1);
                } else {
                    s1 = new Section(Gravity.CENTER_VERTICAL, "Spring", packWallpapers);
                    s2 = new Section(Gravity.TOP, "Winter", packWallpapers1);
                }
                break;
            // Favorites: the preference holds entries separated by "~", each of the form name,
            // underscore, id, for example "Fire_3~Rain_12~Mix_40". The entries are split into a
            // first and a second part, and each entry is resolved against the pack its name points
            // to.
            case 7:
                String favList = MyApplication.prefs.getString("favorite_list", "");
                // Needed because splitting an empty string on "~" yields one empty element, which
                // would otherwise be parsed as an entry; with no favorites neither section is
                // built and the list is empty.
                if (favList.length() > 0) {
                    String[] favs = favList.split("~");
                    // mid is the entry count divided by two and rounded down, computed in double
                    // and floored, which matches integer division for these non-negative counts: 5
                    // entries give mid 2, 4 entries also give mid 2.
                    int mid = (int) Math.floor(favs.length / 2d);
                    // Receives the entries at index 0 through mid; packWallpapers1 receives those
                    // after mid. With 5 entries, indices 0, 1 and 2 go here and 3 and 4 to the
                    // second list; with 4 entries, 0, 1 and 2 go here and only 3 goes there.
                    List<WallpaperItem> packWallpapers0 = new ArrayList<>();
                    packWallpapers1 = new ArrayList<>();
                    // One slot per pack, filled on first use, so a pack is built at most once per
                    // refresh however many favorites come from it, and packs no favorite names are
                    // never built.
                    List<WallpaperItem> fire = null;
                    List<WallpaperItem> flame = null;
                    List<WallpaperItem> rain = null;
                    List<WallpaperItem> storm = null;
                    List<WallpaperItem> flowers = null;
                    List<WallpaperItem> nature = null;
                    List<WallpaperItem> mix = null;
                    List<WallpaperItem> music = null;
                    List<WallpaperItem> water = null;
                    List<WallpaperItem> lake = null;
                    List<WallpaperItem> spring = null;
                    List<WallpaperItem> winter = null;
                    // Entries are processed in stored order and appended at the end of their list,
                    // so each part keeps the order of the preference string.
                    for (int i0 = 0; i0 < favs.length; i0++) {
                        // Splits the entry at "_": for "Rain_12", catId[0] is "Rain" and catId[1]
                        // is "12", which Integer.valueOf turns into 12 for findById.
                        String[] catId = favs[i0].split("_");
                        // Names are compared ignoring case, so "fire_3" and "FIRE_3" also match
                        // the Fire pack; a name that matches none of the twelve branches adds
                        // nothing to either list.
                        if (catId[0].equalsIgnoreCase("Fire")) {
                            if (fire == null) {
                                fire = loadFire();
                            }
                            // Strictly greater than mid, so the entry at index mid itself goes to
                            // the first list; with 3 entries and mid 1, indices 0 and 1 go first
                            // and index 2 second.
                            if (i0 > mid) {
                                // Adding at index size() appends at the end, the same as a plain
                                // add.
                                packWallpapers1.add(packWallpapers1.size(), findById(fire, Integer.valueOf(catId[1])));
                            } else {
                                packWallpapers0.add(packWallpapers0.size(), findById(fire, Integer.valueOf(catId[1])));
                            }
                        } else if (catId[0].equalsIgnoreCase("Flame")) {
                            if (flame == null) {
                                flame = loadFlame();
                            }
                            if (i0 > mid) {
                                packWallpapers1.add(packWallpapers1.size(), findById(flame, Integer.valueOf(catId[1])));
                            } else {
                                packWallpapers0.add(packWallpapers0.size(), findById(flame, Integer.valueOf(catId[1])));
                            }
                        } else if (catId[0].equalsIgnoreCase("Rain")) {
                            if (rain == null) {
                                rain = loadRain();
                            }
                            if (i0 > mid) {
                                packWallpapers1.add(packWallpapers1.size(), findById(rain, Integer.valueOf(catId[1])));
                            } else {
                                packWallpapers0.add(packWallpapers0.size(), findById(rain, Integer.valueOf(catId[1])));
                            }
                        } else if (catId[0].equalsIgnoreCase("Storm")) {
                            if (storm == null) {
                                storm = loadStorm();
                            }
                            if (i0 > mid) {
                                packWallpapers1.add(packWallpapers1.size(), findById(storm, Integer.valueOf(catId[1])));
                            } else {
                                packWallpapers0.add(packWallpapers0.size(), findById(storm, Integer.valueOf(catId[1])));
                            }
                        } else if (catId[0].equalsIgnoreCase("Flowers")) {
                            // Flowers is only loaded here when a favorite names it, like the other
                            // packs in this loop.
                            if (flowers == null) {
                                flowers = loadFlowers();
                            }
                            if (i0 > mid) {
                                packWallpapers1.add(packWallpapers1.size(), findById(flowers, Integer.valueOf(catId[1])));
                            } else {
                                packWallpapers0.add(packWallpapers0.size(), findById(flowers, Integer.valueOf(catId[1])));
                            }
                        } else if (catId[0].equalsIgnoreCase("Nature")) {
                            if (nature == null) {
                                nature = loadNature();
                            }
                            if (i0 > mid) {
                                packWallpapers1.add(packWallpapers1.size(), findById(nature, Integer.valueOf(catId[1])));
                            } else {
                                packWallpapers0.add(packWallpapers0.size(), findById(nature, Integer.valueOf(catId[1])));
                            }
                        } else if (catId[0].equalsIgnoreCase("Mix")) {
                            if (mix == null) {
                                mix = loadMix();
                            }
                            if (i0 > mid) {
                                packWallpapers1.add(packWallpapers1.size(), findById(mix, Integer.valueOf(catId[1])));
                            } else {
                                packWallpapers0.add(packWallpapers0.size(), findById(mix, Integer.valueOf(catId[1])));
                            }
                        } else if (catId[0].equalsIgnoreCase("Music")) {
                            if (music == null) {
                                music = loadMusic();
                            }
                            if (i0 > mid) {
                                packWallpapers1.add(packWallpapers1.size(), findById(music, Integer.valueOf(catId[1])));
                            } else {
                                packWallpapers0.add(packWallpapers0.size(), findById(music, Integer.valueOf(catId[1])));
                            }
                        } else if (catId[0].equalsIgnoreCase("Water")) {
                            if (water == null) {
                                water = loadWater();
                            }
                            if (i0 > mid) {
                                packWallpapers1.add(packWallpapers1.size(), findById(water, Integer.valueOf(catId[1])));
                            } else {
                                packWallpapers0.add(packWallpapers0.size(), findById(water, Integer.valueOf(catId[1])));
                            }
                        } else if (catId[0].equalsIgnoreCase("Lake")) {
                            if (lake == null) {
                                lake = loadLake();
                            }
                            if (i0 > mid) {
                                packWallpapers1.add(packWallpapers1.size(), findById(lake, Integer.valueOf(catId[1])));
                            } else {
                                packWallpapers0.add(packWallpapers0.size(), findById(lake, Integer.valueOf(catId[1])));
                            }
                        } else if (catId[0].equalsIgnoreCase("Spring")) {
                            if (spring == null) {
                                spring = loadSpring();
                            }
                            if (i0 > mid) {
                                packWallpapers1.add(packWallpapers1.size(), findById(spring, Integer.valueOf(catId[1])));
                            } else {
                                packWallpapers0.add(packWallpapers0.size(), findById(spring, Integer.valueOf(catId[1])));
                            }
                        } else if (catId[0].equalsIgnoreCase("Winter")) {
                            if (winter == null) {
                                winter = loadWinter();
                            }
                            if (i0 > mid) {
                                packWallpapers1.add(packWallpapers1.size(), findById(winter, Integer.valueOf(catId[1])));
                            } else {
                                packWallpapers0.add(packWallpapers0.size(), findById(winter, Integer.valueOf(catId[1])));
                            }
                        }
                    }
                    if (favs.length > mid) {
                        // Both sections carry the heading "Favorites", and the first gets the
                        // centering gravity just as the first pack does in cases 1 to 6.
                        if (horizontal) {
                            s1 = new Section(Gravity.CENTER_HORIZONTAL, "Favorites", packWallpapers0);
                            s2 = new Section(Gravity.START, "Favorites", packWallpapers1);
                        } else {
                            s1 = new Section(Gravity.CENTER_VERTICAL, "Favorites", packWallpapers0);
                            s2 = new Section(Gravity.TOP, "Favorites", packWallpapers1);
                        }
                    } else {
                        if (horizontal) {
                            s1 = new Section(Gravity.CENTER_HORIZONTAL, "Favorites", packWallpapers0);
                        } else {
                            s1 = new Section(Gravity.CENTER_VERTICAL, "Favorites", packWallpapers0);
                        }
                    }
                }
                // When the preference is empty, this break leaves s1 and s2 null.
                break;
            case 8:
                // A single section from the personal folder; it is built even when the folder is
                // missing or empty, because loadPersonal then returns an empty list rather than
                // null.
                packWallpapers = loadPersonal();
                if (horizontal) {
                    s1 = new Section(Gravity.CENTER_HORIZONTAL, "Personal", packWallpapers);
                } else {
                    s1 = new Section(Gravity.CENTER_VERTICAL, "Personal", packWallpapers);
                }
                break;
        }
        // Sections are added in order, so s1 always comes before s2 in the adapter.
        if (s1 != null) sectionAdapter.addSection(s1);
        if (s2 != null) sectionAdapter.addSection(s2);
        // Replaces whatever adapter was attached, so the previous list, including any scroll
        // contents it held, is dropped.
        recyclerView.setAdapter(sectionAdapter);
    }

    /**
     * Lists the personal folder and turns every entry into an item whose two address fields both
     * hold the entry's absolute path, with an empty title and size label and the category
     * "Personal". Ids are positions in the listing, 0, 1, 2 and so on, not names, and listFiles
     * makes no promise about order, so an id can refer to a different file after files are added
     * or removed. No extension check is made here: whatever the folder contains becomes an item.
     */
    private List<WallpaperItem> loadPersonal() {
        List<WallpaperItem> packWallpapers = new ArrayList<>();
        String dir = DownloadChecker.getStoragePath(getContext()) + "personal";
        File rootFile = new File(dir);
        // A folder that does not exist yet, as before the first copy, yields an empty list.
        if (rootFile.exists()) {
            File[] files = rootFile.listFiles();
            // listFiles() returns null when the folder cannot be read
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    // The loop index becomes the id, so unlike the catalog packs these ids start
                    // at 0.
                    WallpaperItem wi = new WallpaperItem("", files[i].getAbsolutePath(), files[i].getAbsolutePath(), "Personal", "", i);
                    packWallpapers.add(wi);
                }
            }
        }
        return packWallpapers;
    }

    /**
     * Flowers pack: 29 items with ids 1 to 29, all labelled "1.97 mb"; the first section of
     * category 3 and the lookup table for favorites named Flowers.
     */
    private List<WallpaperItem> loadFlowers() {
        List<WallpaperItem> packWallpapers = new ArrayList<>();
        packWallpapers.add(new WallpaperItem("Flowers", "http://i.imgur.com/ljCtB1Q.gif", "http://i.imgur.com/m42Y2dp.gif", "Flowers", "1.97 mb", 1));
        packWallpapers.add(new WallpaperItem("Flowers", "http://i.imgur.com/ViHPRwG.gif", "http://i.imgur.com/HIiy9zw.gif", "Flowers", "1.97 mb", 2));
        packWallpapers.add(new WallpaperItem("Flowers", "http://i.imgur.com/8YIGQyT.gif", "http://i.imgur.com/YnrnIYI.gif", "Flowers", "1.97 mb", 3));
        packWallpapers.add(new WallpaperItem("Flowers", "http://i.imgur.com/5S5aXdy.gif", "http://i.imgur.com/iC9fDtP.gif", "Flowers", "1.97 mb", 4));
        packWallpapers.add(new WallpaperItem("Flowers", "http://i.imgur.com/Kt07Nvj.gif", "http://i.imgur.com/DwudhgC.gif", "Flowers", "1.97 mb", 5));
        packWallpapers.add(new WallpaperItem("Flowers", "http://i.imgur.com/FbXaXW5.gif", "http://i.imgur.com/aLQN9IB.gif", "Flowers", "1.97 mb", 6));
        packWallpapers.add(new WallpaperItem("Flowers", "http://i.imgur.com/wAdyLFi.gif", "http://i.imgur.com/raX26nY.gif", "Flowers", "1.97 mb", 7));
        packWallpapers.add(new WallpaperItem("Flowers", "http://i.imgur.com/PxB6SzE.gif", "http://i.imgur.com/KIE1Ro2.gif", "Flowers", "1.97 mb", 8));
        packWallpapers.add(new WallpaperItem("Flowers", "http://i.imgur.com/04nqt0v.gif", "http://i.imgur.com/5ecdWuS.gif", "Flowers", "1.97 mb", 9));
        packWallpapers.add(new WallpaperItem("Flowers", "http://i.imgur.com/kWJq2n5.gif", "http://i.imgur.com/lMWzvzt.gif", "Flowers", "1.97 mb", 10));
        packWallpapers.add(new WallpaperItem("Flowers", "http://i.imgur.com/dbnIvY0.gif", "http://i.imgur.com/4Np8utP.gif", "Flowers", "1.97 mb", 11));
        packWallpapers.add(new WallpaperItem("Flowers", "http://i.imgur.com/Sy2gmtV.gif", "http://i.imgur.com/8WuV9gH.gif", "Flowers", "1.97 mb", 12));
        packWallpapers.add(new WallpaperItem("Flowers", "http://i.imgur.com/P8wUuov.gif", "http://i.imgur.com/xBV3ujE.gif", "Flowers", "1.97 mb", 13));
        packWallpapers.add(new WallpaperItem("Flowers", "http://i.imgur.com/6uwbYK7.gif", "http://i.imgur.com/xggVjLW.gif", "Flowers", "1.97 mb", 14));
        packWallpapers.add(new WallpaperItem("Flowers", "http://i.imgur.com/ILBceLO.gif", "http://i.imgur.com/CUYpQp6.gif", "Flowers", "1.97 mb", 15));
        packWallpapers.add(new WallpaperItem("Flowers", "http://i.imgur.com/Feowg09.gif", "http://i.imgur.com/MxM9Ik7.gif", "Flowers", "1.97 mb", 16));
        packWallpapers.add(new WallpaperItem("Flowers", "http://i.imgur.com/KFvOnJ2.gif", "http://i.imgur.com/C8vx2NL.gif", "Flowers", "1.97 mb", 17));
        packWallpapers.add(new WallpaperItem("Flowers", "http://i.imgur.com/knseIZH.gif", "http://i.imgur.com/Zjd3CVq.gif", "Flowers", "1.97 mb", 18));
        packWallpapers.add(new WallpaperItem("Flowers", "http://i.imgur.com/Aydr17E.gif", "http://i.imgur.com/VGi9hNo.gif", "Flowers", "1.97 mb", 19));
        packWallpapers.add(new WallpaperItem("Flowers", "http://i.imgur.com/7PAsNUq.gif", "http://i.imgur.com/O6CzVPv.gif", "Flowers", "1.97 mb", 20));
        packWallpapers.add(new WallpaperItem("Flowers", "http://i.imgur.com/wm6y8PS.gif", "http://i.imgur.com/Luil0hb.gif", "Flowers", "1.97 mb", 21));
        packWallpapers.add(new WallpaperItem("Flowers", "http://i.imgur.com/1sqmQRU.gif", "http://i.imgur.com/iH5wJsl.gif", "Flowers", "1.97 mb", 22));
        packWallpapers.add(new WallpaperItem("Flowers", "http://i.imgur.com/TPzjTx3.gif", "http://i.imgur.com/rn1qo3W.gif", "Flowers", "1.97 mb", 23));
        packWallpapers.add(new WallpaperItem("Flowers", "http://i.imgur.com/N7VMdna.gif", "http://i.imgur.com/VlGwrQq.gif", "Flowers", "1.97 mb", 24));
        packWallpapers.add(new WallpaperItem("Flowers", "http://i.imgur.com/QfjKME3.gif", "http://i.imgur.com/G9S6xlk.gif", "Flowers", "1.97 mb", 25));
        packWallpapers.add(new WallpaperItem("Flowers", "http://i.imgur.com/a0oGxUh.gif", "http://i.imgur.com/wqlRnpN.gif", "Flowers", "1.97 mb", 26));
        packWallpapers.add(new WallpaperItem("Flowers", "http://i.imgur.com/GJ1wvvm.gif", "http://i.imgur.com/GIGgz7S.gif", "Flowers", "1.97 mb", 27));
        packWallpapers.add(new WallpaperItem("Flowers", "http://i.imgur.com/CvBPziU.gif", "http://i.imgur.com/M82ujVl.gif", "Flowers", "1.97 mb", 28));
        packWallpapers.add(new WallpaperItem("Flowers", "http://i.imgur.com/ATbGKir.gif", "http://i.imgur.com/Cp52UOw.gif", "Flowers", "1.97 mb", 29));
        return packWallpapers;
    }

    /**
     * Inflates the layout, reads the layout preference and the category argument, wires the three
     * click targets and builds the list. The order matters: horizontal and category are set and
     * the RecyclerView gets its layout manager before refreshAdapter attaches the adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.wall_list_layout, container, false);
        // Read on every view creation, so a changed preference takes effect the next time the
        // fragment builds its view.
        horizontal = MyApplication.prefs.getBoolean("isHorizontal", true);
        prefix = "";
        // The image and the card it sits in both register this fragment as click listener, and
        // onClick treats their two ids the same way.
        adImage = (ImageView) root.findViewById(R.id.imgAd1);
        adImage.setOnClickListener(this);
        // Glide loads a fixed remote image into adImage, tied to the fragment's context; the image
        // appears once the download completes.
        Glide.with(getContext())
                .load("https://i.imgur.com/qjXOTru.png")
                .into(adImage);
        adCard = (CardView) root.findViewById(R.id.viewAd1);
        adCard.setOnClickListener(this);
        addButton = (FloatingActionButton) root.findViewById(R.id.btnAdd);
        addButton.setOnClickListener(this);
        // Hidden first, so every category except 8 keeps the button out of view.
        addButton.setVisibility(View.GONE);
        Bundle bundle = this.getArguments();
        // Without arguments, category, MyApplication.defaultCategory and MyApplication.horizontal all
        // keep their earlier values.
        if (bundle != null) {
            // A bundle without the "category" key falls back to 1, the Fire and Flame pair.
            category = bundle.getInt("category", 1);
            // Only the personal category shows the add button, since only that list is fed by
            // copied files.
            if (category == 8) addButton.setVisibility(View.VISIBLE);
            // The chosen category and layout flag are also written to the static fields on
            // MyApplication, only when arguments were supplied.
            MyApplication.defaultCategory = category;
            MyApplication.horizontal = horizontal;

        }
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        // A LinearLayoutManager built from just a context lays items out vertically; the Gravity
        // values given to the sections are a separate setting.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // setHasFixedSize tells the RecyclerView that its own size does not change with the
        // adapter's contents, so swapping adapters does not resize the view itself.
        recyclerView.setHasFixedSize(true);
        // Called last, after category, horizontal and the layout manager are in place, since
        // refreshAdapter depends on all three.
        refreshAdapter();
        return root;
    }

    /**
     * Assigned in onCreateView; kept as fields so the listener wiring there can reach them.
     */
    CardView adCard;
    ImageView adImage;

    /**
     * Acts on taps for the add button and for the card at viewAd1 or the image that fills it.
     */
    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; a view with any other id does nothing.
        switch (v.getId()) {
            case R.id.btnAdd:
                // lastfilepath holds the folder of the last file copyToPersonal handled; before
                // any copy the default is the "Android" folder on external storage.
                String path = MyApplication.prefs.getString("lastfilepath", Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android");
                File file = new File(path);
                // If the remembered folder has been deleted or is not a directory, the same
                // default folder is used instead.
                if (!file.isDirectory()) {
                    path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android";
                }
                // The filter allows picking many files, does not allow picking folders and lists
                // only the ".gif" extension with its icon; the chosen path is passed to the filter
                // as its title.
                FileFilter filter = new FileFilter.Builder().multiSelect(true).folderSelectable(false)
                        .title(path).extensions(new FilterItem[]{new FilterItem(".gif", R.drawable.icn_gif)}).build();
                new FilePickerDialog.Builder()
                        .filterOptions(filter)
                        .listener(new FilePickerDialog.OnFilesSelectedListener() {
                            @Override
                            public void onFilesSelected(List<File> files) {
                                // The fragment's context is what the CopyTask builds its progress
                                // dialog from, and the fragment itself is handed in for the
                                // refresh.
                                new CopyTask(WallpaperFragment.this.getContext(), files, WallpaperFragment.this).execute();
                            }
                        }).build().show(getFragmentManager(), null);
                break;
            // The ad image and the card both fall through to the same call, so a tap on either
            // passes the same argument to AppLinksHelper.openLink.
            case R.id.imgAd1:
            case R.id.viewAd1:
                AppLinksHelper.openLink("com.greatapps.appssales");
                break;
        }
    }

    /**
     * Adds nothing to the base behaviour; in this class the list is rebuilt only in onCreateView
     * and after a copy batch, so returning to the screen shows the adapter that was already
     * attached.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

}
