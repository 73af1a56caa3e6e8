/*
 * Robolectric tests for the fullscreen preview and the live wallpaper: tapping a list item,
 * downloading a GIF, setting it as wallpaper and decoding it in GifWallpaperService. Before each
 * test, a local HTTP server on a free port serves a tiny generated GIF for any path ending in
 * FIRE_1 and answers 404 for everything else. Write permission is also granted and AsyncTasks run
 * inline, and the server stops after each test. preview() builds the activity with URL extras
 * pointing at that server, and saved() gives the place where downloads land.
 */
package com.draritro.giflivewallpapers;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.draritro.giflivewallpapers.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    /** Fire 1's full GIF is served under the same name. */
    private static final String FIRE_1 = "ckTpUB2.gif";
    private HttpServer server;
    /**
     * Built for each test instance with delays of 10 and 20 hundredths, so the decoder test
     * expects 100 ms and 200 ms. The server sends exactly these bytes and the download test
     * compares against them.
     */
    private final byte[] gif = gif(10, 20);

    /**
     * A 2x1 GIF whose frames show red, then blue, each for its delay in hundredths of a second.
     */
    static byte[] gif(int... delays) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{'G', 'I', 'F', '8', '9', 'a', 2, 0, 1, 0, (byte) 0x80, 0, 0, (byte) 255, 0, 0, 0, 0, (byte) 255}, 0, 19);
        // Frame i writes colour index i into its image data. For i = 1 the packed byte is 4 | 8 |
        // 64 = 76, and for i = 0 it is just 4.
        for (int i = 0; i < delays.length; i++) {
            // delays[i] is cast to a single byte, so values above 255 wrap around.
            out.write(new byte[]{0x21, (byte) 0xF9, 4, 0, (byte) delays[i], 0, 0, 0, 0x2C, 0, 0, 0, 0, 2, 0, 1, 0, 0}, 0, 18);
            // LZW codes 4 (clear), color index i twice, 5 (end), three bits each. Glide's decoder
            // drops the pixel just before the end code, so only the first is checked.
            out.write(new byte[]{2, 2, (byte) (4 | i << 3 | i << 6), 5 << 1, 0}, 0, 5);
        }
        // The GIF trailer byte ends the stream after the last frame.
        out.write(0x3B);
        return out.toByteArray();
    }

    @Before
    public void serve() throws IOException {
        grant(WRITE_EXTERNAL_STORAGE);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Port 0 lets the system pick a free port, which preview() reads back. A backlog of 0
        // means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                boolean found = exchange.getRequestURI().getPath().endsWith(FIRE_1);
                // A length of -1 sends no body, so a miss returns an empty 404.
                exchange.sendResponseHeaders(found ? 200 : 404, found ? gif.length : -1);
                if (found) exchange.getResponseBody().write(gif);
                exchange.close();
            }
        });
        server.start();
    }

    @After
    public void stop() {
        // Stops at once without waiting for open exchanges, freeing the port before the next test.
        server.stop(0);
    }

    private FullscreenPreviewActivity preview(String name, int category) {
        // Only big_url reaches the test server. small_url points at port 1 on the same host, which
        // this server does not use.
        Intent intent = new Intent().putExtra("big_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name)
                .putExtra("small_url", "http://127.0.0.1:1/small.gif").putExtra("category", category);
        // setup() takes the activity through create, start and resume, so its buttons can be
        // clicked right away.
        return Robolectric.buildActivity(FullscreenPreviewActivity.class, intent).setup().get();
    }

    private static File saved(String name) {
        return new File(DownloadChecker.getStoragePath(MyApplication.appContext), name);
    }

    @Test
    public void tappingAnItemOpensItsPreviewOnlyWithThePermission() {
        MainActivity activity = start();
        row(section(activity, 0), 0).nameText.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(activity, FullscreenPreviewActivity.class), intent.getComponent());
        // Row 0 of the first section is Fire 1. Its big URL ends in FIRE_1, the one name the local
        // server answers, and the download test later finds that row marked.
        assertEquals("http://i.imgur.com/" + FIRE_1, intent.getStringExtra("big_url"));
        assertEquals("http://i.imgur.com/ZAXzXoY.gif", intent.getStringExtra("small_url"));
        assertEquals(1, intent.getIntExtra("category", 0));

        // serve() granted the permission. Denying it now makes the next tap show the explanation
        // dialog instead of starting the preview.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions(WRITE_EXTERNAL_STORAGE);
        row(section(activity, 0), 1).thumbnail.performClick();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        assertEquals(activity.getString(R.string.txt_storage_permisson), ((TextView) asked.findViewById(android.R.id.message)).getText());
    }

    @Test
    public void downloadSavesTheGifAndTheListMarksIt() throws IOException {
        // missing.gif gets a 404, so no file is written and the failure toast shows.
        preview("missing.gif", 1).findViewById(R.id.btnDownload).performClick();
        idle();
        assertFalse(saved("missing.gif").exists());
        assertEquals(MyApplication.appContext.getString(R.string.txt_DownloadFailed), ShadowToast.getTextOfLatestToast());

        preview(FIRE_1, 1).findViewById(R.id.btnDownload).performClick();
        idle();
        assertArrayEquals(gif, Files.readAllBytes(saved(FIRE_1).toPath()));
        assertEquals(MyApplication.appContext.getString(R.string.txt_Saved), ShadowToast.getTextOfLatestToast());

        // A new MainActivity sees the saved file: row 0 shows the downloaded icon, while row 1,
        // whose GIF was never saved, keeps the download icon.
        MainActivity activity = start();
        assertEquals(R.drawable.icn_downloaded, shownResource(row(section(activity, 0), 0).downloadToggle));
        assertEquals(R.drawable.icn_download, shownResource(row(section(activity, 0), 1).downloadToggle));
    }

    @Test
    public void setAsWallpaperDownloadsStoresThePathAndOpensTheChooser() {
        FullscreenPreviewActivity activity = preview(FIRE_1, 1);
        activity.findViewById(R.id.btnSetWallpaper).performClick();
        idle();
        // The absolute path of the downloaded file is stored under PREF_PATH before the
        // live-wallpaper chooser is started for GifWallpaperService.
        assertEquals(saved(FIRE_1).getAbsolutePath(), MyApplication.prefs.getString(GifWallpaperService.PREF_PATH, null));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(activity, GifWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void engineDecodesTheStoredGifIntoItsFrames() throws Exception {
        File file = saved("own.gif");
        PersonalGifsTest.write(file, "not a gif");
        // Content that is not a GIF and a file that does not exist both give null.
        assertNull(GifWallpaperService.decode(file.getPath()));
        assertNull(GifWallpaperService.decode(saved("gone.gif").getPath()));

        Files.write(file.toPath(), gif);
        GifDecoder decoder = GifWallpaperService.decode(file.getPath());
        // gif(10, 20) yields two frames whose delays read back as 100 and 200 ms. getNextFrame
        // renders the current frame and advance() moves on, so the calls must come in this order.
        assertEquals(2, decoder.getFrameCount());
        assertEquals(Color.RED, decoder.getNextFrame().getPixel(0, 0));
        assertEquals(100, decoder.getNextDelay());
        decoder.advance();
        assertEquals(Color.BLUE, decoder.getNextFrame().getPixel(0, 0));
        assertEquals(200, decoder.getNextDelay());
    }
}
