// Stand-in for the image loader's request manager: loads URL images into ImageViews, with an in-memory cache.
package com.a.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.a.a.e.a_2;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class h_2 {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "image-loader");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final a_2 lifecycle;
    private final Map<String, Bitmap> cache = new ConcurrentHashMap<>();

    public h_2(a_2 lifecycle) {
        this.lifecycle = lifecycle;
    }

    public Request a(String url) {
        return new Request(url);
    }

    /**
     * Low memory: drops every cached image.
     */
    public void a() {
        cache.clear();
    }

    /**
     * Returns null on any failure, which leaves the view as it is.
     */
    private static Bitmap load(String url) {
        try {
            // openConnection goes through the JVM's proxy settings.
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                byte[] bytes = in.readAllBytes();
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        } catch (Exception e) {
            return null;
        }
    }

    public class Request {
        private final String url;

        private Request(String url) {
            this.url = url;
        }

        /**
         * A cached image is set at once; otherwise it is loaded in the background and set on the
         * main thread, unless the lifecycle is destroyed by then.
         */
        public void a(final ImageView view) {
            if (url == null || view == null) {
                return;
            }
            Bitmap cached = cache.get(url);
            if (cached != null) {
                view.setImageBitmap(cached);
                return;
            }
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = load(url);
                    if (bitmap == null) {
                        return;
                    }
                    cache.put(url, bitmap);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (!lifecycle.isDestroyed()) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            });
        }
    }
}
