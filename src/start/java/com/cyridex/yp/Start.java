package com.cyridex.yp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host does, under Robolectric: the application, then the manifest's launcher
 * activity, with the news API replacement running (see Host). It lets the launcher hand on, waits
 * for the next screen to load, and prints what that screen shows. Run it with the README's start
 * command; -Dnews.data=FILE runs the app on other content.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h4000dp")
public class Start {

    @Test
    public void start() throws Exception {
        System.out.println("News API replacement on port " + Host.start().port());
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(launch);
        print(activity);
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        final Activity next = launch(shadowOf(app).getNextStartedActivity());
        final ListView home = next.findViewById(R.id.main_home_latest2_listView);
        Host.waitFor(() -> home == null || home.getAdapter() != null || next.findViewById(R.id.noInternet).isShown());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        print(next);
        TextView slider = next.findViewById(R.id.home_slider_title);
        for (int page = 1; slider != null && page < 4; page++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            Host.frames(next);
            System.out.println("slider, 6 s later: " + slider.getText());
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Prints every text that the screen shows, in the order of the view tree. */
    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
