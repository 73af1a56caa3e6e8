/*
 * Plays as the live wallpaper the GIF at the stored path, decoding it once for each engine. Each
 * GifEngine reads PREF_PATH in onCreate, so a newly stored path takes effect only in the next
 * engine. decode gives null for a missing or unreadable file, and the engine then draws nothing. A
 * Handler drives the frames: drawFrame draws one frame and posts itself again after that frame's
 * delay, and visibility changes start or stop the chain.
 */
package com.draritro.giflivewallpapers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.bumptech.glide.gifdecoder.GifDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * The live wallpaper: plays the GIF whose path FullscreenPreviewActivity stored under PREF_PATH.
 */
public class GifWallpaperService extends WallpaperService {
    /**
     * Key shared with FullscreenPreviewActivity, which writes the path under it.
     */
    static final String PREF_PATH = "wallpaper_path";

    @Override
    public Engine onCreateEngine() {
        return new GifEngine();
    }

    /**
     * Reads the whole file into Glide's GIF decoder; null when it is missing or no GIF.
     */
    static GifDecoder decode(String path) {
        GifDecoder decoder = new GifDecoder(new GifDecoder.BitmapProvider() {
            @Override
            public Bitmap obtain(int width, int height, Bitmap.Config config) {
                // Every frame gets a new bitmap of the size and config the decoder asks for.
                return Bitmap.createBitmap(width, height, config);
            }

            // Frames are left to the garbage collector.
            @Override
            public void release(Bitmap bitmap) {
            }
        });
        try {
            // read() takes the whole stream and closes it. Data that is no GIF still reads as OK,
            // with no frames.
            int status = decoder.read(new FileInputStream(path), (int) new File(path).length());
            return status == GifDecoder.STATUS_OK && decoder.getFrameCount() > 0 ? decoder : null;
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * Draws the frames in turn, each for its own delay, scaled to the surface; nothing is drawn
     * while the wallpaper is not visible.
     */
    class GifEngine extends Engine {
        /**
         * Created together with the engine, so it posts to the looper of the thread that builds
         * the engine.
         */
        private Handler handler = new Handler();
        private GifDecoder decoder;
        /**
         * Set only by onVisibilityChanged; once it is false, drawFrame returns without
         * rescheduling.
         */
        private boolean visible;
        private Runnable drawFrame = new Runnable() {
            public void run() {
                drawFrame();
            }
        };

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            String path = MyApplication.prefs.getString(PREF_PATH, null);
            if (path != null) decoder = decode(path);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            // A pending frame is removed first, so repeated calls that report visible never run
            // two chains at once.
            handler.removeCallbacks(drawFrame);
            if (visible) drawFrame();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Stops the loop before the surface goes away, so no frame is posted against a
            // destroyed surface.
            onVisibilityChanged(false);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            handler.removeCallbacks(drawFrame);
        }

        private void drawFrame() {
            if (decoder == null || !visible) return;
            // The decoder starts on the first frame.
            Bitmap frame = decoder.getNextFrame();
            // The delay is read before advance(), so it is the wait after the frame just taken.
            int delay = decoder.getNextDelay();
            decoder.advance();
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = holder.lockCanvas();
            // lockCanvas can return null when the surface is not ready; that frame is then
            // skipped, but the next one is still scheduled.
            if (canvas != null) {
                canvas.drawColor(Color.BLACK);
                // The frame is stretched to fill the canvas, so the GIF's aspect ratio is not
                // kept; the black fill shows only where a frame is missing or transparent.
                if (frame != null) canvas.drawBitmap(frame, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                holder.unlockCanvasAndPost(canvas);
            }
            handler.postDelayed(drawFrame, delay);
        }
    }
}
