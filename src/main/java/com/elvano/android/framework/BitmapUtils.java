/*
 * Loads an image from a URL on a new background thread and posts the decoded bitmap back to the
 * main looper so the ImageView is only touched on the UI thread. The constructor's context is not
 * kept. Each call starts its own thread with no cancellation, so when one view gets two calls, the
 * download that finishes last sets the image.
 */
package com.elvano.android.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/** Loads an image from a URL off the main thread and sets it on the view. */
public class BitmapUtils {
    public BitmapUtils(Context context) {
    }

    public void display(final ImageView view, final String url) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    final Bitmap bm;
                    try {
                        // decodeStream returns null for data it cannot decode, and that null is
                        // still posted to the view.
                        bm = BitmapFactory.decodeStream(in);
                    } finally {
                        // Closing in finally releases the connection stream even when decoding
                        // throws.
                        in.close();
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bm);
                        }
                    });
                } catch (Exception e) {
                    // Failures are only printed, and the view keeps whatever it showed before.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
