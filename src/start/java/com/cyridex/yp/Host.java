package com.cyridex.yp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.Callable;

import newsapi.NewsApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for the app under Robolectric, as a phone would: the news API replacement
 * runs on a loopback port with the app's HTTP routed to it, the manifest's content provider is
 * installed, and the manifest's permissions are granted. The data file is the system property
 * news.data (default stubs/news.json).
 */
public final class Host {

    private static NewsApiServer api;

    private Host() {
    }

    public static NewsApiServer start() {
        try {
            if (api == null) {
                api = new NewsApiServer(System.getProperty("news.data", "stubs/news.json"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        api.routeHttpHere();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.cyridex.yp.com.squareup.picasso");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        return api;
    }

    /** Lets a second pass with a frame drawn now and then, as a screen would, so animations end. */
    public static void frames(Activity activity) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(17));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Runs the main looper until the condition holds, while background loads finish; 20 s at most. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for the app");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
    }
}
